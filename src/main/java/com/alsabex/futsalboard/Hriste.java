/*
 * Custom view that paints the board from public lists filled elsewhere, in a fixed order: objekty
 * (lines, arrows, translucent rectangles), tuzky paths, ctverecky squares, texty, the Hrac and
 * then the Hrac2 discs, and last the bmMicek bitmap at micekX/micekY. Later items paint over
 * earlier ones, so discs cover drawings and the bitmap is on top. When delete is true, every item
 * also gets a grey box with a red cross at its anchor point. bmMicek is static and must be set
 * before the first onDraw.
 */
package com.alsabex.futsalboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class  Hriste extends View {
    public ArrayList<Hrac> hraci1;
    public ArrayList<Hrac2> hraci2;
    public ArrayList<Ctverecek> ctverecky;
    public ArrayList<Text> texty;
    public ArrayList<Objekt> objekty;
    public ArrayList<Tuzka> tuzky;
    public static Bitmap bmMicek;

	/**
	 * Disc radius in pixels, 12dp times MainActivity.density; it is computed once when the class
	 * loads, so a later change of density does not update it.
	 */
	public static float playerSize = 12 * MainActivity.density;
    public boolean delete = false;
    
    /**
     * Shared paint for numbers, text markers and delete marks; its colour, alpha and stroke width
     * carry over between sections, so each section sets what it needs first.
     */
    private Paint p = new Paint();
    private Paint pJmeno = new Paint();
    /**
     * Never configured, so it keeps Paint's default opaque black fill and serves as the dark
     * border behind discs and squares.
     */
    private Paint pBck = new Paint();
    private Paint pStroke = new Paint();
	
    /**
     * Starts with the bitmap centred at (-50, -50), above and to the left of the view's origin,
     * until a position is assigned.
     */
    public float micekY = -50;
	public float micekX = -50;
	
	public Hriste(Context context, AttributeSet attrs) {
		super(context, attrs);
		hraci1 = new ArrayList<Hrac>();
		hraci2 = new ArrayList<Hrac2>();
		ctverecky = new ArrayList<Ctverecek>();
		texty = new ArrayList<Text>();
		objekty = new ArrayList<Objekt>();
		tuzky = new ArrayList<Tuzka>();
	}
	
	/**
	 * Synchronized on this view, so code that edits the lists while holding the same lock can't
	 * run in the middle of a draw.
	 */
	@Override
	synchronized public void onDraw(Canvas canvas) {
		//vykresli objekty (sipky, cary, oblasti)
		for (int i = 0; i < objekty.size(); i++) {
			Objekt o = objekty.get(i);
			// The flags are checked independently, so an Objekt with several set is drawn once in
			// each matching style.
			if(o.sipkaPlna)
			{
				canvas.drawLine(o.x1, o.y1, o.x2, o.y2, o.p);
				fillArrow(o.p,canvas,o.x1,o.y1, o.x2,o.y2);
				if(delete){
					drawDelete(canvas,o.x2, o.y2);
				}
			}
			if(o.sipkaPrerusovana)
			{
				canvas.drawPath(o.getPath(), o.p);
				fillArrow(o.p,canvas,o.x1,o.y1, o.x2,o.y2);
				if(delete){
					drawDelete(canvas,o.x2, o.y2);
				}
			}
			if(o.cara){
				canvas.drawLine(o.x1, o.y1, o.x2, o.y2, o.p);
				// Passing -500 for every point puts the head far outside the view, so in effect
				// the call only switches o.p to STROKE.
				fillArrow(o.p,canvas,-500,-500,-500,-500);
				if(delete){
					drawDelete(canvas,o.x2, o.y2);
				}
			}
			if(o.area){
				// Alpha 70 of 255 makes the fill translucent, and it stays set on o.p afterwards.
				o.p.setAlpha(70);
				// drawRect wants left, top, right, bottom, so the smaller x and y go first; for
				// (x1,y1)=(100,50) and (x2,y2)=(40,80) this draws (40,50,100,80).
				if(o.x2 < o.x1){
					if(o.y2 < o.y1){
						canvas.drawRect(o.x2, o.y2, o.x1, o.y1, o.p);
					}else{
						canvas.drawRect(o.x2, o.y1, o.x1, o.y2, o.p);
					}
				}else{
					if(o.y2 < o.y1){
						if(o.x2 < o.x1){
							canvas.drawRect(o.x2, o.y2, o.x1, o.y1, o.p);
						}else{
							canvas.drawRect(o.x1, o.y2, o.x2, o.y1, o.p);
						}
					}else{
						canvas.drawRect(o.x1, o.y1, o.x2, o.y2, o.p);
					}
				}

				if(delete){
					drawDelete(canvas,o.x2, o.y2);
				}
			}
		}
		
		//vykresli kreslici nastroj
		for (Tuzka t : tuzky){
					
			canvas.drawPath(t.getTuzkaPath(), t.p);
			// As for lines, the off-screen head only switches t.p to STROKE.
			fillArrow(t.p,canvas,-500,-500,-500,-500);
			if(delete){
				drawDelete(canvas,t.x2, t.y2);
			}
        }

		//vykresli ctverecky
		for (Ctverecek c : ctverecky) {

			p.setColor(Color.parseColor("#333333"));
			p.setTextSize(13 * MainActivity.density);
			
	 		int cisloBarvy = c.p.getColor();

			// svetle barvy dostanou tmave cislo, ostatni bile
			if (cisloBarvy != Color.WHITE && cisloBarvy != -97 && cisloBarvy != Color.LTGRAY && cisloBarvy != -13201
					&& cisloBarvy != -7405682 && cisloBarvy != Color.GREEN && cisloBarvy != -6816259
					&& cisloBarvy != Color.CYAN && cisloBarvy != -23296 && cisloBarvy != Color.YELLOW) {
				p.setColor(Color.parseColor("#ffffff"));
			} else {
				p.setColor(Color.parseColor("#333333"));
			}

			// A 9dp black square under an 8dp coloured one leaves a 1dp dark border.
			canvas.drawRect(c.x-(9 * MainActivity.density), c.y-(9 * MainActivity.density), c.x+(9 * MainActivity.density), c.y+(9 * MainActivity.density), pBck);
			canvas.drawRect(c.x-(8 * MainActivity.density), c.y-(8 * MainActivity.density), c.x+(8 * MainActivity.density), c.y+(8 * MainActivity.density), c.p);
			String strCisloCtver = Integer.toString(c.cislo);
			// Subtracting half the measured width centres the digits; with a width of 14 they
			// start at c.x - 7, and the +5dp baseline lowers them to about mid-square.
			float size = p.measureText(strCisloCtver);

			if(c.cislo > 9){
				canvas.drawText(strCisloCtver, c.x - (size/2), c.y + (5 * MainActivity.density), p);
			}else{
				canvas.drawText(strCisloCtver, c.x - (size/2), c.y + (5 * MainActivity.density), p);
			}
			if(delete){
				drawDelete(canvas,c.x, c.y);
			}
        }

		//vykresli texty
		for (Text t : texty) {
			// Text is drawn at playerSize + 5dp, which is 17dp.
			t.p.setTextSize(playerSize + (5 * MainActivity.density));
			canvas.drawText(t.text, t.x, t.y, t.p);
			// setAlpha comes after setColor because setColor also replaces the alpha.
			p.setColor(Color.BLACK);
			p.setAlpha(75);
			// The 10dp translucent square sits above and to the left of the text's start point,
			// marking where the text is anchored.
			canvas.drawRect(t.x - (10 * MainActivity.density), t.y - (10 * MainActivity.density), t.x, t.y, p);
			if(delete){
				drawDelete(canvas,t.x, t.y);
			}
		}
		
		//vypis jmen
		pJmeno.setColor(Color.WHITE);
		pJmeno.setTextSize(13 * MainActivity.density);

		// Names are drawn twice, a 2dp black outline and then the white fill on top, so they stay
		// readable on any background.
		pStroke.setStyle(Paint.Style.STROKE);
		pStroke.setTextSize(13 * MainActivity.density);
		pStroke.setStrokeWidth(2 * MainActivity.density);
		pStroke.setColor(Color.BLACK);

		//vypis kolecek
		p.setColor(Color.parseColor("#ffffff"));
		p.setTextSize(playerSize + (1 * MainActivity.density));
		for (Hrac h : hraci1) {
			// The 13dp black circle under the 12dp coloured disc gives a 1dp dark rim.
			canvas.drawCircle(h.x, h.y, playerSize + (1 * MainActivity.density), pBck);
			canvas.drawCircle(h.x, h.y, playerSize, h.p);

			// Measured with pJmeno, but drawn with pStroke as well. Both use 13dp text, so the
			// centring matches.
			float size = pJmeno.measureText(h.jmeno);
			canvas.drawText(h.jmeno, h.x - (size/2), h.y + (27 * MainActivity.density), pStroke);
			canvas.drawText(h.jmeno, h.x - (size/2), h.y + (27 * MainActivity.density), pJmeno);
			
			int cisloBarvy = h.p.getColor();
			
			if (cisloBarvy != Color.WHITE && cisloBarvy != -97 && cisloBarvy != Color.LTGRAY && cisloBarvy != -13201
					&& cisloBarvy != -7405682 && cisloBarvy != Color.GREEN && cisloBarvy != -6816259
					&& cisloBarvy != Color.CYAN && cisloBarvy != -23296 && cisloBarvy != Color.YELLOW) {
				p.setColor(Color.parseColor("#ffffff"));
			} else {
				p.setColor(Color.parseColor("#000000"));
			}
			
			// A positive cisloZobrazeno replaces cislo on the disc; zero or negative falls back to
			// cislo.
			if (h.cisloZobrazeno > 0) {
				String strCisloZobr = Integer.toString(h.cisloZobrazeno);
				float sizeCisloZobr = p.measureText(strCisloZobr);

				if(h.cisloZobrazeno > 9){
					// Baseline = h.y + playerSize - (playerSize + 1dp)/2; at density 1 that is h.y
					// + 12 - 6.5 = h.y + 5.5, so the 13px digits sit near the disc centre.
					canvas.drawText(Integer.toString(h
							.cisloZobrazeno), h.x - (sizeCisloZobr/2), h.y
                            + playerSize - (playerSize + (1 * MainActivity.density))/2, p);
				}else{
					canvas.drawText(Integer.toString(h
							.cisloZobrazeno), h.x - (sizeCisloZobr/2), h.y
                            + playerSize - (playerSize + (1 * MainActivity.density))/2, p);
				}
				// The delete mark is added in both branches, so every disc gets one.
				if (delete) {
					drawDelete(canvas,h.x, h.y);
				}
			} else {

				String strCislo = Integer.toString(h.cislo);
				float sizeCislo = p.measureText(strCislo);

				if(h.cislo > 9){
					canvas.drawText(Integer.toString(h
							.cislo), h.x - (sizeCislo/2), h.y + playerSize
                            - (playerSize + (1 * MainActivity.density))/2, p);
				}else{
					canvas.drawText(Integer.toString(h
							.cislo), h.x - (sizeCislo/2), h.y + playerSize
                            - (playerSize + (1 * MainActivity.density))/2, p);
				}
				if (delete) {
					drawDelete(canvas,h.x, h.y);
				}
			}
		}
		
		// Same drawing as hraci1; running afterwards puts these discs over the others where they
		// overlap.
		for (Hrac2 h : hraci2) {
			canvas.drawCircle(h.x, h.y, playerSize + (1 * MainActivity.density), pBck);
			canvas.drawCircle(h.x, h.y, playerSize, h.p);

			float size = pJmeno.measureText(h.jmeno);
			canvas.drawText(h.jmeno, h.x - (size/2), h.y + (27 * MainActivity.density), pStroke);
			canvas.drawText(h.jmeno, h.x - (size/2), h.y + (27 * MainActivity.density), pJmeno);
			
			int cisloBarvy = h.p.getColor();
			
			if (cisloBarvy != Color.WHITE && cisloBarvy != -97 && cisloBarvy != Color.LTGRAY && cisloBarvy != -13201
					&& cisloBarvy != -7405682 && cisloBarvy != Color.GREEN && cisloBarvy != -6816259
					&& cisloBarvy != Color.CYAN && cisloBarvy != -23296 && cisloBarvy != Color.YELLOW) {
				p.setColor(Color.parseColor("#ffffff"));
			} else {
				p.setColor(Color.parseColor("#000000"));
			}
			
			if (h.cisloZobrazeno > 0) {
				String strCisloZobr = Integer.toString(h.cisloZobrazeno);
				float sizeCisloZobr = p.measureText(strCisloZobr);

				if(h.cisloZobrazeno > 9){
					canvas.drawText(Integer.toString(h
							.cisloZobrazeno), h.x - (sizeCisloZobr/2), h.y
                            + playerSize - (playerSize + (1 * MainActivity.density))/2, p);
				}else{
					canvas.drawText(Integer.toString(h
							.cisloZobrazeno), h.x - (sizeCisloZobr/2), h.y
                            + playerSize - (playerSize + (1 * MainActivity.density))/2, p);
				}
				if (delete) {
					drawDelete(canvas,h.x, h.y);
				}
			} else {

				String strCislo = Integer.toString(h.cislo);
				float sizeCislo = p.measureText(strCislo);

				if(h.cislo > 9){
					canvas.drawText(Integer.toString(h
							.cislo), h.x - (sizeCislo/2), h.y + playerSize
                            - (playerSize + (1 * MainActivity.density))/2, p);
				}else{
					canvas.drawText(Integer.toString(h
							.cislo), h.x - (sizeCislo/2), h.y + playerSize
                            - (playerSize + (1 * MainActivity.density))/2, p);
				}
				if (delete) {
					drawDelete(canvas,h.x, h.y);
				}
			}
		}
		
		//vykresli micek
		canvas.drawBitmap(bmMicek, micekX - bmMicek.getWidth()/2,  micekY - bmMicek.getHeight()/2, null);
	}
	
	/**
	 * Draws two barbs at the tip (x1,y1), turned to follow the direction from (x0,y0). Barb length
	 * is (int) strokeWidth * 4, with the cast applied before the multiply, so a 2.5 stroke gives
	 * 8. One barb runs back along -x and the other along +y; both are rotated about the tip by the
	 * line's angle plus 45°. For a line pointing right the rotation is 45°, which turns them to
	 * up-left and down-left, forming the head. The caller's paint is left in STROKE style.
	 */
	private void fillArrow(Paint paint, Canvas canvas, float x0, float y0,
        float x1, float y1) {
		paint.setStyle(Paint.Style.STROKE);
        int arrowHeadLenght = (int) paint.getStrokeWidth() * 4;
        int arrowHeadAngle = 45;

        float[] linePts = new float[] { x1 - arrowHeadLenght, y1, x1, y1 };
        float[] linePts2 = new float[] { x1, y1 - paint.getStrokeWidth() / 2,
                        x1, arrowHeadLenght + y1 };

        Matrix rotateMat = new Matrix();
        float centerX = x1;
        float centerY = y1;
        double angle = (Math.atan2(y1 - y0, x1 - x0) * 180.0) / Math.PI + arrowHeadAngle;
        rotateMat.setRotate((float) angle, centerX, centerY);
        rotateMat.mapPoints(linePts);
        rotateMat.mapPoints(linePts2);
        canvas.drawLine(linePts[0], linePts[1], linePts[2], linePts[3],
                        paint);
        canvas.drawLine(linePts2[0], linePts2[1], linePts2[2], linePts2[3],
                        paint);
	}

    /**
     * Sizes are raw pixels, not scaled by density: a 40px translucent dark grey box with a red
     * 24px cross.
     */
    private void drawDelete(Canvas canvas, float x, float y){
    	p.setColor(Color.DKGRAY);

    	p.setAlpha(75);
    	canvas.drawRect(x - 20, y - 20, x + 20, y + 20, p);

    	// setColor resets alpha to opaque, so the cross is solid while the box was drawn at alpha
    	// 75; p is left red with stroke width 6.
    	p.setColor(Color.RED);
    	p.setStrokeWidth(6);
    	canvas.drawLine(x - 12, y - 12, x + 12, y + 12, p);
    	canvas.drawLine(x + 12, y - 12, x - 12, y  + 12, p);
    }
}
