package com.alsabex.futsalboard;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the launcher does, in a fresh process state, with the Facebook SDK kept
 * off the network, lets its start-up timers run, and works it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class BoardTest {
    protected MainActivity activity;

    @Before
    public void startApp() {
        launch();
        idle(2000);
    }

    void launch() {
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        // A new process starts with the static state that its classes declare.
        MainActivity.arrayListAnimTbtns.clear();
        MainActivity.strT = "";
        MainActivity.idAnimace = MainActivity.idLastAnim = MainActivity.animacePlay = 0;
        MainActivity.maluje = MainActivity.malujeAnimaci = MainActivity.video = MainActivity.videoNovaOrientace = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle(100);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog shown last. */
    static void clickIn(int id) {
        clickIn(dialog(), id);
    }

    static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(100);
    }

    static void type(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first column of every row, joined by "|". */
    static String query(String sql) {
        StringBuilder s = new StringBuilder();
        try (Cursor c = MainActivity.db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                s.append(s.length() > 0 ? "|" : "").append(c.getString(0));
            }
        }
        return s.toString();
    }

    /** A touch on the board: down at the first point, moves through the others, up at the last. */
    static void touch(float... xy) {
        send(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            send(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        send(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        idle(100);
    }

    private static void send(int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        MainActivity.hriste.dispatchTouchEvent(e);
        e.recycle();
    }
}
