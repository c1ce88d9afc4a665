/*
 * Confirms clearing the board held by the given Hriste. Yes empties hraci1, hraci2, objekty,
 * ctverecky, tuzky and texty, sets micekX and micekY to -50, clears MainActivity.strT, and closes.
 * No only closes.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ResetDialog extends Dialog {		
		private Activity activity;
		Hriste hriste;
		
		public ResetDialog(Activity activity, Hriste hriste) {			
	        super(activity);
	        this.activity = activity;
	        this.hriste = hriste;
	    }

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_reset);
			Button btnYes = findViewById(R.id.btnDialogResetYes);
			Button btnNo = findViewById(R.id.btnDialogResetNo);
			
			btnYes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MainActivity.strT = "";
					hriste.hraci1.clear(); hriste.hraci2.clear();
					hriste.micekY = -50; hriste.micekX = -50;
					hriste.objekty.clear(); 
					hriste.ctverecky.clear(); 
					hriste.tuzky.clear(); 
					hriste.texty.clear(); 
					// invalidate() schedules a redraw so the emptied lists show at once.
					hriste.invalidate();
					dismiss();}
			});
			
			btnNo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();}
			});
		}
}
