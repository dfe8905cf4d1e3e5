/*
 * Tests which screen the launcher opens, given how much of setup is already stored. The order is
 * language, then permissions, then privacy acceptance, then gender, and home once all of these are
 * done. launch resolves the launcher intent, checks that the splash finishes at 1.5 s and not
 * before, and returns the intent it started. Each test can therefore change AppController state
 * and launch again. Reaching home raises the app open count, while stopping at the gender step
 * leaves it at 0.
 */
package com.belvelor.videocall.activities;

import static com.belvelor.videocall.activities.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvelor.videocall.callmanager.AppController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeSocket();
    }

    /** Starts the launcher as the system does and returns what it opens after 1.5 s. */
    private Intent launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving through the package manager also checks that the manifest marks SplashActivity
        // as the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash must still be open at 1.4 s and must have finished by 1.5 s, which pins the
        // delay between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Intent next = nextStartedActivity();
        // Printed so the test log shows each routing decision.
        System.out.println("SplashActivity -> " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void firstLaunchOpensLanguagesAndCompletedSetupOpensHome() {
        Intent next = launch();
        assertEquals(LanguagesActivity.class.getName(), next.getComponent().getClassName());
        // A first run opens the picker in setup mode. The default of true makes the check fail if
        // the extra is missing.
        assertFalse(next.getBooleanExtra("isChange", true));

        AppController.setAppLanguage("en");
        AppController.setPrivacyPolicyAccepted(true);
        AppController.setUserGender("male");
        // Starting from a count of 1, the launch that reaches home is expected to raise it to 2.
        AppController.setAppOpenCount(1);
        TestSupport.grantPermissions();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(2, AppController.getAppOpenCount());
    }

    @Test
    public void setupStepsComeInOrder() {
        AppController.setAppLanguage("en");
        // With only a language stored, permissions come next; each later step is then filled in
        // one at a time to move the route forward.
        assertEquals(GrantPermissionsActivity.class.getName(), launch().getComponent().getClassName());
        TestSupport.grantPermissions();
        assertEquals(ContinueActivity.class.getName(), launch().getComponent().getClassName());
        AppController.setPrivacyPolicyAccepted(true);
        assertEquals(GenderActivity.class.getName(), launch().getComponent().getClassName());
        // Stopping at the gender step leaves the open count at 0.
        assertEquals(0, AppController.getAppOpenCount());
    }
}
