package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.CustomerMessageFragment;

import app.main.SupportInfo;
import navigation.FragmentStack;

/**
 * Click listener for the customer message next button, which advances to the next fragment only once.
 */
public final class CustomerMessageNextClickListener implements View.OnClickListener {

    /**
     * Fragment whose sent flag limits this button to one navigation. The first click sets the flag
     * and shows the fragment after CustomerMessageFragment in the stack. Later clicks only log,
     * because the flag is never cleared here.
     */
    public final CustomerMessageFragment fragment;

    /**
     * Constructs a new {@code CustomerMessageNextClickListener}.
     *
     * @param fragment The {@link CustomerMessageFragment} that the {@link CustomerMessageNextClickListener} is associated to.
     */
    public CustomerMessageNextClickListener(CustomerMessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Listener method fired when next button is pressed.
     *
     * @param v The {@link View} component that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Log the click
        SupportInfo.getInstance().logEvent("setNextButton method");

        // Check if the message has not already been sent
        if (!fragment.sent) {
            // Mark the message as sent
            fragment.sent = true;

            // Navigate to the next fragment in the navigation stack
            FragmentStack.showFragment(
                    FragmentStack.getNextFragment(CustomerMessageFragment.class)
            );
        }
    }
}
