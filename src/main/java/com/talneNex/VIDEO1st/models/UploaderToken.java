/*
 * Wraps a single token string in its own type.
 */
package com.talneNex.VIDEO1st.models;

public class UploaderToken {
    public String Token;
}
