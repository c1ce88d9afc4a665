/*
 * Lists the saved animations or tactics for the current MainActivity.Orientation and exports the
 * one the user taps. onCreate checks the folders through Import, labels the dialog with the chosen
 * type and its folder under MainActivity.APPLICATION_NAME, and then calls init to fill the dill
 * container from MainActivity.db. Each row's name handler passes its _id and nazev to a new Export
 * and then dismisses the dialog.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ExportDialog extends Dialog {

	/**
	 * Set once by the constructor; true selects the Animace table and exportAnimation, false
	 * selects the Taktika table and exportTactic.
	 */
	private boolean animation;
	private Activity activity;
	private LinearLayout dill;
	private Import imp;

	/**
	 * Rows that init added to dill, kept so the next init removes exactly these and leaves the
	 * layout's own children in place.
	 */
	ArrayList<RelativeLayout> arrayRl = new ArrayList<RelativeLayout>();

	public ExportDialog(Activity a, boolean anim) {
		super(a);
		activity = a;
		animation = anim;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_export);

		imp = new Import(activity);
		if(!imp.createFolders()){
			this.dismiss();
		}

		Button btnBack = findViewById(R.id.btnExportTacBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExportDialog.this.dismiss();
			}
		});

		TextView twType = findViewById(R.id.twExportDialogType);
		TextView twTut = findViewById(R.id.twExportDialogTut);
		if (animation) {
			twType.setText("animation");
			twTut.setText("/" + MainActivity.APPLICATION_NAME + "/Animations");
		} else {
			twType.setText("tactic");
			twTut.setText("/" + MainActivity.APPLICATION_NAME + "/Tactics");
		}

		dill = findViewById(R.id.llExportTac);

		init();
	}

	/**
	 * Can be called again to rebuild the list: old rows are removed first, then one row is added
	 * per cursor record, in name order.
	 */
	public void init() {

		if (arrayRl.size() > 0) {
			for (RelativeLayout rl : arrayRl) {
				dill.removeView(rl);
			}
		}
		arrayRl.clear();

		// Counts rows from 1, so rows 2, 4 and 6 get the striped background and odd rows keep the
		// default.
		int radek = 0;

		Cursor result;

		// Animations skip rows with hidden other than '0'. Tactics skip rows whose animace is not
		// '0', which keeps animation rows out of the tactic list. With nothing saved yet the table
		// is missing and the list stays empty.
		try {
		if (animation) {
			result = MainActivity.db
					.rawQuery(
							"SELECT _id, nazev FROM Animace WHERE orientace = '"
									+ MainActivity.Orientation
									+ "' AND hidden = '0' ORDER BY nazev ASC",
							null);
		} else {
			result = MainActivity.db.rawQuery("SELECT _id, nazev FROM Taktika WHERE orientace = '"
					+ MainActivity.Orientation
					+ "' AND animace = '0' ORDER BY nazev ASC", null);
		}
		} catch (SQLiteException e) {
			return;
		}

		if (result.moveToFirst()) {

			while (result.isAfterLast() == false) {

				// Final so the click listener below keeps this row's own values rather than
				// whatever the cursor points at later.
				final String db_nazev = result.getString(result.getColumnIndex("nazev"));
				final Integer db_id = result.getInt(result.getColumnIndex("_id"));

				radek++;

				RelativeLayout newrl = new RelativeLayout(getContext());

				if (radek % 2 == 0) {
					newrl.setBackgroundResource(R.drawable.tablebckgrnd);
				}

				newrl.setPadding(10, 5, 10, 5);

				TextView twNazev = new TextView(getContext());
				RelativeLayout.LayoutParams rltw = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// START follows the leading edge in right-to-left layouts, which LEFT alone would
				// not.
				rltw.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rltw.addRule(RelativeLayout.ALIGN_PARENT_START);
				rltw.rightMargin = 10;
				twNazev.setText(db_nazev);
				twNazev.setShadowLayer(5, 1, 1, Color.parseColor("#A8A8A8"));
				twNazev.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				twNazev.setTextColor(Color.parseColor("#333333"));
				twNazev.setLayoutParams(rltw);
				// Only the name text takes the click, not the padded row around it.
				twNazev.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (animation) {
							Export export = new Export(activity);
							export.exportAnimation(db_id,db_nazev);
						} else {
							Export export = new Export(activity);
							export.exportTactic(db_id,db_nazev);
						}
						ExportDialog.this.dismiss();
					}
				});
				newrl.addView(twNazev);

				RelativeLayout.LayoutParams newrllp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				newrl.setLayoutParams(newrllp);
				dill.addView(newrl);
				arrayRl.add(newrl);
				// Without this step isAfterLast would never turn true and the loop would not end.
				result.moveToNext();
			}
		}
		// Closed after the loop, so each rebuild releases its cursor.
		result.close();
	}
}
