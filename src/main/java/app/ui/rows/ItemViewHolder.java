/*
 * Plain container of seven public view fields with no logic of its own. Callers fill and read the
 * fields directly, and nothing here finds, checks or clears them.
 */
package app.ui.rows;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talneNex.VIDEO1st.widgets.CustomButton;

/**
 * Holds references to the views of an item row.
 */
public final class ItemViewHolder {
    public RelativeLayout container;
    public ImageView thumbnail;
    public TextView titleView;
    public TextView subtitleView;
    public CustomButton actionButton;
    public ProgressBar progressBar;
    public ImageView statusIcon;
}
