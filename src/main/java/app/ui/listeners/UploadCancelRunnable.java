/*
 * Leaves the upload screen by popping the navigator and showing the new top fragment. It then lets
 * the sensor drive screen orientation again. MediaUploadCancelListener posts it 200 ms after the
 * user cancels.
 */
package app.ui.listeners;

import android.content.pm.ActivityInfo;

import app.main.AppState;
import navigation.FragmentStack;

public final class UploadCancelRunnable implements Runnable {
    @Override
    public void run() {
        AppState.getNavigator().pop();
        FragmentStack.showTopFragment();
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
