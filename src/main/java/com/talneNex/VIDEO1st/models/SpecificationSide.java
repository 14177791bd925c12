/*
 * One side's click flag, with a copy constructor and a value comparison that
 * Specification.fullEqual calls for each side.
 */
package com.talneNex.VIDEO1st.models;

public class SpecificationSide {

    public boolean isClicked;

    public SpecificationSide(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public SpecificationSide(SpecificationSide item) {
        this.isClicked = item.isClicked;
    }

    public boolean fullEqual(SpecificationSide that){
        return this.isClicked == that.isClicked;
    }
}
