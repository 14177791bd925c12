/*
 * Holds a list of per-day log entries, which starts empty.
 */
package com.talneNex.VIDEO1st.models;

import java.util.ArrayList;

public class EventLog {

    public ArrayList<EventLogDay> eventLogDays;

    public EventLog() {
        eventLogDays = new ArrayList<EventLogDay>();
    }

}
