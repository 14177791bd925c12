/*
 * Keeps the publish drafts section of a DraftsFragment in step with its data. On each notification
 * it passes the fragment's publishDrafts list to publishSection.setDrafts, then calls
 * DraftsFragment.openTargetIfNoDrafts with the same fragment. It holds no state beyond the
 * fragment reference, so the list must already be updated when the notification fires.
 */
package app.ui.listeners;

import com.talneNex.VIDEO1st.fragments.DraftsFragment;

import callbacks.OnDraftSectionChangedListener;

/**
 * Default drafts listener for second drafts section.
 */
public final class DraftsPublishCallback implements OnDraftSectionChangedListener {

    /**
     * Fragment whose publish section is refreshed when drafts are saved.
     */
    public final DraftsFragment fragment;

    /**
     * Constructs a new {@code DraftsPublishCallback}.
     *
     * @param fragment The {@link DraftsFragment} that the {@link DraftsPublishCallback} is associated to.
     */
    public DraftsPublishCallback(DraftsFragment fragment) {
        // A null fragment fails only at the first notification.
        this.fragment = fragment;
    }

    /**
     * Method callback for drafts change notifications, which updates the publish drafts listing and
     * then lets the fragment check its drafts state.
     */
    @Override
    public void onDraftSectionChanged() {
        // Only the publish section is refreshed here. The customer and stock/master sections each
        // have their own callback.
        this.fragment.publishSection.setDrafts(this.fragment.publishDrafts);
        // Runs after every save for this section.
        DraftsFragment.openTargetIfNoDrafts(this.fragment);
    }
}
