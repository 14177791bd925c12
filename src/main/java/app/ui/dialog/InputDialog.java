package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.m_2;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

public final class InputDialog extends Dialog {
    public CustomTextView negativeButton;
    public CustomTextView positiveButton;
    public RelativeLayout root;
    public long lastShownTime;
    public RelativeLayout contentLayout;
    public TextView messageView;
    public EditText inputField;

    public InputDialog(Context context) {
        super(context, R.style.DialogBackgroundDimmed);
        this.getWindow().setFlags(1024, 1024);
        this.requestWindowFeature(1);
        this.root = (RelativeLayout)View.inflate(AppState.context, R.layout.dialog_basic, null);
        this.messageView = (TextView)this.root.findViewById(R.id.textViewDialogMessage);
        this.contentLayout = (RelativeLayout)this.root.findViewById(R.id.relativeLayoutDialog);
        this.inputField = (EditText)this.root.findViewById(R.id.editTextDialog);
        this.negativeButton = (CustomTextView)this.root.findViewById(R.id.buttonDialogNoWeight);
        this.positiveButton = (CustomTextView)this.root.findViewById(R.id.buttonDialogWithWeight);
        this.negativeButton.setTextColor(m_2.A());
        this.positiveButton.setTextColor(m_2.C());
        this.messageView.setTextColor(m_2.I());
        this.inputField.setTextColor(m_2.I());
        this.inputField.setHintTextColor(m_2.H());
        this.inputField.getBackground().setColorFilter(m_2.y(), PorterDuff.Mode.SRC_ATOP);
        this.setContentView(this.root);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        AppState.historyEnabled = false;
        AppState.mediaHelper = null;
    }

    public final void dismissSilently() {
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.height = -1;
        wl.width = -1;
        this.getWindow().setAttributes(wl);

    }

    @Override
    public final void show() {
        super.show();
        AppState.historyEnabled = true;
        AppState.mediaHelper = this;
    }

    public final InputDialog setMessage(java.lang.CharSequence message) {
        this.messageView.setText(message);
        this.messageView.setVisibility(View.VISIBLE);
        return this;
    }

    public final InputDialog setPositiveText(java.lang.String text) {
        this.positiveButton.setText(text);
        this.positiveButton.setTextColor(m_2.C());
        m_2.s0(this.positiveButton, 14);
        this.positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public final InputDialog setNegativeText(java.lang.String text) {
        this.negativeButton.setText(text);
        this.negativeButton.setTextColor(m_2.A());
        m_2.s0(this.negativeButton, 14);
        this.negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public final InputDialog setPositiveClickListener(View.OnClickListener listener) {
        this.positiveButton.setOnClickListener(listener);
        return this;
    }
}
