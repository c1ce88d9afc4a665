/*
 * Reads exported tactic and animation text files from external storage, checks that the
 * orientation stored in them matches the running app, and writes their contents into the Taktika
 * table. importTactic and importAnimation each read a whole file into one string and pass each
 * tactic string to parseAndSaveTactic. That method turns the stored fractional coordinates into
 * pixels for the current pitch through decodeX and decodeY, then inserts a row. createFolders,
 * guarded by checkPermissionWriteExternal, prepares the export and import directories. Any
 * exception thrown while importing is caught and shown as a toast.
 */
package com.alsabex.futsalboard;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Import {
    /**
     * Used as the context for toasts, warning dialogs and the storage permission check and
     * request.
     */
    private Activity activity;

    public Import(Activity activity) {
        this.activity = activity;
    }

    public void importTactic(File file) {
        try {
            // The tactic name is the part of the file name before the first match of the regular
            // expression ".tbt", so "MyTactic.tbt" gives "MyTactic".
            String name = file.getName().split(".tbt")[0];
            String strTactic = "";

            // Lines are joined with no separator, so line breaks in the file are dropped. An empty
            // file leaves strTactic empty and takes the corrupted branch below.
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                strTactic += line;
            }
            br.close();

            if (!strTactic.equals("")) {
                // Reads the orientation from the second field of the first section, so the "O"
                // section must come first: "O/:/2/:/:/M/:/0.5;0.5" gives 2. A missing field or a
                // non-number throws into the catch below.
                int intOrientation = Integer.parseInt(strTactic.split("/:/:/")[0].split("/:/")[1]);
                // The tactic is imported only when its orientation matches the app's, because
                // coordinates are rescaled to the current pitch; otherwise a warning names the
                // orientation the file needs.
                if (MainActivity.Orientation == intOrientation) {
                    Toast.makeText(activity, "Importing tactic " + file.getName() + "...", Toast.LENGTH_SHORT).show();

                    parseAndSaveTactic(strTactic, name, 0);
                    // Clicking TacticDialog's static refresh button reloads its list so the new
                    // row appears.
                    TacticDialog.dtBtnRefresh.performClick();

                    Toast.makeText(activity, "...completed", Toast.LENGTH_SHORT).show();
                } else {
                    String text;
                    // Any value other than the landscape constant is reported as portrait.
                    if (intOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        text = "This tactic has LANDSCAPE orientation,\n\nplease change app orientation to Landscape and try again :)";
                    } else {
                        text = "This tactic has PORTRAIT orientation,\n\nplease change app orientation to Portrait and try again :)";
                    }
                    WarningDialog warningDialog = new WarningDialog(activity, text);
                    warningDialog.show();
                }
            } else {
                Toast.makeText(activity, "tactic file " + name + " is corrupted :(", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Something gone wrong :(", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An animation file holds its orientation number followed by one tactic string per frame, all
     * separated by "/:T:/".
     */
    public void importAnimation(File file) {
        try {
            String name = file.getName().split(".tba")[0];
            String strAnimace = "";

            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                strAnimace += line;
            }
            br.close();

            if (!strAnimace.equals("")) {
                /* Zjisti orientaci a taktiky z animace */
                String[] decodeTaktikyAnimace = strAnimace.split("/:T:/");
                // For "2/:T:/O/:/2/:/:/M/:/0.5;0.5/:T:/O/:/2/:/:/M/:/0.6;0.5", element 0 is the
                // orientation 2 and the two later elements are frames.
                int intOrientation = Integer.parseInt(decodeTaktikyAnimace[0]);
                if (intOrientation == MainActivity.Orientation) {
                    Toast.makeText(activity, "Importing animation " + file.getName() + "...", Toast.LENGTH_SHORT).show();
                    Animace animace = new Animace(MainActivity.hriste, activity);
                    // Creates the animation record and returns its id, which links every frame row
                    // to it through the animace column.
                    int idNewAnimation = animace.ulozAnimaci(intOrientation, name, 0);
                    int intFrame = 0;
                    for (String strTactic : decodeTaktikyAnimace) {
                        // Index 0 is skipped because it is the orientation, not a tactic. Frames
                        // are saved in file order, all named "hiddenAnimace_<id>". If one frame
                        // fails to parse, the animation record and the frames before it stay
                        // saved.
                        if (intFrame != 0) {
                            parseAndSaveTactic(strTactic, "hiddenAnimace_" + idNewAnimation, idNewAnimation);
                        }
                        intFrame++;
                    }
                    AnimaceDialog.daBtnRefresh.performClick();
                    Toast.makeText(activity, "...completed", Toast.LENGTH_SHORT).show();
                } else {
                    String text;
                    if (intOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        text = "This animation has LANDSCAPE orientation,\n\nplease change app orientation to Landscape and try again :)";
                    } else {
                        text = "This animation has PORTRAIT orientation,\n\nplease change app orientation to Portrait and try again :)";
                    }
                    WarningDialog warningDialog = new WarningDialog(activity, text);
                    warningDialog.show();
                }
            } else {
                Toast.makeText(activity, "animation file " + name + " is corrupted :(", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Something gone wrong :(", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true whenever write permission is already granted, whatever mkdirs reports. It
     * returns false right after asking for the permission.
     */
    public boolean createFolders() {
        boolean returnValue = false;

        if (checkPermissionWriteExternal()) {
            File
                    myDirAnim = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Animations"),
                    myDirTac = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Tactics"),
                    myDirImpAnim = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Import/Animations"),
                    myDirImpTac = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Import/Tactics");

            if (!myDirAnim.exists()) {
                // mkdirs also creates missing parents such as the APPLICATION_NAME and Import
                // folders.
                myDirAnim.mkdirs();
            }

            if (!myDirTac.exists()) {
                myDirTac.mkdirs();
            }

            if (!myDirImpAnim.exists()) {
                myDirImpAnim.mkdirs();
            }

            if (!myDirImpTac.exists()) {
                myDirImpTac.mkdirs();
            }

            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Sections are separated by "/:/:/", and each is "KEY/:/payload"; within a payload, items end
     * with "!" and fields are split by ";". Keys not listed below are ignored. Absent sections
     * stay empty and orientation stays 0.
     */
    private void parseAndSaveTactic(String strTactic, String name, int idAnimace) {
        int intOrientation = 0;
        String strMicek = "";
        String strHraci1 = "";
        String strHraci2 = "";
        String strCary = "";
        String strSipky = "";
        String strSipkyPrerusovane = "";
        String strCtverecky = "";
        String strTuzky = "";
        String strText = "";
        String strArea = "";

        // The longer delimiter is split first because "/:/:/" begins with "/:/"; splitting by the
        // shorter one first would cut sections apart.
        String[] decodeTaktiky = strTactic.split("/:/:/");
        for (String decodeTaktika : decodeTaktiky) {
            String[] decodeStr = decodeTaktika.split("/:/");
            /* Orientace */
            if (decodeStr[0].equals("O")) {
                intOrientation = Integer.parseInt(decodeStr[1]);
            }

            /* Micek */
            if (decodeStr[0].equals("M")) {
                String[] body = decodeStr[1].split(";");
                // Ball is a single point: "0.25;0.5" on an 800x400 pitch becomes "200.0;200.0".
                strMicek = decodeX(Float.parseFloat(body[0])) + ";" + decodeY(Float.parseFloat(body[1]));
            }

            /* 1.Hraci  */
            if (decodeStr[0].equals("H1")) {
                String[] decodeHraci1 = decodeStr[1].split("!");
                for (String hrac1 : decodeHraci1) {
                    String[] atributy = hrac1.split(";");
                    // Each player keeps its third field unchanged, and every rebuilt item ends
                    // with "!", as in the source.
                    strHraci1 += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + atributy[2] + "!";
                }
            }

            /* 2.Hraci  */
            if (decodeStr[0].equals("H2")) {
                String[] decodeHraci2 = decodeStr[1].split("!");
                for (String hrac2 : decodeHraci2) {
                    String[] atributy = hrac2.split(";");
                    strHraci2 += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + atributy[2] + "!";
                }
            }

            /* Cary */
            if (decodeStr[0].equals("CA")) {
                String[] decodeCary = decodeStr[1].split("!");
                for (String cara : decodeCary) {
                    String[] atributy = cara.split(";");
                    // Lines hold a start and an end point, both scaled, plus a fifth field copied
                    // as is; arrows, dashed arrows and areas use the same layout.
                    strCary += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + decodeX(Float.parseFloat(atributy[2])) + ";" + decodeY(Float.parseFloat(atributy[3])) + ";" + atributy[4] + "!";
                }
            }

            /* Sipky */
            if (decodeStr[0].equals("SI")) {
                String[] decodeSipky = decodeStr[1].split("!");
                for (String sipka : decodeSipky) {
                    String[] atributy = sipka.split(";");
                    strSipky += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + decodeX(Float.parseFloat(atributy[2])) + ";" + decodeY(Float.parseFloat(atributy[3])) + ";" + atributy[4] + "!";
                }
            }

            /* Sipky prerusovane */
            if (decodeStr[0].equals("SP")) {
                String[] decodeSipkyPrerusovane = decodeStr[1].split("!");
                for (String sipkaPrerusovana : decodeSipkyPrerusovane) {
                    String[] atributy = sipkaPrerusovana.split(";");
                    strSipkyPrerusovane += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + decodeX(Float.parseFloat(atributy[2])) + ";" + decodeY(Float.parseFloat(atributy[3])) + ";" + atributy[4] + "!";
                }
            }

            /* CTverecky */
            if (decodeStr[0].equals("CT")) {
                String[] decodeCtverecky = decodeStr[1].split("!");
                for (String ctverecek : decodeCtverecky) {
                    String[] atributy = ctverecek.split(";");
                    // Squares, like texts, hold one scaled point plus two fields copied unchanged.
                    strCtverecky += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + atributy[2] + ";" + atributy[3] + "!";
                }
            }

            /* Tuzky */
            if (decodeStr[0].equals("TU")) {
                // Pencil strokes are separated by "/" and their points by "!". Only the first
                // point of a stroke carries a third field, and each rebuilt stroke is closed with
                // "/" again.
                String[] tuzky = decodeStr[1].split("/");
                for (String decodeTuzka : tuzky) {
                    String[] decodeTuzky = decodeTuzka.split("!");
                    int i = 0;
                    for (String tuzka : decodeTuzky) {
                        String[] atributy = tuzka.split(";");
                        if (i == 0) {
                            strTuzky += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + atributy[2] + "!";
                        } else {
                            strTuzky += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + "!";
                        }
                        i++;
                    }
                    strTuzky += "/";
                }
            }

            /* Text */
            if (decodeStr[0].equals("TX")) {
                String[] decodeText = decodeStr[1].split("!");
                for (String text : decodeText) {
                    String[] atributy = text.split(";");
                    strText += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + atributy[2] + ";" + atributy[3] + "!";
                }
            }

            /* Area */
            if (decodeStr[0].equals("AR")) {
                String[] decodeArea = decodeStr[1].split("!");
                for (String area : decodeArea) {
                    String[] atributy = area.split(";");
                    strArea += decodeX(Float.parseFloat(atributy[0])) + ";" + decodeY(Float.parseFloat(atributy[1])) + ";" + decodeX(Float.parseFloat(atributy[2])) + ";" + decodeY(Float.parseFloat(atributy[3])) + ";" + atributy[4] + "!";
                }
            }
        }

        /* Uložit taktiku */
        try {
            // The animace column is 0 for a standalone tactic and holds the animation id for
            // frames.
            String sql = "INSERT INTO Taktika (nazev, orientace, micek, hraci1, hraci2, cary, sipky, sipkyPrerusovane, ctverecky, tuzky, animace, text, area) " +
                    "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            MainActivity.db.execSQL(sql, new Object[]{name, intOrientation, strMicek, strHraci1, strHraci2, strCary, strSipky, strSipkyPrerusovane, strCtverecky, strTuzky, idAnimace, strText, strArea});
        }catch (SQLiteException e){
            MainActivity.db.execSQL("CREATE TABLE IF NOT EXISTS Taktika (_id INTEGER PRIMARY KEY AUTOINCREMENT, nazev VARCHAR, orientace INT, micek VARCHAR, hraci1 TEXT, hraci2 TEXT, cary TEXT, sipky TEXT, sipkyPrerusovane TEXT, ctverecky TEXT, tuzky TEXT, animace INTEGER, text TEXT, area TEXT)");
            String sql = "INSERT INTO Taktika (nazev, orientace, micek, hraci1, hraci2, cary, sipky, sipkyPrerusovane, ctverecky, tuzky, animace, text, area) " +
                    "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            MainActivity.db.execSQL(sql, new Object[]{name, intOrientation, strMicek, strHraci1, strHraci2, strCary, strSipky, strSipkyPrerusovane, strCtverecky, strTuzky, idAnimace, strText, strArea});
        }
    }

    /* Funkce pro decode X souradnice */
    private float decodeX(float x) {
        // Stored x values are fractions of the pitch width, so 0.5 on a 1000 px wide pitch gives
        // 500.
        return MainActivity.hriste.getWidth() * x;
    }

    /* Funkce pro decode Y souradnice */
    private float decodeY(float y) {
        // Same scaling as decodeX, using the pitch height.
        return MainActivity.hriste.getHeight() * y;
    }

    /**
     * Returns true only if the permission is already granted. The request is asynchronous, and 111
     * is the request code handed back to the activity's permission callback. The caller gets false
     * at once and must be run again after the user grants access.
     */
    public boolean checkPermissionWriteExternal() {
        boolean result = false;
        boolean hasPermission = (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            Toast.makeText(activity, "Grant permission to create folders and try again please :)", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

}
