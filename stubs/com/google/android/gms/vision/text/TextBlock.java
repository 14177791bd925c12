package com.google.android.gms.vision.text;

/**
 * Stand-in for Google Play services vision's {@code TextBlock} (play-services-vision, which no
 * registry serves here): one block of recognised text, its lines joined with new lines.
 */
public class TextBlock {
    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
