package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. AppState.context holds the running one, and callers use it as a
 * Context, an Activity and a FragmentActivity; the screens' widgets and theme are AppCompat ones.
 */
public class ApiHost extends AppCompatActivity {
}
