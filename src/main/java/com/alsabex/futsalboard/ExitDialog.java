/*
 * Shows the exit confirmation dialog with a one-to-five rating row, kept in the single-column
 * Hodnoceni table of the database shared through MainActivity.db. onCreate reads the stored rating
 * and checks that many toggle buttons. For a rating above zero it also locks them and shows the
 * thanks text and the change button, which unlocks them again. Choosing rating n unchecks all
 * five, checks the first n and writes n back, and ratings 4 and 5 also open the app's market page.
 * Yes resets MainActivity's static drawing and playback state and finishes the activity, while No
 * only dismisses the dialog.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class ExitDialog extends Dialog {

    private SQLiteDatabase db;
    /**
     * Kept besides the dialog context because the Yes button finishes it, and the connectivity
     * check and the market intent go through it.
     */
    private Activity activity;

    /**
     * The five rating toggles in order; rating n is shown as the first n checked, and every click
     * handler and dbSetTbtns keep that prefix shape.
     */
    private ToggleButton tbtnHodnoceni1, tbtnHodnoceni2, tbtnHodnoceni3, tbtnHodnoceni4, tbtnHodnoceni5;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);

        // Uses the activity's shared database handle, read when the dialog is first created, so
        // MainActivity.db must already be open before show() is called.
        db = MainActivity.db;

        tbtnHodnoceni1 = findViewById(R.id.exit_hodnoceni1);
        tbtnHodnoceni2 = findViewById(R.id.exit_hodnoceni2);
        tbtnHodnoceni3 = findViewById(R.id.exit_hodnoceni3);
        tbtnHodnoceni4 = findViewById(R.id.exit_hodnoceni4);
        tbtnHodnoceni5 = findViewById(R.id.exit_hodnoceni5);

        final TextView twHodnoceni = findViewById(R.id.twHodnoceni);
        final TextView twPodekovani = findViewById(R.id.twPodekovani);
        final LinearLayout llHodnoceni = findViewById(R.id.llHodnoceni);

        final Button btnUpravitHodnoceni = findViewById(R.id.exitBtnHodnoceni);
        // Re-enables the toggles after a stored rating has locked them; the stored value itself
        // stays until a toggle is pressed.
        btnUpravitHodnoceni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbtnHodnoceni1.setEnabled(true);
                tbtnHodnoceni2.setEnabled(true);
                tbtnHodnoceni3.setEnabled(true);
                tbtnHodnoceni4.setEnabled(true);
                tbtnHodnoceni5.setEnabled(true);
                Toast.makeText(getContext(), "Now you can change rating", Toast.LENGTH_LONG).show();
            }
        });

        // A missing Hodnoceni table makes rawQuery throw, and the catch then creates it with one
        // row of rating 0, so later UPDATEs have a row to change; the rating views keep their
        // layout defaults in that case.
        try {
            Cursor resultHodnoceni = db.rawQuery("SELECT * FROM Hodnoceni", null);
            if (resultHodnoceni.moveToFirst()) {
                int hodnoceni = resultHodnoceni.getInt(resultHodnoceni.getColumnIndex("hodnoceni"));
                // A stored 0 matches no case in dbSetTbtns and fails the check below, so all
                // toggles stay unchecked and enabled; a stored 3 checks the first three and locks
                // all five.
                dbSetTbtns(hodnoceni);
                if (hodnoceni > 0) {
                    tbtnHodnoceni1.setEnabled(false);
                    tbtnHodnoceni2.setEnabled(false);
                    tbtnHodnoceni3.setEnabled(false);
                    tbtnHodnoceni4.setEnabled(false);
                    tbtnHodnoceni5.setEnabled(false);
                    twHodnoceni.setVisibility(View.GONE);
                    twPodekovani.setVisibility(View.VISIBLE);
                    btnUpravitHodnoceni.setVisibility(View.VISIBLE);
                }
            }
            resultHodnoceni.close();
        } catch (SQLiteException e) {
            db.execSQL("CREATE TABLE IF NOT EXISTS Hodnoceni (hodnoceni INT)");
            // The quoted '0' goes into an INT column, which SQLite's type affinity stores as the
            // integer 0.
            db.execSQL("INSERT INTO Hodnoceni VALUES ('0')");
        }

        // Offline, the whole rating area is hidden, including the thanks text and change button
        // that may have been made visible above, so only the exit question stays.
        if (!isOnline()) {
            twPodekovani.setVisibility(View.GONE);
            btnUpravitHodnoceni.setVisibility(View.GONE);
            twHodnoceni.setVisibility(View.GONE);
            llHodnoceni.setVisibility(View.GONE);
        }

        tbtnHodnoceni1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler clears all five first so that a lower choice drops the higher
                // stars; going from 4 to 2 leaves only toggles 1 and 2 checked, then stores 2.
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                dbSetHodnoceni(1);
            }
        });
        tbtnHodnoceni2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                dbSetHodnoceni(2);
            }
        });
        tbtnHodnoceni3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                dbSetHodnoceni(3);
            }
        });
        tbtnHodnoceni4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                tbtnHodnoceni4.setChecked(true);
                dbSetHodnoceni(4);
                // Only ratings 4 and 5 open the market page; ratings 1 to 3 are just stored.
                goToMarket();
            }
        });
        tbtnHodnoceni5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                tbtnHodnoceni4.setChecked(true);
                tbtnHodnoceni5.setChecked(true);
                dbSetHodnoceni(5);
                goToMarket();
            }
        });



        Button btnYes = findViewById(R.id.btnDialogExitYes);
        Button btnNo = findViewById(R.id.btnDialogExitNo);
        // Clears MainActivity's static video, drawing and animation fields before finishing,
        // because static fields outlive this activity instance; the refresh button's click handler
        // runs after both video flags are already false.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.videoNovaOrientace = false;
                MainActivity.video = false;
                MainActivity.btnMainRefresh.performClick();
                MainActivity.strT = "";
                MainActivity.idLastAnim = 0;
                MainActivity.maluje = false;
                MainActivity.resetAnimace();
                MainActivity.malujeAnimaci = false;
                MainActivity.animacePlay = 0;
                activity.finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Unchecks all five toggles without changing their enabled state or the stored rating.
     */
    public void resetTbtny() {
        tbtnHodnoceni1.setChecked(false);
        tbtnHodnoceni2.setChecked(false);
        tbtnHodnoceni3.setChecked(false);
        tbtnHodnoceni4.setChecked(false);
        tbtnHodnoceni5.setChecked(false);
    }

    /**
     * A network that is still connecting counts as online; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The UPDATE has no WHERE clause, so the value goes into every row of Hodnoceni; the table as
     * created in onCreate holds one row.
     */
    public void dbSetHodnoceni(int hodnoceni) {
        String sql = "UPDATE Hodnoceni SET hodnoceni = " + hodnoceni;
        db.execSQL(sql);
    }
    /**
     * Only checks toggles and never unchecks them, so callers start from unchecked buttons; values
     * outside 1 to 5, such as 0, leave everything as it is.
     */
    public void dbSetTbtns(int hodnoceni) {
        switch(hodnoceni) {
            case 1:
                tbtnHodnoceni1.setChecked(true);
                break;
            case 2:
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                break;
            case 3:
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                break;
            case 4:
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                tbtnHodnoceni4.setChecked(true);
                break;
            case 5:
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                tbtnHodnoceni4.setChecked(true);
                tbtnHodnoceni5.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a market: details URI for this app's own package name; when no installed app handles
     * that scheme, startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    public void goToMarket(){
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Something is bad :(", Toast.LENGTH_LONG).show();
        }
    }
}
