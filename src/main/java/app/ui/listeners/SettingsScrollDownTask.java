/*
 * Runnable that scrolls the scroll view of a SettingsFragment to its bottom. It holds the fragment
 * and reads scrollView only when run, so it can be posted to run after layout, when the bottom
 * already takes in rows just added.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;

/**
 * Task that scrolls the settings scroll view.
 */
public final class SettingsScrollDownTask implements Runnable {

    /**
     * Read only inside run, so the fragment's scrollView has to exist by the time the task runs.
     */
    public final SettingsFragment fragment;

    /**
     * Constructs a new {@code SettingsScrollDownTask}.
     *
     * @param fragment The {@link SettingsFragment} that the {@link SettingsScrollDownTask} is associated to.
     */
    public SettingsScrollDownTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scrolls the settings scroll view.
     */
    @Override
    public void run() {
        // Scrolls to the bottom, where the augmented features were just listed.
        this.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
