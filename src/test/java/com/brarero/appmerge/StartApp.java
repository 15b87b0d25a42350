package com.brarero.appmerge;

import android.app.Activity;

import com.brarero.appmerge.host.Host;
import com.brarero.appmerge.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start on the JVM (README: "Start"): Robolectric creates the manifest's Application,
 * then the launcher activity is started from the launcher intent, as Android does. It writes
 * target/start/screen.png and prints the screen's shown texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.prepare();
        Activity activity = Host.launch();
        File png = new File("target/start/screen.png");
        Screen.png(activity, png);
        System.out.println("Started " + activity.getClass().getName() + "; screen written to " + png);
        for (String text : Screen.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
