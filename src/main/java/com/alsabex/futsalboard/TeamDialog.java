/*
 * Shows a dialog that lists every row of table Tym, with a fixed "Default" entry at the top, and
 * lets the user pick the team for side 1 or side 2, chosen by tym. Picking a name writes that
 * team's id and name into Tym1Nastaveni or Tym2Nastaveni, updates the matching EditDialog label
 * and MainActivity id, runs the main refresh button, and closes the dialog. The add button inserts
 * a Tym row with an empty nazev and opens NewTeamDialog on its _id. Each init call deletes rows
 * whose nazev is still empty, so a placeholder that was never named disappears on the next
 * rebuild. All queries use the shared MainActivity.db.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class TeamDialog extends Dialog {
    private Activity activity;
    SQLiteDatabase db;
    /**
     * Only the team rows built by init are tracked here, so a rebuild removes exactly those and
     * leaves the default row in dtll.
     */
    ArrayList<RelativeLayout> arrayRl = new ArrayList<RelativeLayout>();
    private LinearLayout dtll;
    public static Button dtBtnRefresh;
    ScrollView sv;
    /**
     * A value of 1 targets team 1; any other value targets team 2.
     */
    private int tym;
    TextView twdefault;

    public TeamDialog(Activity a, int tym) {
        super(a);
        activity = a;
        this.tym = tym;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_team);
        sv = findViewById(R.id.dtSv);
        db = MainActivity.db;

        Button dtBtnAdd = findViewById(R.id.dtBtnAdd);
        dtBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inserts the placeholder row first so it has an _id that NewTeamDialog can fill
                // in.
                db.execSQL("INSERT INTO Tym (nazev) VALUES ('')");

                int id_tym = 0;
                // The highest _id is taken to be the row just inserted; id_tym stays 0 only if the
                // query returns no row.
                String sql = "SELECT * FROM Tym ORDER BY _id DESC";

                Cursor resultTym = db.rawQuery(sql, null);
                if (resultTym.moveToFirst()) {
                    id_tym = resultTym.getInt(resultTym.getColumnIndex("_id"));
                }
                resultTym.close();

                NewTeamDialog newTeamDialog = new NewTeamDialog(activity, "", id_tym);
                newTeamDialog.show();
            }
        });


        Button dtBtnBck = findViewById(R.id.dtBtnBck);
        dtBtnBck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // This is a static field, so each newly created dialog overwrites it with its own refresh
        // button.
        dtBtnRefresh = findViewById(R.id.dtBtnRefersh);
        dtBtnRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                init();
            }
        });

        dtll = findViewById(R.id.dtll);


        // This runs before init so the default row is added to dtll first and stays at the top,
        // because init removes only the rows in arrayRl.
        defaultTym();


        init();


    }

    public void init() {

        //kdyz by byly nejake layouty, tak je vymazat
        if (arrayRl.size() > 0) {
            for (RelativeLayout rl : arrayRl) {
                dtll.removeView(rl);
            }
        }
        arrayRl.clear();

        // Rows still named '' are placeholders from the add button that were never given a name.
        // They are purged here on every open and every refresh.
        db.execSQL("DELETE FROM Tym WHERE nazev = ''");


        Cursor resultTym = db.rawQuery("SELECT * FROM Tym", null);
        if (resultTym.moveToFirst()) {
            // radek starts at 1, so rows 1, 3, 5 and so on get the shaded background, beginning
            // with the first team.
            int radek = 0;
            while (!resultTym.isAfterLast()) {
                ++radek;
                final String db_nazev = resultTym.getString(resultTym.getColumnIndex("nazev"));
                final int db_id = resultTym.getInt(resultTym.getColumnIndex("_id"));

                RelativeLayout newrl = new RelativeLayout(getContext());

                //obarvit kazdej druhej radek
                if (radek % 2 == 1) {
                    newrl.setBackgroundResource(R.drawable.tablebckgrnd);
                }

                newrl.setPadding(20, 20, 20, 20);


                //SMAZANI
                Button btnDelete = new Button(getContext());
                // The delete button's id is db_id and the edit button's is db_id + 400, so the
                // edit button and the name can be placed relative to them. For example, team _id 7
                // gives ids 7 and 407.
                btnDelete.setId(db_id);


                // 30 dp is turned into pixels with MainActivity.density. At density 2.0 that is 60
                // px.
                RelativeLayout.LayoutParams rlBtnDelete = new RelativeLayout.LayoutParams((int) (30 * MainActivity.density), (int) (30 * MainActivity.density));
                // Both the END and RIGHT rules are set so the button is pinned on right-to-left
                // layouts and on older APIs.
                rlBtnDelete.addRule(RelativeLayout.ALIGN_PARENT_END);
                rlBtnDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlBtnDelete.addRule(RelativeLayout.CENTER_VERTICAL);

                btnDelete.setBackgroundResource(R.drawable.btndelbtn);
                btnDelete.setLayoutParams(rlBtnDelete);

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeleteTeamDialog deleteTeamDialog = new DeleteTeamDialog(activity, db_id);
                        deleteTeamDialog.show();
                    }
                });

                newrl.addView(btnDelete);
                //konec smazani



                //EDITOVANI
                Button btnEdit = new Button(getContext());
                btnEdit.setId(db_id + 400);


                RelativeLayout.LayoutParams rlBtnEdit = new RelativeLayout.LayoutParams((int) (30 * MainActivity.density), (int) (30 * MainActivity.density));
                rlBtnEdit.addRule(RelativeLayout.START_OF, btnDelete.getId());
                rlBtnEdit.addRule(RelativeLayout.LEFT_OF, btnDelete.getId());
                rlBtnEdit.addRule(RelativeLayout.CENTER_VERTICAL);
                // The margin is in raw pixels, not dp.
                rlBtnEdit.rightMargin = 10;

                btnEdit.setBackgroundResource(R.drawable.btnedit);
                btnEdit.setLayoutParams(rlBtnEdit);

                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewTeamDialog newTeamDialog = new NewTeamDialog(activity, db_nazev, db_id);
                        newTeamDialog.show();
                    }
                });

                newrl.addView(btnEdit);
                //konec editu


                //vypsani jmena
                TextView tw = new TextView(getContext());
                tw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    String sql;
                        // Side 1 updates the team 1 settings table, label and id. Any other tym
                        // updates team 2.
                        if (tym == 1) {
                            sql = "UPDATE Tym1Nastaveni SET id_tym = ?, nazev = ?";
                            EditDialog.twEditTeam1.setText(db_nazev);
                            MainActivity.tym1Id = db_id;
                        } else {
                            sql = "UPDATE Tym2Nastaveni SET id_tym = ?, nazev = ?";
                            EditDialog.twEditTeam2.setText(db_nazev);
                            MainActivity.tym2Id = db_id;
                        }

                        MainActivity.btnMainRefresh.performClick();
                        // The id and name are bound as arguments, and the id is passed as a
                        // string. The statement has no WHERE clause, so it sets every row of the
                        // settings table.
                        db.execSQL(sql, new Object[]{String.valueOf(db_id), db_nazev});
                        dismiss();

                    }
                });

                // The name fills the row width between the parent's start edge and the edit
                // button.
                RelativeLayout.LayoutParams rltw = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rltw.addRule(RelativeLayout.START_OF, btnEdit.getId());
                rltw.addRule(RelativeLayout.LEFT_OF, btnEdit.getId());
                rltw.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rltw.addRule(RelativeLayout.ALIGN_PARENT_START);
                rltw.rightMargin = 10;

                tw.setText(db_nazev);
                tw.setShadowLayer(5, 1, 1, Color.parseColor("#A8A8A8"));
                tw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                tw.setTextColor(Color.parseColor("#333333"));
                tw.setLayoutParams(rltw);
                newrl.addView(tw);


                RelativeLayout.LayoutParams newrllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                newrl.setLayoutParams(newrllp);


                //pridat cely relativani layout do linllayoutu v dialogu
                dtll.addView(newrl);

                arrayRl.add(newrl);

                resultTym.moveToNext();
            }


            // Scrolling waits 50 ms on the current thread's looper so that layout has measured the
            // new rows. fullScroll then reaches the real bottom.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    sv.fullScroll(ScrollView.FOCUS_DOWN);

                }
            }, 50);

        }
        // The cursor is closed whether or not any rows were found.
        resultTym.close();
    }


    /**
     * Builds the single Default row. It is not added to arrayRl, so refreshes never remove it.
     */
    private void defaultTym() {



        RelativeLayout newrl = new RelativeLayout(getContext());
            newrl.setPadding(20, 20, 20, 20);

        //vypsani jmena
        twdefault = new TextView(getContext());
        twdefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sql;
                if (tym == 1) {
                    // Choosing Default stores id 0 and the fixed name "Team 1" or "Team 2" instead
                    // of a Tym row.
                    sql = "UPDATE Tym1Nastaveni SET id_tym = '0', nazev = 'Team 1'";
                    EditDialog.twEditTeam1.setText("Team 1");
                    MainActivity.tym1Id = 0;
                } else {
                    sql = "UPDATE Tym2Nastaveni SET id_tym = '0', nazev = 'Team 2'";
                    EditDialog.twEditTeam2.setText("Team 2");
                    MainActivity.tym2Id = 0;
                }

                MainActivity.btnMainRefresh.performClick();
                db.execSQL(sql);
                dismiss();
            }
        });

        RelativeLayout.LayoutParams rltw = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rltw.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rltw.addRule(RelativeLayout.ALIGN_PARENT_START);
        rltw.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rltw.addRule(RelativeLayout.ALIGN_PARENT_END);

        twdefault.setText("Default");
        twdefault.setShadowLayer(5, 1, 1, Color.parseColor("#A8A8A8"));
        twdefault.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        twdefault.setTextColor(Color.parseColor("#333333"));
        twdefault.setLayoutParams(rltw);
        newrl.addView(twdefault);


        RelativeLayout.LayoutParams newrllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newrl.setLayoutParams(newrllp);


        //pridat cely relativani layout do linllayoutu v dialogu
        dtll.addView(newrl);
    }


}
