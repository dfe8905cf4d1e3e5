/*
 * Robolectric tests that drive CallActivity against the signalling server, with a second Socket.IO
 * client playing the remote partner. Each test gets the server from TestSupport, grants
 * permissions, connects the partner and queues every message it receives; helpers build and read
 * the JSON messages that carry Call objects. The scenarios cover the app as caller and as callee,
 * ending from either side, ICE disconnection, and the searching screen's saved mute, tap-to-find
 * and exit dialogs. They also check that the camera is closed again once the screen ends.
 */
package com.belvelor.videocall.activities;

import static com.belvelor.videocall.activities.TestSupport.await;
import static com.belvelor.videocall.activities.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.callmanager.model.Call;
import com.belvelor.videocall.connection.SocketManager;
import com.face.meet.videocall.R;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

import signalling.SignallingServer;

/** The test plays the partner over a plain Socket.IO client, through the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private final Gson gson = new Gson();
    /**
     * Every message the partner gets on the message event, in arrival order, polled through await.
     */
    private final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<>();
    private SignallingServer server;
    private Socket partner;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.grantPermissions();
        AppController.setUserGender("male");
        IO.Options options = new IO.Options();
        // Forces a separate connection, so the partner never shares a manager with the app's own
        // socket.
        options.forceNew = true;
        partner = IO.socket(System.getProperty("videocall.socket.url"), options);
        partner.on(SocketManager.EVENT_MESSAGE, args -> received.add(args[0]));
        partner.connect();
        await(partner::connected);
    }

    @After
    public void tearDown() {
        // Both sockets are closed so the next test starts with fresh connections.
        partner.close();
        TestSupport.closeSocket();
    }

    private ActivityController<CallActivity> openSearching() {
        // The ready-to-connect extra makes the activity search as soon as it opens, which the
        // finding note confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallActivity.class)
                .putExtra(CallActivity.EXTRA_CALL_DATA, CallActivity.VALUE_READY_TO_CONNECT);
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, intent).setup();
        CallActivity call = controller.get();
        assertEquals(call.getString(R.string.finding), ((TextView) call.findViewById(R.id.txtCallNote)).getText().toString());
        return controller;
    }

    /** Pairs the searching screen with the partner as caller and answers its offer; gives the app's id. */
    private String answerThePartner(CallActivity call) throws Exception {
        // The app must be waiting on the server first; the partner then joins second, is told
        // isSender 1 and so sends the offer.
        await(() -> SocketManager.isConnected() && server.isWaiting(SocketManager.socket.id()));
        partner.emit(SocketManager.EVENT_MESSAGE, "{\"en\":\"readytoconnect\"}");
        JSONObject paired = (JSONObject) await(received::poll);
        assertEquals(1, paired.getInt("isSender"));
        String app = paired.getString("partnerId");

        // The partner's offer carries a minimal SDP body and the initiator flag; replies are
        // checked only for types and flags.
        send("offerCall", app, new Call(new SessionDescription(SessionDescription.Type.OFFER, "v=0\r\n"), true));
        Call answer = nextCall();
        assertFalse(answer.isFromInitiator());
        assertEquals(SessionDescription.Type.ANSWER, sdpOf(answer).type);
        // Candidates follow the answer, and the app replies with its own non-empty batch.
        send("iceCandidates", app, new Call(candidates(), true));
        Call appCandidates = nextCall();
        assertFalse(appCandidates.isFromInitiator());
        assertFalse(appCandidates.getIceCandidates().isEmpty());
        await(() -> shown(call, R.id.callActionsLayout));
        return app;
    }

    /** Cameras started less cameras stopped, from the call handler's camera events. */
    private static long camerasOpen() {
        // Example: one onCameraOpening log followed by one onCameraClosed gives 1 - 1 = 0, and a
        // message matching neither adds 0.
        return ShadowLog.getLogsForTag("CallHandler").stream().mapToLong(log -> log.msg.endsWith("onCameraClosed") ? -1
                : log.msg.contains("onCameraOpening") ? 1 : 0).sum();
    }

    private void send(String event, String to, Call call) throws Exception {
        // Each message is a JSON string with the event name under en, the target id under
        // partnerId and the Call, as JSON, under callData.
        partner.emit(SocketManager.EVENT_MESSAGE, new JSONObject().put("en", event).put("partnerId", to).put("callData", gson.toJson(call)).toString());
    }

    private Call nextCall() {
        // Call messages arrive as JSON strings, while the pairing message arrives as a JSONObject.
        return gson.fromJson((String) await(received::poll), Call.class);
    }

    private SessionDescription sdpOf(Call call) {
        return gson.fromJson(call.getSdp(), SessionDescription.class);
    }

    private static ArrayList<IceCandidate> candidates() {
        return new ArrayList<>(Collections.singletonList(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9999 typ host")));
    }

    private static boolean shown(CallActivity call, int id) {
        return call.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void callerCallsThePartnerAndEndsTheCall() throws Exception {
        // Here the partner waits first, so the app joins second and takes the sender role: the
        // partner is told isSender 0, and the app's first message is the offer.
        partner.emit(SocketManager.EVENT_MESSAGE, "{\"en\":\"readytoconnect\"}");
        await(() -> server.isWaiting(partner.id()));
        CallActivity call = openSearching().get();

        JSONObject paired = (JSONObject) await(received::poll);
        assertEquals(0, paired.getInt("isSender"));
        String app = paired.getString("partnerId");
        Call offer = nextCall();
        assertTrue(offer.isFromInitiator());
        assertEquals(SessionDescription.Type.OFFER, sdpOf(offer).type);
        // The reply to the app's offer also travels under the offerCall event, carrying an ANSWER
        // with the initiator flag false.
        send("offerCall", app, new Call(new SessionDescription(SessionDescription.Type.ANSWER, "v=0\r\n"), false));
        Call appCandidates = nextCall();
        assertTrue(appCandidates.isFromInitiator());
        assertFalse(appCandidates.getIceCandidates().isEmpty());
        send("iceCandidates", app, new Call(candidates(), false));

        await(() -> shown(call, R.id.callActionsLayout));
        assertTrue(shown(call, R.id.miniSurfaceCard));
        assertFalse(shown(call, R.id.txtCallNote));
        // Tapping mute and speaker stores both flags through AppController.
        call.findViewById(R.id.imgMute).performClick();
        call.findViewById(R.id.imgSpeaker).performClick();
        assertTrue(AppController.isMutedVolume());
        assertTrue(AppController.isMutedSpeaker());

        call.findViewById(R.id.imgEndCall).performClick();
        // Ending the call sends the partner a Call with callEnd set and opens the summary marked
        // as ended by the user.
        assertTrue(nextCall().isCallEnd());
        Intent summary = nextStartedActivity();
        assertEquals(ConnectingActivity.class.getName(), summary.getComponent().getClassName());
        assertTrue(summary.getBooleanExtra(ConnectingActivity.EXTRA_IS_ENDED_BY_USER, false));
        assertTrue(call.isFinishing());
    }

    @Test
    public void calleeAnswersAndThePartnersEndOpensTheSummary() throws Exception {
        String app = answerThePartner(openSearching().get());

        Call end = new Call();
        end.setCallEnd(true);
        send("endCall", app, end);
        Intent summary = await(TestSupport::nextStartedActivity);
        assertEquals(ConnectingActivity.class.getName(), summary.getComponent().getClassName());
        // The default of true makes this check prove the extra is present and false.
        assertFalse(summary.getBooleanExtra(ConnectingActivity.EXTRA_IS_ENDED_BY_USER, true));
    }

    @Test
    public void iceDisconnectOpensTheSummaryWithTheCameraReleased() throws Exception {
        CallActivity call = openSearching().get();
        answerThePartner(call);
        assertEquals(1, camerasOpen());

        // Reaches the observer the call handler registered and feeds it a DISCONNECTED state, just
        // as WebRTC would.
        PeerConnection.Observer peer = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(call, "callHandler"), "peerConnection"), "observer");
        peer.onIceConnectionChange(PeerConnection.IceConnectionState.DISCONNECTED);
        Intent summary = await(TestSupport::nextStartedActivity);
        assertEquals(ConnectingActivity.class.getName(), summary.getComponent().getClassName());
        assertFalse(summary.getBooleanExtra(ConnectingActivity.EXTRA_IS_ENDED_BY_USER, true));
        assertTrue(call.isFinishing());
        assertEquals(0, camerasOpen());
    }

    @Test
    public void savedMuteCarriesOverAndTapToFindSearchesAndBackAsksFirst() {
        // Set before launch, so the screen must pick up the saved mute at start, which the
        // speaker_off icon confirms.
        AppController.setMutedVolume(true);
        // Without the ready-to-connect extra, the screen waits for a tap instead of searching.
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).setup();
        CallActivity call = controller.get();
        TextView note = call.findViewById(R.id.txtCallNote);
        assertEquals(call.getString(R.string.click_to_find), note.getText().toString());
        ImageView mute = call.findViewById(R.id.imgMute);
        assertEquals(R.drawable.speaker_off, shadowOf(mute.getDrawable()).getCreatedFromResId());

        call.findViewById(R.id.surfaceCallFull).performClick();
        assertEquals(call.getString(R.string.finding), note.getText().toString());
        await(() -> SocketManager.isConnected() && server.isWaiting(SocketManager.socket.id()));

        // Back asks for confirmation first; Stay here closes the dialog and keeps the screen open.
        call.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btnStayHere).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(call.isFinishing());

        // End call while searching also asks first; Exit finishes the screen and no summary is
        // started.
        call.findViewById(R.id.imgEndCall).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(call.isFinishing());
        assertNull(nextStartedActivity());
        controller.destroy();
        // Destroying the screen closes the camera even though no call ever connected.
        assertEquals(0, camerasOpen());
    }
}
