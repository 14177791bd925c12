package com.talneNex.VIDEO1st.translations;

public class MobileVIDEO1stWarningObject {
    public String I10;
    public String I11;
    public String I14;
    public String I15;
    public String I16;
    public String I17;
    public String I18;
    public String I19;
    /**
     * Declaration order is textual, not numeric. I2 follows I19 because the second characters, '2'
     * and '1', are compared first. For the same reason I3 follows I29, and I30 follows I3 because
     * the shorter string sorts first.
     */
    public String I2;
    public String I20;
    public String I21;
    public String I22;
    public String I23;
    public String I24;
    public String I25;
    public String I26;
    public String I27;
    public String I29;
    public String I3;
    public String I30;
    public String I31;
    public String I33;
    public String I34;
    public String I35;
    public String I36;
    public String I37;
    public String I38;
    public String I39;
    public String I4;
    public String I40;
    public String I41;
    public String I42;
    public String I43;
    public String I44;
    public String I45;
    public String I46;
    public String I47;
    public String I48;
    public String I49;
    public String I5;
    public String I50;
    public String I51;
    public String I52;
    public String I53;
    public String I54;
    public String I55;
    public String I56;
    public String I57;
    public String I58;
    public String I59;
    public String I6;
    public String I60;
    public String I61;
    public String I62;
    public String I63;
    public String I64;
    public String I65;
    public String I66;
    public String I67;
    public String I7;
    public String I8;
    /**
     * I9 ends the list since '9' is the highest leading digit.
     */
    public String I9;
}
