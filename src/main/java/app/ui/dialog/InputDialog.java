/*
 * A full-screen, dimmed, untitled dialog built from one layout that holds a message, a text field
 * and two buttons. The setters return the dialog so calls can be chained. show and dismiss record
 * the open dialog in shared AppState fields, while dismissSilently closes it without clearing
 * them.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

public final class InputDialog extends Dialog {
    public CustomTextView negativeButton;
    public CustomTextView positiveButton;
    public RelativeLayout root;
    public long kind;
    public RelativeLayout contentLayout;
    public TextView messageView;
    public EditText inputField;

    public InputDialog(Context context) {
        super(context, R.style.DialogBackgroundDimmed);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.root = (RelativeLayout)View.inflate(AppState.context, R.layout.dialog_basic, null);
        this.messageView = (TextView)this.root.findViewById(R.id.textViewDialogMessage);
        this.contentLayout = (RelativeLayout)this.root.findViewById(R.id.relativeLayoutDialog);
        this.inputField = (EditText)this.root.findViewById(R.id.editTextDialog);
        this.negativeButton = (CustomTextView)this.root.findViewById(R.id.buttonDialogNoWeight);
        this.positiveButton = (CustomTextView)this.root.findViewById(R.id.buttonDialogWithWeight);
        this.negativeButton.setTextColor(AppUtils.getRedColor());
        this.positiveButton.setTextColor(AppUtils.getBlackColor());
        this.messageView.setTextColor(AppUtils.getWhiteColor());
        this.inputField.setTextColor(AppUtils.getWhiteColor());
        this.inputField.setHintTextColor(AppUtils.getGreyColor());
        // SRC_ATOP tints only the pixels the field's background already draws, recoloring it dark
        // grey while keeping its shape.
        this.inputField.getBackground().setColorFilter(AppUtils.getDarkGreyColor(), PorterDuff.Mode.SRC_ATOP);
        this.setContentView(this.root);
    }

    /**
     * Clears the AppState fields after the window closes; dismissSilently skips this step, so
     * those fields keep pointing at this dialog.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        AppState.dialogShowing = false;
        AppState.shownDialog = null;
    }

    public final void dismissSilently() {
        super.dismiss();
    }

    /**
     * Resizes the window to fill the screen in both directions once the dialog has been created.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(wl);

    }

    @Override
    public final void show() {
        super.show();
        AppState.dialogShowing = true;
        AppState.shownDialog = this;
    }

    public final InputDialog setMessage(CharSequence message) {
        this.messageView.setText(message);
        this.messageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Resets the color and the 14sp size each time the label changes, so the button's look does
     * not depend on earlier calls. Its enabled state can be switched separately by
     * ButtonEnablingTextWatcher.
     */
    public final InputDialog setPositiveText(String text) {
        this.positiveButton.setText(text);
        this.positiveButton.setTextColor(AppUtils.getBlackColor());
        AppUtils.setTextSizeSp(this.positiveButton, 14);
        this.positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public final InputDialog setNegativeText(String text) {
        this.negativeButton.setText(text);
        this.negativeButton.setTextColor(AppUtils.getRedColor());
        AppUtils.setTextSizeSp(this.negativeButton, 14);
        this.negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public final InputDialog setPositiveClickListener(View.OnClickListener listener) {
        this.positiveButton.setOnClickListener(listener);
        return this;
    }
}
