/*
 * Base for target fragments: when it is destroyed, it puts the activity back to rotating by sensor
 * in every orientation. Configuration changes go straight to the parent.
 */
package com.talneNex.VIDEO1st.fragments.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.main.AppState;

import app.base.BaseFragment;

public abstract class BaseTargetFragment extends BaseFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
