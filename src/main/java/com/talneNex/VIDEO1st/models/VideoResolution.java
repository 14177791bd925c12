/*
 * Video size, bit rates and a maximum-time string for one application name.
 */
package com.talneNex.VIDEO1st.models;

public class VideoResolution {
    public String MaxVideoTime;
    public String ApplicationName;
    public int VideoWidth;
    public int VideoHeight;
    public int VideoBitRate;
    public int AudioBitRate;
}
