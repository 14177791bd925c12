/*
 * Plain data holder for one country entry, with a flag marking the current one.
 */
package com.talneNex.VIDEO1st.models;

public class Country {

    public String Name;
    public String SubDomain;
    public String Culture;
    public String ImageUrl;
    public boolean IsCurrentCountry;
}
