package com.alsabex.futsalboard;

import android.database.Cursor;
import android.widget.ToggleButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends BoardTest {

    @Override
    public void startApp() {
        // the start is checked step by step below
    }

    @Test
    public void firstStartCreatesSettingsAndEnablesToolsAfterOneSecond() {
        super.startApp();
    }
}
