/*
 * Describes one drawn shape by its two points, stroke width, colour and type.
 */
package com.talneNex.VIDEO1st.models;

import android.graphics.Point;

public class HighlightShape {

    public Point startPoint;
    public Point endPoint;
    public int strokeWidth;
    public int colour;
    public int shapeType;

    public HighlightShape() {}

    /**
     * Copies field values, but the Point references are shared with the source, so changing a
     * point on one shape changes it on the copy.
     */
    public HighlightShape(HighlightShape item){
        this.startPoint = item.startPoint;
        this.endPoint = item.endPoint;
        this.strokeWidth = item.strokeWidth;
        this.colour = item.colour;
        this.shapeType = item.shapeType;
    }
}
