package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.talneNex.VIDEO1st.fragments.VehicleOptionsAddFragment;

/**
 * Text watcher that displays the number of remaining characters.
 */
public final class VehicleOptionsCharCountWatcher implements TextWatcher {

    /**
     * Fragment that supplies the entry field and the counter label.
     */
    public final VehicleOptionsAddFragment fragment;

    /**
     * Constructs a new {@code VehicleOptionsCharCountWatcher}.
     *
     * @param fragment The {@link VehicleOptionsAddFragment} that the {@link VehicleOptionsCharCountWatcher} is associated to.
     */
    public VehicleOptionsCharCountWatcher(VehicleOptionsAddFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Not used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    /**
     * Text watcher method that updates the 'characters remaining' label from the current entry
     * length and the maximum of 50 characters.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is read from optionInput, not from s. Subtraction runs before the text is
        // appended. Example: 12 typed characters give "38 characters remaining". More than 50
        // would give a negative count.
        this.fragment.charCountText.setText(50 - this.fragment.optionInput.getText().toString().length() + " characters remaining");
    }

    /**
     * Not used.
     */
    @Override
    public void afterTextChanged(Editable s) { }
}
