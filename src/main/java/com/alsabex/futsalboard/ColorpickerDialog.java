/*
 * Lets the user pick one of 27 preset colors for one drawing setting and applies it at once. The
 * constructor stores which setting column is being changed (typ) and whether the edit dialog's
 * swatches are showing. onCreate wires a back button and a grid of color cells, and each cell
 * calls UpdateDb with its own hex string. UpdateDb writes the color into the NastaveniBarvy table,
 * copies it into the matching static Paint in MainActivity and, where relevant, into static swatch
 * views of EditDialog and MainActivity, then repaints the pitch and closes the dialog.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ColorpickerDialog extends Dialog { //vybirak barev

    /**
     * Shared database handle taken from MainActivity in onCreate; it is null until then, so
     * UpdateDb can only run after onCreate, which the click listeners guarantee.
     */
    private SQLiteDatabase db;
    private Activity activity;
    /**
     * Name of the NastaveniBarvy column to overwrite; it is spliced into the UPDATE statement as
     * is and also selects the switch case in UpdateDb, so it must match a column name and, for
     * in-memory updates, one of the case labels.
     */
    private String typ;
    /**
     * When true, the matching button in EditDialog is recolored too; it is unboxed in the if
     * tests, so it must not be null for the first seven setting cases.
     */
    private Boolean editDialog;

    /**
     * Only stores the arguments; the layout and the database handle are set up later in onCreate.
     */
    public ColorpickerDialog(Activity activity, String typ, Boolean editDialog) {
        super(activity);
        this.activity = activity;
        this.typ=typ;
        this.editDialog=editDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //zrušit nadpis okna
        setContentView(R.layout.dialog_colorpicker);

        db = MainActivity.db;

        // Back closes the dialog without touching the database or any paint.
        Button btnBck = this.findViewById(R.id.btnColorPickerBck); //tlačítko  Zpet
        btnBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //zavřít okno
                ColorpickerDialog.this.dismiss();
            }
        });

        // Each hue has three cells, each bound to a fixed #RRGGBB string; clicking any cell stores
        // and applies that color and closes the dialog, so one click means one change.
        TextView black=this.findViewById(R.id.cblack); //tlačítka barev
        TextView black2=this.findViewById(R.id.cblack2);
        TextView black3=this.findViewById(R.id.cblack3);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#000000");
            }
        });
        black2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#444444");
            }
        });
        black3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#888888");
            }
        });
        TextView purple=this.findViewById(R.id.cpurple);
        TextView purple2=this.findViewById(R.id.cpurple2);
        TextView purple3=this.findViewById(R.id.cpurple3);
        purple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#9400d3");
            }
        });
        purple2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#5c0183");
            }
        });
        purple3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#d77bff");
            }
        });
        TextView blue=this.findViewById(R.id.cblue);
        TextView blue2=this.findViewById(R.id.cblue2);
        TextView blue3=this.findViewById(R.id.cblue3);
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#0000FF");
            }
        });
        blue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#00007e");
            }
        });
        blue3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#8c8cfc");
            }
        });
        TextView cyan=this.findViewById(R.id.ccyan);
        TextView cyan2=this.findViewById(R.id.ccyan2);
        TextView cyan3=this.findViewById(R.id.ccyan3);
        cyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#00FFFF");
            }
        });
        cyan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#009f9f");
            }
        });
        cyan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#97fdfd");
            }
        });
        TextView green=this.findViewById(R.id.cgreen);
        TextView green2=this.findViewById(R.id.cgreen2);
        TextView green3=this.findViewById(R.id.cgreen3);
        green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#00FF00");
            }
        });
        green2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#007e00");
            }
        });
        green3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#8eff8e");
            }
        });
        TextView red=this.findViewById(R.id.cred);
        TextView red2=this.findViewById(R.id.cred2);
        TextView red3=this.findViewById(R.id.cred3);
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#FF0000");
            }
        });
        red2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#b10000");
            }
        });
        red3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#ff7575");
            }
        });
        TextView orange=this.findViewById(R.id.corange);
        TextView orange2=this.findViewById(R.id.corange2);
        TextView orange3=this.findViewById(R.id.corange3);
        orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#ffa500");
            }
        });
        orange2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#b77701");
            }
        });
        orange3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#ffcc6f");
            }
        });
        TextView yellow=this.findViewById(R.id.cyellow);
        TextView yellow2=this.findViewById(R.id.cyellow2);
        TextView yellow3=this.findViewById(R.id.cyellow3);
        yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#FFFF00");
            }
        });
        yellow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#a7a700");
            }
        });
        yellow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#ffff9f");
            }
        });
        // The last group holds white and two grays; as with every group, the string passed here is
        // exactly what ends up in the database and in Color.parseColor.
        TextView white=this.findViewById(R.id.cwhite);
        TextView white2=this.findViewById(R.id.cwhite2);
        TextView white3=this.findViewById(R.id.cwhite3);
        white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#FFFFFF");
            }
        });
        white2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#aaaaaa");
            }
        });
        white3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDb("#cccccc");
            }
        });

    }
    /**
     * Applies a chosen color in a fixed order: database first, then the in-memory paints and
     * swatches, then a repaint, then dismiss.
     */
    private void UpdateDb (String color) { //změnit hodnotu v db


        // No WHERE clause, so the column is set in every row of NastaveniBarvy. Example: typ
        // "pCara" and color "#888888" give UPDATE NastaveniBarvy SET pCara = '#888888'.
        String sql="UPDATE NastaveniBarvy SET "+typ+" = '"+color+"'";

        // execSQL throws SQLException if the statement fails, for example when typ names no
        // column; the exception leaves before any paint or view is changed.
        db.execSQL(sql);

        // The database keeps the color for later, while this switch makes it visible now by
        // changing the live Paint objects that MainActivity draws with.
        switch (typ) { //změnit barvu tlačítka v EditDialog a barvu štětce
            case "pSipka": {
                // The EditDialog swatch is touched only when editDialog is true; otherwise only
                // the paint changes.
                if(editDialog) {
                    // Color.parseColor turns "#888888" into the opaque ARGB int 0xFF888888; the
                    // same int goes to the swatch background and to the paint.
                    EditDialog.imgbtnBarvaSipkaPlna.setBackgroundColor(Color.parseColor(color));
                }
                MainActivity.pSipkaPlna.setColor(Color.parseColor(color));
                break;
            }
            case "pSipkaPrerusovana": {
                if(editDialog) {
                    EditDialog.imgbtnBarvaSipkaPrerusovana.setBackgroundColor(Color.parseColor(color));
                }
                MainActivity.pSipkaPrerusovana.setColor(Color.parseColor(color));
                break;
            }
            case "pCara": {
                if(editDialog) {
                    EditDialog.imgbtnBarvaCara.setBackgroundColor(Color.parseColor(color));
                }
                MainActivity.pCara.setColor(Color.parseColor(color));
                break;
            }
            case "pTuzka": {
                if(editDialog) {
                    EditDialog.imgbtnBarvaTuzka.setBackgroundColor(Color.parseColor(color));
                }
                MainActivity.pTuzka.setColor(Color.parseColor(color));
                break;
            }
            case "pCtverecek": {
                if(editDialog) {
                    EditDialog.imgbtnBarvaCtverecek.setBackgroundColor(Color.parseColor(color));
                }
                MainActivity.pCtverecek.setColor(Color.parseColor(color));
                break;

            }
            case "pText": {
                if(editDialog) {
                    EditDialog.imgbtnBarvaText.setBackgroundColor(Color.parseColor(color));
                }
                MainActivity.pText.setColor(Color.parseColor(color));
                break;
            }
            case "pArea": {
                if(editDialog) {
                    EditDialog.imgbtnBarvaArea.setBackgroundColor(Color.parseColor(color));
                }
                MainActivity.pArea.setColor(Color.parseColor(color));
                break;
            }
            // The team cases ignore editDialog and always recolor the EditDialog team swatch, the
            // MainActivity team swatch and the player paint, so those static views must exist
            // whenever typ is pHrac1 or pHrac2.
            case "pHrac1": {
                EditDialog.decolorteam1.setBackgroundColor(Color.parseColor(color));
                MainActivity.colorTeam1.setBackgroundColor(Color.parseColor(color));
                MainActivity.pHrac1.setColor(Color.parseColor(color));
                break;
            }
                case "pHrac2": {
                    EditDialog.decolorteam2.setBackgroundColor(Color.parseColor(color));
                    MainActivity.colorTeam2.setBackgroundColor(Color.parseColor(color));
                    MainActivity.pHrac2.setColor(Color.parseColor(color));
                    break;
                }
            // Any other typ still has its column updated above, but no paint or view is changed
            // here.
            default:
        }

        // invalidate asks the pitch view to redraw, so it must follow the setColor calls for the
        // new color to show.
        MainActivity.hriste.invalidate(); //překreslit hřiště
        // Closing after every pick means a second change needs the picker shown again.
        dismiss(); //zavřít dialog

    }

}
