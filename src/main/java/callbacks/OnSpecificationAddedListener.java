/*
 * Takes no arguments, so the listener cannot tell which change happened or which label it touched.
 */
package callbacks;

/**
 * Told when a specification label on a media item is added, moved, scaled or toggled, so the
 * viewer can offer to save.
 */
public interface OnSpecificationAddedListener {
    void onSpecificationAdded();
}
