/*
 * Keeps the stock/master drafts section of a DraftsFragment in step with its data. On each
 * notification it passes the fragment's stockMasterDrafts list to stockMasterSection.setDrafts,
 * then calls DraftsFragment.openTargetIfNoDrafts with the same fragment. It holds no state beyond
 * the fragment reference, so the list must already be updated when the notification fires.
 */
package app.ui.listeners;

import com.talneNex.VIDEO1st.fragments.DraftsFragment;

import callbacks.OnDraftSectionChangedListener;

/**
 * Default drafts listener for third drafts section.
 */
public final class DraftsStockMasterCallback implements OnDraftSectionChangedListener {

    /**
     * Fragment whose stock/master section is refreshed when drafts are saved.
     */
    public final DraftsFragment fragment;

    /**
     * Constructs a new {@code DraftsStockMasterCallback}.
     *
     * @param fragment The {@link DraftsFragment} that the {@link DraftsStockMasterCallback} is associated to.
     */
    public DraftsStockMasterCallback(DraftsFragment fragment) {
        // A null fragment fails only at the first notification.
        this.fragment = fragment;
    }

    /**
     * Method callback for drafts change notifications, which updates the stock/master drafts listing
     * and then lets the fragment check its drafts state.
     */
    @Override
    public void onDraftSectionChanged() {
        // Only the stock/master section is refreshed here. The customer and publish sections each
        // have their own callback.
        this.fragment.stockMasterSection.setDrafts(this.fragment.stockMasterDrafts);
        // Runs after every save for this section.
        DraftsFragment.openTargetIfNoDrafts(this.fragment);
    }
}
