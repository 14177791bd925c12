/*
 * One day's log text, keyed by a date string.
 */
package com.talneNex.VIDEO1st.models;

public class EventLogDay {

    public String dateKey;
    public String eventLog;
}
