/*
 * Upgrades an older database schema in place. Each method probes for a column with a query and,
 * when SQLite throws because it is absent, adds the column and fills it with a default. Once a
 * column exists the probe succeeds, so repeated calls change nothing.
 */
package com.alsabex.futsalboard;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class UpdateDB {
    SQLiteDatabase db;
    Activity a;

    public UpdateDB(Activity a) {
        this.a = a;
        db = MainActivity.db;

    }

    public void updateHrac() {

        try {
            db.rawQuery("SELECT cislo FROM Hrac", null).close();
        } catch (SQLiteException e) {
            db.execSQL("ALTER TABLE Hrac ADD COLUMN cislo INT");
        }


    }

    public void updateBarvy() {
        try {
            db.rawQuery("SELECT pText FROM NastaveniBarvy", null).close();
        } catch (SQLiteException e) {



                    // One probe covers two columns: if pText is absent, pArea is assumed absent
                    // too, and both are added and filled.
                    db.execSQL("ALTER TABLE NastaveniBarvy ADD COLUMN pText VARCHAR");
                    db.execSQL("UPDATE NastaveniBarvy SET pText = '#000000'");


                    db.execSQL("ALTER TABLE NastaveniBarvy ADD COLUMN pArea VARCHAR");
                    db.execSQL("UPDATE NastaveniBarvy SET pArea = '#ffff00'");

        }
    }

    public void updateTaktika() {
        try {
            db.rawQuery("SELECT nazev FROM Taktika", null).close();
        } catch (SQLiteException e) {
            // If this probe fails, because the table or its nazev column is absent, the method
            // stops without altering anything.
            return;
        }


        try {
            db.rawQuery("SELECT text FROM Taktika", null).close();
        } catch (SQLiteException e) {




            // Both text and area are added together and set to '' in every existing row.
            db.execSQL("ALTER TABLE Taktika ADD COLUMN text TEXT");
            db.execSQL("UPDATE Taktika SET text = ''");


            db.execSQL("ALTER TABLE Taktika ADD COLUMN area TEXT");
            db.execSQL("UPDATE Taktika SET area = ''");


        }
    }
}
