/*
 * Lists the frames of one animation, meaning its Taktika rows in _id order, as numbered rows each
 * with a delete button. Pressing delete opens DeleteAnimationTacticDialog with the frame's _id and
 * its position in the list. init() rebuilds the rows from the database when the dialog is created
 * and whenever the refresh button, kept in a static field, is pressed.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Dialog pro editaci vybrané animace
 *
 */
public class AnimaceEditDialog extends Dialog
{
    /** Aktualni aktivita */
    private Activity activity;
    /** Databázový Handler */
    private SQLiteDatabase db;
    /** ID editovávané animace */
    private int id_animace;
    /** počítadlo řádků se snímky animace */
    private int radek;
    /** TextView s orientací z layoutu dialogu */
    TextView twAnimEdit;
    /** Pole ohraničujících relativních layoutů taktik v rámci vybrané animace */
    ArrayList<RelativeLayout> arrayRlAE = new ArrayList<RelativeLayout>();
    /** LinearLayout obsahující snímky animace */
    private LinearLayout daell;
    /**
     * Static, so it refers to the refresh button of the most recently created edit dialog.
     */
    public static Button daeBtnRefresh;

    /**
     * Only stores the activity and animation id; the rows are loaded by init() from onCreate.
     */
    public AnimaceEditDialog(Activity activity_, int id)
    {
        super(activity_);
        this.activity = activity_;
        this.id_animace = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_animation_edit);

        // btn Zpět
        Button btnBack = findViewById(R.id.btnAnimEditBack);
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        db = MainActivity.db;
        daell = findViewById(R.id.llAnimationEdit);
        twAnimEdit = findViewById(R.id.twAnimationDialogOrientation);

        // btn Refresh table with frames
        daeBtnRefresh = findViewById(R.id.btnAnimationEditRefresh);
        daeBtnRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                init();
            }
        });

        init();
    }

    /**
     * Rebuilds the frame rows for id_animace. If a SQLiteException is thrown, a toast is shown and
     * the dialog is closed.
     */
    public void init()
    {
        // Rows from the previous call are removed first, so a refresh does not duplicate the list.
        if(arrayRlAE.size() > 0)
        {
            for(RelativeLayout rl : arrayRlAE)
                daell.removeView(rl);
        }

        arrayRlAE.clear();

        try
        {
            // Frames are numbered by their position in _id order, not by their ids: ids 12, 15 and
            // 20 are shown as Frame 1, 2 and 3.
            Cursor resultTaktikyAnimace = db.rawQuery("SELECT _id FROM Taktika WHERE animace = '" + id_animace + "' ORDER BY _id ASC", null);

            // With no frames nothing is added, and radek is not reset, so it keeps the count from
            // the previous build.
            if (resultTaktikyAnimace.moveToFirst())
            {
                // radek is a field. It counts 1..n while the rows are built and keeps n
                // afterwards, so each delete handler gets its own row's number from cislo.
                radek = 0;
                while (!resultTaktikyAnimace.isAfterLast())
                {
                    radek++;
                    final int cislo = radek;
                    final Integer db_id = resultTaktikyAnimace.getInt(resultTaktikyAnimace.getColumnIndex("_id"));

                    RelativeLayout newrl = new RelativeLayout(getContext());

                    // každý druhý řádek s pozadím
                    if(radek % 2 == 0)
                        newrl.setBackgroundResource(R.drawable.tablebckgrnd);
                    newrl.setPadding(10, 5, 10, 5);

                    // Button Delete
                    Button btnDelete = new Button(getContext());
                    RelativeLayout.LayoutParams rlBtnDel = new RelativeLayout.LayoutParams((int) (30 * MainActivity.density), (int) (30 * MainActivity.density));
                    rlBtnDel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlBtnDel.addRule(RelativeLayout.ALIGN_PARENT_END);
                    rlBtnDel.addRule(RelativeLayout.CENTER_VERTICAL);
                    btnDelete.setLayoutParams(rlBtnDel);
                    // The frame's _id becomes the delete button's view id, and the label is placed
                    // left of the button through that id.
                    btnDelete.setId(db_id);
                    btnDelete.setBackgroundResource(R.drawable.btndelbtn);
                    btnDelete.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            DeleteAnimationTacticDialog deleteAnimationTacticDialog = new DeleteAnimationTacticDialog(activity, db_id, cislo);
                            deleteAnimationTacticDialog.show();
                        }
                    });
                    newrl.addView(btnDelete);

                    // TextView s číslem snímku
                    TextView twNazev = new TextView(getContext());
                    RelativeLayout.LayoutParams rltw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rltw.addRule(RelativeLayout.START_OF, btnDelete.getId());
                    rltw.addRule(RelativeLayout.LEFT_OF, btnDelete.getId());
                    rltw.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rltw.addRule(RelativeLayout.ALIGN_PARENT_START);
                    rltw.rightMargin = 10;
                    // The label uses the running row count, which equals cislo for this row.
                    twNazev.setText("Frame: " + Integer.toString(radek));
                    twNazev.setShadowLayer(5, 1, 1, Color.parseColor("#A8A8A8"));
                    twNazev.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    twNazev.setTextColor(Color.parseColor("#333333"));
                    twNazev.setLayoutParams(rltw);
                    newrl.addView(twNazev);

                    RelativeLayout.LayoutParams newrllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    newrl.setLayoutParams(newrllp);

                    daell.addView(newrl);
                    arrayRlAE.add(newrl);
                    resultTaktikyAnimace.moveToNext();
                }
            }
            resultTaktikyAnimace.close();
        }
        catch(SQLiteException e)
        {
            // Any SQLiteException during the build shows this message and closes the dialog.
            Toast.makeText(getContext(), "No frames in this animation", Toast.LENGTH_SHORT).show();
            this.dismiss();
        }
    }
}
