/*
 * Abstract View holding a shape's type, colour, stroke width and two end points, with a getter and
 * a setter for each; drawing is left to the subclasses. The setters only store values and never
 * call invalidate, so code that changes a shape already on screen has to ask for a redraw itself.
 */
package drawing;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * A highlight shape drawn over a media item. The subclasses draw it from these values, which are
 * also what HighlightShape saves, so the points are in the coordinates of the drawing canvas.
 */
public abstract class BaseShapeView extends View {
    protected int shapeType;
    protected int colour;
    protected int strokeWidth;
    /**
     * Both points stay null until set, and the setters keep the Point objects they are given, so a
     * later change to a passed Point also changes the shape.
     */
    protected Point startPoint;
    protected Point endPoint;

    public BaseShapeView(Context context) {
        super(context);
    }

    public BaseShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 line, 1 arrow, 2 rectangle, 3 oval.
     */
    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getColour() {
        return colour;
    }

    public void setColour(int colour) {
        this.colour = colour;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }
}
