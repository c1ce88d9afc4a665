/*
 * Loads saved board states from the SQLite table Taktika, draws them onto the shared Hriste view,
 * and writes the current board back to the database. maluj reads one row and decodes its delimited
 * strings into ball, players, objects, squares, texts and pencil strokes. It then either places
 * them at once, with malujTuzky replaying strokes one point per tick, or schedules animujTaktiku,
 * which replays strokes and then slides the ball and players to their targets. Both runnables
 * repost themselves on MainActivity.handlerMalovani and share itTuzka, itBod, lastX, lastY and
 * paint, while resetujHandler cancels them. ulozTaktiku stores the board, including the stroke
 * string rebuilt in MainActivity.strT during replay, and ulozAnimaci and ulozAnimaciStepTwo manage
 * the Animace rows that group tactics.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Paint;
import android.widget.Toast;

import java.util.ArrayList;

public class Animace
{	
	/**
	 * Static, so it is shared by every instance; the constructor overwrites it from
	 * AnimaceNastaveni.speed, and it is the number of 10 ms movement ticks that animujTaktiku
	 * spends reaching the target positions.
	 */
	public static int pocetKrokuPohybu = 50; //pocet osicek
	
	Hriste hriste;
	Activity activity;
	Paint paint;
	SQLiteDatabase db;
	
	/**
	 * Stroke index into decodeTuzky and point index within that stroke; both persist between
	 * runnable ticks, so each tick resumes where the last one stopped.
	 */
	int itTuzka, itBod;
	/**
	 * The previous replayed point, which becomes the start of the next segment.
	 */
	float lastX, lastY;
	
	/**
	 * Stroke strings split on "/". Null means there is nothing to replay, and animujTaktiku sets
	 * it back to null when it finishes.
	 */
	String[] decodeTuzky = null;
	String decodeMicek[];
	String decodeHraci1[];
	String decodeHraci2[];
	/**
	 * oldHraci snapshot the players already on the board before maluj, and newHraci hold the
	 * target positions parsed from the row; animujTaktiku reads targets only from newHraci.
	 */
	ArrayList<Hrac> oldHraci1 = new ArrayList<Hrac>();
	ArrayList<Hrac> newHraci1 = new ArrayList<Hrac>();
	ArrayList<Hrac2> oldHraci2 = new ArrayList<Hrac2>();
	ArrayList<Hrac2> newHraci2 = new ArrayList<Hrac2>();
	/**
	 * Counts movement ticks from 0 up to pocetKrokuPohybu; maluj resets it before each animated
	 * run.
	 */
	int krok=0;
	
	/**
	 * Becomes true once every stroke has been replayed, which switches animujTaktiku from stroke
	 * replay to movement.
	 */
	boolean tuzkaDomalovana = false;
	
	//konstruktor
	public Animace(Hriste hriste, Activity activity)
	{
		this.hriste = hriste;
		this.activity = activity;
		
		MainActivity.updateDB.updateTaktika();
		db = MainActivity.db;
		
		//nacteme si nejdrive rychlost animaci...
		try
		{
			// Only the first row's speed is used. If the table does not exist, rawQuery throws
			// SQLiteException and the catch branch creates it.
			Cursor resultAnimSpeed = db.rawQuery("SELECT * FROM AnimaceNastaveni", null);
			resultAnimSpeed.moveToFirst();				
			pocetKrokuPohybu = resultAnimSpeed.getInt(resultAnimSpeed.getColumnIndex("speed"));	
			resultAnimSpeed.close();
		}
		catch (SQLiteException e)
		{			
			// Seeds a single row so that the next construction reads 50 from the table instead of
			// failing again.
			db.execSQL("CREATE TABLE IF NOT EXISTS AnimaceNastaveni (speed INTEGER)");
			db.execSQL("INSERT INTO AnimaceNastaveni VALUES ('50')");
			pocetKrokuPohybu = 50;
		}
		
		
		paint = new Paint();	
		// The stroke width is copied once from MainActivity.pCara; colours are set per item later
		// from the stored data.
		paint.setStrokeWidth(MainActivity.pCara.getStrokeWidth());	
	}
	
    //------------------------------------------------------------------------------------------------------------ RUNNABLE PRO MALOVANI TUZKY --- BEGIN
	/*
	 * 
	 * RUNNABLE PRO MALOVANI TUZKY --- BEGIN
	 * 
	 * 
	 */
	
	private Runnable malujTuzky = new Runnable() 
	{
		// Draws one stored point per tick. Strokes are separated by "/", points by "!", and a
		// first point is "x;y;colour" while later points are "x;y". The first point adds a
		// zero-length Tuzka; each later point moves that same last Tuzka's mX/mY to the previous
		// point and x2/y2 to the new one. For "10;20;c!30;40!50;60", tick 1 adds (10,20); tick 2
		// sets mX,mY=10,20 and x2,y2=30,40; tick 3 sets mX,mY=30,40 and x2,y2=50,60.
		public void run()
		{
			if (decodeTuzky != null)
			{
				if (decodeTuzky.length > 0)
				{
					if (!MainActivity.maluje) MainActivity.maluje=true;
					String [] body = decodeTuzky[itTuzka].split("!");  
					String [] atributy = body[itBod].split(";"); //x,y,color
					
					if (itBod == 0)
					{  
						lastX = Float.parseFloat(atributy[0]);
						lastY = Float.parseFloat(atributy[1]);
						paint.setColor(Integer.parseInt(atributy[2]));
						
						Tuzka t = new Tuzka(lastX, lastY, lastX, lastY, paint);
						hriste.tuzky.add(t);
						
						// Re-encodes each replayed point into MainActivity.strT in the same
						// format, so ulozTaktiku can store the strokes again; float concatenation
						// writes 10 as "10.0".
						MainActivity.strT= MainActivity.strT + lastX + ";" + lastY + ";" + Integer.parseInt(atributy[2]) + "!";
					}
					else
					{ 
						hriste.tuzky.get(hriste.tuzky.size()-1).mX = lastX;
						hriste.tuzky.get(hriste.tuzky.size()-1).mY = lastY;
						lastX = Float.parseFloat(atributy[0]);
						lastY = Float.parseFloat(atributy[1]);							
					
						hriste.tuzky.get(hriste.tuzky.size()-1).x2 = lastX;
						hriste.tuzky.get(hriste.tuzky.size()-1).y2 = lastY;
						
						MainActivity.strT= MainActivity.strT + lastX + ";" + lastY + "!";
					}
					
				
					// Advances to the next point, or to the next stroke with a "/" separator, or
					// after the last point of the last stroke resets the iterators and stops.
					if (itBod < body.length-1) itBod++; //pohybuju se po bodech vse oddelene "!"
					else 
					{ 
						if (itTuzka < decodeTuzky.length-1) //pohybuju se po jednotlivych tuzkach, oddeleny "/"
						{
							itBod = 0;
							itTuzka++;
							MainActivity.strT= MainActivity.strT + "/";
						}
						else
						{ 
							itBod = 0;
							itTuzka = 0;
							MainActivity.strT= MainActivity.strT + "/";
							
							// The return is needed so the repost below does not schedule another
							// tick.
							MainActivity.handlerMalovani.removeCallbacks(this);
							MainActivity.maluje=false;
							return;
						}
					}
					hriste.invalidate();
					// One point every millisecond of delay, so a stroke of n points takes n ticks.
					MainActivity.handlerMalovani.postDelayed(this, 1);
				}
				else
				{	
					// Reached when the stroke string contains only separators; for example, "/"
					// splits to an empty array because split drops trailing empty strings.
					itBod = 0;
					itTuzka = 0;
					MainActivity.handlerMalovani.removeCallbacks(this);
					MainActivity.maluje=false;
				}
			}
			else 
			{
				itBod = 0;
				itTuzka = 0;
				MainActivity.handlerMalovani.removeCallbacks(this);	
				MainActivity.maluje=false;
			}
		}
	};
	
	/*
	 * 
	 * RUNNABLE PRO MALOVANI TUZKY --- END
	 * 
	 * 
	 */
    //------------------------------------------------------------------------------------------------------------ RUNNABLE PRO MALOVANI TUZKY --- END
	
    //------------------------------------------------------------------------------------------------------------ RUNNABLE PRO ANIMACI TAKTIKY --- BEGIN
	/*
	 * 
	 * RUNNABLE PRO ANIMACI TAKTIKY --- BEGIN
	 * 
	 * 
	 */
	
	private Runnable animujTaktiku = new Runnable() 
	{
		// Runs in two phases on a 10 ms tick. While strokes remain, it replays one point per tick,
		// exactly as malujTuzky does. It then spends pocetKrokuPohybu ticks moving the ball and
		// the matched players toward their targets, and finally stops or triggers the next
		// animation button.
		public void run()
		{
			// This flag lets resetujHandler know that this runnable must be cancelled.
			if (!MainActivity.malujeAnimaci) MainActivity.malujeAnimaci=true;
			
			if ( (decodeTuzky != null) && !(tuzkaDomalovana) )
			{
				if (decodeTuzky.length > 0)
				{
					String [] body = decodeTuzky[itTuzka].split("!");  
					String [] atributy = body[itBod].split(";"); //x,y,color
					
					if (itBod == 0)
					{  
						lastX = Float.parseFloat(atributy[0]);
						lastY = Float.parseFloat(atributy[1]);
						paint.setColor(Integer.parseInt(atributy[2]));
						
						Tuzka t = new Tuzka(lastX, lastY, lastX, lastY, paint);
						hriste.tuzky.add(t);
						
						MainActivity.strT= MainActivity.strT + lastX + ";" + lastY + ";" + Integer.parseInt(atributy[2]) + "!";
					}
					else
					{ 
						hriste.tuzky.get(hriste.tuzky.size()-1).mX = lastX;
						hriste.tuzky.get(hriste.tuzky.size()-1).mY = lastY;
						lastX = Float.parseFloat(atributy[0]);
						lastY = Float.parseFloat(atributy[1]);							
					
						hriste.tuzky.get(hriste.tuzky.size()-1).x2 = lastX;
						hriste.tuzky.get(hriste.tuzky.size()-1).y2 = lastY;
						
						MainActivity.strT= MainActivity.strT + lastX + ";" + lastY + "!";
					}
					
				
					if (itBod < body.length-1) itBod++; //pohybuju se po bodech vse oddelene "!"
					else 
					{ 
						if (itTuzka < decodeTuzky.length-1) //pohybuju se po jednotlivych tuzkach, oddeleny "/"
						{
							itBod = 0;
							itTuzka++;
							MainActivity.strT= MainActivity.strT + "/";
						}
						else
						{ 
							itBod = 0;
							itTuzka = 0;
							MainActivity.strT= MainActivity.strT + "/";
							
							// Unlike malujTuzky, it does not stop here; the flag sends the next
							// tick into the movement branch.
							tuzkaDomalovana=true;
						}
					}
				}
			}
			else
			{ 
				// All movement ticks are done, so the state is reset; decodeTuzky becomes null so
				// that a later maluj starts clean.
				if (krok>=pocetKrokuPohybu)
				{ //ted by mela byt spravna velikost kroku
					krok=0;
					MainActivity.malujeAnimaci = false;
					itBod=0; itTuzka=0;
					decodeTuzky=null;
					MainActivity.handlerMalovani.removeCallbacks(this);
					
					//pokud chci prehrat vice jak jednu animaci za sebou, mam to tady
					if ( (MainActivity.animacePlay > 0) && (MainActivity.arrayListAnimTbtns.size() > MainActivity.animacePlay) )
					{
						MainActivity.arrayListAnimTbtns.get(MainActivity.animacePlay).setChecked(true);
						MainActivity.animacePlay++;
					}
					else
					{
						MainActivity.animacePlay=0;
						MainActivity.tbtnAnimPlay.setChecked(false);
					}
					return;
				}
				else
				{ 
			
					// (-50,-50) is the value resetHriste sets when the board holds no ball; in
					// that case the ball jumps straight to its target instead of sliding in from
					// off the board.
					if ( (hriste.micekY == -50) && (hriste.micekX == -50) )
					{ 
						hriste.micekX = Float.parseFloat(decodeMicek[0]);
						hriste.micekY = Float.parseFloat(decodeMicek[1]);
					}												
					else
					{ 
						// Each tick covers 1/(ticks left) of the remaining distance, so the ball
						// lands exactly on the target at the last tick. With 50 ticks, going from
						// 0 to 100: krok 0 gives 2, krok 1 gives 2+98/49=4, and krok 49 divides by
						// 1 and reaches 100. The divisor is always at least 1 because this branch
						// runs only while krok < pocetKrokuPohybu.
						hriste.micekX = hriste.micekX + (Float.parseFloat(decodeMicek[0]) - hriste.micekX) / (pocetKrokuPohybu - krok);
						hriste.micekY = hriste.micekY + (Float.parseFloat(decodeMicek[1]) - hriste.micekY) / (pocetKrokuPohybu - krok);
					}
					
					if (newHraci1.size()>0)
					{ 
						// Targets are matched to board players by cislo, and only the first match
						// is moved. Newly added players are the same objects that are in
						// newHraci1, so their difference is zero and they stay where they are.
						for (Hrac newH1 : newHraci1)
						{ 
							for (Hrac oldH1 : hriste.hraci1)
							{ 
								if (oldH1.cislo == newH1.cislo)
								{ 
									hriste.hraci1.get(hriste.hraci1.indexOf(oldH1)).x = hriste.hraci1.get(hriste.hraci1.indexOf(oldH1)).x + (newH1.x - oldH1.x) / (pocetKrokuPohybu - krok);
									hriste.hraci1.get(hriste.hraci1.indexOf(oldH1)).y = hriste.hraci1.get(hriste.hraci1.indexOf(oldH1)).y + (newH1.y - oldH1.y) / (pocetKrokuPohybu - krok);
									break;
								}
							}
						}
					}
					
					if (newHraci2.size()>0)
					{ 
						for (Hrac2 newH2 : newHraci2)
						{ 
							for (Hrac2 oldH2 : hriste.hraci2)
							{ 
								if (oldH2.cislo == newH2.cislo)
								{ 
									hriste.hraci2.get(hriste.hraci2.indexOf(oldH2)).x = hriste.hraci2.get(hriste.hraci2.indexOf(oldH2)).x + (newH2.x - oldH2.x) / (pocetKrokuPohybu - krok);
									hriste.hraci2.get(hriste.hraci2.indexOf(oldH2)).y = hriste.hraci2.get(hriste.hraci2.indexOf(oldH2)).y + (newH2.y - oldH2.y) / (pocetKrokuPohybu - krok);
									break;
								}
							}
						}
					}
					
					// The tick counter advances only in the movement phase; stroke replay ticks
					// are not counted.
					krok++;	
					hriste.invalidate();
				}
			}
			
			hriste.invalidate();
			
			// At roughly 10 ms per tick, a speed of 50 gives about half a second of movement after
			// the strokes finish.
			MainActivity.handlerMalovani.postDelayed(this, 10);
		}
	};	
	
	/*
	 * 
	 * RUNNABLE PRO ANIMACI TAKTIKY --- END
	 * 
	 * 
	 */
    //------------------------------------------------------------------------------------------------------------ RUNNABLE PRO ANIMACI TAKTIKY --- END
	
	public void maluj(Integer db_id, Boolean animuj)
	{
		// Expects a Taktika row with this _id to exist, because the result of moveToFirst is not
		// checked.
		String sql = "SELECT * FROM Taktika WHERE _id="+db_id;
		Cursor resultTaktikaDetail = db.rawQuery(sql, null);
		
		resultTaktikaDetail.moveToFirst();
		String strMicek 		= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("micek"));
		String strHraci1 		= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("hraci1"));
		String strHraci2 		= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("hraci2"));
		String strCary 			= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("cary"));
		String strSipky 		= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("sipky"));
		String strSipkyPrerusovane 		= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("sipkyPrerusovane"));
		String strCtverecky 	= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("ctverecky"));
		String strTuzky 		= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("tuzky"));
		String strText 		= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("text"));
		String strArea 			= resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("area"));
		resultTaktikaDetail.close();
		
		
		
		// The ball is stored as "x;y", as written by ulozTaktiku.
		decodeMicek = strMicek.split(";"); 
		//animacni procesy BEGIN        
	    //objekty animace BEGIN
		if (animuj)
		{ 
			krok=0;
			
			
			//hraci z prvni faze animace
			if (!strHraci1.equals(""))
			{ 
				oldHraci1.clear();
				newHraci1.clear();
				
				// Records are "x;y;cislo!"; the trailing "!" produces no empty element because
				// split drops trailing empty strings.
				decodeHraci1 = strHraci1.split("!"); 
				// The snapshot must be taken before the list is cleared and rebuilt below.
				for (Hrac h1 : hriste.hraci1) oldHraci1.add(h1);		
				hriste.hraci1.clear();
				
				for	(String hrac1 : decodeHraci1)
				{   
					String [] body = hrac1.split(";"); //x,y,number
					Hrac h1 = new Hrac(Float.parseFloat(body[0]), Float.parseFloat(body[1]), MainActivity.pHrac1, Integer.parseInt(body[2]), 0, ""); 
					newHraci1.add(h1);
				}
						
				//najdu pro vsechny objekty v oldHraci pokud dany hrac je i v newHraci, abych mel novy objekt a neprepisoval starej
				for (int i=0; i<oldHraci1.size(); i++)
				{ 
					for (Hrac newH1 : newHraci1)
					{
						if (newH1.cislo == oldHraci1.get(i).cislo)
						{ 
							hriste.hraci1.add(oldHraci1.get(i));
							break;
						}
					}
				}
						
				//prenesu vsechny novy hrace z newHraci do plochy, aby tam byly
				for (Hrac newH1 : newHraci1)
				{ 
					Boolean budePotreba1 = true;
					for (Hrac oldH1 : oldHraci1)
					{ 
						if (oldH1.cislo == newH1.cislo)
						{ 
							budePotreba1 = false;
							break;
						}
					}
					if (budePotreba1) hriste.hraci1.add(newH1);
				}
			}
			else hriste.hraci1.clear();	
			
			//hraci z prvni faze animace
			if (!strHraci2.equals(""))
			{ 
				oldHraci2.clear();
				newHraci2.clear();
				
				decodeHraci2 = strHraci2.split("!"); 
				for (Hrac2 h2 : hriste.hraci2) oldHraci2.add(h2);		
				hriste.hraci2.clear();
				
				for	(String hrac2 : decodeHraci2)
				{   
					String [] body = hrac2.split(";"); //x,y,number
					Hrac2 h2 = new Hrac2(Float.parseFloat(body[0]), Float.parseFloat(body[1]), MainActivity.pHrac2, Integer.parseInt(body[2]), 0, ""); 
					newHraci2.add(h2);
				}
						
				//najdu pro vsechny objekty v oldHraci pokud dany hrac je i v newHraci, abych mel novy objekt a neprepisoval starej
				for (int i=0; i<oldHraci2.size(); i++)
				{ 
					for (Hrac2 newH2 : newHraci2)
					{
						if (newH2.cislo == oldHraci2.get(i).cislo)
						{ 
							hriste.hraci2.add(oldHraci2.get(i));
							break;
						}
					}
				}
						
				//prenesu vsechny novy hrace z newHraci do plochy, aby tam byly
				for (Hrac2 newH2 : newHraci2)
				{ 
					Boolean budePotreba2 = true;
					for (Hrac2 oldH2 : oldHraci2)
					{ 
						if (oldH2.cislo == newH2.cislo)
						{ 
							budePotreba2 = false;
							break;
						}
					}
					if (budePotreba2) hriste.hraci2.add(newH2);
				}
			}
			else hriste.hraci2.clear();	
			
			
			if (!strTuzky.equals(""))
			{ 
				decodeTuzky = strTuzky.split("/");
				itTuzka=0;
				itBod=0;
				// strT is cleared here so that replay rebuilds it from scratch.
				MainActivity.strT="";
			}
			else
			{ 
				decodeTuzky = null;
				MainActivity.strT="";
			}
			
			// Must be reset so that phase one of animujTaktiku runs for this frame.
			tuzkaDomalovana = false;
			
			MainActivity.handlerMalovani.postDelayed(animujTaktiku, 10);	
		}
		else
		{ 
			// The static path places the ball directly and appends players to the existing lists;
			// resetHriste(false) is the method that empties those lists.
			hriste.micekX = Float.parseFloat(decodeMicek[0]);
			hriste.micekY = Float.parseFloat(decodeMicek[1]);
			
			//hraci
			if (!strHraci1.equals("")) { decodeHraci1 = strHraci1.split("!"); 

			for	(String hrac1 : decodeHraci1)
			{   
				String [] body = hrac1.split(";"); //x,y,number
				Hrac h1 = new Hrac(Float.parseFloat(body[0]), Float.parseFloat(body[1]), MainActivity.pHrac1, Integer.parseInt(body[2]), 0, ""); 
				hriste.hraci1.add(h1);
				}
			}
			if (!strHraci2.equals("")) { decodeHraci2 = strHraci2.split("!"); 

			for	(String hrac2 : decodeHraci2)
			{   
				String [] body = hrac2.split(";"); //x,y,number
				Hrac2 h2 = new Hrac2(Float.parseFloat(body[0]), Float.parseFloat(body[1]), MainActivity.pHrac2, Integer.parseInt(body[2]), 0, ""); 
				hriste.hraci2.add(h2);
				}
			}
			
			if (!strTuzky.equals(""))
			{
				decodeTuzky = strTuzky.split("/");
				itTuzka=0;
				itBod=0;
				MainActivity.strT="";
				// Strokes are still replayed point by point, even when the frame is not animated.
				MainActivity.handlerMalovani.postDelayed(malujTuzky, 1);	
			}
			else
			{ 
				decodeTuzky = null;
				MainActivity.strT="";
			}
			
			
		}
		
		//nastroje taktiky
		if (!strCary.equals(""))
		{
			String[] decodeCary = strCary.split("!");
			for (int i=0; i<decodeCary.length; i++)
			{
				String[] atributy = decodeCary[i].split(";");
				if (atributy.length == 5)
				{
					paint.setColor(Integer.parseInt(atributy[4]));
				}
				Objekt o = new Objekt(Float.parseFloat(atributy[0]), Float.parseFloat(atributy[1]), Float.parseFloat(atributy[2]), Float.parseFloat(atributy[3]), paint, false, false, true, false);
				hriste.objekty.add(o);	
			}
		}
		
		if (!strSipky.equals(""))
		{
			String[] decodeSipky = strSipky.split("!");
			for (int i=0; i<decodeSipky.length; i++)
			{
				String[] atributy = decodeSipky[i].split(";");
				if (atributy.length == 5)
				{
					paint.setColor(Integer.parseInt(atributy[4]));
				}
				Objekt o = new Objekt(Float.parseFloat(atributy[0]), Float.parseFloat(atributy[1]), Float.parseFloat(atributy[2]), Float.parseFloat(atributy[3]), paint, true, false, false, false);
				hriste.objekty.add(o);
			}
		}
		
		if (!strSipkyPrerusovane.equals(""))
		{
			String[] decodeSipkyPrerusovane = strSipkyPrerusovane.split("!");
			for (int i=0; i<decodeSipkyPrerusovane.length; i++)
			{
				String[] atributy = decodeSipkyPrerusovane[i].split(";");
				if (atributy.length == 5)
				{
					paint.setColor(Integer.parseInt(atributy[4]));
				}
				Objekt o = new Objekt(Float.parseFloat(atributy[0]), Float.parseFloat(atributy[1]), Float.parseFloat(atributy[2]), Float.parseFloat(atributy[3]), paint, false, true, false, false);
				hriste.objekty.add(o);
			}
		}
		
		if (!strArea.equals(""))
		{
			String[] decodeArea = strArea.split("!");
			for (int i=0; i<decodeArea.length; i++)
			{
				String[] atributy = decodeArea[i].split(";");
				if (atributy.length == 5)
				{
					paint.setColor(Integer.parseInt(atributy[4]));
				}
				Objekt o = new Objekt(Float.parseFloat(atributy[0]), Float.parseFloat(atributy[1]), Float.parseFloat(atributy[2]), Float.parseFloat(atributy[3]), paint, false, false, false, true);
				hriste.objekty.add(o);
			}
		}
		
		// Squares are stored as "x;y;cislo" with an optional fourth colour field.
		if (!strCtverecky.equals(""))
		{
			String[] decodeCtverecky = strCtverecky.split("!");
			for (int i=0; i<decodeCtverecky.length; i++)
			{
				String[] atributy = decodeCtverecky[i].split(";");
				if (atributy.length == 4)
				{
					paint.setColor(Integer.parseInt(atributy[3]));
				}
				Ctverecek c = new Ctverecek(Float.parseFloat(atributy[0]), Float.parseFloat(atributy[1]), paint, Integer.parseInt(atributy[2]));
				hriste.ctverecky.add(c);	
			}
		}
		
		// Texts are stored as "x;y;text" with an optional fourth colour field.
		if (!strText.equals(""))
		{
			String[] decodeTexty = strText.split("!");
			for (int i=0; i<decodeTexty.length; i++)
			{
				String[] atributy = decodeTexty[i].split(";");
				if (atributy.length == 4)
				{
					paint.setColor(Integer.parseInt(atributy[3]));
				}
				
				try
				{
					Text t = new Text(Float.parseFloat(atributy[0]), Float.parseFloat(atributy[1]), paint, atributy[2]);
					hriste.texty.add(t);
				}
				catch (NumberFormatException e)
				{ //neplatny zaznam textu preskocime
				}				
			}
		}
	}
	
	//hande aby przdnej nehral
	public void resetujHandler()
	{		
		// Cancels pending ticks of whichever runnable is flagged as running, and clears strT so
		// that a stroke replay cut off partway is not saved.
		if (MainActivity.maluje)	
		{ 
			MainActivity.handlerMalovani.removeCallbacks(malujTuzky);
			MainActivity.maluje=false;
			MainActivity.strT="";
		}
		
		if (MainActivity.malujeAnimaci)	
		{ 
			MainActivity.handlerMalovani.removeCallbacks(animujTaktiku);
			MainActivity.malujeAnimaci=false;
			MainActivity.strT="";
		}
	}
	
	/**
	 * Serialises the board in the same formats maluj parses, ending every record with "!". Pencil
	 * strokes come from MainActivity.strT, not from hriste.tuzky. The row is tied to its animation
	 * through the animace column.
	 */
	public void ulozTaktiku(Integer idAnimace, String etText)
	{
		//animacni procesy BEGIN  
    	
    	String strM="", strHraci1="", strHraci2="",  strCary="", strSipky="", strSipkaPrerusovane="", strCtverecky="", strText="", strArea="";
        
        //start ulozeni micku
        strM =   hriste.micekX + ";" + hriste.micekY;
    	
    	for (Hrac h : hriste.hraci1)
        { 
    		strHraci1 			= strHraci1 + h.x + ";" + h.y + ";" + h.cislo + "!";
        }
        
    	for (Hrac2 h2 : hriste.hraci2)
        { 
    		strHraci2 			= strHraci2 + h2.x + ";" + h2.y + ";" + h2.cislo + "!";
        }
    	
        for (Objekt o : hriste.objekty)
        {
        	// The checks are independent, so an Objekt with several flags set is written into each
        	// matching column.
        	if (o.cara) 			strCary 			= strCary 	 	+ o.x1  + ";" +  o.y1  + ";" +  o.x2  + ";" +  o.y2  + ";" + o.p.getColor() + "!";
        	if (o.sipkaPlna) 		strSipky 			= strSipky 		+ o.x1  + ";" +  o.y1  + ";" +  o.x2  + ";" +  o.y2  + ";" + o.p.getColor() + "!";
        	if (o.sipkaPrerusovana) strSipkaPrerusovane = strSipkaPrerusovane + o.x1  + ";" +  o.y1  + ";" +  o.x2  + ";" +  o.y2  + ";" + o.p.getColor() + "!";
            if (o.area) 			strArea 			= strArea 		+ o.x1  + ";" +  o.y1  + ";" +  o.x2  + ";" +  o.y2  + ";" + o.p.getColor() + "!";
        }
        
        for (Text t : hriste.texty)
        {
        	strText =	strText + t.x + ";" + t.y + ";" + t.text + ";" + t.p.getColor() + "!";
        }
        	
        for (Ctverecek c : hriste.ctverecky)
        {
        	strCtverecky 		= strCtverecky + c.x + ";" +  c.y + ";" +  c.cislo + ";" + c.p.getColor() + "!";
        }
        
        try{
        	String sql =  "INSERT INTO Taktika (nazev, orientace, micek, hraci1, hraci2, cary, sipky, sipkyPrerusovane, ctverecky, tuzky, animace, text, area) VALUES"+
								" (?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
        	// Values are passed as bound arguments, so names and texts need no quoting.
        	db.execSQL(sql, new Object[] {String.valueOf(etText), String.valueOf(MainActivity.Orientation), strM, strHraci1, strHraci2, strCary, strSipky, strSipkaPrerusovane, strCtverecky, String.valueOf(MainActivity.strT), String.valueOf(idAnimace), strText, strArea});
        	Toast.makeText(activity, "Tactic saved", Toast.LENGTH_SHORT).show();
	    }
        catch (SQLiteException e)
	    {			
       	
	    	// If the insert throws SQLiteException, the table is created and the same insert is
	    	// tried once more.
	    	db.execSQL("CREATE TABLE IF NOT EXISTS Taktika (_id INTEGER PRIMARY KEY AUTOINCREMENT, nazev VARCHAR, orientace INT, micek VARCHAR, hraci1 TEXT, hraci2 TEXT, cary TEXT, sipky TEXT, sipkyPrerusovane TEXT, ctverecky TEXT, tuzky TEXT, animace INTEGER, text TEXT, area TEXT)");
	    	String sql =  "INSERT INTO Taktika (nazev, orientace, micek, hraci1, hraci2, cary, sipky, sipkyPrerusovane, ctverecky, tuzky, animace, text, area) VALUES"+
	    					" (?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
			db.execSQL(sql, new Object[] {String.valueOf(etText), String.valueOf(MainActivity.Orientation), strM, strHraci1, strHraci2, strCary, strSipky, strSipkaPrerusovane, strCtverecky, String.valueOf(MainActivity.strT), String.valueOf(idAnimace), strText, strArea});
			Toast.makeText(activity, "Tactic saved", Toast.LENGTH_SHORT).show();
	     }
	}
	
	/**
	 * Inserts an Animace row and returns its _id. An empty name is stored as "unsaved animation",
	 * and orientace 0 is replaced with MainActivity.Orientation.
	 */
	public Integer ulozAnimaci(int orientace, String etText,  int hidden)
	{
		Integer idLastAnim = 0;
		
		String sql;
		
		if (orientace == 0)
		{
			orientace = MainActivity.Orientation; //pokud by to nahodou bylo vychozi
		}
		
		//nejdrive cely ulozim bez jmena		        
        try{
        	sql = "INSERT INTO Animace (nazev, hidden, orientace) VALUES (?,?,?)";
        	db.execSQL(sql, new Object[] {((etText.equals("")) ? "unsaved animation" : etText), String.valueOf(hidden), String.valueOf(orientace)});
	    }
        catch (SQLiteException e)
	    {			
	    	db.execSQL("CREATE TABLE IF NOT EXISTS Animace (_id INTEGER PRIMARY KEY AUTOINCREMENT, nazev VARCHAR, hidden INT, orientace INT)");
	    	sql = "INSERT INTO Animace (nazev, hidden, orientace) VALUES (?,?,?)";
			db.execSQL(sql, new Object[] {((etText.equals("")) ? "unsaved animation" : etText), String.valueOf(hidden), String.valueOf(orientace)});
	     }
        // With AUTOINCREMENT the highest _id is the row just inserted, so the first row in
        // descending order is the one returned.
        sql = "SELECT * FROM Animace ORDER BY _id DESC";
        Cursor resultAnimace = db.rawQuery(sql, null);    
        resultAnimace.moveToFirst();
        idLastAnim = resultAnimace.getInt(resultAnimace.getColumnIndex("_id"));
        resultAnimace.close();
        return idLastAnim;
	}
	
	/**
	 * Renames and unhides animation idAnimace. When idLastAnim is not 0, it copies the tactics of
	 * idLastAnim and then those of idAnimace under animace idAnimace+1. For idAnimace 7 and
	 * idLastAnim 4, the frames of 4 and then those of 7 are inserted with animace 8 and named
	 * "hiddenAnimace_8". Row 7 is then deleted and a new Animace row is inserted.
	 */
	public void ulozAnimaciStepTwo(String etText, Integer idAnimace, Integer idLastAnim)
	{
		String sql;
		//prejmenuju animaci; pokud existuje predchozi animace, prevedu jeji taktiky i taktiky teto animace pod nove id
		sql = "UPDATE Animace SET nazev = ?, hidden = '0' WHERE _id = '" + idAnimace + "'";
		db.execSQL(sql, new Object[] {String.valueOf(etText)});
		
		if (idLastAnim != 0)
		{
			// Ascending _id keeps the frame order, and the earlier animation is copied first so
			// its frames come before the new ones.
			sql =  "SELECT * FROM Taktika WHERE animace = '" + idLastAnim + "' ORDER BY _id ASC";
			Cursor resultOldTactics = db.rawQuery(sql, null);

			if (resultOldTactics.moveToFirst())
			{		
				while (!resultOldTactics.isAfterLast())
				{
					Integer intOrientation 	= resultOldTactics.getInt(resultOldTactics.getColumnIndex("orientace"));
					String strMicek 		= resultOldTactics.getString(resultOldTactics.getColumnIndex("micek"));
					String strHraci1 		= resultOldTactics.getString(resultOldTactics.getColumnIndex("hraci1"));
					String strHraci2 		= resultOldTactics.getString(resultOldTactics.getColumnIndex("hraci2"));
					String strCary 			= resultOldTactics.getString(resultOldTactics.getColumnIndex("cary"));
					String strSipky 		= resultOldTactics.getString(resultOldTactics.getColumnIndex("sipky"));
					String strSipkyPrerusovane 		= resultOldTactics.getString(resultOldTactics.getColumnIndex("sipkyPrerusovane"));
					String strCtverecky 	= resultOldTactics.getString(resultOldTactics.getColumnIndex("ctverecky"));
					String strTuzky 		= resultOldTactics.getString(resultOldTactics.getColumnIndex("tuzky"));
					String strText 			= resultOldTactics.getString(resultOldTactics.getColumnIndex("text"));
					String strArea			= resultOldTactics.getString(resultOldTactics.getColumnIndex("area"));
							
					//prevedu obsah poslededne ulozene taktiky k Animaci
					sql = "INSERT INTO Taktika (nazev, orientace, micek, hraci1, hraci2, cary, sipky, sipkyPrerusovane, ctverecky, tuzky, animace, text, area) VALUES" +
							" (?,?,?,?,?,?,?,?,?,?,?,?,?)";
				    db.execSQL(sql, new Object[] {"hiddenAnimace_"+(idAnimace+1), String.valueOf(intOrientation), String.valueOf(strMicek), String.valueOf(strHraci1), String.valueOf(strHraci2), String.valueOf(strCary), String.valueOf(strSipky), String.valueOf(strSipkyPrerusovane), String.valueOf(strCtverecky), String.valueOf(strTuzky), String.valueOf(idAnimace+1), String.valueOf(strText), String.valueOf(strArea)});
				    
				    resultOldTactics.moveToNext();
				}
			}
			resultOldTactics.close();
			
			sql =  "SELECT * FROM Taktika WHERE animace = '" + idAnimace + "' ORDER BY _id ASC";
			Cursor resultNewTactics = db.rawQuery(sql, null);

			if (resultNewTactics.moveToFirst())
			{				
				while (!resultNewTactics.isAfterLast())
				{
					Integer intOrientation 	= resultNewTactics.getInt(resultNewTactics.getColumnIndex("orientace"));
					String strMicek 		= resultNewTactics.getString(resultNewTactics.getColumnIndex("micek"));
					String strHraci1 		= resultNewTactics.getString(resultNewTactics.getColumnIndex("hraci1"));
					String strHraci2 		= resultNewTactics.getString(resultNewTactics.getColumnIndex("hraci2"));
					String strCary 			= resultNewTactics.getString(resultNewTactics.getColumnIndex("cary"));
					String strSipky 		= resultNewTactics.getString(resultNewTactics.getColumnIndex("sipky"));
					String strSipkyPrerusovane 		= resultNewTactics.getString(resultNewTactics.getColumnIndex("sipkyPrerusovane"));
					String strCtverecky 	= resultNewTactics.getString(resultNewTactics.getColumnIndex("ctverecky"));
					String strTuzky 		= resultNewTactics.getString(resultNewTactics.getColumnIndex("tuzky"));
					String strText 			= resultNewTactics.getString(resultNewTactics.getColumnIndex("text"));
					String strArea			= resultNewTactics.getString(resultNewTactics.getColumnIndex("area"));
				
					//prevedu obsah animace pod nove id
					sql = "INSERT INTO Taktika (nazev, orientace, micek, hraci1, hraci2, cary, sipky, sipkyPrerusovane, ctverecky, tuzky, animace, text, area) VALUES" +
							" (?,?,?,?,?,?,?,?,?,?,?,?,?)";
				    db.execSQL(sql, new Object[] {"hiddenAnimace_"+(idAnimace+1), String.valueOf(intOrientation), String.valueOf(strMicek), String.valueOf(strHraci1), String.valueOf(strHraci2), String.valueOf(strCary), String.valueOf(strSipky), String.valueOf(strSipkyPrerusovane), String.valueOf(strCtverecky), String.valueOf(strTuzky), String.valueOf(idAnimace+1), String.valueOf(strText), String.valueOf(strArea)});
				    
				    resultNewTactics.moveToNext();
				}
			}
			resultNewTactics.close();
			
			// The tactics of idLastAnim and idAnimace are left in place: the frame buttons show
			// them. Only the idAnimace row goes, so the name is listed once.
			sql = "DELETE FROM Animace WHERE _id = '" + idAnimace + "'";
			db.execSQL(sql);
			
			sql = "INSERT INTO Animace (nazev, hidden, orientace) VALUES" +
			 		" (?,'0',?)";
			db.execSQL(sql, new Object[] {String.valueOf(etText), String.valueOf(MainActivity.Orientation)});
			// The merged animation is the one just saved.
			MainActivity.idLastAnim = idAnimace + 1;
		}
        
	}
	
	/**
	 * When animuj is true, the ball and players are kept so that animujTaktiku can slide them from
	 * where they are. Objects, squares, strokes and texts are always cleared because maluj re-adds
	 * them from the row. -50 is the no-ball value checked in animujTaktiku.
	 */
	public void resetHriste(Boolean animuj)
	{
        if (!animuj)
        {
	        hriste.micekX = -50;
	        hriste.micekY = -50;
	        hriste.hraci1.clear();
	        hriste.hraci2.clear();
        }
	    
        hriste.objekty.clear();
        hriste.ctverecky.clear();
        hriste.tuzky.clear();
        hriste.texty.clear();
	}
	
	public void refresh()
	{
		hriste.invalidate();
		// Redraws the view, then triggers the main refresh button's click handler as if it had
		// been tapped.
		MainActivity.btnMainRefresh.performClick();
	}
}
