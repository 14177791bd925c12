/*
 * An ID with a value and a longer description.
 */
package com.talneNex.VIDEO1st.models;

public class Title {

    public int ID;
    public String Value;
    public String Description;
}
