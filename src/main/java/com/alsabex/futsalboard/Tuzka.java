/*
 * Builds a smoothed freehand stroke that begins at (x1, y1), copying only the stroke width and
 * color of the given Paint.
 */
package com.alsabex.futsalboard;

import android.graphics.Paint;
import android.graphics.Path;

public class Tuzka {
    float x2;
    float y2;
    Paint p = new Paint();
    Path tuzkaPath;
    float mX;
    float mY;

    public Tuzka(float x1, float y1, float x2, float y2, Paint paint) {
        this.x2 = x2;
        this.y2 = y2;
        p.setStrokeWidth(paint.getStrokeWidth());
        p.setColor(paint.getColor());

        mX = x1;
        mY = y1;

        //tuzkova cara
        tuzkaPath = new Path();
        tuzkaPath.moveTo(mX, mY);


    }

    /**
     * Adds a quadratic curve whose control point is the current point and whose end is the
     * midpoint toward (x2, y2), then moves the current point to (x2, y2). For example, (0,0) to
     * (10,20) curves to (5,10).
     */
    public Path getTuzkaPath() {
        //tuzkova cara
        tuzkaPath.quadTo(
                mX, mY, (x2 + mX) / 2, (y2 + mY) / 2);

        mX = x2;
        mY = y2;
        return tuzkaPath;
    }


}
