/*
 * Same fields as Hrac, held in Hriste's separate hraci2 list, which is drawn after hraci1 and so
 * sits on top of it.
 */
package com.alsabex.futsalboard;

import android.graphics.Paint;

public class Hrac2 {
	float x,y;
	Paint p;
	int cislo;
	int cisloZobrazeno;
	String jmeno;

	public Hrac2(float posx, float posy, Paint paintObj, int c, int c2, String jm) {
		this.x = posx;
		this.y = posy;
		this.p = paintObj;
		this.cislo = c;
		this.cisloZobrazeno = c2;
		this.jmeno = jm;
	}
}
