package com.belnora;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Starts the app as a launcher would (the manifest's MAIN/LAUNCHER activity), lets the splash timer run,
 *  and saves what shows to target/start.png. Not part of the default test run: see README. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Writes target/start.png under the working directory. The printed class name shows which
     * activity the launch ended on.
     */
    @Test
    public void start() throws Exception {
        Activity shown = AppHost.start();
        AppHost.screenshot(shown, new File("target/start.png"));
        System.out.println("Started " + shown.getClass().getSimpleName() + "; screenshot in target/start.png");
    }
}
