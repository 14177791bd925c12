/*
 * Abandons adding a new option on the AR capture screen. It removes the given edit field from the
 * fragment's container, shows the add button again, and hides save, cancel and the divider. It
 * also clears add mode and resets the rows' padding to 5 pixels on each side. The typed text is
 * discarded.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import app.main.SupportInfo;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

public final class CancelAddSpecificationClickListener implements View.OnClickListener {

    private final CaptureMediaARFragment fragment;
    private final EditText editText;

    public CancelAddSpecificationClickListener(CaptureMediaARFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        SupportInfo.getInstance().logEvent("buttonCaptureMediaARCancelAddNewSpecification clicked.");
        fragment.keeper.removeView(editText);

        fragment.addNewButton.setVisibility(View.VISIBLE);
        fragment.saveNewSpecificationButton.setVisibility(View.GONE);
        fragment.cancelAddNewSpecificationButton.setVisibility(View.GONE);

        fragment.divider.setVisibility(View.GONE);
        fragment.addNewMode = false;

        fragment.menuArRows.setPadding(5, 5, 5, 5);
    }
}
