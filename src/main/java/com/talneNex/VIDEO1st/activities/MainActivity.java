/*
 * Runs the app's main screen. It stores itself, its top bar and its bottom menu in AppState, asks
 * for media permissions, and turns bottom-menu tab changes into fragment switches. Below API 33
 * the permissions are asked one at a time as a chain: camera with request code 1, then
 * record-audio with code 2, then write-storage with code 3, and each later step is started from
 * onRequestPermissionsResult. From API 33 the media permissions are asked as one batch with code
 * 1, and the result handler takes no further step. The fragments read AppState.context,
 * AppState.topAppBar and AppState.bottomNavigationMenu, so onCreate must set them before any
 * fragment is shown.
 */
package com.talneNex.VIDEO1st.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.main.AppState;
import app.ui.EditFocusActivity;

import callbacks.TabChangedCallback;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;
import com.talneNex.VIDEO1st.fragments.DraftsFragment;
import com.talneNex.VIDEO1st.fragments.TargetFragment;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;

import navigation.FragmentStack;

import app.base.BaseFragment;

import java.util.Objects;

public class MainActivity extends EditFocusActivity {
    public static String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Asked as one batch from API 33, where READ_MEDIA_IMAGES and READ_MEDIA_VIDEO take the place
     * of the storage permissions.
     */
    public static String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Written to the saved state under the key "currentTabIndex".
     */
    public int currentTabIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set activity globally
        AppState.context = this;

        //get permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Starts the chain with request code 1; the later steps run only from the result
            // callback for that request.
            requestCameraPermission();
        } else {
            // This branch runs only on API 33 and up, so the ternary always yields
            // mediaPermissions.
            ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? mediaPermissions : storagePermissions, 1);
        }

        // The layout must be set before the findViewById lookups below, which would return null
        // otherwise.
        setContentView(R.layout.activity_main);
        AppState.topAppBar = findViewById(R.id.appBarMain);
        AppState.bottomNavigationMenu = findViewById(R.id.navigationMenuMain);
        AppState.bottomNavigationMenu.setOnTabChangedCallback(new TabChangedCallback() {
            // Holds the fragment that the latest tab change showed.
            public BaseFragment currentFragment;

            @Override
            public void onTabChanged(BottomNavigationMenu menu, int tabIndex) {
                // Home is the target choice, Target goes back to the flow on the navigator, and
                // Drafts lists the unfinished events.
                if (tabIndex == 0) {
                    // Each tap on tab 0 builds a fresh TargetFragment rather than reusing one.
                    currentFragment = new TargetFragment();
                    FragmentStack.showFragment(currentFragment);
                } else if (tabIndex == 1) {
                    // Tab 1 creates nothing; it reuses the navigator's top fragment, so the flow
                    // in progress is shown again.
                    currentFragment = AppState.getNavigator().peek();
                    FragmentStack.showTopFragment();
                } else if (tabIndex == 2) {
                    currentFragment = new DraftsFragment();
                    FragmentStack.showFragment(currentFragment);
                }
            }
        });
        // -1 means no tab is selected yet, so tab 0 becomes the default; otherwise the index the
        // menu already reports is passed to selectTab again.
        if (AppState.bottomNavigationMenu.getSelectedTabIndex() == -1) {
            AppState.bottomNavigationMenu.selectTab(0);
        } else {
            AppState.bottomNavigationMenu.selectTab(AppState.bottomNavigationMenu.getSelectedTabIndex());
        }
        AppState.bottomNavigationMenu.updateDraftsCounter();
        // If the camera is already granted, this asks for nothing. Below API 33 onCreate has asked
        // for it already, at the start of the chain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestCameraPermission();
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the pre-API-33 chain is handled; on API 33 and up nothing more is requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            switch (requestCode) {
                // The camera request has been answered: ask for record-audio next with code 2 if
                // it is missing, otherwise go straight on to storage.
                case 1:
                    // check for permission granted
                    if (ContextCompat.checkSelfPermission(AppState.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(AppState.context, Manifest.permission.RECORD_AUDIO)) {
                            // Both branches send the same request, so the rationale check does not
                            // change what is asked.
                            requestPermission(Manifest.permission.RECORD_AUDIO, 2);
                        } else {
                            // no explanation needed, we can request the permission.
                            requestPermission(Manifest.permission.RECORD_AUDIO, 2);
                        }
                        return;
                    }
                    //get write permission
                    requestStoragePermission();
                    return;
                // Record-audio has been answered, granted or not, so storage comes next; its code
                // 3 has no case here, which ends the chain.
                case 2:
                    requestStoragePermission();
                    return;
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("currentTabIndex", currentTabIndex);

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BaseFragment baseFragment;
        if (!AppState.getNavigator().empty()) {
            baseFragment = AppState.getNavigator().peek();
            if (baseFragment instanceof CaptureMediaFragment) {
                CaptureMediaFragment captureMediaFragment = (CaptureMediaFragment) baseFragment;
                Objects.requireNonNull(captureMediaFragment);
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Needs AppState.context to be set first; the answer comes back to onRequestPermissionsResult
     * with the given code.
     */
    public final void requestPermission(String permissionName, final int requestCode) {
        ActivityCompat.requestPermissions(AppState.context, new String[]{permissionName}, requestCode);
    }

    /**
     * Requests CAMERA with code 1, but only when it is not granted yet.
     */
    public final void requestCameraPermission() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(AppState.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        if (!granted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppState.context, Manifest.permission.CAMERA)) {
                requestPermission(Manifest.permission.CAMERA, 1);
            } else {
                requestPermission(Manifest.permission.CAMERA, 1);
            }
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with code 3 when it is missing; this is the last step of the
     * chain.
     */
    public final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(AppState.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppState.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            } else {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            }
        }
    }
}
