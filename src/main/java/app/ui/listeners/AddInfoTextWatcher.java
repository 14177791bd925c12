/*
 * Keeps a remaining-characters label under the note input in step with what has been typed,
 * reading the input field itself on every change rather than the sequence passed in.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.talneNex.VIDEO1st.fragments.AddImportantInformationFragment;

public final class AddInfoTextWatcher implements TextWatcher
{
    public final AddImportantInformationFragment addInfoFragment;

    @Override
    public void afterTextChanged(Editable editable) {  }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        // Counts against a fixed 50, so 12 typed characters show "38 characters remaining"; past
        // 50 the number shown goes negative.
        int remaining = 50 - addInfoFragment.textInput.getText().toString().length();
        addInfoFragment.charactersCount.setText(remaining + " characters remaining");
    }

    public AddInfoTextWatcher(AddImportantInformationFragment fragment)
    {
        this.addInfoFragment = fragment;
    }
}
