/*
 * Lists the saved animations for the current screen orientation, one row per animation with edit
 * and delete buttons, and lets the user set the playback step count and load an animation onto the
 * board. init() rebuilds the rows from the Animace table and runs again when the refresh button is
 * pressed. Clicking a name reads that animation's Taktika rows in _id order, adds one numbered
 * toggle button per frame to MainActivity.llAnimace and MainActivity.arrayListAnimTbtns, draws the
 * first frame and closes the dialog. The step count is stored in AnimaceNastaveni and mirrored in
 * the static Animace.pocetKrokuPohybu, which the seek bar and reset button keep in step.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * Dialog s animacemi pro aktuální orientaci
 *
 */
public class AnimaceDialog extends Dialog
{
    /** Aktualni aktivita */
    private Activity activity;
    /** Databázový Handler */
    private SQLiteDatabase db;
    /** Pole ohraničujících relativních layoutů s animací */
    ArrayList<RelativeLayout> arrayRl = new ArrayList<RelativeLayout>();
    /** Linear Layout obsahující animace */
    private LinearLayout dtll;
    /** Orientace mobilu - Portrait / Landscape */
    TextView twOrientation;
    /** Třída, která vykresluje hřiště a jeho elementy */
    private Hriste hriste;
    /** Třída pro animace */
    private Animace animace;
    /**
     * Static, so it holds the refresh button of the most recently created dialog and can be
     * reached from outside this class.
     */
    public static Button daBtnRefresh;

    /**
     * Only stores references; the database handle and views are not read until onCreate.
     */
    public AnimaceDialog(Activity activity_, Hriste hriste_, Animace animace_)
    {
        super(activity_);
        this.activity = activity_;
        this.hriste = hriste_;
        this.animace = animace_;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_animation);

        // btn Zpět
        Button btnBack = findViewById(R.id.btnAnimBack);
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        // Import Animation
        Button btnImport = findViewById(R.id.btnImportAnimation);
        btnImport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dialog pro import animace
                ImportDialog importDialog = new ImportDialog(activity, true);
                importDialog.show();
            }
        });

        // Export Animation
        Button btnExport = findViewById(R.id.btnExportAnimation);
        btnExport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dialog pro export animace
                ExportDialog exportDialog = new ExportDialog(activity, true);
                exportDialog.show();
            }
        });

        // db must be set here, before init() at the end of onCreate and before any listener that
        // runs SQL.
        db = MainActivity.db;
        dtll = findViewById(R.id.llAnimation);
        twOrientation = findViewById(R.id.twAnimationDialogOrientation);

        // orientace pro záložku Animation
        if(MainActivity.Orientation == Configuration.ORIENTATION_PORTRAIT)
            twOrientation.setText("Portrait");
        else
            twOrientation.setText("Landscape");

        // btn Refresh table with animations
        daBtnRefresh = findViewById(R.id.btnAnimationRefresh);
        daBtnRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                init();
            }
        });

        // SeekBar pro nastavení rychlosti animace
        final SeekBar seekBarAnimSpeed = findViewById(R.id.sbAnimationSpeed);
        // Progress is stored inverted: progress = 100 - pocetKrokuPohybu, so 50 steps gives
        // progress 50 and 20 steps gives progress 80. With max 99 the value written back runs from
        // 100 (progress 0) down to 1 (progress 99), so it never becomes 0.
        seekBarAnimSpeed.setProgress(100 - Animace.pocetKrokuPohybu);
        seekBarAnimSpeed.setMax(99);
        seekBarAnimSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Reading the value only when the drag ends means one UPDATE per drag rather than
                // one per progress tick.
                int speed = 100 - seekBar.getProgress();

                // The UPDATE has no WHERE clause, so every row of AnimaceNastaveni receives the
                // new speed.
                String sql = "UPDATE AnimaceNastaveni SET speed = " + speed;
                db.execSQL(sql);

                Animace.pocetKrokuPohybu = speed;
            }
        });

        // btn ResetSpeed
        Button btnResetAnimSpeed = findViewById(R.id.btnDAAnimSpeedReset);
        btnResetAnimSpeed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 50 is written to the table, the static field and the bar; since 100 - 50 = 50,
                // the bar position matches the inverted mapping used above.
                String sql = "UPDATE AnimaceNastaveni SET speed = '50'";
                db.execSQL(sql);

                Animace.pocetKrokuPohybu = 50;

                seekBarAnimSpeed.setProgress(50);
            }
        });

        // Fills the list once when the dialog is created.
        init();
    }

    /**
     * Rebuilds the animation rows from the database. If a SQLiteException is thrown, a toast is
     * shown and the dialog is closed instead.
     */
    public void init()
    {
        // Rows from the previous call are removed first, so a refresh replaces the list instead of
        // appending a second copy.
        if(arrayRl.size() > 0)
        {
            for(RelativeLayout rl : arrayRl)
                dtll.removeView(rl);
        }

        arrayRl.clear();

        try
        {
            // Animace rows whose nazev is empty are deleted each time the list is built, so they
            // never appear in it.
            String sql = "DELETE FROM Animace WHERE nazev = ''";
            db.execSQL(sql);

            // Only animations saved for the current orientation and with hidden = '0' are listed,
            // sorted by name.
            Cursor resultAnimace = db.rawQuery("SELECT _id, nazev FROM Animace WHERE orientace = '" + MainActivity.Orientation + "' AND hidden = '0' ORDER BY nazev ASC", null);
            int radek = 0;

            // An empty result adds no rows and leaves the dialog open with an empty list.
            if(resultAnimace.moveToFirst())
            {
                while(!resultAnimace.isAfterLast())
                {
                    // radek starts at 1 for the first row, so rows 2, 4, 6 and so on get the
                    // striped background.
                    radek++;
                    String db_nazev = resultAnimace.getString(resultAnimace.getColumnIndex("nazev"));
                    final Integer db_id = resultAnimace.getInt(resultAnimace.getColumnIndex("_id"));

                    RelativeLayout newrl = new RelativeLayout(getContext());

                    // každý druhý řádek s pozadím
                    if(radek % 2 == 0)
                        newrl.setBackgroundResource(R.drawable.tablebckgrnd);
                    newrl.setPadding(10, 5, 10, 5);

                    // Button Delete
                    Button btnDelete = new Button(getContext());
                    // Buttons are 30 density-independent units square, scaled to pixels by
                    // MainActivity.density, for example 60 px at density 2.0.
                    RelativeLayout.LayoutParams rlBtnDel = new RelativeLayout.LayoutParams((int) (30 * MainActivity.density), (int) (30 * MainActivity.density));
                    rlBtnDel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rlBtnDel.addRule(RelativeLayout.ALIGN_PARENT_END);
                    rlBtnDel.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlBtnDel.rightMargin = 10;
                    btnDelete.setLayoutParams(rlBtnDel);
                    // The animation's _id becomes the delete button's view id and _id + 10000 the
                    // edit button's. The edit button and name are positioned relative to these
                    // ids, so for animation 7 the delete button is 7 and the edit button 10007.
                    btnDelete.setId(db_id);
                    btnDelete.setBackgroundResource(R.drawable.btndelbtn);
                    btnDelete.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Delete Animation Dialog
                            DeleteAnimationDialog deleteAnimationDialog = new DeleteAnimationDialog(activity, db_id);
                            deleteAnimationDialog.show();
                        }
                    });
                    newrl.addView(btnDelete);

                    // Button Edit
                    Button btnEdit = new Button(getContext());
                    RelativeLayout.LayoutParams rlBtnEdit = new RelativeLayout.LayoutParams((int) (30 * MainActivity.density), (int) (30 * MainActivity.density));
                    rlBtnEdit.addRule(RelativeLayout.START_OF, btnDelete.getId());
                    rlBtnEdit.addRule(RelativeLayout.LEFT_OF, btnDelete.getId());
                    rlBtnEdit.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlBtnEdit.rightMargin = 10;
                    btnEdit.setLayoutParams(rlBtnEdit);
                    btnEdit.setId(db_id + 10000);
                    btnEdit.setBackgroundResource(R.drawable.btnedit);
                    btnEdit.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Edit Animation Dialog
                            AnimaceEditDialog animaceEditDialog = new AnimaceEditDialog(activity, db_id);
                            animaceEditDialog.show();
                        }
                    });
                    newrl.addView(btnEdit);

                    // TextView Nazev animace
                    TextView twNazev = new TextView(getContext());
                    // The name stretches from the left edge to the edit button, which is placed
                    // left of the delete button on the right.
                    RelativeLayout.LayoutParams rltw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rltw.addRule(RelativeLayout.START_OF, btnEdit.getId());
                    rltw.addRule(RelativeLayout.LEFT_OF, btnEdit.getId());
                    rltw.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rltw.addRule(RelativeLayout.ALIGN_PARENT_START);
                    rltw.rightMargin = 10;
                    twNazev.setText(db_nazev);
                    twNazev.setShadowLayer(5, 1, 1, Color.parseColor("#A8A8A8"));
                    twNazev.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    twNazev.setTextColor(Color.parseColor("#333333"));
                    twNazev.setLayoutParams(rltw);
                    twNazev.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Clears the board, the handler and MainActivity's animation state,
                            // and records this id as idLastAnim before the frame buttons are
                            // built.
                            animace.resetHriste(false);
                            animace.resetujHandler();
                            MainActivity.resetAnimace();
                            MainActivity.idAnimace = 0;
                            MainActivity.idLastAnim = db_id;

                            int radekk = 0;
                            // Frames are read in _id order; radekk counts them from 0 and labels
                            // each button radekk + 1, so ids 12, 15 and 20 become buttons 1, 2 and
                            // 3.
                            Cursor resultTaktikaAnimace = db.rawQuery("SELECT _id, nazev FROM Taktika WHERE animace = '" + String.valueOf(db_id) + "' ORDER BY _id ASC", null);
                            if(resultTaktikaAnimace.moveToFirst())
                            {
                                while(!resultTaktikaAnimace.isAfterLast())
                                {
                                    final Integer idTac = resultTaktikaAnimace.getInt(resultTaktikaAnimace.getColumnIndex("_id"));

                                    final ToggleButton tbtnAnimTacLoaded = new ToggleButton(getContext());
                                    int btnWidth;
                                    int btnHeight;
                                    // Portrait buttons are 20 by 40 units and landscape buttons 40
                                    // by 20.
                                    if(MainActivity.Orientation == Configuration.ORIENTATION_PORTRAIT)
                                    {
                                        btnWidth = (int) (20 * MainActivity.density);
                                        btnHeight = (int) (40 * MainActivity.density);
                                    }
                                    else
                                    {
                                        btnWidth = (int) (40 * MainActivity.density);
                                        btnHeight = (int) (20 * MainActivity.density);
                                    }
                                    final LinearLayout.LayoutParams llTbtnTac = new LinearLayout.LayoutParams(btnWidth, btnHeight);
                                    tbtnAnimTacLoaded.setLayoutParams(llTbtnTac);
                                    // The toggle's view id is the frame's Taktika _id, which the
                                    // listener and resetAnimTbtns receive.
                                    tbtnAnimTacLoaded.setId(idTac);
                                    tbtnAnimTacLoaded.setTextColor(Color.BLACK);
                                    tbtnAnimTacLoaded.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                    tbtnAnimTacLoaded.setTextOff(Integer.toString(radekk + 1));
                                    tbtnAnimTacLoaded.setTextOn(Integer.toString(radekk + 1));
                                    tbtnAnimTacLoaded.setBackgroundResource(R.drawable.animtactbtn);
                                    // Only the first frame starts checked. setChecked runs before
                                    // the listener is attached, so this initial state does not
                                    // trigger the redraw in the listener.
                                    if(radekk == 0)
                                        tbtnAnimTacLoaded.setChecked(true);
                                    else
                                        tbtnAnimTacLoaded.setChecked(false);

                                    tbtnAnimTacLoaded.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                                    {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                                        {
                                            // Only checking acts; unchecking is ignored. The
                                            // chosen frame is drawn with maluj(idTac, true), the
                                            // other buttons are handled through resetAnimTbtns,
                                            // and this button is disabled so the user cannot
                                            // toggle it again directly.
                                            if(isChecked == true)
                                            {
                                                animace.resetHriste(true);
                                                animace.resetujHandler();
                                                animace.maluj(idTac, true);
                                                animace.refresh();
                                                MainActivity.resetAnimTbtns(idTac);
                                                tbtnAnimTacLoaded.setEnabled(false);
                                            }
                                        }
                                    });

                                    // The buttons go into MainActivity's shared list and layout,
                                    // not into this dialog, so they outlive it.
                                    MainActivity.arrayListAnimTbtns.add(tbtnAnimTacLoaded);
                                    MainActivity.llAnimace.addView(tbtnAnimTacLoaded);

                                    // resetAnimTbtns is called once for each frame as it is added,
                                    // and only the first frame (radekk 0) is drawn, with
                                    // maluj(idTac, false).
                                    MainActivity.resetAnimTbtns(idTac);
                                    if(radekk == 0)
                                        animace.maluj(idTac, false);

                                    radekk++;

                                    resultTaktikaAnimace.moveToNext();
                                }
                                // refresh and dismiss run only when the animation has at least one
                                // frame; with none the dialog stays open although idLastAnim is
                                // already set.
                                animace.refresh();
                                dismiss();
                            }
                            resultTaktikaAnimace.close();
                        }
                    });
                    newrl.addView(twNazev);

                    RelativeLayout.LayoutParams newrllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    newrl.setLayoutParams(newrllp);

                    dtll.addView(newrl);
                    arrayRl.add(newrl);
                    resultAnimace.moveToNext();
                }
            }
            resultAnimace.close();
        }
        catch(SQLiteException e)
        {
            // The toast text is the same for any SQLiteException raised while the list is built.
            Toast.makeText(getContext(), "No saved animations", Toast.LENGTH_SHORT).show();
            this.dismiss();
        }
    }
}
