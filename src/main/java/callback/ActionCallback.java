/*
 * No arguments and no result, so whatever the work needs has to be captured when the callback is
 * created.
 */
package callback;

/**
 * Work a dialog button runs after it has closed its dialog, such as retrying a request.
 */
public interface ActionCallback {
    void onAction();
}
