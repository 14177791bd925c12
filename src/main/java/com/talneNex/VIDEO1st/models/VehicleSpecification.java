/*
 * A specification description with its numeric ID.
 */
package com.talneNex.VIDEO1st.models;

public class VehicleSpecification {

    public String Description;
    public int VehicleSpecificationID;
}
