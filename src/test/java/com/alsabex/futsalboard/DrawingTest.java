/*
 * Exercises the board's tools by toggling their buttons and sending touch sequences. It then
 * checks the lists on MainActivity.hriste, the pencil string MainActivity.strT, and pixels of a
 * bitmap drawn from the board. It covers lines, arrows and areas, pencil strokes, numbered players
 * and squares, the ball, text entered through TextDialog, dragging with no tool on, and delete
 * mode. numbers turns a list of players or squares into one string for compact checks.
 */
package com.alsabex.futsalboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ToggleButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Drawing on the board with the tools, moving and deleting what is drawn. */
public class DrawingTest extends BoardTest {

    /**
     * Joins the cislo of each Hrac, Hrac2 or Ctverecek in list order, so players numbered 1, 3 and
     * 2 give "132". Any other type fails the cast.
     */
    private static String numbers(Iterable<?> objects) {
        StringBuilder s = new StringBuilder();
        for (Object o : objects) {
            int cislo = o instanceof Hrac ? ((Hrac) o).cislo : o instanceof Hrac2 ? ((Hrac2) o).cislo : ((Ctverecek) o).cislo;
            s.append(cislo);
        }
        return s.toString();
    }

    @Test
    public void eachDragDrawsOneObjektFromDownToUpInTheToolsColourWithItsShape() {
        int[] tools = {R.id.tbtnCara, R.id.tbtnSipkaPlna, R.id.tbtnSipkaPrerusovana, R.id.tbtnArea};
        for (int i = 0; i < tools.length; i++) {
            click(tools[i]);
            // Each tool gets its own band 70 px apart, starting at y 40. Only the down and up
            // points are kept, so the arrow runs from (50, 110) to (150, 110). The area's up point
            // is 40 px lower, so the area runs from (50, 250) to (150, 290).
            float y = 40 + 70 * i;
            touch(50, y, 100, y + 20, 150, i == 3 ? y + 40 : y);
            assertEquals(i + 1, MainActivity.hriste.objekty.size());
        }
        Objekt cara = MainActivity.hriste.objekty.get(0), sipka = MainActivity.hriste.objekty.get(1),
                prerusovana = MainActivity.hriste.objekty.get(2), area = MainActivity.hriste.objekty.get(3);
        assertTrue(cara.cara && sipka.sipkaPlna && prerusovana.sipkaPrerusovana && area.area);
        assertEquals("50.0 110.0 150.0 110.0", sipka.x1 + " " + sipka.y1 + " " + sipka.x2 + " " + sipka.y2);
        assertEquals(MainActivity.pCara.getColor(), cara.p.getColor());
        assertEquals(MainActivity.pSipkaPlna.getColor(), sipka.p.getColor());
        assertEquals(MainActivity.pSipkaPrerusovana.getColor(), prerusovana.p.getColor());
        // Only RGB is compared for the area, because its alpha is 70, as the pixel check below
        // shows.
        assertEquals(MainActivity.pArea.getColor() & 0xffffff, area.p.getColor() & 0xffffff);

        Bitmap board = Bitmap.createBitmap(MainActivity.hriste.getWidth(), MainActivity.hriste.getHeight(), Bitmap.Config.ARGB_8888);
        MainActivity.hriste.draw(new Canvas(board));
        // the full arrow has its head's barbs behind its end, the line has none
        assertNotEquals(0, Color.alpha(board.getPixel(145, 105)));
        assertEquals(0, Color.alpha(board.getPixel(145, 35)));
        // dashes: 5 on, 10 off, 15 on, 20 off from the start
        assertNotEquals(0, Color.alpha(board.getPixel(52, 180)));
        assertEquals(0, Color.alpha(board.getPixel(60, 180)));
        assertNotEquals(0, Color.alpha(board.getPixel(70, 180)));
        // the area is a translucent rectangle between the two points
        assertEquals(70, Color.alpha(board.getPixel(100, 270)));
        assertEquals(0, Color.alpha(board.getPixel(100, 295)));
    }

    @Test
    public void aPencilStrokeIsOneTuzkaAndOnePartOfStrT() {
        click(R.id.tbtnTuzka);
        // (12, 12) is about 2.8 px from (10, 10), so it is dropped. Each stroke's part holds its
        // first point with the pen colour, then the later points split by "!", and ends with "/".
        touch(10, 10, 12, 12, 30, 30, 60, 60);
        touch(100, 100, 120, 100);
        assertEquals(2, MainActivity.hriste.tuzky.size());
        int c = MainActivity.pTuzka.getColor();
        // a move of less than 5 px adds no point
        assertEquals("10.0;10.0;" + c + "!30.0;30.0!60.0;60.0!/100.0;100.0;" + c + "!120.0;100.0!/", MainActivity.strT);
        // x2 is the stroke's last kept point.
        assertEquals(60f, MainActivity.hriste.tuzky.get(0).x2, 0);
    }

    @Test
    public void whileAnAnimationPlaysThePenStaysOff() {
        click(R.id.tbtnAnimace);
        click(R.id.btnAnimPlus);
        click(R.id.btnAnimPlus);
        // Two frames are added because play needs more than one. While play runs, turning on the
        // pencil is refused.
        click(R.id.tbtnAnimPlay);
        click(R.id.tbtnTuzka);
        assertFalse(((ToggleButton) view(R.id.tbtnTuzka)).isChecked());
        assertEquals("Pause animation to use pen", toast());
    }

    @Test
    public void playersAndSquaresTakeTheLowestFreeNumberAndKeepItWhenDragged() {
        // Three taps get numbers 1, 2 and 3. Deleting 2 frees that number, so the next player
        // takes 2 and is appended at the end, which gives "132".
        click(R.id.tbtnHrac1);
        touch(50, 50);
        touch(150, 50);
        touch(250, 50);
        assertEquals("123", numbers(MainActivity.hriste.hraci1));
        click(R.id.tbtnDelete);
        touch(150, 50);
        click(R.id.tbtnHrac1);
        touch(150, 150);
        assertEquals("132", numbers(MainActivity.hriste.hraci1));
        Hrac placed = MainActivity.hriste.hraci1.get(2);
        assertEquals("150.0 150.0", placed.x + " " + placed.y);
        assertEquals(MainActivity.pHrac1, placed.p);

        click(R.id.tbtnHrac2);
        touch(50, 250);
        assertEquals("1", numbers(MainActivity.hriste.hraci2));

        // Squares are numbered on their own. Square 1 at x 50 is deleted, so the next square takes
        // 1 and is appended after square 2, which gives "21".
        click(R.id.tbtnCtverecek);
        touch(50, 300);
        touch(100, 300);
        click(R.id.tbtnDelete);
        touch(50, 300);
        click(R.id.tbtnCtverecek);
        touch(150, 300);
        assertEquals("21", numbers(MainActivity.hriste.ctverecky));
        assertEquals(MainActivity.pCtverecek.getColor(), MainActivity.hriste.ctverecky.get(1).p.getColor());

        // with no tool on, a touched player is dragged and keeps its number and name
        click(R.id.tbtnCtverecek);
        MainActivity.hriste.hraci1.get(1).jmeno = "Novak";
        // The touch starts on player 3 at (250, 50), the list's second entry, which has just been
        // named. Dragging moves it to the end of the list, so the order becomes 1, 2, 3 and index
        // 2 is that player at (240, 200).
        touch(250, 50, 200, 100, 240, 200);
        assertEquals("123", numbers(MainActivity.hriste.hraci1));
        Hrac dragged = MainActivity.hriste.hraci1.get(2);
        assertEquals("240.0 200.0 Novak", dragged.x + " " + dragged.y + " " + dragged.jmeno);
        assertFalse(((ToggleButton) view(R.id.tbtnHrac1)).isChecked());
        // a dragged square keeps its number
        touch(100, 300, 100, 400);
        assertEquals("12", numbers(MainActivity.hriste.ctverecky));
        assertEquals(400f, MainActivity.hriste.ctverecky.get(1).y, 0);
    }

    @Test
    public void theBallIsPlacedAndDragged() {
        click(R.id.tbtnMicek);
        // Placing the ball turns its tool off, so the next touch near the ball drags it to the up
        // point.
        touch(100, 100);
        assertEquals("100.0 100.0", MainActivity.hriste.micekX + " " + MainActivity.hriste.micekY);
        assertFalse(((ToggleButton) view(R.id.tbtnMicek)).isChecked());
        touch(110, 90, 200, 300);
        assertEquals("200.0 300.0", MainActivity.hriste.micekX + " " + MainActivity.hriste.micekY);
    }

    @Test
    public void theTextToolAsksForATextAndPutsItAtTheTap() {
        click(R.id.tbtnText);
        touch(100, 120);
        // The spaces around the word are trimmed before it is stored.
        type(R.id.etTextDialog, " Press ");
        clickIn(R.id.btnTextDialogOk);
        assertFalse(dialog().isShowing());
        assertEquals(1, MainActivity.hriste.texty.size());
        Text text = MainActivity.hriste.texty.get(0);
        assertEquals("100.0 120.0 Press", text.x + " " + text.y + " " + text.text);
        assertEquals(MainActivity.pText.getColor(), text.p.getColor());

        touch(200, 300);
        // Input of only spaces counts as empty: a toast is shown and the dialog stays open, then
        // Back closes it with nothing added.
        type(R.id.etTextDialog, "  ");
        clickIn(R.id.btnTextDialogOk);
        assertEquals("Enter text", toast());
        assertTrue(dialog().isShowing());
        clickIn(R.id.btnTextDialogBack);
        assertEquals(1, MainActivity.hriste.texty.size());

        // with no tool on, a touched text is dragged
        click(R.id.tbtnText);
        // The down point (105, 115) is near the text at (100, 120), so it grabs the text, which
        // ends at the up point.
        touch(105, 115, 150, 200);
        assertEquals("150.0 200.0", text.x + " " + text.y);
        assertEquals(1, MainActivity.hriste.texty.size());
    }

    @Test
    public void deleteTakesOneObjectPerTapInItsOrderAndThePencilsPartOfStrT() {
        click(R.id.tbtnCara);
        touch(50, 150, 150, 150);
        click(R.id.tbtnTuzka);
        touch(100, 100, 150, 150);
        touch(10, 300, 40, 300);
        click(R.id.tbtnText);
        touch(150, 150);
        type(R.id.etTextDialog, "T");
        clickIn(R.id.btnTextDialogOk);
        click(R.id.tbtnCtverecek);
        touch(150, 150);
        click(R.id.tbtnHrac1);
        touch(150, 150);
        click(R.id.tbtnHrac2);
        touch(150, 150);

        // Each tap at (150, 150) removes one item, in this order: team 2 player, team 1 player,
        // square, text, the pencil stroke through that point, then the line. The count string
        // reads hraci2, hraci1, ctverecky, texty, tuzky, objekty. The seventh tap finds nothing.
        click(R.id.tbtnDelete);
        assertTrue(MainActivity.hriste.delete);
        Hriste h = MainActivity.hriste;
        String[] after = {"011121", "001121", "000121", "000021", "000011", "000010", "000010"};
        for (String counts : after) {
            touch(150, 150);
            assertEquals(counts, "" + h.hraci2.size() + h.hraci1.size() + h.ctverecky.size() + h.texty.size() + h.tuzky.size() + h.objekty.size());
        }
        // Only the stroke away from (150, 150) is left in strT. Tapping its last point deletes it
        // and empties strT.
        int c = MainActivity.pTuzka.getColor();
        assertEquals("10.0;300.0;" + c + "!40.0;300.0!/", MainActivity.strT);
        touch(40, 300);
        assertEquals("", MainActivity.strT);
    }
}
