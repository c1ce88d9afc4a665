/*
 * Checks what a fresh start writes to the database and shows, in portrait and in a landscape
 * configuration. The tests replace BoardTest's startApp with an empty method and call launch
 * themselves, so they can look at the tools before the first idle and read the defaults the first
 * run stores.
 */
package com.alsabex.futsalboard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends BoardTest {
    /**
     * All eleven tool toggles, checked as a group for being enabled.
     */
    static final int[] TOOLS = {R.id.tbtnCara, R.id.tbtnCtverecek, R.id.tbtnSipkaPrerusovana, R.id.tbtnSipkaPlna, R.id.tbtnTuzka,
            R.id.tbtnDelete, R.id.tbtnMicek, R.id.tbtnHrac1, R.id.tbtnHrac2, R.id.tbtnText, R.id.tbtnArea};

    /**
     * Left empty so the app is not already running when a test begins.
     */
    @Override
    public void startApp() {
        // each test starts the app itself
    }

    @Test
    public void firstStartCreatesTheSettingsAndEnablesTheToolsOneSecondLater() {
        launch();
        for (int id : TOOLS) {
            // Right after launch no tool takes input; after one idle second every tool must.
            assertFalse(view(id).isEnabled());
        }
        idle(1000);
        for (int id : TOOLS) {
            assertTrue(view(id).isEnabled());
        }
        assertEquals("24", query("SELECT velikost FROM VelikostHracu"));
        // Default colours in column order; pHrac1 and pTuzka share "#00007e", and pSipka and pText
        // share "#000000".
        assertEquals("#000000 #ffff00 #444444 #00007e #ffcc6f #00007e #b10000 #000000 #ffff00", query("SELECT pSipka||' '||pSipkaPrerusovana||' '||pCara||' '||pTuzka||' '||pCtverecek||' '||pHrac1||' '||pHrac2||' '||pText||' '||pArea FROM NastaveniBarvy"));
        assertEquals("", query("SELECT nazev FROM Tym"));
        // id_tym 0 means no team is chosen for that side.
        assertEquals("0 Team 1", query("SELECT id_tym||' '||nazev FROM Tym1Nastaveni"));
        assertEquals("0 Team 2", query("SELECT id_tym||' '||nazev FROM Tym2Nastaveni"));
        assertEquals("", query("SELECT jmeno FROM Hrac"));
        assertEquals("1", query("SELECT orientace FROM OrientationNastaveni"));
        assertEquals("50", query("SELECT speed FROM AnimaceNastaveni"));

        Bitmap pitch = ((BitmapDrawable) MainActivity.imgViewPovrch.getDrawable()).getBitmap();
        // Portrait gives a pitch bitmap taller than wide; landscape flips this.
        assertTrue(pitch.getHeight() > pitch.getWidth());
        assertEquals(View.VISIBLE, view(R.id.btnyHScrollView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnFbShare).getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeThePitchIsTurnedAndTheButtonsStandInAColumn() {
        launch();
        idle(2000);
        // Orientation is an Integer, so it is compared with a boxed value.
        assertEquals(Integer.valueOf(2), MainActivity.Orientation);
        Bitmap pitch = ((BitmapDrawable) MainActivity.imgViewPovrch.getDrawable()).getBitmap();
        assertTrue(pitch.getWidth() > pitch.getHeight());
        // The landscape layout has no horizontal button bar, so looking it up gives null, and
        // btnyScrollView takes its place.
        assertNull(view(R.id.btnyHScrollView));
        assertTrue(view(R.id.btnyScrollView).isShown());
        assertTrue(view(R.id.tbtnHrac1).isEnabled());
    }
}
