/*
 * An ArrayList of Media whose toString prints all elements in bracketed, comma-separated array
 * form.
 */
package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.Media;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The type Media list.
 */
public class MediaList extends ArrayList<Media> {

    @Override
    public String toString() {
        return Arrays.toString(this.toArray());
    }
}
