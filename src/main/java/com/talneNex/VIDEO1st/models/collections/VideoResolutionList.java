package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.VideoResolution;

import java.util.ArrayList;

/**
 * The type Video resolution list.
 */
public class VideoResolutionList extends ArrayList<VideoResolution> {
}
