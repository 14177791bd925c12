/*
 * Photo width and height for one application name.
 */
package com.talneNex.VIDEO1st.models;

public class PhotoResolution {

    public String ApplicationName;
    public int PhotoWidth;
    public int PhotoHeight;
}
