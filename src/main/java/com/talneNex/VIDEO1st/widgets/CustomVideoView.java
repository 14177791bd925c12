package com.talneNex.VIDEO1st.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public Uri videoUri;

    public CustomVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets URI of the video.
     *
     * @param uri a video URI.
     */
    @Override
    public void setVideoURI(final Uri uri) {
        super.setVideoURI(uri);
        // Stored after the super call; getUri returns null until this has run.
        videoUri = uri;
    }

    /**
     * Returns URI of the video.
     *
     * @return a video URI.
     */
    public Uri getUri() {
        return videoUri;
    }
}
