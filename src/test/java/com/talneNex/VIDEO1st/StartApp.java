/*
 * Builds the login activity under Robolectric, waits for the countries to load and prints the
 * visible view tree; when the login system property is set it also signs in and prints the main
 * activity's tree. Unlike AppTest it clears no statics, starts no server and stores no base URL,
 * so it relies on what is already stored.
 */
package com.talneNex.VIDEO1st;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's launcher (scripts/start.sh), not part of the test suite: opens LoginActivity as Android
 * would, against the server that the string api_base_url names, and prints the visible views' ids and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // At most 500 rounds of idling and a 10 ms sleep, about 5 s; unlike waitFor it then prints
        // whatever is on screen instead of failing.
        for (int i = 0; i < 500 && login.countryNameText.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(show(login.getWindow().getDecorView(), ""));
        // With -Dlogin=e-mail:password it signs in, picks the first user and centre, continues and prints the home screen.
        String account = System.getProperty("login");
        if (account != null) {
            // Splits at the first colon, so the password may itself hold colons; a value without
            // any colon makes substring throw.
            login.emailTextField.setText(account.substring(0, account.indexOf(':')));
            login.passwordTextField.setText(account.substring(account.indexOf(':') + 1));
            login.loginButton.performClick();
            AppTest.waitFor(() -> login.userSpinner.spinner.getAdapter() != null && login.userSpinner.spinner.getAdapter().getCount() > 1);
            // Position 1 skips the spinner's hint entry.
            login.userSpinner.setSelectedItemPosition(1);
            AppTest.waitFor(() -> login.centreSpinner.spinner.getAdapter() != null && login.centreSpinner.spinner.getAdapter().getCount() > 1);
            login.centreSpinner.setSelectedItemPosition(1);
            // Waits for every request of the centre pick to be answered, rather than for
            // particular preferences as signIn does.
            AppTest.waitForAnswers();
            login.continueButton.performClick();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            AppTest.waitForAnswers();
            System.out.println(show(main.getWindow().getDecorView(), ""));
        }
    }

    private static String show(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, even if a child
        // is itself set visible.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder screen = new StringBuilder();
        // Only positive ids are looked up, since a view without an id (View.NO_ID is -1) has no
        // resource entry name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // A view with neither id nor text prints no line, but its children are still walked, each
        // level two spaces deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            screen.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id)
                    .append(text.isEmpty() ? "" : " \"" + text + "\"").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                screen.append(show(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return screen.toString();
    }
}
