package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.models.Media;

import app.media.Preferences;

public final class MediaSoundClickListener implements View.OnClickListener
{
    public final MediaFragment mediaFragment;
    public final boolean augmented;

    @Override
    public final void onClick(View view)
    {
        mediaFragment.voice_record_dialog.dismiss();

        // Stores media type 2 with sound, then opens capture with the same values. This
        // constructor always sets augmented to true.
        Preferences.putInt("media_type_code", Media.MEDIA_TYPE_VIDEO);
        Preferences.putBoolean("with_sound", true);

        mediaFragment.openCaptureFragment(Media.MEDIA_TYPE_VIDEO, true, augmented);
    }

    public MediaSoundClickListener(MediaFragment fragment)
    {
        this.mediaFragment = fragment;
        this.augmented = true;
    }
}
