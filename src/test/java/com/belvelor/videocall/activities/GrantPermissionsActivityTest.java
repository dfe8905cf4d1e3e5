/*
 * Tests the permission screen, whose Grant button asks for the permissions_31 set with request
 * code 1. When the permissions are granted, the screen leads to ContinueActivity exactly once.
 * When they are denied, it shows a toast, and the next Grant tap opens the app's system settings
 * page instead. Coming back from settings with the permissions granted also leads on. grantTapped
 * plays the system dialog by pausing the activity, delivering the result and then resuming, in
 * that order.
 */
package com.belvelor.videocall.activities;

import static com.belvelor.videocall.activities.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.face.meet.videocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GrantPermissionsActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeSocket();
    }

    /**
     * Taps Grant and answers the system dialog with the given result for every permission; the
     * dialog pauses the screen, which resumes after the result as on a device.
     */
    private void grantTapped(ActivityController<GrantPermissionsActivity> controller, int result) {
        GrantPermissionsActivity activity = controller.get();
        activity.findViewById(R.id.btnGrantPermsissions).performClick();
        // Robolectric records the request instead of showing a dialog, so the test reads it back
        // in order to supply the answer itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(activity.permissions_31, request.requestedPermissions);
        // Consumed here so that later nextStartedActivity calls see only the activities the screen
        // itself starts.
        nextStartedActivity(); // the system's permission dialog
        controller.pause();
        // Grants go into the shadow application before the result is delivered, so any permission
        // check the screen makes on resume sees them too.
        if (result == PackageManager.PERMISSION_GRANTED)
            TestSupport.grantPermissions();
        // The answer array has three entries, matching the three permissions TestSupport grants.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{result, result, result});
        controller.resume();
        // Runs any navigation the screen posts with a delay of up to one second before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void grantedPermissionsMoveOnOnce() {
        ActivityController<GrantPermissionsActivity> controller = Robolectric.buildActivity(GrantPermissionsActivity.class).setup();
        assertNull(nextStartedActivity());
        grantTapped(controller, PackageManager.PERMISSION_GRANTED);
        assertEquals(ContinueActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // A second null proves that the result callback and the resume did not each start
        // ContinueActivity.
        assertNull(nextStartedActivity());
    }

    @Test
    public void deniedPermissionsToastThenOpenTheSettingsPage() {
        ActivityController<GrantPermissionsActivity> controller = Robolectric.buildActivity(GrantPermissionsActivity.class).setup();
        GrantPermissionsActivity activity = controller.get();
        grantTapped(controller, PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.permissions_denied), ShadowToast.getTextOfLatestToast());
        // A denial starts nothing, so the user stays on the screen to retry.
        assertNull(nextStartedActivity());

        activity.findViewById(R.id.btnGrantPermsissions).performClick();
        // After a denial, the same button starts the settings page for a result rather than asking
        // for the permissions again.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        TestSupport.grantPermissions();
        // The return from settings is played as pause then resume; the screen is expected to check
        // the permissions again on resume and move on.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ContinueActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
