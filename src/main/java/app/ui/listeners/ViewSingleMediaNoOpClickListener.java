package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

/**
 * Click listener that does nothing.
 */
public final class ViewSingleMediaNoOpClickListener implements View.OnClickListener {

    /**
     * Fragment held by the listener but not used by it.
     */
    public final ViewSingleMediaFragment fragment;

    /**
     * Constructs a new {@code ViewSingleMediaNoOpClickListener}.
     *
     * @param fragment The {@link ViewSingleMediaFragment} that the {@link ViewSingleMediaNoOpClickListener} is associated to.
     */
    public ViewSingleMediaNoOpClickListener(ViewSingleMediaFragment fragment) {
        // A view given this listener becomes clickable, so taps on it are consumed without any
        // action.
        this.fragment = fragment;
    }

    /**
     * Does nothing.
     *
     * @param v The {@link View} component that was interacted with.
     */
    @Override
    public void onClick(View v) { }
}
