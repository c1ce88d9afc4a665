/*
 * Lets the user rename one team and edit its players, all stored through the shared
 * MainActivity.db. onCreate fills the name field and wires two buttons. Save writes the name to
 * Tym, clicks the refresh buttons of MainActivity and TeamDialog, and closes. Add inserts a blank
 * Hrac row and calls init(). init() rebuilds one row of views per Hrac row for id_tym, and each
 * keystroke in those views updates the database at once. MainActivity.db,
 * MainActivity.btnMainRefresh and TeamDialog.dtBtnRefresh must already be set when the buttons are
 * pressed.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class NewTeamDialog extends Dialog {
	/**
	 * Primary key of the team row being edited; every query and update in this dialog is filtered
	 * by it.
	 */
	private int id_tym;
	private String teamName;
	private LinearLayout dntll;
	/**
	 * Row views added by init(); they are kept so the next rebuild removes only these and leaves
	 * the layout's own children of dntll in place.
	 */
	ArrayList<RelativeLayout> arrayRl = new ArrayList<RelativeLayout>();
	private Activity activity;
	SQLiteDatabase db;
	ScrollView sv;
	
	/**
	 * Stores the arguments only; views are looked up later, in onCreate.
	 */
	public NewTeamDialog(Activity activity, String teamName, int id_tym) {
		super(activity);
        this.activity = activity;
        this.teamName = teamName;
        this.id_tym = id_tym;
       
    }

   @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_newteam);
		sv = findViewById(R.id.dntSv);
		// Read when the dialog is created, so MainActivity.db must be open before show() is
		// called.
		db = MainActivity.db;
		
	    final EditText etAddTeam = findViewById(R.id.etDntAddTeam);
	    etAddTeam.setText(teamName);
	    dntll = findViewById(R.id.dntll);
			
		Button btnDntAdd = findViewById(R.id.dntBtnAdd);
		btnDntAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				// Trimmed first, so a name of only spaces counts as empty and shows the toast
				// instead of saving.
				String textTest = etAddTeam.getText().toString().trim();
				if (textTest.length() > 0) {
					String textDone = "";
					if (textTest.length() > 0) {
					    // Only the first character is changed: "  red lions " is trimmed to "red
					    // lions" and saved as "Red lions".
					    char first = Character.toUpperCase(textTest.charAt(0));
					    textDone = first + textTest.substring(1);
					}
					// The name is bound as a parameter, while id_tym is an int appended as digits.
					String sql = "UPDATE Tym SET nazev = ? WHERE _id = "+id_tym;
					db.execSQL(sql, new Object[] {textDone});
					// performClick runs the listeners of the other screens' refresh buttons, so
					// they show the new name before this dialog closes.
					MainActivity.btnMainRefresh.performClick();
					TeamDialog.dtBtnRefresh.performClick();
					dismiss();
				}
				else {Toast.makeText(getContext(),"Enter team name", Toast.LENGTH_SHORT).show();}
			}
		});
		
		Button btnDntAddHrac = findViewById(R.id.dntBtnAddHrac);
		btnDntAddHrac.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			// A new player gets an empty name and number 0, so init() shows the hint placeholders
			// for it rather than text.
			String sql = "INSERT INTO Hrac (id_tym, jmeno, cislo) VALUES ('"+id_tym+"', '', 0)";
			db.execSQL(sql);
			init ();
		
		}
});
		
		init();
	}
	
	
/**
 * Rebuilds the whole player list from Hrac. It runs on create and after every insert or delete, so
 * row labels are renumbered each time.
 */
public void init () {
	if (arrayRl.size() > 0) {
		for (RelativeLayout rl : arrayRl) {
			dntll.removeView(rl);	
		}	
	}
	arrayRl.clear();
	String sql = "SELECT * FROM Hrac WHERE id_tym ='"+id_tym+"'";
	Cursor resultHrac = db.rawQuery(sql, null);
	// Counter starting at 1; it drives the striped background and the "n." label.
	int radek = 0;
	if (resultHrac.moveToFirst()) { 
		while (resultHrac.isAfterLast() == false) {
			radek++;
			String db_jmeno = resultHrac.getString(resultHrac.getColumnIndex("jmeno"));
			int db_id = resultHrac.getInt(resultHrac.getColumnIndex("_id"));
			int db_cislo = resultHrac.getInt(resultHrac.getColumnIndex("cislo"));
			RelativeLayout newrl = new RelativeLayout(getContext());
			// Every second row (2, 4, 6, ...) gets the striped background.
			if (radek % 2 == 0) {
				newrl.setBackgroundResource(R.drawable.tablebckgrnd);
			}
			newrl.setPadding(20, 20, 20, 20);
			
			Button btnDelete = new Button(getContext());
			
			// View ids inside a row are the player _id for the delete button, _id+1000 for the
			// label and _id+2000 for the number field, so the RelativeLayout rules below can place
			// siblings against each other.
			btnDelete.setId(db_id);
			// Fixed 60 by 60 pixels, not scaled by screen density.
			RelativeLayout.LayoutParams rlBtnDelete = new RelativeLayout.LayoutParams(60, 60);
			rlBtnDelete.addRule(RelativeLayout.ALIGN_PARENT_END);
			rlBtnDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlBtnDelete.addRule(RelativeLayout.CENTER_VERTICAL);
			btnDelete.setBackgroundResource(R.drawable.btndelbtn);
			btnDelete.setLayoutParams(rlBtnDelete);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					// db_id is captured from this loop pass, so each button deletes its own
					// player; init() then rebuilds and renumbers the list.
					String sql = "DELETE FROM Hrac WHERE _id = "+db_id;
					db.execSQL(sql);
				    init ();
		 		}
			});
    		newrl.addView(btnDelete);
            
            TextView tw = new TextView(getContext());
			tw.setText(Integer.toString(radek)+".");
			tw.setId(db_id+1000);
			RelativeLayout.LayoutParams rltw = new RelativeLayout.LayoutParams(70, LayoutParams.MATCH_PARENT);
			rltw.addRule(RelativeLayout.ALIGN_PARENT_START);	
			rltw.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
			rltw.addRule(RelativeLayout.CENTER_VERTICAL);
			tw.setShadowLayer(5, 1, 1,Color.parseColor("#A8A8A8"));
			tw.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			tw.setTextColor(Color.parseColor("#333333"));
			newrl.addView(tw);
    		
    		
            EditText etNumber = new EditText(getContext());
    		etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            // At most two digits, so the stored number stays within 0 to 99.
            etNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)}); 
			etNumber.addTextChangedListener(new TextWatcher() {	
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Runs on each keystroke, so the stored number follows the field's text as
					// typed.
					String sql = "UPDATE Hrac SET cislo = '"+s+"' WHERE _id = '"+db_id+"'";
					db.execSQL(sql);	
								}
				public void afterTextChanged(Editable s) {}
			});
			RelativeLayout.LayoutParams rletNum = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			rletNum.addRule(RelativeLayout.END_OF, tw.getId());
			rletNum.addRule(RelativeLayout.RIGHT_OF, tw.getId());
			rletNum.addRule(RelativeLayout.CENTER_VERTICAL);
			rletNum.rightMargin = 5;	
			rletNum.leftMargin = 10;	
			
			// A stored 0 leaves the field empty with the row number as hint, so a new player in
			// the third row shows "3". The watcher is already attached, so setText also runs its
			// UPDATE and writes the same value back.
			if (db_cislo > 0) {
				etNumber.setText(Integer.toString(db_cislo));
			}
			else {
				etNumber.setHint(Integer.toString(radek));
			}
    		etNumber.setId(db_id+2000);
    		etNumber.setShadowLayer(5, 1, 1,Color.parseColor("#A8A8A8"));
    		etNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
    		etNumber.setTextColor(Color.parseColor("#333333"));
    		etNumber.setLayoutParams(rletNum);
    		newrl.addView(etNumber);
						
			EditText et = new EditText(getContext());
			et.addTextChangedListener(new TextWatcher() {	
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The name is bound as a parameter and saved on every keystroke.
					String sql = "UPDATE Hrac SET jmeno = ? WHERE _id = '"+db_id+"'";
					db.execSQL(sql, new Object[] {s.toString()});	
					
								}
				public void afterTextChanged(Editable s) {}
			});
			RelativeLayout.LayoutParams rlet = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The name field stretches between the number field and the delete button.
			rlet.addRule(RelativeLayout.START_OF, btnDelete.getId());
			rlet.addRule(RelativeLayout.LEFT_OF, btnDelete.getId());
			rlet.addRule(RelativeLayout.END_OF, etNumber.getId());
			rlet.addRule(RelativeLayout.RIGHT_OF, etNumber.getId());
			rlet.addRule(RelativeLayout.CENTER_VERTICAL);
			rlet.rightMargin = 10;	
			rlet.leftMargin = 10;	
			
			if (db_jmeno.equals("")) {
				et.setHint("Player name");
			}
			else {
				// The watcher is already attached here too, so this writes the loaded name back
				// unchanged.
				et.setText(db_jmeno);
			}
    		et.setShadowLayer(5, 1, 1,Color.parseColor("#A8A8A8"));
    		et.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
    		et.setTextColor(Color.parseColor("#333333"));
    		et.setLayoutParams(rlet);
    		newrl.addView(et);
    	
			RelativeLayout.LayoutParams newrllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			newrl.setLayoutParams(newrllp);
			newrllp.bottomMargin = 5;
    		dntll.addView(newrl);
    		arrayRl.add(newrl);
			resultHrac.moveToNext();}
		// Closed only after every row has been built.
		resultHrac.close();
		
		
		// The scroll is posted with a 50 ms delay so it runs after the rebuilt rows are laid out,
		// which leaves the last row, such as a just-added player, in view.
		Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
    		@Override	
    		public void run() {
    		    sv.fullScroll(ScrollView.FOCUS_DOWN);
    		}
    	}, 50);
		
	}
	
	 
}}
