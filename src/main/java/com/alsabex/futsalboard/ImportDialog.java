/*
 * Dialog that lists the files in the import folder for either animations or tactics and imports
 * the one the user taps, using Import. onCreate makes sure the folders exist, labels the dialog
 * for the chosen kind and calls init, which builds one row per file inside the llImportTac layout.
 * Tapping a row checks the file's last character against the expected extension, then either
 * imports the file or shows a warning, and closes the dialog.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class ImportDialog extends Dialog {
    /**
     * True selects the animation folder and the ".tba" check; false selects the tactic folder and
     * ".tbt".
     */
    private boolean animation;
    private SQLiteDatabase db;
    private LinearLayout dill;
    /**
     * Holds the rows added by init so the next call can remove them before rebuilding.
     */
    ArrayList<RelativeLayout> arrayRl = new ArrayList<>();
    private Import imp;
    private Activity activity;

    public ImportDialog(final Activity activity, boolean animation) {
        super(activity);
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_import);
        imp = new Import(activity);
        // createFolders returns false while write permission is missing, so the dialog is
        // dismissed; the user grants the permission and opens it again.
        if (!imp.createFolders()) {
            dismiss();
        }

        Button btnBack = findViewById(R.id.btnExportTacBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView
                twType = findViewById(R.id.twImportDialogType),
                twTut = findViewById(R.id.twImportDialogTut);

        if (animation) {
            twType.setText("animation");
            twTut.setText("/" + MainActivity.APPLICATION_NAME + "/Import/Animations");
        } else {
            twType.setText("tactic");
            twTut.setText("/" + MainActivity.APPLICATION_NAME + "/Import/Tactics");
        }

        db = MainActivity.db;

        dill = findViewById(R.id.llImportTac);
        init();
    }

    /**
     * Can be called again at any time: it first removes the old rows, then lists the folder
     * afresh.
     */
    public void init() {
        if (arrayRl.size() > 0) {
            for (RelativeLayout rl : arrayRl) {
                dill.removeView(rl);
            }
        }
        arrayRl.clear();

        int radek = 0;
        File importDir;
        if (animation) {
            importDir = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Import/Animations");
        } else {
            importDir = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Import/Tactics");
        }
        // listFiles returns null when the directory is missing or cannot be read, and then no rows
        // are built.
        File[] files = importDir.listFiles();
        if (files != null && files.length > 0) {
            for (final File file : files) {
                radek++;

                RelativeLayout newrl = new RelativeLayout(getContext());
                // Rows are counted from 1, so rows 2, 4, 6 and so on get the striped background.
                if (radek % 2 == 0) {
                    newrl.setBackgroundResource(R.drawable.tablebckgrnd);
                }
                newrl.setPadding(10, 5, 10, 5);


                TextView twNazev = new TextView(getContext());

                RelativeLayout.LayoutParams rltw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rltw.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rltw.addRule(RelativeLayout.ALIGN_PARENT_START);
                rltw.rightMargin = 10;


                twNazev.setText(file.getName());
                twNazev.setShadowLayer(5, 1, 1, Color.parseColor("#A8A8A8"));
                twNazev.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
                twNazev.setTextColor(Color.parseColor("#333333"));
                twNazev.setLayoutParams(rltw);

                twNazev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the last character is checked: "MyAnimation.tba" gives "a" and
                        // "MyTactic.tbt" gives "t". Any other content problem is reported by
                        // Import's own toasts.
                        String lastChar = file.getName().substring(file.getName().length() - 1);

                        if (animation) {
                            if (lastChar.equals("a")) {
                                imp.importAnimation(file);
                            } else {
                                WarningDialog warningDialog = new WarningDialog(activity, "You have selected wrong file :(\n\nFile should be exported animation, for example: \nMyAnimation.tba");
                                warningDialog.show();
                            }
                        } else {
                            if (lastChar.equals("t")) {
                                imp.importTactic(file);
                            } else {
                                WarningDialog warningDialog = new WarningDialog(activity, "You have selected wrong file :(\n\nFile should be exported tactic, for example: \nMyTactic.tbt");
                                warningDialog.show();
                            }
                        }

                        // The dialog closes after every tap, whether the file was imported or a
                        // warning was shown.
                        dismiss();
                    }
                });

                newrl.addView(twNazev);

                RelativeLayout.LayoutParams newrllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                newrl.setLayoutParams(newrllp);
                dill.addView(newrl);

                arrayRl.add(newrl);
            }
        }
    }

}
