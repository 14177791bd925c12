package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.Note;

import java.util.ArrayList;

/**
 * The type Note list.
 */
public class NoteList extends ArrayList<Note> {
}
