/*
 * Takes no arguments, so each listener instance has to know which row it belongs to.
 */
package listeners;

/**
 * Told by a DraftView after its draft was deleted, so the section can drop the row's provider.
 */
public interface OnDraftDismissedListener {
    void onDismiss();
}
