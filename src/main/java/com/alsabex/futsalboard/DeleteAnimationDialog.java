package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

//smazání animace
public class DeleteAnimationDialog extends Dialog {

    private SQLiteDatabase db;
    private Activity activity;
    private int id_animation;

    /**
     * id_animation is the _id of a row in Animace. Its frames are the Taktika rows whose animace
     * column holds the same value.
     */
    public DeleteAnimationDialog(Activity activity, int id_animation) {
        super(activity);
        this.activity = activity;
        this.id_animation=id_animation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //zrušit nadpis
        setContentView(R.layout.dialog_deleteanimation);

        db = MainActivity.db;

        TextView tw=this.findViewById(R.id.twDAdialogText); //text v dialogu (název animace)
        Button btnYes=this.findViewById(R.id.btnDAdialogYes); //tlačítko Ano
        Button btnNo=this.findViewById(R.id.btnDAdialogNo); //tlačítko Ne

        String sql = "SELECT * FROM Animace WHERE _id = "+id_animation; //načíst název animace
        Cursor resultAnim = db.rawQuery(sql, null);
        // Assumes the id exists. The name is read from the first returned row.
        resultAnim.moveToFirst();
        String nazev = resultAnim.getString(resultAnim.getColumnIndex("nazev"));
        resultAnim.close();


        tw.setText("Delete animation: "+nazev+" ?"); //nastavit název animace v dialogu

        btnYes.setOnClickListener(new View.OnClickListener() { //tlačítko Ano
            @Override
            public void onClick(View view) {
                Yes();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() { //tlačítko Ne
            @Override
            public void onClick(View view) {
                No();
            }
        });
    }

    public void Yes() {
        // Frames are deleted before the animation row, so no Taktika row is left pointing at a
        // removed animation.
        String sql="DELETE FROM Taktika WHERE animace = "+id_animation; //smazat všechny snímky z databáze
        db.execSQL(sql);
        sql="DELETE FROM Animace WHERE _id = "+id_animation; //smazat animaci samotnou z databáze
        db.execSQL(sql);
        // Relies on AnimaceDialog's static refresh button, so this dialog is expected to be opened
        // from AnimaceDialog.
        AnimaceDialog.daBtnRefresh.performClick(); //refresh seznamu animací
        // The board is reset only when the deleted animation is the one currently loaded.
        // idLastAnim is set to 0 before resetAnimace runs.
        if(MainActivity.idLastAnim==id_animation) { //pokud je id animace stejná jako nastavení, reset animace
            MainActivity.idLastAnim = 0;
            MainActivity.resetAnimace();
        }
        dismiss(); //zavřít dialog

    }
    public void No () {
        dismiss(); //zavřít dialog
    }
}
