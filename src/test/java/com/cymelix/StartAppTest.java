package com.cymelix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cymelix.loginregistration.LanguageSelectionActivity;
import com.cymelix.tutorials.SplashActivity;
import com.cymelix.utility.Globals;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does: Globals is created, the launcher SplashActivity is launched, and the
 * app is followed to the screen it opens. Prints that screen's text and saves target/start-screen.png.
 * It is also the first run's start: a fresh install goes from the splash screen to language selection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @After
    public void closeApp() {
        AppDriver.closeApp();
    }

    @Test
    public void aFreshInstallOpensLanguageSelection() throws Exception {
        // The returned server is not used here.
        AppDriver.server();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Globals);

        // The same intent a launcher tap sends, so the manifest's launcher path is the one
        // exercised.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = AppDriver.launch(launcher);
        Activity screen = AppDriver.follow(splash);
        // Waits for the first text, because the language list fills in after the screen opens.
        AppDriver.waitUntil("the language list", () -> !AppDriver.visibleText(screen).isEmpty());

        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println(AppDriver.visibleText(screen));
        // Real pixels come from the class's NATIVE graphics mode.
        AppDriver.screenshot(screen, new File("target/start-screen.png"));
        // Checked after printing and saving, so the output exists even when the screen is wrong.
        assertTrue(screen instanceof LanguageSelectionActivity);
    }
}
