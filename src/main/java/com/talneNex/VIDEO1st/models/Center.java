/*
 * Plain data holder pairing a centre's numeric ID with its name.
 */
package com.talneNex.VIDEO1st.models;

public class Center {

    public int CentreID;
    public String Name;
}
