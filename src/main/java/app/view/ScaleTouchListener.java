package app.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class ScaleTouchListener implements View.OnTouchListener {
    public float startDistance;
    public float startScale;
    public final RelativeLayout container;
    public final DraggableLayout owner;

    public ScaleTouchListener(DraggableLayout owner, RelativeLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                container.getLeft();
                container.getRight();
                container.getTop();
                container.getBottom();

                // Distance of the finger from the screen origin.
                float fingerX = event.getRawX();
                float fingerY = event.getRawY();

                startDistance = (float) Math.hypot(fingerX, fingerY);
                startScale = container.getScaleX(); // Store the initial scale.

                owner.scaling = true;

                break;

            case MotionEvent.ACTION_MOVE:
                // Calculate the current distance of the finger from the screen origin.
                float currentDistance = (float) Math.hypot(event.getRawX(), event.getRawY());

                // Calculate the new scale factor based on the current distance.
                float newScale = (currentDistance / startDistance) * startScale;

                // Ensure the scale is not below 0.5.
                if (newScale <= 0.5f) {
                    newScale = 0.5f;
                }

                // Apply the new scale to the content view.
                owner.content.setScaleX(newScale);
                owner.content.setScaleY(newScale);

                owner.specification.scale = newScale;

                owner.listener.onSpecificationAdded();

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.scaling = false;
                break;
        }
        return true;
    }
}
