/*
 * Lists the saved Taktika rows that match the current MainActivity.Orientation and have animace
 * '0', sorted by name. From this list the user can load a tactic or delete one. onCreate wires the
 * back, import and export buttons, shows the orientation label, and stores its refresh button in
 * the static dtBtnRefresh so that clicking it from elsewhere runs init(). Tapping a name loads
 * that tactic through animace and closes the dialog. A SQLiteException while listing shows a toast
 * and also closes the dialog.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class TacticDialog extends Dialog {
	private LinearLayout dtll;
	private SQLiteDatabase db;
	/**
	 * Row views added by init(), so a rebuild removes exactly these from dtll.
	 */
	ArrayList<RelativeLayout> arrayRl = new ArrayList<RelativeLayout>();
	private Activity activity;
	private Hriste hriste;
	private Animace animace;
	TextView twOrientation;
	/**
	 * Static, and overwritten in each onCreate, so it always refers to the button of the most
	 * recently created dialog.
	 */
	public static Button dtBtnRefresh;
	
	public TacticDialog(Activity activity, Hriste hriste, Animace animace) {
        super(activity);
        this.activity = activity;
        this.hriste = hriste;
        this.animace = animace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tactic);
        
        Button btnBack = findViewById(R.id.btnExportTacBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();}
		});
		
		Button btnImport = findViewById(R.id.btnImportTactic);
		btnImport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ImportDialog importDialog = new ImportDialog(activity, false);
				importDialog.show();
				}
		});
		
		Button btnExport = findViewById(R.id.btnExportTactic);
		btnExport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				ExportDialog exportDialog = new ExportDialog(activity,false);
				exportDialog.show();
					}
		});
       
        db = MainActivity.db;
        dtll = findViewById(R.id.llTactic);
        twOrientation = findViewById(R.id.twTacticDialogOrientation);
        // Only the portrait constant shows "Portrait"; any other value shows "Landscape".
        if (MainActivity.Orientation == Configuration.ORIENTATION_PORTRAIT) {
        	twOrientation.setText("Portrait");		
        } else {
        	twOrientation.setText("Landscape");		
        }
        
        dtBtnRefresh = findViewById(R.id.btnTacticRefresh);
		dtBtnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init ();}
			});
        init ();
    }
    
    /**
     * Rebuilds the tactic list; it runs on create and each time dtBtnRefresh is clicked.
     */
    public void init () {
    	if (arrayRl.size() > 0) {
    		for (RelativeLayout rl : arrayRl) {
    			dtll.removeView(rl);	
    		}	
    	}
    	arrayRl.clear();
    	try {
    		// Rows with an empty name are deleted permanently before listing, so they never
    		// appear.
    		db.execSQL("DELETE FROM Taktika WHERE nazev = ''");
    		// Only non-animation tactics saved under the current orientation are listed, in
    		// ascending order of name.
    		Cursor resultTaktika = db.rawQuery("SELECT _id, nazev FROM Taktika WHERE orientace = '"+MainActivity.Orientation+"' AND animace = '0' ORDER BY nazev ASC", null);
			// Counter starting at 1, used only for the striped background on even rows.
			int radek = 0;
    		if (resultTaktika.moveToFirst()) { 
				while (resultTaktika.isAfterLast() == false) {
				radek++;
				String db_nazev = resultTaktika.getString(resultTaktika.getColumnIndex("nazev"));
				// Final so the two listeners below capture this row's id.
				final Integer db_id = resultTaktika.getInt(resultTaktika.getColumnIndex("_id"));
				RelativeLayout newrl = new RelativeLayout(getContext());
		    	if (radek % 2 == 0) {
		    		newrl.setBackgroundResource(R.drawable.tablebckgrnd);
		    	}
		    	
		    	newrl.setPadding(10, 5, 10, 5);
		    	Button btnDelete = new Button(getContext());
				// 30 dp converted with MainActivity.density; at density 2.0 the button is 60 by 60
				// pixels.
				RelativeLayout.LayoutParams rlBtnDel = new RelativeLayout.LayoutParams((int)(30*MainActivity.density), (int)(30*MainActivity.density));
				rlBtnDel.addRule(RelativeLayout.ALIGN_PARENT_END);
				rlBtnDel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rlBtnDel.addRule(RelativeLayout.CENTER_VERTICAL);
				rlBtnDel.rightMargin = 10;
				btnDelete.setLayoutParams(rlBtnDel);
				// The id is set so the name's START_OF and LEFT_OF rules can refer to this button.
				btnDelete.setId(db_id);
				btnDelete.setBackgroundResource(R.drawable.btndelbtn);
				btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { 
						// Confirmation and deletion are handled by DeleteTacticDialog; this list
						// changes only when init() runs again, for example through dtBtnRefresh.
						DeleteTacticDialog deleteTacticDialog = new DeleteTacticDialog(activity,db_id);
						deleteTacticDialog.show();
				}
				});
	    		newrl.addView(btnDelete);
				
				TextView twNazev = new TextView(getContext());
				RelativeLayout.LayoutParams rltw = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The name spans from the left edge up to the delete button.
				rltw.addRule(RelativeLayout.START_OF, btnDelete.getId());
				rltw.addRule(RelativeLayout.LEFT_OF, btnDelete.getId());
				rltw.addRule(RelativeLayout.ALIGN_PARENT_START);
				rltw.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rltw.rightMargin = 10;
				twNazev.setText(db_nazev);
				twNazev.setShadowLayer(5, 1, 1,Color.parseColor("#A8A8A8"));
				twNazev.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
				twNazev.setTextColor(Color.parseColor("#333333"));
				twNazev.setLayoutParams(rltw);
				twNazev.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The selected id goes to animace.maluj after the two reset calls and
						// before refresh; the dialog closes last.
						animace.resetHriste(false);
						animace.resetujHandler();
						animace.maluj(db_id,false);
						animace.refresh();
						dismiss();
					}
						});
				newrl.addView(twNazev);
				RelativeLayout.LayoutParams newrllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				newrl.setLayoutParams(newrllp);
				dtll.addView(newrl);
				arrayRl.add(newrl);
				resultTaktika.moveToNext();}
    		}
    		resultTaktika.close();
    		} catch (SQLiteException e) {
    			Toast.makeText(getContext(),"No saved tactics", Toast.LENGTH_SHORT).show();
    			dismiss();
    			
    		}
    }
}
