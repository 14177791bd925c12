/*
 * Click listener for the gallery thumbnail on a capture screen. When the current event's media
 * list is not empty, it shows a new PreviewMediaFragment through FragmentStack; otherwise the
 * click does nothing.
 */
package callbacks;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.PreviewMediaFragment;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;

import navigation.FragmentStack;

/**
 * Click on the thumbnail of the last capture, on both capture screens: opens the preview of the
 * event's newest media item, which is the only way into PreviewMediaFragment.
 */
public final class MediaGalleryClickListener implements View.OnClickListener {

    /**
     * The capture screen that owns the thumbnail.
     */
    public final CaptureMediaBaseFragment fragment;

    public MediaGalleryClickListener(CaptureMediaBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The preview shows the event's newest media item, so it needs one.
        if (!androidx.activity.AppUtils.getCurrentMediaList().isEmpty()) {
            FragmentStack.showFragment(new PreviewMediaFragment());
        }
    }
}
