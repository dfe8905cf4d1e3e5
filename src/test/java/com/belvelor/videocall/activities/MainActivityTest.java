/*
 * Tests the home screen against the local SignallingServer from TestSupport. The stored gender
 * must reach the server under the socket's id in two cases: when the socket connects after the
 * screen opens, and when it is already connected. The tests also check that Start opens a
 * searching call, that back shows an exit dialog, and that a connectivity broadcast reconnects a
 * dropped socket. SocketManager.socket is static, so the second screen in the first test reuses
 * the first screen's connection.
 */
package com.belvelor.videocall.activities;

import static com.belvelor.videocall.activities.TestSupport.await;
import static com.belvelor.videocall.activities.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.connection.SocketManager;
import com.face.meet.videocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import signalling.SignallingServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeSocket();
    }

    @Test
    public void storedGenderReachesTheServerAndStartOpensASearchingCall() {
        SignallingServer server = TestSupport.server();
        AppController.setUserGender("male");
        // The socket connects after the screen opened: the gender goes out on connect.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnStartNow).getVisibility());
        // The server records male as 1. The supplier gives null until the socket is connected and
        // the server knows its gender, so await keeps polling until both hold.
        assertEquals(1, (int) await(() -> SocketManager.isConnected() ? server.genderOf(SocketManager.socket.id()) : null));

        // Already connected: the gender goes out at once.
        AppController.setUserGender("female");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Female is 0. The supplier returns null unless the stored value is already 0, because
        // returning the raw value would end the wait on the old 1.
        assertEquals(0, (int) await(() -> Integer.valueOf(0).equals(server.genderOf(SocketManager.socket.id())) ? 0 : null));

        // Start is tapped on the first screen; both screens share the one static socket.
        home.findViewById(R.id.btnStartNow).performClick();
        Intent call = nextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(CallActivity.VALUE_READY_TO_CONNECT, call.getStringExtra(CallActivity.EXTRA_CALL_DATA));
    }

    @Test
    public void backShowsTheExitDialogAndCancelClosesIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No gender is stored in this test, and Start is expected to be hidden.
        assertEquals(View.GONE, home.findViewById(R.id.btnStartNow).getVisibility());
        // Back does not finish the screen; it only opens the exit dialog.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnCancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void networkChangeReconnectsTheSocket() {
        TestSupport.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(SocketManager::isConnected);
        // Disconnecting from the client side plays a dropped connection, and the next wait
        // confirms the drop happened before the broadcast is sent.
        SocketManager.socket.disconnect();
        await(() -> !SocketManager.isConnected());
        // CONNECTIVITY_ACTION is the broadcast the screen is expected to react to by reconnecting.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(SocketManager::isConnected);
    }
}
