/*
 * Turns stored tactics and animations into files on external storage. loadTacticString reads one
 * Taktika row and rewrites each drawn element with its coordinates divided by the current board
 * size. exportTactic writes one such string as a .tbt file, and exportAnimation joins the
 * orientation and every frame's string with /:T:/ into a .tba file, both through
 * exportStringToFile after a write-permission check. exportAnimationToVideo instead redraws each
 * frame of an animation on an off-screen board through MainActivity.handlerMalovani and encodes it
 * as an MP4, sharing MainActivity's board, database and drawing flags.
 */
package com.alsabex.futsalboard;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.util.Random;

import org.jcodec.api.android.AndroidSequenceEncoder;

public class Export {

    /**
     * Serves as context for toasts, permission checks and the off-screen board, and is cast to
     * MainActivity for the progress dialog, so video export needs it to be that activity.
     */
    private Activity activity;

    public Export (Activity activity) {

        this.activity = activity;

    }

    public void exportTactic(int db_id, String db_nazev) {

        // The encoded string has the same format as one frame of an animation export, and the file
        // is named after db_nazev.
        String tactic = loadTacticString(db_id);

        exportStringToFile(tactic, false, db_nazev);

    }

    public void exportAnimation(int db_id, String db_nazev) {

        // Frames are the Taktika rows whose animace column holds db_id; when there are none,
        // nothing is written and no toast appears.
        Cursor resultAnimationTactics = MainActivity.db.rawQuery("SELECT * FROM Taktika WHERE animace =" + db_id, null);
        if (resultAnimationTactics.moveToFirst()) {

            // The text starts with the current board orientation, and each frame follows its own
            // /:T:/ marker, e.g. orientation 1 with two frames gives 1/:T:/<frame1>/:T:/<frame2>.
            String strAnimace = "" + MainActivity.Orientation;

            while (!resultAnimationTactics.isAfterLast()) {
                int id_tactic = resultAnimationTactics.getInt(resultAnimationTactics.getColumnIndex("_id"));
                strAnimace += "/:T:/";
                strAnimace += loadTacticString(id_tactic);
                resultAnimationTactics.moveToNext();
            }

            exportStringToFile(strAnimace, true, db_nazev);
        }
        resultAnimationTactics.close();

    }

    /**
     * Draws each frame of the animation as the board shows it, the pitch picture behind, on a
     * board of the same size off screen, and encodes the frames, about a second each, into
     * /FutsalBoard/Animations/<name>.mp4. Pencil strokes are drawn point by point on
     * handlerMalovani, so a frame is taken once they are all drawn.
     */
    public void exportAnimationToVideo(int db_id, final String db_nazev) {

        // Ordering by _id fixes the frame order; only _id is selected, so the frame id is column 0
        // below.
        final Cursor resultAnimationTactics = MainActivity.db.rawQuery("SELECT _id FROM Taktika WHERE animace =" + db_id + " ORDER BY _id ASC", null);
        // createFolders runs only when there is at least one frame; if either check fails, the
        // cursor is closed and nothing else happens.
        if (resultAnimationTactics.moveToFirst() && new Import(activity).createFolders()) {
            // The encoder needs an even width and height.
            int width = MainActivity.hriste.getWidth() / 2 * 2, height = MainActivity.hriste.getHeight() / 2 * 2;
            // A new Hriste laid out at the visible board's rounded size, e.g. 1081 by 721 becomes
            // 1080 by 720, so stored pixel positions land about where they do on screen.
            final Hriste platno = new Hriste(activity, null);
            platno.layout(0, 0, width, height);
            final Animace animace = new Animace(platno, activity);
            final Bitmap snimek = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(snimek);
            // maluj rebuilds strT from the frame's strokes, so the board's own strokes are kept.
            final String strT = MainActivity.strT;
            final ExportFfmpegDialog exportFfmpegDialog = new ExportFfmpegDialog((MainActivity) activity);
            exportFfmpegDialog.show();

            // The Runnable reposts itself, so encoder and malujeSnimek persist across runs as
            // fields of the one instance; each frame passes through two phases on the handler's
            // thread, first starting the drawing and then capturing it once drawing ends.
            MainActivity.handlerMalovani.post(new Runnable() {
                AndroidSequenceEncoder encoder;
                boolean malujeSnimek = false;

                public void run() {
                    try {
                        if (encoder == null) {
                            // Created on the first run inside the try, so a failure to open the
                            // file reaches the catch; the last argument sets one frame per second.
                            encoder = AndroidSequenceEncoder.createSequenceEncoder(new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Animations/" + db_nazev + ".mp4"), 1);
                        }
                        if (!malujeSnimek) {
                            // getPosition is zero-based, so the first frame shows Frame 1 of N.
                            exportFfmpegDialog.setTwProgres("Frame " + (resultAnimationTactics.getPosition() + 1) + " of " + resultAnimationTactics.getCount());
                            animace.resetHriste(false);
                            animace.maluj(resultAnimationTactics.getInt(0), false);
                            malujeSnimek = true;
                            // The first pencil point is drawn before the next run.
                            MainActivity.handlerMalovani.postDelayed(this, 1);
                            return;
                        }
                        // Every draw adds the points drawn since the last one to the pencil paths,
                        // as the board's own redraws do.
                        snimek.eraseColor(Color.BLACK);
                        // The pitch picture is drawn first and the board over it; erasing to black
                        // beforehand keeps the previous frame out of any area neither of them
                        // covers.
                        MainActivity.imgViewPovrch.draw(canvas);
                        platno.draw(canvas);
                        // While MainActivity.maluje is set, the frame is still being drawn, so the
                        // capture is repeated a millisecond later and only the capture taken after
                        // drawing stops is encoded.
                        if (MainActivity.maluje) {
                            MainActivity.handlerMalovani.postDelayed(this, 1);
                            return;
                        }
                        encoder.encodeImage(snimek);
                        malujeSnimek = false;
                        // moveToNext returns false once past the last frame, which ends the
                        // export.
                        if (resultAnimationTactics.moveToNext()) {
                            MainActivity.handlerMalovani.post(this);
                        } else {
                            // finish writes out the rest of the MP4 before the dialog closes; the
                            // catch path skips it and only restores strT, closes the cursor and
                            // dismisses the dialog.
                            encoder.finish();
                            resultAnimationTactics.close();
                            MainActivity.strT = strT;
                            exportFfmpegDialog.dismiss();
                            Toast.makeText(activity, "Animation exported to /" + MainActivity.APPLICATION_NAME + "/Animations", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any exception from drawing or encoding stops the chain, since nothing
                        // reposts the Runnable; the partly written file is left in place.
                        resultAnimationTactics.close();
                        MainActivity.strT = strT;
                        exportFfmpegDialog.dismiss();
                        Toast.makeText(activity, "Something gone wrong :(", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            resultAnimationTactics.close();
        }

    }

    /**
     * Builds one frame's text from sections of the form KEY/:/items/:/:/, each item ending in an
     * exclamation mark. It starts with orientation O and ball M, then adds H1, H2, CA, SI, SP, CT,
     * TU, TX and AR only when that column is not empty. Coordinates go through codeX and codeY,
     * and other fields are copied unchanged.
     */
    private String loadTacticString(int id_tactic) {

        Cursor resultTaktikaDetail = MainActivity.db.rawQuery("SELECT * FROM Taktika WHERE _id=" + id_tactic, null);
        resultTaktikaDetail.moveToFirst();
        int intOrientation = resultTaktikaDetail.getInt(resultTaktikaDetail.getColumnIndex("orientace"));
        String strMicek = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("micek"));
        String strHraci1 = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("hraci1"));
        String strHraci2 = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("hraci2"));
        String strCary = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("cary"));
        String strSipky = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("sipky"));
        String strSipkyPrerusovane = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("sipkyPrerusovane"));
        String strCtverecky = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("ctverecky"));
        String strTuzky = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("tuzky"));
        String strText = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("text"));
        String strArea = resultTaktikaDetail.getString(resultTaktikaDetail.getColumnIndex("area"));
        resultTaktikaDetail.close();

        // MICEK
        String[] strMicekBody = strMicek.split(";");

        // For a 1000 by 500 board, a ball at 250;100 is written as M/:/0.25;0.2 after the
        // orientation section.
        String strTactic = "O/:/" + intOrientation + "/:/:/M/:/" + codeX(Float.parseFloat(strMicekBody[0])) + ";" + codeY(Float.parseFloat(strMicekBody[1])) + "/:/:/";

        //HRACI 1
        if (!strHraci1.equals("")) {
            String[] decodeHraci1 = strHraci1.split("!");

            strTactic += "H1/:/";

            for (String hrac1 : decodeHraci1) {
                String[] body = hrac1.split(";");
                // A player's third field is copied unchanged after the two scaled coordinates, and
                // every item, the last one included, is followed by an exclamation mark.
                strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1])) + ";" + body[2];
                strTactic += "!";
            }

            strTactic += "/:/:/";

        }

        //HRACI 2
        if (!strHraci2.equals("")) {
            String[] decodeHraci2 = strHraci2.split("!");

            strTactic += "H2/:/";

            for (String hrac2 : decodeHraci2) {
                String[] body = hrac2.split(";");
                strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1])) + ";" + body[2];
                strTactic += "!";
            }

            strTactic += "/:/:/";

        }

        //CARY
        if (!strCary.equals("")) {
            String[] decodeCary = strCary.split("!");

            strTactic += "CA/:/";

            for (String cara : decodeCary) {
                String[] body = cara.split(";");
                // Lines, arrows, dashed arrows and areas all store two points and a fifth field,
                // so both points are scaled and the fifth field is copied.
                strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1])) + ";" + codeX(Float.parseFloat(body[2])) + ";" + codeY(Float.parseFloat(body[3])) + ";" + body[4];
                strTactic += "!";
            }

            strTactic += "/:/:/";

        }

        //SIPKY
        if (!strSipky.equals("")) {
            String[] decodeSipky = strSipky.split("!");

            strTactic += "SI/:/";

            for (String sipka : decodeSipky) {
                String[] body = sipka.split(";");
                strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1])) + ";" + codeX(Float.parseFloat(body[2])) + ";" + codeY(Float.parseFloat(body[3])) + ";" + body[4];
                strTactic += "!";
            }

            strTactic += "/:/:/";

        }

        //SIPKY PRERUSOVANE
        if (!strSipkyPrerusovane.equals("")) {
            String[] decodeSipkyPrerusovane = strSipkyPrerusovane.split("!");

            strTactic += "SP/:/";

            for (String sipkaPrerusovana : decodeSipkyPrerusovane) {
                String[] body = sipkaPrerusovana.split(";");
                strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1])) + ";" + codeX(Float.parseFloat(body[2])) + ";" + codeY(Float.parseFloat(body[3])) + ";" + body[4];
                strTactic += "!";
            }

            strTactic += "/:/:/";

        }

        //CTVERECKY
        if (!strCtverecky.equals("")) {
            String[] decodeCtverecky = strCtverecky.split("!");

            strTactic += "CT/:/";

            for (String ctverecek : decodeCtverecky) {
                String[] body = ctverecek.split(";");
                // Squares and texts scale only their position and copy their two remaining fields.
                strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1])) + ";" + body[2] + ";" + body[3];
                strTactic += "!";
            }

            strTactic += "/:/:/";

        }

        //TUZKY
        if (!strTuzky.equals("")) {
            // Pencil strokes are split on slashes and their points on exclamation marks; only a
            // stroke's first point keeps its third field, so a written stroke looks like
            // x;y;f!x;y!x;y!/.
            String[] decodeTuzky = strTuzky.split("/");

            strTactic += "TU/:/";

            for (String tuzka : decodeTuzky) {
                String[] decodeTuzkaBody = tuzka.split("!");
                int bodyIndex = 0;
                for (String tuzkaBody : decodeTuzkaBody) {
                    String[] body = tuzkaBody.split(";");
                    strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1]));
                    if (bodyIndex == 0) {
                        strTactic += ";" + body[2];
                    }
                    bodyIndex++;
                    strTactic += "!";
                }
                strTactic += "/";
            }

            strTactic += "/:/:/";

        }

        //TEXTY
        if (!strText.equals("")) {

            String[] decodeTexty = strText.split("!");

            strTactic += "TX/:/";

            for (String text : decodeTexty) {
                String[] body = text.split(";");
                strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1])) + ";" + body[2] + ";" + body[3];
                strTactic += "!";
            }

            strTactic += "/:/:/";

        }

        //AREY
        if (!strArea.equals("")) {

            String[] decodeArey = strArea.split("!");

            strTactic += "AR/:/";

            for (String area : decodeArey) {
                String[] body = area.split(";");
                strTactic += codeX(Float.parseFloat(body[0])) + ";" + codeY(Float.parseFloat(body[1])) + ";" + codeX(Float.parseFloat(body[2])) + ";" + codeY(Float.parseFloat(body[3])) + ";" + body[4];
                strTactic += "!";
            }

            strTactic += "/:/:/";

        }

        return strTactic;

    }

    /**
     * Divides by the visible board's current width, e.g. 540 on a 1080-wide board gives 0.5; with
     * float division a width of 0 gives infinity or NaN rather than an exception.
     */
    private float codeX(float x) {
        return x / MainActivity.hriste.getWidth();
    }

    private float codeY(float y) {
        return y / MainActivity.hriste.getHeight();
    }

    /**
     * Creates the Animations and Tactics folders and both Import folders on each call, then writes
     * a .tba file for animations or a .tbt file for tactics; any exception, including a failed
     * write, ends with the failure toast instead of the success one.
     */
    private void exportStringToFile(String text, boolean animation, String db_nazev){
        if (checkPermissionWriteExternal()) {
            try {
                File myDirAnim = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Animations");
                File myDirTac = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Tactics");
                File myDirImpAnim = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Import/Animations");
                File myDirImpTac = new File(Environment.getExternalStorageDirectory(), MainActivity.APPLICATION_NAME + "/Import/Tactics");
                if (!myDirAnim.exists()) {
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

                File myDir;
                File file;
                if (animation) {
                    myDir = myDirAnim;
                    file = new File(myDir, db_nazev + ".tba");
                } else {
                    myDir = myDirTac;
                    file = new File(myDir, db_nazev + ".tbt");
                }

                // keep the previous export under a random suffix
                if (file.exists()) {
                    Random r = new Random();
                    file.renameTo(new File(myDir, db_nazev + "_" + r.nextInt(100000) + (animation ? ".tba" : ".tbt")));
                }

                FileWriter writer = new FileWriter(file);
                writer.append(text);
                writer.flush();
                writer.close();

                if (animation) {
                    Toast.makeText(activity, "Animation exported to /" + MainActivity.APPLICATION_NAME + "/Animations", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "Tactic exported to /" + MainActivity.APPLICATION_NAME + "/Tactics", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(activity, "Something gone wrong :(", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reports only the current grant; when the permission is missing, it requests it with request
     * code 111 and returns false, so nothing is written now and the export has to be started again
     * after the permission is granted.
     */
    public boolean checkPermissionWriteExternal() {
        boolean ret;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            ret = true;
        } else {
            ret = false;
        }
        if (!ret) {
            ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            Toast.makeText(activity, "Grant permission to create folders and try again please :)", Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

}
