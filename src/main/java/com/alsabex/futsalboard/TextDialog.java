/*
 * Collects a line of text for a board point fixed at construction. OK trims the input and, if
 * anything is left, adds a Text at that point to the shared board's texty list with the shared
 * text paint, redraws the board and closes. Blank input only shows a toast and keeps the dialog
 * open, and Back closes without adding anything.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the text that the text tool puts on the board at the tapped point, in the text colour.
 */
public class TextDialog extends Dialog {
	/**
	 * Used only as the toast's context; x and y are where the new Text is placed.
	 */
	private Activity activity;
	private float x, y;

	public TextDialog(Activity activity, float x, float y) {
		super(activity);
		this.activity = activity;
		this.x = x;
		this.y = y;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_text);
		final EditText etText = findViewById(R.id.etTextDialog);

		Button btnOk = findViewById(R.id.btnTextDialogOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = etText.getText().toString().trim();
				if (text.length() > 0) {
					MainActivity.hriste.texty.add(new Text(x, y, MainActivity.pText, text));
					MainActivity.hriste.invalidate();
					dismiss();
				} else {
					Toast.makeText(activity, "Enter text", Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button btnBack = findViewById(R.id.btnTextDialogBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
