/*
 * Moves a shape view to x and y 0 within its parent when run, as posted by ShapeDrawTouchListener
 * on each move.
 */
package app.ui.listeners;

import drawing.BaseShapeView;

public final class ShapeResetRunnable implements Runnable {
    public final BaseShapeView shapeView;

    public ShapeResetRunnable(BaseShapeView shapeView) {
        this.shapeView = shapeView;
    }

    @Override
    public void run() {
        shapeView.setX(0f);
        shapeView.setY(0f);
    }
}
