/*
 * Carries no arguments, so the listener has to look up the new state of the drafts itself.
 */
package callbacks;

/**
 * Told by a DraftsSection after it removed a draft, so the drafts screen can refresh.
 */
public interface OnDraftSectionChangedListener {
    void onDraftSectionChanged();
}
