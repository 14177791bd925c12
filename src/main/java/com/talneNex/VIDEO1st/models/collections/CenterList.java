/*
 * A plain ArrayList of Center objects under its own type name.
 */
package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.Center;

import java.util.ArrayList;

public class CenterList extends ArrayList<Center> {
}
