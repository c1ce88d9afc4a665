/*
 * Shows the message given to the constructor in a dialog with no title, and its one OK button only
 * dismisses the dialog.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a warning text with an OK button that closes it.
 */
public class WarningDialog extends Dialog {
	private String text;

	public WarningDialog(Activity activity, String text) {
		super(activity);
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is requested before setContentView, because Android refuses window features once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_warning);
		TextView twWarning = findViewById(R.id.twWarningDialog);
		twWarning.setText(text);

		Button btnOk = findViewById(R.id.btnWarningDialogOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
