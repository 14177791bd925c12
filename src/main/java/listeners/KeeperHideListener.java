/*
 * Animator listener for the slide-out animation: when it ends, it sets the fragment's keeper view
 * to GONE, so the list no longer takes space or touches.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

/**
 * Ends the slide-out of the AR label list: once it has moved off screen it is hidden.
 */
public final class KeeperHideListener extends AnimatorListenerAdapter {
    public final CaptureMediaARFragment fragment;

    public KeeperHideListener(CaptureMediaARFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs when the animation is cancelled, because a cancelled Animator calls
        // onAnimationEnd after onAnimationCancel.
        fragment.keeper.setVisibility(View.GONE);
    }
}
