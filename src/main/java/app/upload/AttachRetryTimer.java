/*
 * Waits one 1.5-second interval, then re-sends the attach request for the listener's uploader;
 * each failed attach round below the limit starts a new one.
 */
package app.upload;

import android.os.CountDownTimer;

public final class AttachRetryTimer extends CountDownTimer {

    public final AttachSuccessListener owner;

    public AttachRetryTimer(AttachSuccessListener owner) {
        super(1500, 1500);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        MediaUploader.attachMedia(owner.uploader);
    }

}
