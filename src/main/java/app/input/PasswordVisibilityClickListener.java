/*
 * Toggles password visibility on a tap: flips the field's shown flag, then makes both icons and
 * the edit text's input type follow it.
 */
package app.input;

import android.text.InputType;
import android.view.View;

import com.talneNex.VIDEO1st.widgets.input.CustomEditTextLoginPasswordLayout;

/**
 * The eye area flips the password between plain and masked text, in the same way LoginActivity sets
 * the state up after a rotation; setInputType also picks the matching typeface.
 */
public final class PasswordVisibilityClickListener implements View.OnClickListener {
    public final CustomEditTextLoginPasswordLayout field;

    public PasswordVisibilityClickListener(CustomEditTextLoginPasswordLayout field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        field.setShowPassword(!field.getPasswordShowed());
        // The flag is read back after the toggle, so icons and input type follow whatever state
        // setShowPassword stored.
        boolean shown = field.getPasswordShowed();
        field.showPasswordIcon.setVisibility(shown ? View.VISIBLE : View.GONE);
        field.hidePasswordIcon.setVisibility(shown ? View.GONE : View.VISIBLE);
        // Only the password variation masks the text; class text on its own shows it plainly.
        field.editTextField.setInputType(shown ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
