/*
 * Confirms a switch of screen orientation. Yes writes the new code to every row of
 * OrientationNastaveni: '2' with landscape when action is 1, and '1' with portrait otherwise. It
 * then requests that orientation on the activity, resets the shared drawing and animation fields
 * of MainActivity, and closes. No only closes.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class OrientationDialog extends Dialog {		
		private Activity activity;
		/**
		 * 1 selects landscape; any other value selects portrait.
		 */
		private int action;
		private SQLiteDatabase db;
		
		public OrientationDialog(Activity activity, int action) {			
	        super(activity);
	        this.activity = activity;
	       	this.action = action;
	    }

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_orientation);
			db = MainActivity.db;
			Button btnYes = findViewById(R.id.btnDialogExitYes);
			Button btnNo = findViewById(R.id.btnDialogExitNo);
			
			btnYes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (action == 1) {
						String sql = "UPDATE OrientationNastaveni SET orientace = '2'";
						db.execSQL(sql);	
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						String sql = "UPDATE OrientationNastaveni SET orientace = '1'";
						db.execSQL(sql);	
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
					}	
					
					// These static fields are reset after the orientation request and before the
					// dialog closes.
					MainActivity.idLastAnim = 0;
					MainActivity.maluje = false;
					MainActivity.resetAnimace();
					MainActivity.malujeAnimaci = false;
					MainActivity.animacePlay = 0;
					MainActivity.strT = "";
					dismiss();
							}
			});
			
			btnNo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					dismiss();}
			});
		}
}
