/*
 * Pairs a Media record with its thumbnail bitmap. Both references are fixed at construction and
 * read through getters.
 */
package com.talneNex.VIDEO1st.models;

import android.graphics.Bitmap;

public class GalleryItem {

    private final Bitmap thumbnail;
    private final Media media;

    public GalleryItem(Bitmap thumbnail, Media media){
        this.thumbnail = thumbnail;
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
