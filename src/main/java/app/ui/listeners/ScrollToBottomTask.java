/*
 * Scrolls the AR screen's specification list to its end. As a Runnable, it can be posted to run
 * after a layout pass, once newly added rows have height.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

public final class ScrollToBottomTask implements Runnable {

    private final CaptureMediaARFragment fragment;

    public ScrollToBottomTask(CaptureMediaARFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.specificationScroll.fullScroll(View.FOCUS_DOWN);
    }
}
