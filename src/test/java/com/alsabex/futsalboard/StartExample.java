package com.alsabex.futsalboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app as its launcher does (README, "Start") and saves what the screen
 * shows to target/screenshot.png, and in landscape to target/screenshot-land.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends BoardTest {

    @Test
    public void start() throws Exception {
        save("target/screenshot.png");
    }

    @Test
    @Config(qualifiers = "land")
    public void startLandscape() throws Exception {
        save("target/screenshot-land.png");
    }

    private void save(String file) throws Exception {
        // the button bar's scroll back and forth ends by 2.5 s
        idle(1000);
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
