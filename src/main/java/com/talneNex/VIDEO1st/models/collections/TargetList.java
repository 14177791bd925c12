package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.Target;

import java.util.ArrayList;

/**
 * The type Target list.
 */
public class TargetList extends ArrayList<Target> {
}
