/*
 * Drives the main activity under Robolectric through its bottom tabs, top bar, permission requests
 * and new-version mark, checking after each action which fragment is shown. Each test signs in
 * first, then acts through view clicks or the tap helper, which waits before the assertions run.
 * Drafts are written as JSON into the app's shared preferences before sign-in, so the badge has
 * drafts to count. The permission test changes Build.VERSION.SDK_INT by reflection and puts it
 * back in a finally block, because the field is static and every later test would otherwise see
 * the changed level.
 */
package com.talneNex.VIDEO1st.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import app.main.AppState;
import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.DraftsFragment;
import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.fragments.TargetFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {
    /** Two drafts of Anna with media, one without media and one of Ben. */
    private static final String DRAFTS = "[" + draft(101, true) + "," + draft(101, true) + "," + draft(101, false) + ","
            + draft(102, true) + "]";

    /**
     * Builds one draft as a JSON object for centre 11 and the Customer target; with media false
     * the mediaList array stays empty, which lets the badge test check that such a draft is not
     * counted.
     */
    private static String draft(int userId, boolean media) {
        return "{\"DateCreated\":\"2026-12-15T10:00:00Z\",\"DateModified\":\"2026-12-15T10:00:00Z\",\"UserID\":" + userId + ",\"CentreID\":11,\"Target\":\"Customer\",\"noteList\":[],\"mediaList\":["
                + (media ? "{\"mediaType\":1,\"mediaUri\":\"/x.jpg\"}" : "") + "]}";
    }

    /**
     * Clicks the view found by id, then calls waitFor with a condition that is always true,
     * letting queued work settle before the caller's next assertion.
     */
    static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Jobs 1 and 4: the bars and home screen appear; each tab shows its screen; the badge counts Anna's drafts. */
    @Test
    public void tabsShowTheirScreens() {
        // commit writes synchronously, so the drafts are stored before sign-in builds the main
        // screen and its badge.
        RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString("offline_event_data_list", DRAFTS).commit();
        MainActivity main = signIn();
        assertTrue(main.findViewById(R.id.appBarMain).isShown());
        assertTrue(main.findViewById(R.id.navigationMenuMain).isShown());
        assertTrue(shown() instanceof TargetFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayoutBottomNavigationMenuDraftsCounterBackground).getVisibility());
        // Of the four seeded drafts, only the two of user 101 that carry media count; the one of
        // user 101 with an empty mediaList and the one of user 102 are left out, which gives 2.
        assertEquals("2", ((TextView) main.findViewById(R.id.textViewBottomNavigationMenuDraftsCounter)).getText().toString());

        main.findViewById(R.id.boxWithCounterTargetSendToCustomer).findViewById(R.id.relativeLayoutRowWithCounterMainWrapper).performClick();
        assertTrue(shown() instanceof MediaFragment);
        tap(main, R.id.relativeLayoutBottomNavigationMenuDrafts);
        assertTrue(shown() instanceof DraftsFragment);
        tap(main, R.id.relativeLayoutBottomNavigationMenuTarget);
        // Once a target has been chosen, the Target tab shows the media screen rather than the
        // home screen.
        assertTrue(shown() instanceof MediaFragment);
        tap(main, R.id.relativeLayoutBottomNavigationMenuHome);
        assertTrue(shown() instanceof TargetFragment);
        // Going home leaves AppState's navigator empty, so nothing remains to go back to.
        assertTrue(AppState.getNavigator().isEmpty());
    }

    /** No drafts hides the badge and refuses the Drafts tab; no user or centre ignores taps. */
    @Test
    public void tabsRefusedWithoutDraftsOrChoice() {
        MainActivity main = signIn();
        // With nothing seeded, the badge is GONE rather than showing zero.
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayoutBottomNavigationMenuDraftsCounterBackground).getVisibility());
        tap(main, R.id.relativeLayoutBottomNavigationMenuDrafts);
        // The refusal is shown as a toast with the translated label, and the home screen stays.
        assertEquals(MainLabels.getNoDraftsAvailable(), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof TargetFragment);

        main.findViewById(R.id.boxWithCounterTargetSendToCustomer).findViewById(R.id.relativeLayoutRowWithCounterMainWrapper).performClick();
        assertTrue(shown() instanceof MediaFragment);
        // With centre_id set to 0, the Home tap that follows is ignored and the media screen stays
        // shown.
        Preferences.putInt("centre_id", 0);
        tap(main, R.id.relativeLayoutBottomNavigationMenuHome);
        assertTrue(shown() instanceof MediaFragment);
    }

    /** One media request from API 33; below it camera, then audio, then storage, one at a time. */
    @Test
    public void permissionsAreAskedInTurn() {
        // Camera is granted up front; on the test's default level the activity still makes a
        // single request with code 1 for the whole mediaPermissions array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = signIn();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(MainActivity.mediaPermissions, request.requestedPermissions);

        int sdk = Build.VERSION.SDK_INT;
        // Level 32 is below 33, which switches the activity to the one-permission-at-a-time chain
        // of requests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            // A grant (0) for request 1 starts request 2 for audio; a denial (-1) of audio still
            // moves on to request 3 for storage, so one refusal does not stop the chain.
            answer(main, 1, Manifest.permission.CAMERA, 0);
            request = shadowOf(main).getLastRequestedPermission();
            assertEquals(2, request.requestCode);
            assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
            answer(main, 2, Manifest.permission.RECORD_AUDIO, -1);
            request = shadowOf(main).getLastRequestedPermission();
            assertEquals(3, request.requestCode);
            assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Delivers the user's answer as the system does, which ends the request in flight first. */
    private static void answer(MainActivity main, int code, String permission, int result) {
        // Android's Activity ignores a new requestPermissions call while this private field is
        // true, so it is cleared first; otherwise the follow-up request would never be recorded.
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false);
        main.onRequestPermissionsResult(code, new String[] {permission}, new int[] {result});
    }

    /** Settings opens from the top bar; back leaves it for home, and from the media screen goes home. */
    @Test
    public void backAndSettings() {
        MainActivity main = signIn();
        tap(main, R.id.relativeLayoutAppBarSettingsWrapper);
        assertTrue(shown() instanceof SettingsFragment);
        // The back button becomes visible once Settings is open.
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayoutAppBarBackButton).getVisibility());
        tap(main, R.id.relativeLayoutAppBarBackButton);
        assertTrue(shown() instanceof TargetFragment);

        // The Publish tile opens the same media screen as the Customer tile, and back from it
        // returns home.
        main.findViewById(R.id.boxWithCounterTargetPublishMedia).findViewById(R.id.relativeLayoutRowWithCounterMainWrapper).performClick();
        assertTrue(shown() instanceof MediaFragment);
        tap(main, R.id.relativeLayoutAppBarBackButton);
        assertTrue(shown() instanceof TargetFragment);
    }

    /** Back on the home screen, the new-version mark shows only for a newer server version. */
    @Test
    public void newVersionMark() {
        MainActivity main = signIn();
        View mark = main.findViewById(R.id.imageViewAppBarNewVersionAvailable);
        // Each pass stores a version for key 18 on the test server, then re-enters home through
        // Settings and back so the version check runs again. Only 3.1.0 must show the mark: 3.0.0,
        // 2.9.0 and the patch 3.0.5 must all leave it GONE.
        for (String version : new String[] {"3.0.0", "2.9.0", "3.0.5", "3.1.0"}) {
            server.seed().getAsJsonObject("applications").addProperty("18", "VIDEO1st|" + version + "|Android");
            tap(main, R.id.relativeLayoutAppBarSettingsWrapper);
            tap(main, R.id.relativeLayoutAppBarBackButton);
            waitForAnswers();
            // The version is the assertion message, so a failure names the version that broke.
            assertEquals(version, version.equals("3.1.0") ? View.VISIBLE : View.GONE, mark.getVisibility());
        }
    }
}
