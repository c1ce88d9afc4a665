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

//smazat tým
public class DeleteTeamDialog extends Dialog {

    private SQLiteDatabase db;
    private Activity activity;
    /**
     * _id of a row in Tym. The same value appears in Hrac.id_tym and in the id_tym column of both
     * board settings tables.
     */
    private int id_tym;

    public DeleteTeamDialog(Activity activity, int id_tym) {
        super(activity);
        this.activity = activity;
        this.id_tym=id_tym;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //zrušit nadpis okne
        setContentView(R.layout.dialog_deleteteam);

        db = MainActivity.db;

        TextView tw=this.findViewById(R.id.twDTdialogText); //text v dialogu
        Button btnYes=this.findViewById(R.id.btnDTdialogYes); //tlačítko Ano
        Button btnNo=this.findViewById(R.id.btnDTdialogNo); //tlačítko Ne

        String sql = "SELECT * FROM Tym WHERE _id = "+id_tym; //najít tým v databázi
        Cursor resultTym = db.rawQuery(sql, null);
        resultTym.moveToFirst();
        String nazev = resultTym.getString(resultTym.getColumnIndex("nazev"));
        resultTym.close();


        tw.setText("Delete team: "+nazev+" ?"); //zobrazit v dialogu text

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
        String sql="DELETE FROM Tym WHERE _id = "+id_tym; //smazat tým z databáze
        db.execSQL(sql);
        // Players are deleted by team id, so none stay attached to a team that no longer exists.
        sql="DELETE FROM Hrac WHERE id_tym = "+id_tym; //smazat hráče týmu z databáze
        db.execSQL(sql);

//zkontrolovat zda byl smazaný tým nastavený na některém týmů na hřišti a případně nastavení hřiště upravit
        Cursor resultTym1Nastaveni = db.rawQuery("SELECT * FROM Tym1Nastaveni", null);
        resultTym1Nastaveni.moveToFirst();
        // Each settings table is read from its first row only. Each one holds the team chosen for
        // one side of the board.
        int id_tym1_nastaveni = resultTym1Nastaveni.getInt(resultTym1Nastaveni.getColumnIndex("id_tym"));
        resultTym1Nastaveni.close();
if (id_tym1_nastaveni==id_tym)
{
    // If the deleted team was on side 1, that side falls back to id 0 and the default name. The
    // EditDialog label and MainActivity.tym1Id are changed together with the database so they
    // agree.
    sql="UPDATE Tym1Nastaveni SET id_tym = '0', nazev = 'Team 1'"; //když je, nový tým bude "Team 1"
    EditDialog.twEditTeam1.setText("Team 1");
    MainActivity.tym1Id=0;
    db.execSQL(sql);
}
        Cursor resultTym2Nastaveni = db.rawQuery("SELECT * FROM Tym2Nastaveni", null);
        resultTym2Nastaveni.moveToFirst();
        int id_tym2_nastaveni = resultTym2Nastaveni.getInt(resultTym2Nastaveni.getColumnIndex("id_tym"));
        resultTym2Nastaveni.close();

        if (id_tym2_nastaveni==id_tym)
        {
            // Same fallback for side 2. A team selected on both sides is reset on both.
            sql="UPDATE Tym2Nastaveni SET id_tym = '0', nazev = 'Team 2'"; //když je, nový tým bude "Team 2"
            EditDialog.twEditTeam2.setText("Team 2");
            MainActivity.tym2Id=0;
            db.execSQL(sql);
        }
        // Refreshes the team list first and then the main screen. Both static buttons must exist
        // when this dialog runs.
        TeamDialog.dtBtnRefresh.performClick(); //refresh seznamu týmů
        MainActivity.btnMainRefresh.performClick(); //refresh hlavního dialogu
        dismiss(); //zavřít dialog
    }
    public void No () {
        dismiss(); //zavřít dialog
    }
}
