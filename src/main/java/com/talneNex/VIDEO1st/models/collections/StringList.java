package com.talneNex.VIDEO1st.models.collections;

import java.util.ArrayList;

/**
 * The type String list.
 */
public class StringList extends ArrayList<String> {
}
