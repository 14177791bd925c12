/*
 * Keeps the customer drafts section of a DraftsFragment in step with its data. On each
 * notification it passes the fragment's customerDrafts list to customerSection.setDrafts, then
 * calls DraftsFragment.openTargetIfNoDrafts with the same fragment. It holds no state beyond the
 * fragment reference, so the list must already be updated when the notification fires.
 */
package app.ui.listeners;

import com.talneNex.VIDEO1st.fragments.DraftsFragment;

import callbacks.OnDraftSectionChangedListener;

/**
 * Default drafts listener for first drafts section.
 */
public final class DraftsCustomerCallback implements OnDraftSectionChangedListener {

    /**
     * Fragment whose customer section is refreshed when drafts are saved.
     */
    public final DraftsFragment fragment;

    /**
     * Constructs a new {@code DraftsCustomerCallback}.
     *
     * @param fragment The {@link DraftsFragment} that the {@link DraftsCustomerCallback} is associated to.
     */
    public DraftsCustomerCallback(DraftsFragment fragment) {
        // A null fragment fails only at the first notification.
        this.fragment = fragment;
    }

    /**
     * Method callback for drafts change notifications, which updates the customer drafts listing and
     * then lets the fragment check its drafts state.
     */
    @Override
    public void onDraftSectionChanged() {
        // Only the customer section is refreshed here. The publish and stock/master sections each
        // have their own callback.
        this.fragment.customerSection.setDrafts(this.fragment.customerDrafts);
        // Runs after every save for this section.
        DraftsFragment.openTargetIfNoDrafts(this.fragment);
    }
}
