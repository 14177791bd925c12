package com.talneNex.VIDEO1st.models.collections;

import java.util.ArrayList;

import app.ui.rows.ItemViewHolder;

/**
 * The type Media layout list.
 */
public class MediaLayoutList extends ArrayList<ItemViewHolder> {

}
