/*
 * Holds eight public error strings, each null until assigned, declared in text order so E10
 * precedes E3.
 */
package com.talneNex.VIDEO1st.translations;

public class MobileVIDEO1stErrorObject {
    public String E1;
    public String E10;
    public String E3;
    public String E4;
    public String E5;
    public String E7;
    public String E8;
    public String E9;
}
