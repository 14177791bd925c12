/*
 * Refuses the password field's text-selection action mode: onCreateActionMode returns false, so
 * selecting text shows no cut, copy or paste menu.
 */
package com.talneNex.VIDEO1st.activities;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class PasswordSelectionActionCallback implements ActionMode.Callback {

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
