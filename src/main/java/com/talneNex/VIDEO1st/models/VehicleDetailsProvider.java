/*
 * A label paired with its data string, both set by the constructor.
 */
package com.talneNex.VIDEO1st.models;

public class VehicleDetailsProvider {

    public String label;
    public String data;

    public VehicleDetailsProvider(String label, String data){
        this.label = label;
        this.data = data;
    }
}
