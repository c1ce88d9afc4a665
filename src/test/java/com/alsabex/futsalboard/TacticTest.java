/*
 * Saves the board as a named tactic, reloads it, deletes it, and moves it through files under
 * external storage. board prints every object on the board to one string, so a test can compare
 * the board before a save with the board after a load. drawAll puts one object of every kind on
 * the board, saveTactic stores it, and listed and tapTapped read and click rows of the list
 * dialogs. Export and import write or read files through storage and need WRITE_EXTERNAL_STORAGE
 * granted on the shadow application first.
 */
package com.alsabex.futsalboard;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving, listing, loading, deleting, exporting and importing tactics. */
public class TacticTest extends BoardTest {

    /**
     * Every tactic file lives under FutsalBoard in external storage, for example
     * Tactics/Corner.tbt or Import/Tactics/Corner2.tbt.
     */
    static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), "FutsalBoard/" + path);
    }

    /**
     * Creates missing parent folders and overwrites any file already there.
     */
    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
    }

    /**
     * Locale.ROOT keeps the decimal point a dot whatever the default locale, so 60f always becomes
     * "60.0".
     */
    private static String r(float f) {
        return String.format(Locale.ROOT, "%.1f", f);
    }

    /** What the board holds, coordinates to a tenth of a pixel. */
    static String board() {
        Hriste h = MainActivity.hriste;
        StringBuilder s = new StringBuilder("M" + r(h.micekX) + "," + r(h.micekY));
        for (Hrac p : h.hraci1) s.append(" H1:").append(r(p.x)).append(",").append(r(p.y)).append("#").append(p.cislo);
        for (Hrac2 p : h.hraci2) s.append(" H2:").append(r(p.x)).append(",").append(r(p.y)).append("#").append(p.cislo);
        // The checks run in order, so an object with cara set prints CA whatever its other flags;
        // one with none of the three flags prints SP. The colour is masked to 24 bits, which drops
        // alpha for these objects only.
        for (Objekt o : h.objekty) s.append(o.cara ? " CA:" : o.sipkaPlna ? " SI:" : o.area ? " AR:" : " SP:").append(r(o.x1)).append(",")
                .append(r(o.y1)).append(",").append(r(o.x2)).append(",").append(r(o.y2)).append("/").append(o.p.getColor() & 0xffffff);
        for (Ctverecek c : h.ctverecky) s.append(" CT:").append(r(c.x)).append(",").append(r(c.y)).append("#").append(c.cislo).append("/").append(c.p.getColor());
        for (Text t : h.texty) s.append(" TX:").append(r(t.x)).append(",").append(r(t.y)).append(" ").append(t.text).append("/").append(t.p.getColor());
        // For tuzky only the end point x2, y2 is printed.
        for (Tuzka t : h.tuzky) s.append(" TU:").append(r(t.x2)).append(",").append(r(t.y2)).append("/").append(t.p.getColor());
        return s.toString();
    }

    /** One of every kind of object on the board. */
    void drawAll() {
        // Each row is {tool, x1, y1, x2, y2}; when start and end are equal, the move is a single
        // tap at that point.
        int[][] drags = {{R.id.tbtnCara, 10, 20, 100, 30}, {R.id.tbtnSipkaPlna, 10, 60, 100, 70}, {R.id.tbtnSipkaPrerusovana, 10, 100, 100, 110},
                {R.id.tbtnArea, 150, 20, 250, 80}, {R.id.tbtnTuzka, 20, 300, 80, 280}, {R.id.tbtnHrac1, 60, 150, 60, 150},
                {R.id.tbtnHrac1, 120, 150, 120, 150}, {R.id.tbtnHrac2, 200, 150, 200, 150}, {R.id.tbtnCtverecek, 250, 250, 250, 250},
                {R.id.tbtnMicek, 160, 200, 160, 200}};
        for (int[] d : drags) {
            // Clicking a ToggleButton flips it, so the tool is clicked only when it is off, or a
            // second row with the same tool would turn it off.
            if (!((ToggleButton) view(d[0])).isChecked()) click(d[0]);
            // Adds the midpoint as a third point, for example 10,20 to 100,30 passes through
            // 55.0,25.0.
            touch(d[1], d[2], (d[1] + d[3]) / 2f, (d[2] + d[4]) / 2f, d[3], d[4]);
        }
        click(R.id.tbtnText);
        touch(200, 320);
        type(R.id.etTextDialog, "Press");
        clickIn(R.id.btnTextDialogOk);
        // Clicks tbtnText a second time to flip it back after the text is placed.
        click(R.id.tbtnText);
    }

    void saveTactic(String name) {
        // tbtnVice toggles rlVice, so it is clicked only when the panel is hidden.
        if (!view(R.id.rlVice).isShown()) click(R.id.tbtnVice);
        // The first btnSaveTac click shows the name field and the second one saves.
        click(R.id.btnSaveTac);
        ((EditText) view(R.id.etTactic)).setText(name);
        click(R.id.btnSaveTac);
    }

    /** The names listed by the dialog shown last, in its list. */
    static String listed(Dialog dialog, int list) {
        LinearLayout rows = dialog.findViewById(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            // The name is the last child of each row; rows are joined by "|" and no rows give "".
            s.append(s.length() > 0 ? "|" : "").append(((TextView) row.getChildAt(row.getChildCount() - 1)).getText());
        }
        return s.toString();
    }

    static void tapListed(Dialog dialog, int list, int index) {
        ViewGroup row = (ViewGroup) ((LinearLayout) dialog.findViewById(list)).getChildAt(index);
        row.getChildAt(row.getChildCount() - 1).performClick();
        // The idle lets the work started by the click finish before the test reads the board.
        idle(1000);
    }

    @Test
    public void aTacticIsSavedWithTheBoardUnderAName() {
        drawAll();
        String drawn = board();
        // Players are numbered per side: H1 gets #1 and #2, and H2 starts again at #1.
        assertTrue(drawn, drawn.contains("H1:60.0,150.0#1 H1:120.0,150.0#2 H2:200.0,150.0#1 CA:"));
        click(R.id.tbtnVice);
        assertTrue(view(R.id.rlVice).isShown());
        click(R.id.btnSaveTac);
        assertTrue(view(R.id.etTactic).isShown());
        click(R.id.btnSaveTac);
        assertEquals("Enter tactic name", toast());
        saveTactic("Corner");
        assertEquals("Tactic saved", toast());
        // A new tactic is stored with orientation 1 and animace 0.
        assertEquals("Corner 1 0", query("SELECT nazev||' '||orientace||' '||animace FROM Taktika"));

        click(R.id.btnReset);
        clickIn(R.id.btnDialogResetYes);
        click(R.id.btnTacDialogue);
        tapListed(dialog(), R.id.llTactic, 0);
        // After a reset, loading the saved row must give back exactly the same printout.
        assertEquals(drawn, board());
    }

    @Test
    public void theListShowsThisOrientationsTacticsByNameAndDeletesAfterAsking() {
        click(R.id.btnTacDialogue);
        assertEquals("No saved tactics", toast());
        clickIn(R.id.btnExportTactic);
        assertEquals("tactic", ((TextView) dialog().findViewById(R.id.twExportDialogType)).getText().toString());
        // The export dialog opens even with nothing saved and lists no rows.
        assertEquals("", listed(dialog(), R.id.llExportTac));
        saveTactic("Press");
        saveTactic("Corner");
        saveTactic("Wall");
        // Moving Wall to orientation 2 takes it out of the portrait list.
        MainActivity.db.execSQL("UPDATE Taktika SET orientace = 2 WHERE nazev = 'Wall'");
        click(R.id.btnTacDialogue);
        Dialog tactics = dialog();
        // Names are listed alphabetically, not in the order they were saved.
        assertEquals("Corner|Press", listed(tactics, R.id.llTactic));
        ((ViewGroup) ((LinearLayout) tactics.findViewById(R.id.llTactic)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("Delete tactic: Corner ?", ((TextView) dialog().findViewById(R.id.twDTdialogText)).getText().toString());
        clickIn(R.id.btnDTdialogNo);
        assertEquals("Corner|Press|Wall", query("SELECT nazev FROM Taktika ORDER BY nazev"));
        ((ViewGroup) ((LinearLayout) tactics.findViewById(R.id.llTactic)).getChildAt(0)).getChildAt(0).performClick();
        clickIn(R.id.btnDTdialogYes);
        assertEquals("Press|Wall", query("SELECT nazev FROM Taktika ORDER BY nazev"));
        // The open list is rebuilt in place, so Press moves to row 0.
        assertEquals("Press", ((TextView) ((ViewGroup) ((LinearLayout) tactics.findViewById(R.id.llTactic)).getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void anExportedTacticImportsAsTheSameBoard() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        drawAll();
        String drawn = board();
        saveTactic("Corner");
        click(R.id.btnTacDialogue);
        Dialog tactics = dialog();
        clickIn(tactics, R.id.btnExportTactic);
        assertEquals("Corner", listed(dialog(), R.id.llExportTac));
        tapListed(dialog(), R.id.llExportTac, 0);
        assertEquals("Tactic exported to /FutsalBoard/Tactics", toast());
        File exported = storage("Tactics/Corner.tbt");
        assertTrue(exported.getAbsolutePath(), exported.exists());
        // The exported text begins with the orientation header 1.
        assertTrue(new String(Files.readAllBytes(exported.toPath())).startsWith("O/:/1/:/:/M/:/"));

        // Copying under a new name lets the import add a second tactic, named after the file
        // without .tbt.
        Files.copy(exported.toPath(), storage("Import/Tactics/Corner2.tbt").toPath());
        click(R.id.btnReset);
        clickIn(R.id.btnDialogResetYes);
        clickIn(tactics, R.id.btnImportTactic);
        assertEquals("Corner2.tbt", listed(dialog(), R.id.llImportTac));
        tapListed(dialog(), R.id.llImportTac, 0);
        assertEquals("...completed", toast());
        assertEquals("Corner|Corner2", listed(tactics, R.id.llTactic));
        // Row 1 is the imported Corner2; loading it must reproduce the drawn board.
        tapListed(tactics, R.id.llTactic, 1);
        assertEquals(drawn, board());
    }

    @Test
    public void importRefusesAnotherOrientationAWrongFileAndMissingPermission() throws Exception {
        saveTactic("Corner");
        click(R.id.btnTacDialogue);
        Dialog tactics = dialog();
        clickIn(tactics, R.id.btnImportTactic);
        // Without permission the import dialog is not opened; a toast is shown and the permission
        // is requested.
        assertEquals("Grant permission to create folders and try again please :)", toast());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The content has the orientation 2 header, so it is refused with a warning and the table
        // keeps only Corner.
        write(storage("Import/Tactics/Wide.tbt"), "O/:/2/:/:/M/:/0.5;0.5/:/:/");
        clickIn(tactics, R.id.btnImportTactic);
        tapListed(dialog(), R.id.llImportTac, 0);
        assertTrue(((TextView) dialog().findViewById(R.id.twWarningDialog)).getText().toString().startsWith("This tactic has LANDSCAPE orientation"));
        clickIn(R.id.btnWarningDialogOk);
        assertEquals("Corner", query("SELECT nazev FROM Taktika"));

        // Deleting Wide.tbt makes Notes.doc row 0 of the import list.
        storage("Import/Tactics/Wide.tbt").delete();
        // The content is a valid portrait tactic; only the .doc name makes it refused as the wrong
        // file.
        write(storage("Import/Tactics/Notes.doc"), "O/:/1/:/:/M/:/0.5;0.5/:/:/");
        clickIn(tactics, R.id.btnImportTactic);
        tapListed(dialog(), R.id.llImportTac, 0);
        assertTrue(((TextView) dialog().findViewById(R.id.twWarningDialog)).getText().toString().startsWith("You have selected wrong file"));
        assertEquals("Corner", query("SELECT nazev FROM Taktika"));
    }
}
