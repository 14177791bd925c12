/*
 * Refuses the password field's insertion action mode by returning false from onCreateActionMode.
 * LoginActivity installs it only on Android M and later, where
 * setCustomInsertionActionModeCallback exists.
 */
package com.talneNex.VIDEO1st.activities;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Disable context menu on password field.
 */
public class PasswordInsertionActionCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
}
