package app.ui;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.main.AppState;
import app.main.AppUtils;
import app.main.SupportInfo;
import app.media.KeyboardUtils;

import app.core.ApiHost;

public class EditFocusActivity extends ApiHost {
    /** The crash handler these activities installed last, and the handler it passes crashes to. */
    public static Thread.UncaughtExceptionHandler crashHandler, previousHandler;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the focused text field clears its focus and hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                // A touch inside the field's visible rectangle leaves focus and the keyboard
                // alone; only touches outside it clear them.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    KeyboardUtils.hideKeyboard(v);
                }
            }
        }

        // The event is still dispatched as usual, so the touched view also receives the touch that
        // cleared focus.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.context = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Report the crash once, then hand it to the previous handler; exit if there was none.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is read before this one is installed, so the new handler passes
        // crashes to it rather than to itself. One that an earlier of these activities installed
        // is replaced, not wrapped, so a crash is reported once and that activity is let go.
        Thread.UncaughtExceptionHandler defaultHandler = current == crashHandler ? previousHandler : current;
        previousHandler = defaultHandler;
        Thread.setDefaultUncaughtExceptionHandler(crashHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread t, Throwable e) {
                // Without a previous handler nothing is reported and the process exits with status
                // 2.
                if(defaultHandler != null) {
                    if(!AppState.crashReportPending) {
                        AppUtils.reportError(e,"");
                    }
                    SupportInfo.getInstance().sendSupportLog();
                    // Setting this flag means later crashes skip reportError, but support info is
                    // still sent every time.
                    AppState.crashReportPending = true;
                    defaultHandler.uncaughtException(t, e);
                }
                else {
                    System.exit(2);
                }
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Back navigation is disabled.
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
