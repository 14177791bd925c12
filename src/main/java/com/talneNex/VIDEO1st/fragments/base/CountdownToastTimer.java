/*
 * Timer that shows its message as a short toast when it finishes and does nothing on ticks.
 * scheduleCountdown uses it for the seconds-remaining notices during recording.
 */
package com.talneNex.VIDEO1st.fragments.base;

import android.widget.Toast;

import app.main.AppState;

import app.view.IntervalTimer;

public final class CountdownToastTimer extends IntervalTimer {
    public final String message;

    public CountdownToastTimer(long millisInFuture, long interval, String message) {
        super(millisInFuture, interval);
        this.message = message;
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onFinish() {
        Toast.makeText(AppState.context, message, Toast.LENGTH_SHORT).show();
    }
}
