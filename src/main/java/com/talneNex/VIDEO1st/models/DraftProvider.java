/*
 * Groups an Event with a value, a creation date, files and a registration. Each field takes
 * exactly what the constructor is given, with strings kept unparsed.
 */
package com.talneNex.VIDEO1st.models;

public class DraftProvider {

    public Event event;
    public String value;
    public String dateCreated;
    public String files;
    public String registration;

    public DraftProvider(Event event, String value, String dateCreated, String files, String registration) {
        this.event = event;
        this.value = value;
        this.dateCreated = dateCreated;
        this.files = files;
        this.registration = registration;
    }
}
