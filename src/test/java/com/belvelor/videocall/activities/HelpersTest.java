/*
 * Tests two helpers shared by the screens. The first is AppController's scaling of a size to the
 * stored screen height or width. The second is CommonAlert's dialogs, which finish their activity
 * and set its result only when asked to.
 */
package com.belvelor.videocall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.utils.CommonAlert;
import com.face.meet.videocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @After
    public void tearDown() {
        TestSupport.closeSocket();
    }

    @Test
    public void scalingMultipliesBeforeDividing() {
        // Both expected values are 1.5 times their inputs. Multiplying by the screen size before
        // dividing keeps these integer results exact, where dividing first would truncate the
        // ratio.
        AppController.height = 1920;
        AppController.width = 1080;
        assertEquals(960, AppController.getHeight(640));
        assertEquals(540, AppController.getWidth(360));
    }

    @Test
    public void alertsFinishTheirScreenOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(GenderActivity.class).setup().get();
        // The final false asks the alert to leave the activity open when OK is pressed.
        CommonAlert.showAlert(activity, "", "kept", false);
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.btnOk).performClick();
        assertFalse(alert.isShowing());
        assertFalse(activity.isFinishing());

        // Here true asks for the activity to finish with RESULT_OK once the positive button is
        // pressed.
        CommonAlert.showAlertForResult(activity, "title", "closes", Activity.RESULT_OK, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper so that any posted finish has happened before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
