/*
 * Asks the user to confirm deleting one saved tactic, showing its name from the Taktika table, and
 * on Yes deletes that row and refreshes the tactic list. onCreate reads the name with the shared
 * database handle from MainActivity before any button is pressed; No only closes the dialog.
 */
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

public class DeleteTacticDialog extends Dialog { //smazat taktiku
//dialogové okno
    private SQLiteDatabase db;
    private Activity activity;
    private int id_tactic; //id taktiky

    public DeleteTacticDialog(Activity activity, int id_tactic) {
        super(activity);
        this.activity = activity;
        this.id_tactic=id_tactic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //zrušit nadpis okna
        setContentView(R.layout.dialog_deletetactic);

        db = MainActivity.db;

        TextView tw=this.findViewById(R.id.twDTdialogText); //text dialogu
        Button btnYes=this.findViewById(R.id.btnDTdialogYes); //tlačítko Ano
        Button btnNo=this.findViewById(R.id.btnDTdialogNo); //tlačítko Ne

        // Reads the row once to build the prompt; only the nazev column is used, so a name of
        // Press gives "Delete tactic: Press ?".
        String sql = "SELECT * FROM Taktika WHERE _id = "+id_tactic; //najít taktiku v databázi
        Cursor resultTaktika = db.rawQuery(sql, null);
        resultTaktika.moveToFirst();
        String nazev = resultTaktika.getString(resultTaktika.getColumnIndex("nazev")); //najít název taktiky
        // The cursor is closed right after reading, so nothing stays open while the dialog waits.
        resultTaktika.close();


        tw.setText("Delete tactic: "+nazev+" ?"); //zobrazit otázku v dialogu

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
        String sql="DELETE FROM Taktika WHERE _id = "+id_tactic; //smazat taktiku z databáze
        db.execSQL(sql);
         // performClick runs TacticDialog's refresh button handler so the list drops the deleted
         // tactic; it must follow the delete for that to work.
         TacticDialog.dtBtnRefresh.performClick(); //refresh zobrazení taktik
        dismiss(); //zavřít dialog
    }
    public void No () {
        dismiss(); //zavřít dialog
    }
}
