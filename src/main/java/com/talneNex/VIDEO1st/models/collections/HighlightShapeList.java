package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.HighlightShape;

import java.util.ArrayList;

/**
 * The type Highlight shape list.
 */
public class HighlightShapeList extends ArrayList<HighlightShape> {
}
