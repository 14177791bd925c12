/*
 * Draws one shape per finger drag on the media fragment's canvas. ACTION_DOWN records the start
 * point and arms firstTouch. The first ACTION_MOVE creates a view of the selected shape type and
 * appends it to drawnShapeViews and the canvas, and later moves reuse the newest list entry,
 * stretching its end point to the finger. Each move also applies the current colour and stroke
 * width, shows the save and undo controls and redraws the shape. Every event is consumed,
 * including ACTION_UP, which does nothing.
 */
package app.ui.listeners;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import app.main.AppState;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.shapes.ArrowShapeView;
import com.talneNex.VIDEO1st.widgets.shapes.LineShapeView;
import com.talneNex.VIDEO1st.widgets.shapes.OvalShapeView;
import com.talneNex.VIDEO1st.widgets.shapes.RectangleShapeView;
import drawing.BaseShapeView;

public final class ShapeDrawTouchListener implements View.OnTouchListener {

    public final ViewSingleMediaFragment mediaFragment;
    /**
     * True from ACTION_DOWN until the first move creates the shape; the constructor starts it true
     * as well.
     */
    public boolean firstTouch;
    /**
     * Start point of the current drag in the touched view's coordinates, kept from ACTION_DOWN and
     * reused for every later move.
     */
    public float startX;
    public float startY;

    public ShapeDrawTouchListener(ViewSingleMediaFragment mediaFragment) {
        this.mediaFragment = mediaFragment;
        firstTouch = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Set on every event before the action is checked, so even a tap without movement marks
        // the media as checked.
        mediaFragment.mediaCheckedForShapes = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            firstTouch = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float endX = event.getX();
            float endY = event.getY();

            BaseShapeView shapeView = null;
            // selectedShapeType must be 0 to 3 (line, arrow, rectangle, oval), since any other
            // value leaves shapeView null for the calls below; each new view is tagged 9998, so
            // HighlightToggleClickListener reveals it again.
            switch (mediaFragment.selectedShapeType) {

                case 0:
                    if (firstTouch) {
                        shapeView = new LineShapeView(AppState.context);
                        shapeView.setShapeType(0);
                        mediaFragment.drawnShapeViews.add(shapeView);
                        shapeView.setTag(9998);
                        mediaFragment.specificationCanvas.addView(shapeView);
                        firstTouch = false;
                    } else {
                        // Later moves take the newest list entry as the shape being drawn, which
                        // relies on nothing else being appended to drawnShapeViews during the
                        // drag.
                        shapeView = mediaFragment.drawnShapeViews.get(mediaFragment.drawnShapeViews.size() - 1);
                    }
                    break;
                case 1:
                    if (firstTouch) {
                        shapeView = new ArrowShapeView(AppState.context);
                        shapeView.setShapeType(1);
                        mediaFragment.drawnShapeViews.add(shapeView);
                        shapeView.setTag(9998);
                        mediaFragment.specificationCanvas.addView(shapeView);
                        firstTouch = false;
                    } else {
                        shapeView = mediaFragment.drawnShapeViews.get(mediaFragment.drawnShapeViews.size() - 1);
                    }
                    break;
                case 2:
                    if (firstTouch) {
                        shapeView = new RectangleShapeView(AppState.context);
                        shapeView.setShapeType(2);
                        mediaFragment.drawnShapeViews.add(shapeView);
                        shapeView.setTag(9998);
                        mediaFragment.specificationCanvas.addView(shapeView);
                        firstTouch = false;
                    } else {
                        shapeView = mediaFragment.drawnShapeViews.get(mediaFragment.drawnShapeViews.size() - 1);
                    }
                    break;
                case 3:
                    if (firstTouch) {
                        shapeView = new OvalShapeView(AppState.context);
                        shapeView.setShapeType(3);
                        mediaFragment.drawnShapeViews.add(shapeView);
                        shapeView.setTag(9998);
                        mediaFragment.specificationCanvas.addView(shapeView);
                        firstTouch = false;
                    } else {
                        shapeView = mediaFragment.drawnShapeViews.get(mediaFragment.drawnShapeViews.size() - 1);
                    }
                    break;
            }
            // The save button is made visible only when the fragment holds exactly one media item;
            // its text is set either way.
            if (mediaFragment.mediaList.size() == 1) {
                mediaFragment.saveWrapperButton.setVisibility(View.VISIBLE);
            }

            mediaFragment.saveWrapperButton.setText(MainLabels.getSave());
            shapeView.setStrokeWidth(mediaFragment.selectedBorderWidth);
            shapeView.setColour(mediaFragment.selectedColour);
            // Float touch coordinates are truncated to int, e.g. 120.7 becomes 120.
            shapeView.setStartPoint(new Point((int) startX, (int) startY));
            shapeView.setEndPoint(new Point((int) endX, (int) endY));

            mediaFragment.drawnShapeViews.get(mediaFragment.drawnShapeViews.size() - 1).setStrokeWidth(mediaFragment.selectedBorderWidth);
            mediaFragment.drawnShapeViews.get(mediaFragment.drawnShapeViews.size() - 1).setColour(mediaFragment.selectedColour);
            mediaFragment.drawnShapeViews.get(mediaFragment.drawnShapeViews.size() - 1).setStartPoint(shapeView.getStartPoint());
            mediaFragment.drawnShapeViews.get(mediaFragment.drawnShapeViews.size() - 1).setEndPoint(shapeView.getEndPoint());

            if (mediaFragment.drawnShapeViews.size() != 0) {
                mediaFragment.undoPanel.setVisibility(View.VISIBLE);
                mediaFragment.mediaCheckedForShapes = true;
            }

            // Posting defers resetting the view's x and y to 0 until after this event is handled;
            // invalidate then requests a redraw with the new end point.
            shapeView.post(new ShapeResetRunnable(shapeView));
            shapeView.invalidate();
        }
        return true;
    }
}
