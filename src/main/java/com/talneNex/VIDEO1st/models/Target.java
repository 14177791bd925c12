/*
 * A pair of an ID and a value.
 */
package com.talneNex.VIDEO1st.models;

public class Target {

    public int ID;
    public String Value;
}
