/*
 * Keeps the customer message screen in step with its input. On each text change it refreshes a
 * remaining-characters label. After each change it writes the text into the current event.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.activity.AppUtils;
import com.talneNex.VIDEO1st.fragments.CustomerMessageFragment;
import com.talneNex.VIDEO1st.models.Event;

public final class CustomerMessageTextWatcher implements TextWatcher {

    public final CustomerMessageFragment messageFragment;

    public CustomerMessageTextWatcher(CustomerMessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Counts down from 2000 using the field's whole current text rather than charSequence,
        // e.g. 1500 typed characters show "500 characters remaining".
        int remaining = 2000 - messageFragment.messageInput.getText()
                .toString().length();
        messageFragment.charactersCount.setText(String.format("%s characters remaining", remaining));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit copies the full text into the event and hands it to AppUtils.updateCurrentEvent, so the stored
        // message tracks the field.
        Event event = AppUtils.getCurrentEvent();
        event.Message = String.valueOf(messageFragment.messageInput.getText());
        AppUtils.updateCurrentEvent(event);
    }
}
