package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.PhotoResolution;

import java.util.ArrayList;

/**
 * The type Photo resolution list.
 */
public class PhotoResolutionList extends ArrayList<PhotoResolution> {
}
