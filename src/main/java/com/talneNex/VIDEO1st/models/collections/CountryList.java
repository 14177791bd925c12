package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.Country;

import java.util.ArrayList;

/**
 * The type Country list.
 */
public class CountryList extends ArrayList<Country> {
}
