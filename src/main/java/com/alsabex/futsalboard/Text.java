/*
 * Holds a string and the position to draw it at, copying only the color of the given Paint.
 */
package com.alsabex.futsalboard;

import android.graphics.Paint;

public class Text {
    float x;
    float y;
    Paint p = new Paint();
    String text;

    public Text(float x, float y, Paint p, String text) {
        this.x = x;
        this.y = y;
        this.text = text;

        this.p.setColor(p.getColor());
    }


}
