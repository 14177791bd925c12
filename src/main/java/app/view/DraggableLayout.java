package app.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import callbacks.OnSpecificationAddedListener;

import com.talneNex.VIDEO1st.models.Specification;

import java.util.ArrayList;

// Layout whose content view can be dragged; the drop position is stored in the specification.
public final class DraggableLayout extends RelativeLayout {
    public final OnSpecificationAddedListener listener;
    public ArrayList<RelativeLayout> itemViews = new ArrayList<>();
    public RelativeLayout frame;
    public boolean scaling;
    public RelativeLayout content;
    public final Specification specification;

    // Main constructor with params
    public DraggableLayout(Context context, Specification specification, OnSpecificationAddedListener listener) {
        super(context);
        this.specification = specification;
        this.listener = listener;
    }

    // Drags the content view and stores the drop position in the specification. Ignored while scaling.
    public OnTouchListener dragListener = new OnTouchListener() {
        public float startOffsetX;
        public int lastPositionX;
        public float startOffsetY;
        public int lastPositionY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (DraggableLayout.this.scaling) {
                return false;
            }
            this.lastPositionX = (int) event.getRawX();
            this.lastPositionY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.startOffsetX = content.getX() - event.getRawX();
                    this.startOffsetY = content.getY() - event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:

                    content.animate()
                            .x(event.getRawX() + this.startOffsetX)
                            .y(event.getRawY() + this.startOffsetY)
                            .setDuration(0) // this is a drag so it should follow immediately
                            .start();

                    DraggableLayout.this.listener.onSpecificationAdded();

                    break;

                case MotionEvent.ACTION_UP:
                    // Update the x and y values if the user dropped here
                    specification.xPos = this.lastPositionX + (int) this.startOffsetX;
                    specification.yPos = this.lastPositionY + (int) this.startOffsetY;
                    break;
                default:
                    return false;
            }
            content.invalidate();
            return true;
        }
    };

}
