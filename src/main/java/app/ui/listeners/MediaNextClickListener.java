/*
 * Moves from the media screen to the next fragment in the flow, except when the specifications
 * dialog has not yet been shown for the event and there is non-video media of which none carries
 * specifications or remove-background; then it opens that dialog instead.
 */
package app.ui.listeners;

import android.view.View;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.models.Media;

import app.main.SupportInfo;
import navigation.FragmentStack;

public final class MediaNextClickListener implements View.OnClickListener
{
    public final MediaFragment mediaFragment;

    @Override
    public final void onClick(View view)
    {
        SupportInfo.getInstance().logEvent("buttonMediaNext clicked");

        // nextClicked blocks repeat clicks. It is set before the dialog check, so after the
        // specifications dialog opens, Next does nothing until the flag is cleared.
        if (!mediaFragment.nextClicked)
        {
            mediaFragment.nextClicked = true;

            if (!AppUtils.getCurrentEvent().isSpecificationsDialogShowed)
            {
                int mediaCount = 0;
                int specCount = 0;
                int bgCount = 0;
                // Counts only non-video items. The first image with remove-background ends the
                // loop, as one is enough to skip the dialog; items after it are not counted.
                for (Media media : AppUtils.getCurrentMediaList())
                {
                    if (media.mediaType != Media.MEDIA_TYPE_VIDEO)
                    {
                        mediaCount++;

                        if (media.mediaType == Media.MEDIA_TYPE_IMAGE && media.isRemoveBackgroundEnabled)
                        {
                            bgCount++;
                            break;
                        }

                        if (!media.specificationList.isEmpty())
                            specCount++;
                    }
                }

                // Example: two photos, neither with specifications nor remove-background, give
                // mediaCount 2, specCount 0 and bgCount 0, so the dialog opens. A list of only
                // videos gives mediaCount 0 and goes straight on.
                if (mediaCount > 0 && specCount == 0 && bgCount == 0)
                {
                    mediaFragment.showDialogSpecifications();
                    return;
                }
            }

            // Asks FragmentStack for the screen that follows MediaFragment and shows it.
            FragmentStack.showFragment(FragmentStack.getNextFragment(MediaFragment.class));
        }
    }

    public MediaNextClickListener(MediaFragment fragment)
    {
        this.mediaFragment = fragment;
    }
}
