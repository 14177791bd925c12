package com.talneNex.VIDEO1st.fragments;

import android.widget.ScrollView;

/**
 * Scroll to the bottom of the ScrollView
 */
public final class ScrollToBottomRunnable implements Runnable {
    /**
     * ScrollView to scroll
     */
    public final ScrollView scrollView;

    /**
     * Post it to run after layout, when the content height is final.
     */
    public ScrollToBottomRunnable(final ScrollView scrollViewParam) {
        scrollView = scrollViewParam;
    }

    @Override
    public void run() {
        // FOCUS_DOWN scrolls to the end of the content.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
