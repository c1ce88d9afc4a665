/*
 * Data for one disc that Hriste draws: position, paint, number and name; Hriste shows
 * cisloZobrazeno instead of cislo when it is positive.
 */
package com.alsabex.futsalboard;

import android.graphics.Paint;

public class Hrac {
	float x,y;
	Paint p;
	int cislo;
	int cisloZobrazeno;
	String jmeno;
	
	public Hrac(float posx, float posy, Paint paintObj, int c, int c2, String jm) {
		this.x = posx;
		this.y = posy;
		this.p = paintObj;
		this.cislo = c;
		this.cisloZobrazeno = c2;
		this.jmeno = jm;
	}
}
