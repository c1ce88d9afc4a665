/*
 * Drives the board through the BoardTest helpers and checks what the colour picker, the reset
 * dialog, the settings dialog and the team dialogs change. Each test taps views by id or draws
 * with touch, then compares the row that query reads from a settings table with the live state in
 * MainActivity's static fields and views. The team test opens dialogs on top of each other and
 * keeps references to the earlier ones, so it can still read the edit dialog after the team
 * dialogs close.
 */
package com.alsabex.futsalboard;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Colours, resetting the board, settings and teams. */
public class SettingsTest extends BoardTest {

    /**
     * Reads a view's solid background colour; a view whose background is not a ColorDrawable makes
     * the cast throw ClassCastException.
     */
    private static int background(Dialog dialog, int id) {
        return ((ColorDrawable) dialog.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void aColourPickedForAToolIsStoredAndUsedAtOnce() {
        // A long click opens the picker for this tool, and the assert on the next lines shows that
        // picking a colour also checks the tool, so the touch below draws with it at once.
        view(R.id.tbtnCara).performLongClick();
        clickIn(R.id.cred);
        assertEquals("#FF0000", query("SELECT pCara FROM NastaveniBarvy"));
        assertTrue(((ToggleButton) view(R.id.tbtnCara)).isChecked());
        // The board starts empty here, so this drag makes the object at index 0 of objekty, whose
        // paint must already carry the new red.
        touch(10, 10, 100, 10);
        assertEquals(Color.RED, MainActivity.hriste.objekty.get(0).p.getColor());

        click(R.id.btnEdit);
        Dialog edit = dialog();
        // The same picker is opened from the edit dialog, and a pick must reach three places: the
        // table column, the shared paint and the button's own background.
        clickIn(edit, R.id.imgbtnBarvaSipka);
        clickIn(R.id.cblue);
        assertEquals("#0000FF", query("SELECT pSipka FROM NastaveniBarvy"));
        assertEquals(Color.BLUE, MainActivity.pSipkaPlna.getColor());
        assertEquals(Color.BLUE, background(edit, R.id.imgbtnBarvaSipka));
        clickIn(edit, R.id.decolorteam2);
        clickIn(R.id.cgreen2);
        // cgreen2 stores "#007e00", not pure green, and the colorteam2 view in the main layout is
        // recoloured as well.
        assertEquals("#007e00", query("SELECT pHrac2 FROM NastaveniBarvy"));
        assertEquals(Color.parseColor("#007e00"), MainActivity.pHrac2.getColor());
        assertEquals(Color.parseColor("#007e00"), ((ColorDrawable) view(R.id.colorteam2).getBackground()).getColor());
    }

    @Test
    public void resetEmptiesTheBoardOnlyOnYes() {
        click(R.id.tbtnHrac1);
        touch(50, 50);
        click(R.id.tbtnMicek);
        touch(80, 80);
        click(R.id.btnReset);
        clickIn(R.id.btnDialogResetNo);
        assertEquals(1, MainActivity.hriste.hraci1.size());
        click(R.id.btnReset);
        clickIn(R.id.btnDialogResetYes);
        assertEquals(0, MainActivity.hriste.hraci1.size());
        assertEquals(-50f, MainActivity.hriste.micekX, 0);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void settingsStoreThePlayerSizeAndChangeBackgroundAndOrientation() {
        click(R.id.btnEdit);
        Dialog edit = dialog();
        SeekBar size = edit.findViewById(R.id.sbPlayerSize);
        // The assertions fix how progress maps to the stored size: stored = progress + 12, so the
        // default 12 gives 24 and 20 gives 32.
        assertEquals(12, size.getProgress());
        size.setProgress(20);
        // setProgress alone does not store anything; the value is written only when the
        // stop-tracking callback runs, so the test calls it directly.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals("32", query("SELECT velikost FROM VelikostHracu"));
        // playerSize is half the stored size scaled by density: 32 / 2 = 16, times density.
        assertEquals(16 * MainActivity.density, Hriste.playerSize, 0);
        // The ball bitmap is 5 pixels wider than the stored size, so 32 gives 37 and, after the
        // reset below, 24 gives 29.
        assertEquals(5 + 32, Hriste.bmMicek.getWidth());
        clickIn(edit, R.id.btnDESizeReset);
        assertEquals("24", query("SELECT velikost FROM VelikostHracu"));
        assertEquals(12, size.getProgress());
        assertEquals(5 + 24, Hriste.bmMicek.getWidth());

        ((CheckBox) edit.findViewById(R.id.chckboxDEFullsize)).setChecked(true);
        // Checking the box takes effect at once, with no confirm button, by setting the scale type
        // on imgViewPovrch.
        assertEquals(ImageView.ScaleType.FIT_XY, MainActivity.imgViewPovrch.getScaleType());

        clickIn(edit, R.id.detbtnFotbalPulka);
        Bitmap pitch = ((BitmapDrawable) MainActivity.imgViewPovrch.getDrawable()).getBitmap();
        assertEquals(Color.parseColor("#00796b"), pitch.getPixel(pitch.getWidth() / 2, pitch.getHeight() / 2));
        // The pitch toggles behave as a group: checking detbtnFotbalPulka unchecks detbtnFotbal.
        assertTrue(((ToggleButton) edit.findViewById(R.id.detbtnFotbalPulka)).isChecked());
        assertFalse(((ToggleButton) edit.findViewById(R.id.detbtnFotbal)).isChecked());

        clickIn(edit, R.id.btnDEHristeZGal);
        // Only the started gallery intent is checked; no result is sent back, so the pitch is not
        // replaced.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        click(R.id.btnEdit);
        // The orientation change is confirmed in a second dialog; value 2 goes with landscape,
        // while StartTest shows 1 as the default.
        clickIn(R.id.btnDEOrientation);
        clickIn(R.id.btnDialogExitYes);
        assertEquals("2", query("SELECT orientace FROM OrientationNastaveni"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void aChosenTeamNamesAndNumbersThatSidesPlayers() {
        click(R.id.tbtnHrac1);
        touch(50, 50);
        touch(150, 50);
        touch(250, 50);
        click(R.id.btnEdit);
        Dialog edit = dialog();
        clickIn(edit, R.id.btnEditTeam1);
        Dialog teams = dialog();
        clickIn(teams, R.id.dtBtnAdd);
        Dialog newTeam = dialog();
        clickIn(newTeam, R.id.dntBtnAddHrac);
        clickIn(newTeam, R.id.dntBtnAddHrac);
        // Each row in dntll holds the number EditText at child 2 and the name EditText at child 3.
        LinearLayout rows = newTeam.findViewById(R.id.dntll);
        ((EditText) ((ViewGroup) rows.getChildAt(0)).getChildAt(2)).setText("10");
        ((EditText) ((ViewGroup) rows.getChildAt(0)).getChildAt(3)).setText(" Jan Novak");
        ((EditText) ((ViewGroup) rows.getChildAt(1)).getChildAt(3)).setText("Petr");
        // Players are written as soon as their fields change, before the team is saved: the
        // leading space of the name is kept, giving two spaces, and an empty number is stored as
        // 0.
        assertEquals("10  Jan Novak|0 Petr", query("SELECT cislo||' '||jmeno FROM Hrac ORDER BY _id"));
        clickIn(newTeam, R.id.dntBtnAdd);
        // Without a name the team is not saved and the dialog stays open.
        assertEquals("Enter team name", toast());
        assertTrue(newTeam.isShowing());
        ((EditText) newTeam.findViewById(R.id.etDntAddTeam)).setText("sokol");
        clickIn(newTeam, R.id.dntBtnAdd);
        // The first letter of the name is capitalised on save.
        assertEquals("Sokol", query("SELECT nazev FROM Tym"));

        LinearLayout list = teams.findViewById(R.id.dtll);
        // Row 0 is the default entry and row 1 is Sokol; child 2 of a row chooses that team for
        // side 1.
        assertEquals(2, list.getChildCount());
        ((ViewGroup) list.getChildAt(1)).getChildAt(2).performClick();
        assertEquals("1 Sokol", query("SELECT id_tym||' '||nazev FROM Tym1Nastaveni"));
        assertEquals("Sokol", ((TextView) edit.findViewById(R.id.twEditTeam1)).getText().toString());
        Hrac first = MainActivity.hriste.hraci1.get(0), second = MainActivity.hriste.hraci1.get(1);
        // On the board the name is trimmed and the number comes from the team's player, taken in
        // order: first player 10, second 0.
        assertEquals("Jan Novak 10", first.jmeno + " " + first.cisloZobrazeno);
        assertEquals("Petr 0", second.jmeno + " " + second.cisloZobrazeno);
        // Side 1 has three players but the team has two, so the third gets an empty name.
        assertEquals("", MainActivity.hriste.hraci1.get(2).jmeno);
        // Default: the players show their own numbers again
        clickIn(edit, R.id.btnEditTeam1);
        ((ViewGroup) ((LinearLayout) dialog().findViewById(R.id.dtll)).getChildAt(0)).getChildAt(0).performClick();
        // Choosing row 0 (the default) clears the names.
        assertEquals(" 0 0", first.jmeno + " " + first.cisloZobrazeno + " " + second.cisloZobrazeno);
        clickIn(edit, R.id.btnEditTeam1);
        ((ViewGroup) ((LinearLayout) dialog().findViewById(R.id.dtll)).getChildAt(1)).getChildAt(2).performClick();

        // deleting the chosen team gives the side its default back
        clickIn(edit, R.id.btnEditTeam1);
        ((ViewGroup) ((LinearLayout) dialog().findViewById(R.id.dtll)).getChildAt(1)).getChildAt(0).performClick();
        // Deleting asks first; only the yes button removes the team and its players.
        clickIn(R.id.btnDTdialogYes);
        assertEquals("", query("SELECT nazev FROM Tym") + query("SELECT jmeno FROM Hrac"));
        // id_tym 0 with "Team 1" is the same default row a first start writes.
        assertEquals("0 Team 1", query("SELECT id_tym||' '||nazev FROM Tym1Nastaveni"));
        assertEquals("", first.jmeno);
    }
}
