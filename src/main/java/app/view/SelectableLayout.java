package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

// Layout holding a thumbnail, its side views and their click listeners.
public final class SelectableLayout extends LinearLayout {

    public boolean selected;
    public Bitmap thumbnail;
    public RelativeLayout centerView, topView, bottomView, leftView, rightView;
    public OnClickListener topClickListener;
    public OnClickListener bottomClickListener;
    public OnClickListener leftClickListener;
    public OnClickListener rightClickListener;

    public SelectableLayout(Context context, Bitmap thumbnail) {
        super(context);
        this.thumbnail = thumbnail;
    }

    public void hideTopView() {
        this.topView.setVisibility(View.GONE);
    }

    public void hideBottomView() {
        this.bottomView.setVisibility(View.GONE);
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }
}
