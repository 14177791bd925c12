package com.talneNex.VIDEO1st.activities;

import static org.junit.Assert.assertTrue;

import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.fragments.TargetFragment;

import org.junit.Test;

public class SignInSmokeTest extends AppTest {
    @Test
    public void signInReachesHome() {
        MainActivity main = signIn();
        assertTrue(Preferences.getBoolean("is_logged"));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof TargetFragment);
    }
}
