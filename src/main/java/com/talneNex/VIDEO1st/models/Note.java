/*
 * A message with a creation timestamp that the constructor leaves at 0.
 */
package com.talneNex.VIDEO1st.models;

public class Note {

    public String Message;
    public long timestampCreated;

    public Note(String message){
        Message = message;
    }
}
