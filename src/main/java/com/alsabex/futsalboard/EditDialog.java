/*
 * A settings dialog for the board. It reads player size, team names and drawing colours from the
 * SQLite database held in MainActivity.db, shows them in its views, and writes size changes back.
 * Most actions change MainActivity's static fields and then click MainActivity.btnMainRefresh so
 * the main screen redraws. Other actions open further dialogs (OrientationDialog, TeamDialog,
 * ColorpickerDialog), or click one of MainActivity's own buttons and close. onCreate must run
 * first, because it binds db and every view that initTymy, initBarvy and tbtnClick use.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class EditDialog extends Dialog {
	
	/**
	 * Borrowed from MainActivity.db in onCreate and null before that, so no other method may run
	 * before onCreate.
	 */
	private SQLiteDatabase db;
	private Activity activity;
	/**
	 * Public static, so each new dialog's onCreate overwrites them and they point at the views of
	 * the most recently created dialog.
	 */
	public static TextView twEditTeam1, twEditTeam2;
	public static TextView decolorteam1, decolorteam2;
	
	ToggleButton tbtnFotbal, tbtnFotbalPulka, tbtnFotbalCtvrtka;
	
	/**
	 * Colour swatches, filled from NastaveniBarvy in initBarvy; public static like the team views
	 * above.
	 */
	public static ImageButton imgbtnBarvaSipkaPlna, imgbtnBarvaSipkaPrerusovana,
	imgbtnBarvaCara, imgbtnBarvaTuzka, imgbtnBarvaCtverecek, imgbtnBarvaText, imgbtnBarvaArea;
	
	/**
	 * Label images next to each swatch; a tap on either the image or the swatch opens the same
	 * colour picker.
	 */
	ImageView imgviewSipkaPlna, imgviewSipkaPrerusovana,
	imgviewCara, imgviewTuzka, imgviewCtverecek, imgviewText, imgviewArea;
	

	/**
	 * The activity is kept for loading resources and as the owner context of every child dialog
	 * this one opens.
	 */
	public EditDialog(Activity context) {
		super(context);
		this.activity = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.dialog_edit);
		
		db = MainActivity.db; // SQLite
		
		SeekBar sbPlayerSize = findViewById(R.id.sbPlayerSize);
		// Progress 0..24 maps to a stored size of 12..36: the listener adds 12 on save and the
		// load below subtracts 12.
		sbPlayerSize.setMax(24);
		sbPlayerSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Runs only when the user releases the thumb, so the database write and the bitmap
				// rescale happen once per drag. Example: progress 12 gives velikost 24.
				int velikost = seekBar.getProgress() + 12;
					// There is no WHERE clause, so every row is set; the rest of the class only
					// ever reads the first row.
					db.execSQL("UPDATE VelikostHracu SET velikost = " + velikost);
					// Integer division rounds odd sizes down before scaling: velikost 25 gives 12,
					// the same as 24, and density 2.0 then makes 24.0.
					Hriste.playerSize = (velikost/2)*MainActivity.density;
					// The ball is decoded fresh from the resource each time, so repeated resizes
					// never scale an already scaled bitmap.
					Hriste.bmMicek = BitmapFactory.decodeResource(activity.getResources(), R.drawable.micek);
					// The cast applies to density before the multiplication, so a fractional
					// density is truncated. Density 2.75 gives 2*5 = 10, and with velikost 24 the
					// ball becomes a 34-pixel square.
					Hriste.bmMicek = Bitmap.createScaledBitmap(Hriste.bmMicek, ((int) MainActivity.density*5) + velikost, ((int) MainActivity.density*5) + velikost, false);
					// Clicking the main refresh button makes MainActivity redraw with the new
					// size.
					MainActivity.btnMainRefresh.performClick();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		
		Cursor resultVelikost;
		// Only the first row is read, to place the thumb at the stored size.
		resultVelikost = db.rawQuery("SELECT * FROM VelikostHracu", null);
		resultVelikost.moveToFirst();
		
		// Setting progress from code does not call onStopTrackingTouch, so loading the stored
		// value writes nothing back.
		sbPlayerSize.setProgress(resultVelikost.getInt(resultVelikost.getColumnIndex("velikost")) - 12);
		resultVelikost.close();
		
		Button btnPlayerSizeReset = findViewById(R.id.btnDESizeReset);
		btnPlayerSizeReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Stored size 24 matches seek progress 12, and 12 times density equals the (24/2)
				// times density the seek bar would give. The ball gets the seek bar's side for 24 too.
				db.execSQL("UPDATE VelikostHracu SET velikost = 24");
				Hriste.playerSize = 12*MainActivity.density;
				Hriste.bmMicek = BitmapFactory.decodeResource(activity.getResources(), R.drawable.micek);
				Hriste.bmMicek = Bitmap.createScaledBitmap(Hriste.bmMicek, ((int) MainActivity.density*5) + 24, ((int) MainActivity.density*5) + 24, false);
				// This only moves the thumb to match the stored 24; the write in the seek listener
				// runs on touch release, so it does not fire here.
				sbPlayerSize.setProgress(12);
				MainActivity.btnMainRefresh.performClick();
			}
		});
		
		CheckBox chkcboxFullSize = findViewById(R.id.chckboxDEFullsize);
		
		// The box is checked before the listener is attached, so showing the stored state does not
		// run the listener.
		if(MainActivity.fullSize) {
			chkcboxFullSize.setChecked(true);
		}
		
		chkcboxFullSize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					// FIT_XY stretches the pitch image to fill the view, while FIT_CENTER keeps
					// its aspect ratio; fullSize records which one is active.
					MainActivity.imgViewPovrch.setScaleType(ImageView.ScaleType.FIT_XY);
					MainActivity.fullSize = true;
				}
				else {
					MainActivity.imgViewPovrch.setScaleType(ImageView.ScaleType.FIT_CENTER);
					MainActivity.fullSize = false;
				}
			}
		});
		
		Button btnOrientation = findViewById(R.id.btnDEOrientation);
		
		btnOrientation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes 1 when the current orientation is portrait, and 2 in every other case,
				// including landscape and undefined.
				if(MainActivity.Orientation == Configuration.ORIENTATION_PORTRAIT) {
					OrientationDialog orientationDialog = new OrientationDialog(activity, 1);
					orientationDialog.show();
				}
				else {
					OrientationDialog orientationDialog = new OrientationDialog(activity, 2);
					orientationDialog.show();
				}	
			}
		});
		
		Button btnBack = findViewById(R.id.btnDialogEditBck);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		Button btnMyVideo = findViewById(R.id.btnDEVideo);

		btnMyVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The work is left to MainActivity's own button handler, and this dialog then
				// closes.
				MainActivity.btnVideo.performClick();
				dismiss();
			}
		});
		
		Button btnMyBckground = findViewById(R.id.btnDEHristeZGal);

		btnMyBckground.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.btnGallery.performClick();
				dismiss();
			}
		});
		
		// These static fields must be bound before initTymy and initBarvy, which write into them.
		decolorteam1 = findViewById(R.id.decolorteam1);
		decolorteam2 = findViewById(R.id.decolorteam2);
		twEditTeam1 = findViewById(R.id.twEditTeam1);
		twEditTeam2 = findViewById(R.id.twEditTeam2);
		
		Button btnEditTeam1 = findViewById(R.id.btnEditTeam1);
		Button btnEditTeam2 = findViewById(R.id.btnEditTeam2);
		
		btnEditTeam1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TeamDialog teamDialog = new TeamDialog(activity, 1);
				teamDialog.show();
			}
		});
		
		btnEditTeam2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TeamDialog teamDialog = new TeamDialog(activity, 2);
				teamDialog.show();
			}
		});
		
		tbtnFotbal = findViewById(R.id.detbtnFotbal);
		tbtnFotbalPulka = findViewById(R.id.detbtnFotbalPulka);
		tbtnFotbalCtvrtka = findViewById(R.id.detbtnFotbalCtvrtka);
		
		// Each toggle reacts only when it becomes checked. tbtnClick then unchecks all three and
		// checks the chosen one, so they behave like a radio group. Unchecking the other toggles
		// calls their listeners with false, which they ignore.
		tbtnFotbal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {				
				if(isChecked) {
					tbtnClick("fotbal");
				}		
			}
		});		

		tbtnFotbalPulka.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					tbtnClick("fotbalpulka");
				}
			}
		});		
		
		tbtnFotbalCtvrtka.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					tbtnClick("fotbalctvrtka");
				}				
			}
			
		});
		
//barvy
		
		imgviewSipkaPlna = findViewById(R.id.imgviewSipka);
		imgviewSipkaPrerusovana = findViewById(R.id.imgviewSipkaPrerusovana);
		imgviewCara = findViewById(R.id.imgviewCara);
		imgviewTuzka = findViewById(R.id.imgviewTuzka);
		imgviewCtverecek = findViewById(R.id.imgviewCtverecek);
		imgviewText = findViewById(R.id.imgviewText);
		imgviewArea = findViewById(R.id.imgviewArea);
		imgbtnBarvaSipkaPlna = findViewById(R.id.imgbtnBarvaSipka);
		imgbtnBarvaSipkaPrerusovana = findViewById(R.id.imgbtnBarvaSipkaPrerusovana);
		imgbtnBarvaCara = findViewById(R.id.imgbtnBarvaCara);
		imgbtnBarvaTuzka = findViewById(R.id.imgbtnBarvaTuzka);
		imgbtnBarvaCtverecek = findViewById(R.id.imgbtnBarvaCtverecek);
		imgbtnBarvaText = findViewById(R.id.imgbtnBarvaText);
		imgbtnBarvaArea = findViewById(R.id.imgbtnBarvaArea);
		
		// Called last, after every view it touches has been found.
		initTymy();
		initBarvy();
	}
	
	/**
	 * Reads the column nazev from the first row of Tym1Nastaveni and of Tym2Nastaveni and shows
	 * each name in its team label. It is public and can be called again later, but it depends on
	 * db and the team labels bound in onCreate.
	 */
	public void initTymy() {
		Cursor resultTym1Nastaveni;
		resultTym1Nastaveni = db.rawQuery("SELECT * FROM Tym1Nastaveni", null);
		resultTym1Nastaveni.moveToFirst();
		String nazevtym1 = resultTym1Nastaveni.getString(resultTym1Nastaveni.getColumnIndex("nazev"));
		twEditTeam1.setText(nazevtym1);
		resultTym1Nastaveni.close();
		
		Cursor resultTym2Nastaveni;
		resultTym2Nastaveni = db.rawQuery("SELECT * FROM Tym2Nastaveni", null);
		resultTym2Nastaveni.moveToFirst();
		String nazevtym2 = resultTym2Nastaveni.getString(resultTym2Nastaveni.getColumnIndex("nazev"));
		twEditTeam2.setText(nazevtym2);
		resultTym2Nastaveni.close();
	}
	
	/**
	 * Loads one row of NastaveniBarvy, where each column holds a colour string given to
	 * Color.parseColor; that call throws IllegalArgumentException on a string it cannot read. It
	 * paints every swatch and the two team colour labels, then attaches click listeners. Each
	 * listener opens a ColorpickerDialog keyed by the same column name, so the picker and this
	 * loader share those keys. Calling it again replaces the earlier listeners rather than adding
	 * to them.
	 */
	public void initBarvy() {
		Cursor resultBarvy;
		resultBarvy = db.rawQuery("SELECT * FROM NastaveniBarvy", null);

		resultBarvy.moveToFirst();
		
		imgbtnBarvaSipkaPlna.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pSipka"))));
		imgbtnBarvaSipkaPrerusovana.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pSipkaPrerusovana"))));
		imgbtnBarvaCara.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pCara"))));
		imgbtnBarvaTuzka.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pTuzka"))));
		imgbtnBarvaCtverecek.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pCtverecek"))));
		imgbtnBarvaText.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pText"))));
		imgbtnBarvaArea.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pArea"))));	
		decolorteam1.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pHrac1"))));
		decolorteam2.setBackgroundColor(Color.parseColor(resultBarvy.getString(resultBarvy.getColumnIndex("pHrac2"))));
		resultBarvy.close();
		
		// Both the image and the swatch for a tool pass the same column key; a key used here must
		// also exist in NastaveniBarvy, or the load above fails.
		imgviewSipkaPlna.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pSipka", true);
				colorpickerDialog.show();
			}
		});
		
		imgbtnBarvaSipkaPlna.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pSipka", true);
				colorpickerDialog.show();
			}
		});
		
		imgviewSipkaPrerusovana.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pSipkaPrerusovana", true);
				colorpickerDialog.show();
			}
		});
		
		imgbtnBarvaSipkaPrerusovana.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pSipkaPrerusovana", true);
				colorpickerDialog.show();
			}
		});
		
		imgviewCara.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pCara", true);
				colorpickerDialog.show();
			}
		});
		
		imgbtnBarvaCara.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pCara", true);
				colorpickerDialog.show();
			}
		});
		
		imgviewTuzka.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pTuzka", true);
				colorpickerDialog.show();
			}
		});
		
		imgbtnBarvaTuzka.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pTuzka", true);
				colorpickerDialog.show();
			}
		});
		
		imgviewCtverecek.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pCtverecek", true);
				colorpickerDialog.show();
			}
		});
		
		imgbtnBarvaCtverecek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pCtverecek", true);
				colorpickerDialog.show();
			}
		});
		
		imgviewText.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pText", true);
				colorpickerDialog.show();
			}
		});
		
		imgbtnBarvaText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pText", true);
				colorpickerDialog.show();
			}
		});
		
		imgviewArea.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pArea", true);
				colorpickerDialog.show();
			}
		});
		
		imgbtnBarvaArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pArea", true);
				colorpickerDialog.show();
			}
		});
		
		// The team colour labels open the picker with the player colour columns pHrac1 and pHrac2.
		decolorteam1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pHrac1", true);
				colorpickerDialog.show();
			}
		});
		
		
		
		decolorteam2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ColorpickerDialog colorpickerDialog = new ColorpickerDialog(activity, "pHrac2", true);
				colorpickerDialog.show();
			}
		});
	}
	
	/**
	 * Chooses the pitch background by key, syncs the three toggles, and pushes the bitmap to
	 * MainActivity.imgViewPovrch, then refreshes. Known keys are fotbal, fotbalpulka and
	 * fotbalctvrtka.
	 */
	public void tbtnClick(String typ) {
		Bitmap bmHriste;
			
			// All three are cleared first so that exactly one ends up checked for a known key.
			tbtnFotbal.setChecked(false);
			tbtnFotbalPulka.setChecked(false);
			tbtnFotbalCtvrtka.setChecked(false);
			
			try {
				switch (typ) {
				case "fotbal":
					bmHriste = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.fotbal);
					tbtnFotbal.setChecked(true);
					break;
				case "fotbalpulka":
					bmHriste = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.fotbalpulka);
					tbtnFotbalPulka.setChecked(true);
					break;
				case "fotbalctvrtka":
					bmHriste = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.fotbalctvrtka);
					tbtnFotbalCtvrtka.setChecked(true);
					break;
				// An unknown key loads the full pitch but leaves every toggle unchecked.
				default:
					bmHriste = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.fotbal);
				}
			} catch (Exception e) {
				bmHriste = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.fotbal);
			}
			// In landscape the image is turned 90 degrees, which swaps its sides: a 400x600 bitmap
			// becomes 600x400. The true flag turns on filtering during the rotation.
			if (MainActivity.Orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90f);
				bmHriste = Bitmap.createBitmap(bmHriste, 0, 0,
						bmHriste.getWidth(), bmHriste.getHeight(),
						matrix, true);
			}
			MainActivity.imgViewPovrch.setImageBitmap(bmHriste);
			// MainActivity.video is reset before the refresh, so the redraw sees the new image as
			// the current background.
			MainActivity.video = false;
			MainActivity.btnMainRefresh.performClick();
		}
}
