/*
 * Shows a yes/no confirmation and, on yes, deletes the animation with the given id and every
 * Taktika row pointing at it from the database. It then empties all element lists of the hriste
 * view, moves the ball coordinates to -50, clears MainActivity's last-animation id and text, calls
 * MainActivity.resetAnimace() and redraws. The database handle is read from MainActivity.db in
 * onCreate, so the listeners rely on the dialog having been shown first.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Dialog na mazání celé aktuálně loadlé animace
 *
 */
public class AnimResetDialog extends Dialog
{
    /** Aktualni aktivita */
    private Activity activity;
    /** Třída, která vykresluje hřiště a jeho elementy */
    Hriste hriste;
    /** ID mazané animace */
    Integer idAnimace;
    /** Databázový Handler */
    private SQLiteDatabase db;

    public AnimResetDialog(Activity activity_, Hriste hriste_, Integer id)
    {
        super(activity_);
        this.activity = activity_;
        this.hriste = hriste_;
        this.idAnimace = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_animreset);

        db = MainActivity.db;

        Button btnYes = findViewById(R.id.btnDialogResetYes);
        Button btnNo = findViewById(R.id.btnDialogResetNo);

        // YES
        btnYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An id of 0 skips both deletes, but the board and the shared MainActivity state
                // below are still reset.
                if(idAnimace != 0)
                {
                    // Frames (Taktika rows with animace equal to this id) are removed before the
                    // Animace row that owns them.
                    String sql = "DELETE FROM Taktika WHERE animace = '" + idAnimace + "'";
                    db.execSQL(sql);

                    sql = "DELETE FROM Animace WHERE _id = '" + idAnimace + "'";
                    db.execSQL(sql);
                }

                MainActivity.idLastAnim = 0;
                MainActivity.strT = "";

                // Every list drawn by hriste is emptied, so the invalidate() below paints an empty
                // board.
                hriste.hraci1.clear();
                hriste.hraci2.clear();
                hriste.micekY = -50;
                hriste.micekX = -50;
                hriste.objekty.clear();
                hriste.ctverecky.clear();
                hriste.tuzky.clear();
                hriste.texty.clear();

                MainActivity.resetAnimace();
                hriste.invalidate();
                dismiss();
            }
        });

        // NO
        btnNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
