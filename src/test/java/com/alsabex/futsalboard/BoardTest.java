package com.alsabex.futsalboard;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Starts MainActivity as the launcher does, in a fresh process state, with the Facebook SDK kept
 * off the network, and lets its start-up timers run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoardTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        // A new process starts with the static state that its classes declare.
        MainActivity.arrayListAnimTbtns.clear();
        MainActivity.strT = "";
        MainActivity.idAnimace = MainActivity.idLastAnim = MainActivity.animacePlay = 0;
        MainActivity.maluje = MainActivity.malujeAnimaci = MainActivity.video = MainActivity.videoNovaOrientace = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(2000);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle(100);
    }

    /** A touch on the board: down at the first point, moves through the others, up at the last. */
    void touch(float... xy) {
        send(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            send(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        send(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        idle(100);
    }

    private void send(int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        MainActivity.hriste.dispatchTouchEvent(e);
        e.recycle();
    }
}
