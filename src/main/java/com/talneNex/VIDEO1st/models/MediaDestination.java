/*
 * Three destination strings for a photo, a cropped photo and a video. toString prints Video before
 * PhotoWithCrop.
 */
package com.talneNex.VIDEO1st.models;

public class MediaDestination {
    public String Photo;
    public String PhotoWithCrop;
    public String Video;

    @Override
    public String toString() {
        return "MediaDestination{" +
                "Photo='" + Photo + '\'' +
                ", Video='" + Video + '\'' +
                ", PhotoWithCrop='" + PhotoWithCrop + '\'' +
                '}';
    }
}
