/*
 * Holds state as static fields that every screen reads and writes directly: the running activity,
 * the Volley queue, the fragment stack, cached capture resolutions and assorted flags and
 * counters. Lazy getters create the navigator and parse resolutions from preferences on first use,
 * while goBack and logActivity work on the shared stack and history. Nothing here resets the
 * fields, so values last as long as the process.
 */
package app.main;

import android.graphics.Bitmap;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.fragments.TargetFragment;
import com.talneNex.VIDEO1st.models.PhotoResolution;
import com.talneNex.VIDEO1st.models.VideoResolution;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;
import com.talneNex.VIDEO1st.navigation.TopAppBar;
import com.google.gson.Gson;

import app.core.ApiHost;

import app.media.Preferences;
import app.ui.dialog.InputDialog;

import app.ui.NavigationListener;

import navigation.FragmentStack;

import com.android.volley.RequestQueue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The static helper class shared across the application context.
 */
public final class AppState {
    public static Bitmap placeholderBitmap;
    /**
     * ApiConfig.getBaseUrl, sendErrorReport and the support report all go through it, so it must
     * be set before the first request.
     */
    public static ApiHost context;
    /**
     * Null until the first ApiRequest is constructed, which creates it.
     */
    public static RequestQueue requestQueue;
    public static InputDialog shownDialog;

    /**
     * Caches filled by the getters below; null means not yet parsed.
     */
    public static VideoResolution video1stVideoResolution;
    public static PhotoResolution video1stPhotoResolution;

    public static VideoResolution stockVideoResolution;
    public static PhotoResolution stockPhotoResolution;

    public static TopAppBar topAppBar;
    /**
     * Null until getNavigator creates it; goBack reads the field directly.
     */
    public static FragmentStack navigator;
    public static BottomNavigationMenu bottomNavigationMenu;

    public static boolean impersonateUnlocked;
    public static boolean noteAdded;
    public static boolean isOffline;
    public static boolean dialogShowing;
    public static boolean crashReportPending;

    public static int logoTapCount;
    public static int versionTapCount;
    public static int unlockTapCount;

    /**
     * Null until the first logActivity call creates it.
     */
    public static ArrayList<String> activityHistory;
    public static String scannedRegistration;

    /**
     * Pops before checking, so every call removes one entry. Leaving settings always lands on
     * TargetFragment, even when other fragments remain below. An emptied stack also falls back to
     * TargetFragment. Requires navigator to be set already, as getNavigator does.
     */
    public static void goBack() {
        // With a stack of A and Settings, Settings is popped and TargetFragment shown while A
        // stays in the stack; with A and B, B is popped and A shown.
        if (AppState.navigator.pop() instanceof SettingsFragment) {
            FragmentStack.showFragment(new TargetFragment());
            return;
        }

        if (!AppState.navigator.isEmpty()) {
            FragmentStack.showTopFragment();
            return;
        }

        // Reached when the pop left the stack empty.
        FragmentStack.showFragment(new TargetFragment());
    }

    /**
     * Appends the text stamped with day of month and time to the millisecond, and keeps only the
     * newest 14 entries.
     */
    public static void logActivity(String text) {
        if (AppState.activityHistory == null) {
            AppState.activityHistory = new ArrayList<>();
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-HH:mm:ss-SSS");
        AppState.activityHistory.add(text + " " + dateFormat.format(calendar.getTime()));
        // The 15th add drops the oldest entry, so the list never holds more than 14.
        if (AppState.activityHistory.size() > 14) {
            AppState.activityHistory.remove(0);
        }

        // A single entry is not persisted. The stored value is the list in Arrays.toString form,
        // with brackets and ", " separators.
        if (AppState.activityHistory.size() > 1) {
            // After the process restarts, the first call leaves the previous run's stored history
            // in place, and the second call replaces it.
            Preferences.putString("activity_history", Arrays.toString(AppState.activityHistory.toArray()));
        }
    }

    /**
     * Created on the first call. Later calls return the same stack.
     */
    public static FragmentStack getNavigator() {
        if (AppState.navigator == null) {
            // The listener is an anonymous subclass that overrides nothing, so only
            // NavigationListener's own defaults run.
            AppState.navigator = new FragmentStack(new NavigationListener() {});
        }

        return AppState.navigator;
    }

    /**
     * Parsed from preferences on first use and cached in the public field, so later preference
     * changes are not seen until the field is reset to null. If the stored string is null, Gson
     * returns null and the lookup repeats on the next call. The three getters below follow the
     * same rule.
     */
    public static PhotoResolution getStockPhotoResolution() {
        if (AppState.stockPhotoResolution == null) {
            String resolution = Preferences.getString("stock_photo_resolution");
            // Stored text that is not valid JSON for the type makes fromJson throw
            // JsonSyntaxException, which this getter does not catch.
            AppState.stockPhotoResolution = new Gson().fromJson(resolution, PhotoResolution.class);
        }

        return AppState.stockPhotoResolution;
    }

    public static VideoResolution getStockVideoResolution() {
        if (AppState.stockVideoResolution == null) {
            // Same caching as above, read from stock_video_resolution into a VideoResolution.
            String resolution = Preferences.getString("stock_video_resolution");
            AppState.stockVideoResolution = new Gson().fromJson(resolution, VideoResolution.class);
        }

        return AppState.stockVideoResolution;
    }

    public static PhotoResolution getVideo1stPhotoResolution() {
        if (AppState.video1stPhotoResolution == null) {
            // The video1st keys and fields are separate from the stock ones, so resetting one
            // cache leaves the other in place.
            String resolution = Preferences.getString("video1st_photo_resolution");
            AppState.video1stPhotoResolution = new Gson().fromJson(resolution, PhotoResolution.class);
        }

        return AppState.video1stPhotoResolution;
    }

    public static VideoResolution getVideo1stVideoResolution() {
        if (AppState.video1stVideoResolution == null) {
            // Same caching, read from video1st_video_resolution.
            String resolution = Preferences.getString("video1st_video_resolution");
            AppState.video1stVideoResolution = new Gson().fromJson(resolution, VideoResolution.class);
        }

        return AppState.video1stVideoResolution;
    }
}
