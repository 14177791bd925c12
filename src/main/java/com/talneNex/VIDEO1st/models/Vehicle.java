/*
 * Basic identity of one vehicle: ID, registration, make, model range, variant and colour.
 */
package com.talneNex.VIDEO1st.models;

public class Vehicle {
    public int VehicleID;
    public String Registration;
    public String Make;
    public String ModelRangeDescription;
    public String ModelVariantDescription;
    public String Colour;
}
