/*
 * Boots the whole app through StartedApp and prints what it shows: the StandInServer's API
 * address, the proxy port from the https.proxyPort system property, the class of the fragment in
 * front and each visible text. The screenshot that StartedApp writes under target/shots is then
 * moved to target/start.png.
 */
package com.velvadex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start (README: mvn -q test -Pstart): starts the server stand-in, points the app at it and
 * boots the app as Android would from the manifest's launcher intent (StartedApp), waits for it to
 * load, prints the texts that the screen shows and writes a screenshot to target/start.png. Not
 * part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StartedApp app = StartedApp.boot();
        System.out.println("Stand-in: REST API at " + app.server.apiUrl() + ", fixed hosts through the proxy 127.0.0.1:"
                + System.getProperty("https.proxyPort"));
        System.out.println("Screen: " + app.fragment().getClass().getSimpleName());
        for (String text : app.texts()) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        // REPLACE_EXISTING lets repeated runs overwrite the earlier picture instead of failing on
        // it.
        Files.move(app.shot("start").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
