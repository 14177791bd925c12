/*
 * Holds a reference ID and application name, an existence flag, a Vehicle and a confirmation flag.
 */
package com.talneNex.VIDEO1st.models;

public class VehicleLookup {

    public int ReferenceID;
    public String ApplicationName;
    public boolean Exists;
    public Vehicle Vehicle;
    public boolean HasConfirmed;
}
