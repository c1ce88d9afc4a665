/*
 * Asks the user to confirm deleting one animation frame and, on Yes, removes its Taktika row and
 * refreshes what depends on it. The constructor stores the row id and frame number; onCreate takes
 * the shared database from MainActivity and wires the two buttons. Only Yes touches data, while No
 * just closes.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

//smazat snímek animace
public class DeleteAnimationTacticDialog extends Dialog {

    private SQLiteDatabase db;
    private Activity activity;
    private int id_tactic; //id_taktiky
    private int cislo; //číslo snímku

    public DeleteAnimationTacticDialog(Activity activity, int id_tactic, int cislo) {
        super(activity);
        this.activity = activity;
        this.id_tactic=id_tactic;
        this.cislo=cislo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //zrušit nadpis okna
        setContentView(R.layout.dialog_deleteanimationtactic);

        db = MainActivity.db;

        TextView tw=this.findViewById(R.id.twDATdialogText); //text v dialogu
        Button btnYes=this.findViewById(R.id.btnDATdialogYes); //tlačítko Ano
        Button btnNo=this.findViewById(R.id.btnDATdialogNo); //tlačítko Ne

        tw.setText("Really delete frame ?"); //zobrazit v dialogu text

        btnYes.setOnClickListener(new View.OnClickListener() { //tlačítko ANO
            @Override
            public void onClick(View view) {
                Yes();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() { //tlačítko NE
            @Override
            public void onClick(View view) {
                No();
            }
        });
    }

    /**
     * The delete runs first so that clicking AnimaceEditDialog's refresh button reloads a list
     * without the frame, and MainActivity.resetAnimace is called only after the row is gone;
     * dismiss comes last.
     */
    public void Yes() {
        // Deletes by row id only; if no row has that id, nothing is removed and no error is
        // raised.
        String sql="DELETE FROM Taktika WHERE _id = "+id_tactic;  //smazat snímek z databáze
        db.execSQL(sql);
        AnimaceEditDialog.daeBtnRefresh.performClick(); //refresh seznamu snímků
        MainActivity.resetAnimace();
        dismiss(); //zavřít dialog

    }
    public void No () {
        dismiss(); //zavřít dialog
    }
}
