/*
 * A plain ArrayList of Event objects, adding no methods of its own.
 */
package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.Event;

import java.util.ArrayList;

public class EventList extends ArrayList<Event> {
}
