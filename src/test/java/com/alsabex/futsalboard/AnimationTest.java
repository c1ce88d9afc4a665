/*
 * Drives the animation panel with taps and board touches, then checks three things: the frame
 * toggle buttons, the shared board state on MainActivity, and the Animace and Taktika rows in the
 * database. Most tests build the same two frames with twoFrames and may save them with
 * saveAnimation. They then cover frame switching, playback, loading, editing, deleting, reset,
 * file export and import, and video export. Time moves only through idle, so each transition is
 * checked at a chosen moment. The helpers board, listed, storage and tapListed come from
 * TacticTest.
 */
package com.alsabex.futsalboard;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.jcodec.api.android.AndroidFrameGrab;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static com.alsabex.futsalboard.TacticTest.board;
import static com.alsabex.futsalboard.TacticTest.listed;
import static com.alsabex.futsalboard.TacticTest.storage;
import static com.alsabex.futsalboard.TacticTest.tapListed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Animation frames, playing, saving, loading and exporting animations. */
public class AnimationTest extends BoardTest {

    /** Two frames: team 1's player 1 at (50, 50), then at (150, 250) with a pencil stroke. */
    void twoFrames() {
        // Opens the animation panel and turns on the team 1 player tool, so the next tap places
        // player 1.
        click(R.id.tbtnAnimace);
        click(R.id.tbtnHrac1);
        touch(50, 50);
        // Frame 1 is stored with the player at (50, 50). The next drag starts on that player and
        // moves it to (150, 250).
        click(R.id.btnAnimPlus);
        touch(50, 50, 150, 250);
        // The pencil is on for one stroke, which is stored with frame 2. It is turned off after
        // the second plus, so later touches drag instead of draw.
        click(R.id.tbtnTuzka);
        touch(200, 100, 250, 120);
        click(R.id.btnAnimPlus);
        click(R.id.tbtnTuzka);
    }

    void saveAnimation(String name) {
        // The extra panel is opened only when it is hidden, because its toggle would close an open
        // panel. The test with an empty name shows that the name is checked on the second save
        // press, after the text is typed.
        if (!view(R.id.rlAnimVice).isShown()) click(R.id.tbtnAnimVice);
        click(R.id.btnAnimSave);
        ((EditText) view(R.id.etAnimace)).setText(name);
        click(R.id.btnAnimSave);
    }

    /**
     * Joins each frame button's label and puts "*" after the checked one. Two frames with the
     * second selected give "12*", and no frames give "".
     */
    static String frames() {
        StringBuilder s = new StringBuilder();
        for (ToggleButton frame : MainActivity.arrayListAnimTbtns) {
            s.append(frame.getText()).append(frame.isChecked() ? "*" : "");
        }
        return s.toString();
    }

    /**
     * Returns the first team 1 player, which is the one twoFrames places and moves.
     */
    static Hrac player() {
        return MainActivity.hriste.hraci1.get(0);
    }

    @Test
    public void eachFrameStoresTheBoardAndAFrameButtonMovesThePlayersToIt() {
        twoFrames();
        assertTrue(view(R.id.rlAnimace).isShown());
        assertEquals("12*", frames());
        // There is one Taktika row per frame of the current animation, in _id order. Each row's
        // hraci1 column holds that frame's player position.
        assertEquals("50.0;50.0;1!|150.0;250.0;1!", query("SELECT hraci1 FROM Taktika WHERE animace = " + MainActivity.idAnimace + " ORDER BY _id"));
        Hrac shown = player();
        // A frame button animates the board towards the frame instead of jumping. After 100 ms the
        // player is between x 50 and 150. After another second it is at (50, 50) and frame 2's
        // pencil stroke is gone.
        MainActivity.arrayListAnimTbtns.get(0).performClick();
        idle(100);
        // the player moves from where it was towards frame 1
        assertTrue(shown.x > 50 && shown.x < 150);
        idle(1000);
        assertEquals("50.0 50.0", shown.x + " " + shown.y);
        assertEquals(0, MainActivity.hriste.tuzky.size());
        assertEquals("1*2", frames());
    }

    @Test
    public void playRunsTheFramesInOrderAndStops() {
        click(R.id.tbtnAnimace);
        // Play refuses to start with no frames and with a single frame, and leaves its toggle
        // unchecked. The reset that follows clears that single frame before the real run.
        click(R.id.tbtnAnimPlay);
        assertEquals("No frames in animation", toast());
        click(R.id.btnAnimPlus);
        click(R.id.tbtnAnimPlay);
        assertEquals("Add more frames into animation", toast());
        assertFalse(((ToggleButton) view(R.id.tbtnAnimPlay)).isChecked());
        click(R.id.btnAnimReset);
        clickIn(R.id.btnDialogResetYes);

        twoFrames();
        // Play starts from frame 1. At 400 ms the player is still at frame 1's spot. By 3400 ms it
        // has reached frame 2 with that frame's stroke, play has unchecked itself, and animacePlay
        // is back to 0.
        MainActivity.arrayListAnimTbtns.get(0).performClick();
        idle(1000);
        click(R.id.tbtnAnimPlay);
        assertTrue(((ToggleButton) view(R.id.tbtnAnimPlay)).isChecked());
        idle(400);
        assertEquals("50.0 50.0", player().x + " " + player().y);
        idle(3000);
        assertEquals("150.0 250.0", player().x + " " + player().y);
        assertEquals(1, MainActivity.hriste.tuzky.size());
        assertFalse(((ToggleButton) view(R.id.tbtnAnimPlay)).isChecked());
        assertEquals(0, MainActivity.animacePlay);
    }

    @Test
    public void aSavedAnimationIsListedLoadedEditedAndDeleted() {
        click(R.id.tbtnAnimace);
        click(R.id.tbtnAnimVice);
        // Saving needs frames first. With frames, pressing save twice with no name is refused with
        // a toast.
        click(R.id.btnAnimSave);
        assertEquals("No frames in animation", toast());
        twoFrames();
        click(R.id.btnAnimSave);
        click(R.id.btnAnimSave);
        assertEquals("Enter animation name", toast());
        saveAnimation("Attack");
        assertEquals("Attack 0 1", query("SELECT nazev||' '||hidden||' '||orientace FROM Animace WHERE hidden = 0"));

        // a frame added to a saved animation and saved again makes a new animation of all three
        click(R.id.btnAnimPlus);
        saveAnimation("Attack 2");
        // Counts frames per visible animation, ordered by name, so "2|3" means Attack has 2 frames
        // and Attack 2 has 3.
        String counts = "SELECT COUNT(*) FROM Taktika t JOIN Animace a ON t.animace = a._id WHERE a.hidden = 0 GROUP BY a.nazev ORDER BY a.nazev";
        assertEquals("2|3", query(counts));
        // every frame button still shows its frame, and play runs them all and stops
        for (ToggleButton frame : MainActivity.arrayListAnimTbtns) {
            // Each frame is clicked and given a second to settle, to check that every frame of an
            // extended saved animation still loads.
            frame.performClick();
            idle(1000);
        }
        click(R.id.tbtnAnimPlay);
        // Six seconds is long enough for all frames to play, after which the toggle has unchecked
        // itself.
        idle(6000);
        assertFalse(((ToggleButton) view(R.id.tbtnAnimPlay)).isChecked());
        // a third save holds all four frames; a reset right after it deletes it
        click(R.id.btnAnimPlus);
        saveAnimation("Attack 3");
        assertEquals("2|3|4", query(counts));
        // A reset right after the third save removes only that animation, so the counts go from
        // 2|3|4 back to 2|3. The next reset is cancelled with No.
        click(R.id.btnAnimReset);
        clickIn(R.id.btnDialogResetYes);
        assertEquals("2|3", query(counts));

        click(R.id.btnAnimReset);
        clickIn(R.id.btnDialogResetNo);
        click(R.id.btnAnimLoad);
        Dialog animations = dialog();
        assertEquals("Attack|Attack 2", listed(animations, R.id.llAnimation));
        // Loading Attack restores its two frames with none selected, and puts the player at frame
        // 1's position.
        tapListed(animations, R.id.llAnimation, 0);
        assertEquals("12", frames());
        assertEquals("50.0 50.0", player().x + " " + player().y);

        click(R.id.btnAnimLoad);
        animations = dialog();
        SeekBar speed = animations.findViewById(R.id.sbAnimationSpeed);
        speed.setProgress(70);
        // onStopTrackingTouch is called by hand because setProgress alone does not call it.
        // Progress 70 is stored as speed 30 and also becomes Animace.pocetKrokuPohybu, and the
        // reset button puts 50 back.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals("30", query("SELECT speed FROM AnimaceNastaveni"));
        assertEquals(30, Animace.pocetKrokuPohybu);
        clickIn(animations, R.id.btnDAAnimSpeedReset);
        assertEquals("50", query("SELECT speed FROM AnimaceNastaveni"));

        // edit: delete the second frame of "Attack"
        ((ViewGroup) ((LinearLayout) animations.findViewById(R.id.llAnimation)).getChildAt(0)).getChildAt(1).performClick();
        Dialog edit = dialog();
        // Child 1 of the first row opens the edit dialog for Attack. Child 0 of the Frame 2 row
        // deletes that frame once confirmed, and this also empties the frame buttons.
        assertEquals("Frame: 1|Frame: 2", listed(edit, R.id.llAnimationEdit));
        ((ViewGroup) ((LinearLayout) edit.findViewById(R.id.llAnimationEdit)).getChildAt(1)).getChildAt(0).performClick();
        clickIn(R.id.btnDATdialogYes);
        assertEquals("Frame: 1", listed(edit, R.id.llAnimationEdit));
        assertEquals("", frames());

        // delete "Attack 2"
        ((ViewGroup) ((LinearLayout) animations.findViewById(R.id.llAnimation)).getChildAt(1)).getChildAt(0).performClick();
        // Child 0 of the second row asks to delete Attack 2 by name. Confirming removes it and its
        // frames, which leaves Attack's single frame.
        assertEquals("Delete animation: Attack 2 ?", ((TextView) dialog().findViewById(R.id.twDAdialogText)).getText().toString());
        clickIn(R.id.btnDAdialogYes);
        assertEquals("Attack", listed(animations, R.id.llAnimation));
        assertEquals("1", query("SELECT COUNT(*) FROM Taktika t JOIN Animace a ON t.animace = a._id WHERE a.hidden = 0"));
    }

    @Test
    public void resetDeletesTheLoadedAnimationAndEmptiesTheBoard() {
        twoFrames();
        saveAnimation("Attack");
        click(R.id.btnAnimLoad);
        tapListed(dialog(), R.id.llAnimation, 0);
        // A reset with a loaded animation deletes that animation's row as well as the frames and
        // the players on the board.
        click(R.id.btnAnimReset);
        clickIn(R.id.btnDialogResetYes);
        assertEquals("", query("SELECT nazev FROM Animace WHERE hidden = 0"));
        assertEquals("", frames());
        assertEquals(0, MainActivity.hriste.hraci1.size());
    }

    @Test
    public void anExportedAnimationImportsWithTheSameFrames() throws Exception {
        // Export writes to shared storage, so the write permission is granted first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        twoFrames();
        saveAnimation("Attack");
        click(R.id.btnAnimLoad);
        Dialog animations = dialog();
        clickIn(animations, R.id.btnExportAnimation);
        tapListed(dialog(), R.id.llExportTac, 0);
        assertEquals("Animation exported to /FutsalBoard/Animations", toast());
        File exported = storage("Animations/Attack.tba");
        assertTrue(new String(Files.readAllBytes(exported.toPath())).startsWith("1/:T:/O/:/1/:/:/"));

        // A file copied into the import folder is listed under its name without the extension.
        Files.copy(exported.toPath(), storage("Import/Animations/Copy.tba").toPath());
        clickIn(animations, R.id.btnImportAnimation);
        tapListed(dialog(), R.id.llImportTac, 0);
        assertEquals("Attack|Copy", listed(animations, R.id.llAnimation));
        String[] shown = new String[2];
        // Each animation is loaded and moved to frame 2 before its frame buttons and board are
        // recorded. The original and the imported copy must give the same record.
        for (int a = 0; a < 2; a++) {
            tapListed(animations, R.id.llAnimation, a);
            MainActivity.arrayListAnimTbtns.get(1).performClick();
            idle(2000);
            shown[a] = frames() + board();
            click(R.id.btnAnimLoad);
            animations = dialog();
        }
        assertEquals(shown[0], shown[1]);

        // an animation saved in landscape is refused in portrait
        storage("Import/Animations/Copy.tba").delete();
        // A file that the app reports as landscape is refused with a warning, and the list stays
        // unchanged.
        TacticTest.write(storage("Import/Animations/Wide.tba"), "2/:T:/O/:/2/:/:/M/:/0.5;0.5/:/:/");
        clickIn(animations, R.id.btnImportAnimation);
        tapListed(dialog(), R.id.llImportTac, 0);
        assertTrue(((TextView) dialog().findViewById(R.id.twWarningDialog)).getText().toString().startsWith("This animation has LANDSCAPE orientation"));
        assertEquals("Attack|Copy", listed(animations, R.id.llAnimation));
    }

    @Test
    public void theVideoExportWritesOneVideoFramePerAnimationFrame() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        twoFrames();
        saveAnimation("Attack");
        int id = Integer.parseInt(query("SELECT _id FROM Animace WHERE nazev = 'Attack'"));
        click(R.id.btnAnimLoad);
        AnimaceDialog animations = (AnimaceDialog) dialog();
        // The export dialog is built directly with the saved id. Its video button closes the
        // animation list and shows a progress dialog that already reads Frame 2 of 2 at this
        // point.
        new ExportAnimationDialog(activity, id, "Attack", animations).show();
        clickIn(R.id.btnExportAnimationVideo);
        assertFalse(animations.isShowing());
        Dialog progress = dialog();
        assertTrue(progress instanceof ExportFfmpegDialog);
        assertEquals("Frame 2 of 2", ((TextView) progress.findViewById(R.id.twExportFfmpegDialog)).getText().toString());
        idle(3000);
        assertFalse(progress.isShowing());
        assertEquals("Animation exported to /FutsalBoard/Animations", toast());
        File video = storage("Animations/Attack.mp4");
        Bitmap first = AndroidFrameGrab.getFrame(video, 0), second = AndroidFrameGrab.getFrame(video, 1);
        // The video width is the board width rounded down to an even number, so a 1081 px board
        // gives 1080. The two frames come from different board states and must differ.
        assertEquals(MainActivity.hriste.getWidth() / 2 * 2, first.getWidth());
        assertFalse(first.sameAs(second));

        // The .tba button of the same dialog writes the animation file instead of a video.
        new ExportAnimationDialog(activity, id, "Attack", animations).show();
        clickIn(R.id.btnExportAnimationTba);
        assertTrue(storage("Animations/Attack.tba").exists());
    }
}
