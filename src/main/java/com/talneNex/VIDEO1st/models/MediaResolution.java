/*
 * Bundles the photo and video resolution lists, and both stay null until assigned.
 */
package com.talneNex.VIDEO1st.models;

import com.talneNex.VIDEO1st.models.collections.PhotoResolutionList;
import com.talneNex.VIDEO1st.models.collections.VideoResolutionList;

public class MediaResolution {
    public PhotoResolutionList PhotoResolutions;
    public VideoResolutionList VideoResolutions;
}
