package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.Title;

import java.util.ArrayList;

/**
 * The type Title list.
 */
public class ListTitleList extends ArrayList<Title> {
}
