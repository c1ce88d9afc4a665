/*
 * Holds a position, a number and its own Paint, copying only color and stroke width from the given
 * paint.
 */
package com.alsabex.futsalboard;

import android.graphics.Paint;

public class Ctverecek { //čtverec na hřišti
    float x;
    float y;
    Paint p=new Paint(); //barva
    int cislo; //číslo čtverci
public Ctverecek(float x, float y, Paint p, int cislo) {
    this.x= x;
    this.y=y;
    this.p.setStrokeWidth(p.getStrokeWidth());
    this.p.setColor(p.getColor());
    this.cislo=cislo;
}

}
