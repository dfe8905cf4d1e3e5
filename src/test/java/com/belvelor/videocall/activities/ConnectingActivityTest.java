/*
 * Robolectric tests of the end-of-call summary screen. Each test builds ConnectingActivity from an
 * intent carrying two things: who ended the call and the call's length in milliseconds. The tests
 * then check the disconnect message, the formatted duration, and where the Continue and Home
 * buttons lead. The second test also uses TestSupport.await to wait out a countdown on Continue,
 * during which neither button may start anything.
 */
package com.belvelor.videocall.activities;

import static com.belvelor.videocall.activities.TestSupport.await;
import static com.belvelor.videocall.activities.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.face.meet.videocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectingActivityTest {

    @After
    public void tearDown() {
        // Drops the shared static socket after each test, so listeners registered by this screen
        // cannot fire in the next test.
        TestSupport.closeSocket();
    }

    /**
     * setup() runs the whole create, start and resume sequence, so anything the screen schedules
     * in onCreate is already queued on the main looper when this returns.
     */
    private static ConnectingActivity open(boolean isEndedByUser, long callDuration) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectingActivity.class)
                .putExtra(ConnectingActivity.EXTRA_IS_ENDED_BY_USER, isEndedByUser)
                .putExtra(ConnectingActivity.EXTRA_CALL_DURATION, callDuration);
        return Robolectric.buildActivity(ConnectingActivity.class, intent).setup().get();
    }

    private static String text(ConnectingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void partnerEndedShortCallShowsMinutesAndSeconds() {
        // 125 000 ms is 2 min 5 s; under an hour the duration takes the MM:SS form, giving 02:05.
        ConnectingActivity summary = open(false, 125_000);
        assertEquals("Partner disconnected the call.", text(summary, R.id.txtDisconnectInfo));
        assertEquals("Partner disconnected the call.", ShadowToast.getTextOfLatestToast());
        assertEquals("Call Duration : 02:05", text(summary, R.id.txtCallDuration));
    }

    @Test
    public void userEndedLongCallCountsDownThenContinueOrHome() {
        // 3 725 000 ms is 1 h 2 min 5 s, so the duration switches to the HH:MM:SS form 01:02:05.
        ConnectingActivity summary = open(true, 3_725_000);
        assertEquals("You have disconnected the call.", text(summary, R.id.txtDisconnectInfo));
        assertEquals("Call Duration : 01:02:05", text(summary, R.id.txtCallDuration));

        Button btnContinue = summary.findViewById(R.id.btnContinue);
        // The countdown label is expected to start at 05, and while it runs, taps on Continue and
        // Home must start no activity.
        await(() -> btnContinue.getText().toString().equals("Continue in 05"));
        btnContinue.performClick();
        summary.findViewById(R.id.btnHome).performClick();
        assertNull(nextStartedActivity());

        // Once the countdown ends, the label becomes the plain continue_ string and both buttons
        // work again.
        await(() -> btnContinue.getText().toString().equals(summary.getString(R.string.continue_)));
        btnContinue.performClick();
        Intent call = nextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // Continue opens a call that starts by searching for a partner, marked by
        // VALUE_READY_TO_CONNECT.
        assertEquals(CallActivity.VALUE_READY_TO_CONNECT, call.getStringExtra(CallActivity.EXTRA_CALL_DATA));
        summary.findViewById(R.id.btnHome).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
