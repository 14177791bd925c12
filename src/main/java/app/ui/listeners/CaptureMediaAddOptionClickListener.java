package app.ui.listeners;

import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import androidx.activity.AppUtils;
import app.main.AppState;
import app.media.KeyboardUtils;

/**
 * On-click listener for addition of new augmented reality overlay option key entry field.
 */
public final class CaptureMediaAddOptionClickListener implements View.OnClickListener {

    public final CaptureMediaARFragment fragment;

    /**
     * Constructs a new {@code CaptureMediaAddOptionClickListener}.
     *
     * @param fragment The {@link CaptureMediaARFragment} that the {@link CaptureMediaAddOptionClickListener} is associated to.
     */
    public CaptureMediaAddOptionClickListener(CaptureMediaARFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method callback for new specification button. A new edit text is created and configured, added
     * to the menu, focused and the keyboard is shown. The save and cancel buttons are shown and
     * padding is added at the bottom of the menu.
     *
     * @param v The {@link View} component from the overlay rows menu window.
     */
    @Override
    public void onClick(View v) {
        // Every click adds another field to keeper.
        EditText newEditText = new EditText(AppState.context);
        newEditText.setTextColor(AppUtils.getBlueColor());
        newEditText.setTextSize(14);
        newEditText.setHint(MainLabels.getVehicleOptionsLabel());
        newEditText.setHintTextColor(AppUtils.getGreyColor());
        this.fragment.divider.setVisibility(View.VISIBLE);
        newEditText.setBackgroundResource(R.color.transparent);
        // AllCaps upper-cases input, and LengthFilter caps it at 50 characters.
        newEditText.setFilters(new InputFilter[]{ new InputFilter.AllCaps(), new InputFilter.LengthFilter(50) });
        // NO_EXTRACT_UI keeps the keyboard out of full-screen extract mode in landscape.
        // ACTION_DONE sends the enter key to the editor action listener.
        newEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        newEditText.setSingleLine(true);
        // The focus listener is set before requestFocus, so it also fires for the focus request
        // below.
        newEditText.setOnFocusChangeListener(new FocusScrollListener(this.fragment));
        this.fragment.keeper.addView(newEditText);
        newEditText.requestFocus();
        KeyboardUtils.showKeyboard(newEditText);
        this.fragment.addNewButton.setVisibility(View.GONE);
        this.fragment.saveNewSpecificationButton.setVisibility(View.VISIBLE);
        this.fragment.cancelAddNewSpecificationButton.setVisibility(View.VISIBLE);
        View menuArRows = this.fragment.menuArRows;
        // Bottom padding is half the current height in pixels. Example: 600 px gives 300 px.
        // Before layout the height is 0.
        menuArRows.setPadding(5, 5, 5, menuArRows.getHeight() / 2);
        // The cancel, save and editor-action listeners attached next receive this field. Each
        // click replaces the listeners from any earlier one.
        this.fragment.addNewMode = true;
        // Scroll the specification scroll view
        this.fragment.specificationScroll.post(new ScrollToBottomTask(this.fragment));
        // Cancel adding the new option
        this.fragment.cancelAddNewSpecificationButton.setOnClickListener(new CancelAddSpecificationClickListener(this.fragment, newEditText));
        // Save the new option
        this.fragment.saveNewSpecificationButton.setOnClickListener(new SaveNewOptionClickListener(this.fragment, newEditText));
        // Handle the editor action key
        newEditText.setOnEditorActionListener(new OptionEditorActionListener(this.fragment, newEditText));
    }
}
