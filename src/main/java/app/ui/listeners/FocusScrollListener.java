/*
 * Makes room for the on-screen keyboard in the AR menu rows. On gaining focus it adds bottom
 * padding of half the rows' height and scrolls the specification list to its end. On losing focus
 * it restores the uniform 5-pixel padding.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

public final class FocusScrollListener implements View.OnFocusChangeListener {
    public final CaptureMediaARFragment fragment;

    public FocusScrollListener(CaptureMediaARFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.fragment.menuArRows.setPadding(5,5,5,5);
        } else {
            View menuArRow = this.fragment.menuArRows;
            // A row block 400 pixels high gets 200 pixels of bottom padding.
            menuArRow.setPadding(5,5,5, menuArRow.getHeight() / 2);
            // The scroll is posted so it runs after this focus callback returns, once the new
            // padding is in place.
            this.fragment.specificationScroll.post(new Runnable() {
                @Override
                public void run() {
                    FocusScrollListener.this.fragment.specificationScroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }
}
