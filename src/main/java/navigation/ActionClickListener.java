/*
 * Click handler that navigates back through AppState.goBack when its view is tapped.
 */
package navigation;

import android.view.View;

import app.main.AppState;

public final class ActionClickListener implements View.OnClickListener  {
    public ActionClickListener() {
        super();
    }
    @Override
    public final void onClick(View view) {
        AppState.goBack();
    }
}
