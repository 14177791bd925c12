/*
 * One-method contract that takes a View and returns no result.
 */
package signal;

import android.view.View;

/**
 * Implemented by AppUtils, which does nothing in it; kept so that its override still has a contract.
 */
public interface ValueListener {
    void apply(View view);
}
