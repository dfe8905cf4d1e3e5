/*
 * Runs one side of a peer-to-peer video call whose signalling travels over a shared socket's
 * "message" event. onCreate registers messageListener, builds the CallHandler once permissions are
 * granted, and then acts on the intent: the ready-to-connect sentinel asks the server for a
 * partner, while a serialized Call either answers an offer or starts one. Offers, answers and ICE
 * candidates then pass through messageListener, and the fromInitiator flag decides which side
 * replies. When either side ends the call, the handler is disconnected, this screen finishes and
 * ConnectingActivity opens with the elapsed time; finish always unregisters the listener.
 */
package com.belvelor.videocall.activities;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.face.meet.videocall.R;
import com.google.gson.Gson;
import com.live.talk.videocall.databinding.ActivityCallBinding;
import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.callmanager.CallHandler;
import com.belvelor.videocall.callmanager.model.Call;
import com.belvelor.videocall.connection.EventManager;
import com.belvelor.videocall.connection.SocketManager;
import com.belvelor.videocall.constants.Constants;
import com.belvelor.videocall.constants.ResponseCodes;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

public class CallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; its value is either VALUE_READY_TO_CONNECT or a Call serialized as JSON.
     */
    public static final String EXTRA_CALL_DATA = "call_data";
    /**
     * Sentinel stored under EXTRA_CALL_DATA meaning no call exists yet; onCreate then calls
     * readyToConnect instead of parsing JSON.
     */
    public static final String VALUE_READY_TO_CONNECT = "ready_to_connect";
    private static final String TAG = "CallActivity";
    /**
     * Start of the measured call. It is reset when the remote stream arrives, so the duration
     * passed to ConnectingActivity counts from the first remote stream, or from activity creation
     * if none ever arrived.
     */
    private long callStartTime = System.currentTimeMillis();
    private ActivityCallBinding binding;
    private CallHandler callHandler;
    /**
     * Holds the most recently created confirmation dialog; its button listeners dismiss it through
     * this field.
     */
    private AlertDialog callEndExitAlert;
    private float viewSize;

    /**
     * Handles every socket "message" payload on the socket's thread rather than the UI thread.
     * String payloads are Call JSON and are routed in priority order: SDP first, then ICE
     * candidates, then end-of-call. JSONObject payloads are server replies to readyToConnect.
     */
    private final Emitter.Listener messageListener = args -> {
        if (args.length > 0) {
            Object data = args[0];
            if (data instanceof String) {
                System.out.println(">>>> call data ::::" + data);
                Call call = gson.fromJson((String) data, Call.class);
                try {
                    // Pretty-prints the payload with a four-space indent for logging only; a
                    // JSONException here is caught and does not stop the routing below.
                    Log.d(TAG, new JSONObject((String) data).toString(4));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (call != null) {
                    if (call.getSdp() != null) {
                        // An SDP from the initiator is an offer that this side must answer; an SDP
                        // from the other side is the answer to this side's own offer.
                        if (call.isFromInitiator()) {
                            acceptOfferAndSendAnswer(call);
                        } else {
                            acceptAnswerAndSendIce(call);
                        }
                    } else if (call.getIceCandidates() != null) {
                        // Candidates from the initiator mean this is the receiving side, which
                        // replies with its own; candidates from the receiver complete the exchange
                        // and get no reply.
                        if (call.isFromInitiator()) {
                            setIceCandidatesAndSendBack(call);
                        } else {
                            setIceCandidates(call);
                        }
                    } else if (call.isCallEnd()) {
                        // Switched to the UI thread because showCallSummary finishes this activity
                        // and starts another.
                        runOnUiThread(() -> {
                            System.out.println(">>>> on message ::::");
                            showCallSummary(false);
                        });
                    }
                }
            } else if (data instanceof JSONObject) {
                try {
                    JSONObject response = (JSONObject) data;
                    // Only a successful readytoconnect reply (statusCode 1) is acted on; other
                    // event names or statuses are ignored. optString with a default keeps a
                    // missing "en" from throwing.
                    if (response.optString("en", "").equals("readytoconnect")
                            && response.getInt("statusCode") == ResponseCodes.SUCCESS) {
                        // isSender == 1 marks this client as the caller, which creates the offer;
                        // the other client waits for that offer to arrive as a String message.
                        boolean isCaller = response.getInt("isSender") == 1;
                        // The partner id is stored in the shared Constants singleton before any
                        // offer is sent.
                        Constants.getInstance().partnerId = response.getString("partnerId");
                        // This permission callback ignores the grant result and always calls
                        // initiateCall.
                        if (isCaller)
                            getAppPermissions(isGranted -> initiateCall());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen appear over the lock screen, wake the display and keep it on for
        // the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Registered before the layout and permission request so that an early signalling message
        // is not missed; finish removes it.
        socket.on(SocketManager.EVENT_MESSAGE, messageListener);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_call);
        // Until a remote stream arrives only the end-call button shows; the action row and mini
        // preview stay hidden.
        binding.imgEndCall.setVisibility(View.VISIBLE);
        binding.callActionsLayout.setVisibility(View.GONE);
        binding.miniSurfaceCard.setVisibility(View.GONE);
        binding.imgEndCall.setOnClickListener(this::onClick);
        binding.imgMute.setOnClickListener(this::onClick);
        binding.imgSwitchCamera.setOnClickListener(this::onClick);
        binding.imgSpeaker.setOnClickListener(this::onClick);

        // callHandler is assigned only inside this grant callback, and every signalling method
        // below dereferences it, so they rely on this callback having run first; a denial finishes
        // the activity.
        getAppPermissions(isGranted -> {
            if (isGranted) {
                // The handler receives both the full-screen surface and the mini preview surface.
                callHandler = new CallHandler(binding.surfaceCallFull, binding.surfaceMini);
                callHandler.setListeners(new CallHandler.IceEventListener() {
                    @Override
                    public void onIceDisconnected() {
                        runOnUiThread(() -> {
                                 System.out.println(">>>> on ice disconnected ::::");
                                 showCallSummary(false);
                                 if (!isFinishing())
                                     getReadyForAnotherCall();
                                 }
                        );
                    }

                    @Override
                    public void onRemoteStreamReceived() {
                        System.out.println(">>>>   onRemoteStreamReceived");
                        binding.txtCallNote.setVisibility(View.GONE);
                        binding.imgEndCall.setVisibility(View.VISIBLE);
                        binding.callActionsLayout.setVisibility(View.VISIBLE);
                        binding.miniSurfaceCard.setVisibility(View.VISIBLE);
                        callStartTime = System.currentTimeMillis();
                    }
                });
                // getReadyForAnotherCall repeats this same initialize-then-initializePeer order
                // after disconnectCall.
                callHandler.initialize(this);
                callHandler.initializePeer();
                viewSize = dpToPx(100);
                // The mini preview is 100dp wide with a 1.3334 height ratio, roughly 3:4 portrait;
                // at density 2.0 that is 200 by 266 pixels, placed 10dp from the top and right
                // edges.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) viewSize, (int) (viewSize * 1.3334f));
                layoutParams.topMargin = (int) dpToPx(10);
                layoutParams.rightMargin = (int) dpToPx(10);
                binding.surfaceMini.setLayoutParams(layoutParams);

                // A non-empty stored gender shows the find prompt and restores the mute and
                // speaker icons from the flags saved in AppController, so these toggles carry over
                // between calls.
                if (!AppController.getUserGender().isEmpty()) {
                    binding.txtCallNote.setVisibility(View.VISIBLE);
                    binding.txtCallNote.setText(getResources().getString(R.string.click_to_find));
                    binding.surfaceCallFull.setOnClickListener(this);
                    addLayoutTransition();
                   if ( AppController.isMutedVolume())
                        binding.imgMute.setImageResource(R.drawable.speaker_off);
                   else
                        binding.imgMute.setImageResource(R.drawable.speaker_on);

                    if ( AppController.isMutedSpeaker())
                        binding.imgSpeaker.setImageResource(R.drawable.volume_off);
                    else
                        binding.imgSpeaker.setImageResource(R.drawable.volume_on);
                } else {
                    addLayoutTransition();
                }

            } else {
                finish();
            }
        });

        // Without extras nothing is started and the screen waits for socket messages; with extras,
        // a missing key or an empty string finishes the activity.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey(EXTRA_CALL_DATA)) {
                String jsonData = bundle.getString(EXTRA_CALL_DATA);
                if (jsonData.length() > 0) {
                    if (jsonData.equals(VALUE_READY_TO_CONNECT))
                        readyToConnect();
                    else {
                        // A serialized Call from the initiator is an offer to answer; any other
                        // Call makes this side create the offer.
                        Call call = gson.fromJson(jsonData, Call.class);
                        if (call.isFromInitiator())
                            acceptOfferAndSendAnswer(call);
                        else
                            initiateCall();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println(">>>> on pause:::::");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the peer and the camera however the screen was left; a released handler
        // ignores this.
        if (callHandler != null)
            callHandler.disconnectCall();
    }

    /**
     * Shows the searching text and emits the gender and ready-to-connect events, which the server
     * answers with the readytoconnect message handled in messageListener.
     */
    private void readyToConnect() {
        binding.txtCallNote.setText(getResources().getString(R.string.finding));

        if (SocketManager.isConnected()) {
            EventManager.emitGenderCall();
            EventManager.emitReadyToConnect();
        } else {
            // When offline, the emits wait for the next connect event unless the screen has closed
            // by then; the listener removes itself after firing, so later reconnects do not emit
            // again.
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (!isFinishing()) {
                        EventManager.emitGenderCall();
                        EventManager.emitReadyToConnect();
                    }
                    socket.off(Socket.EVENT_CONNECT, this);
                }
            });
        }
    }

    private void addLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
        ((ViewGroup) binding.getRoot()).setLayoutTransition(layoutTransition);
    }

    /**
     * Caller side: creates a local offer and, once the handler delivers it, sends it marked
     * fromInitiator=true so that the partner answers it.
     */
    private void initiateCall() {
        Log.d(TAG, "_DEBUG make call from intent, started creating offer");
        callHandler.createOffer(sessionDescription -> {
            System.out.println(">>>> offer call emitted 111::::");
            EventManager.emitOffer(new Call(sessionDescription, true));
        });
    }

    /**
     * Receiver side: the offer's SDP travels as a JSON string and is rebuilt into a
     * SessionDescription before the answer is created. The answer goes back through emitOffer
     * marked fromInitiator=false, and the caller treats it as an answer.
     */
    private void acceptOfferAndSendAnswer(Call call) {
        SessionDescription offerSd = gson.fromJson(call.getSdp(), SessionDescription.class);
        callHandler.createAnswer(offerSd, answerSessionDesc -> {
            System.out.println(">>>> offer call emitted 00::::");
            EventManager.emitOffer(new Call(answerSessionDesc, false));
        });
    }

    /**
     * Caller side after the answer arrives: the answer becomes the remote description, then this
     * side gathers its ICE candidates and sends them marked fromInitiator=true, prompting the
     * receiver to reply with its own.
     */
    private void acceptAnswerAndSendIce(Call call) {
        SessionDescription description = new Gson().fromJson(call.getSdp(), SessionDescription.class);
        callHandler.setRemoteSessionDescriptionOnAnswer(description);
        callHandler.getIceCandidates(iceCandidates -> {
            Log.d(TAG, "_DEBUG message offer accepted and will emit " + iceCandidates.size() + " ice candidates");
            EventManager.emitIceCandidates(new Call(iceCandidates, true));
        });
    }

    /**
     * Receiver side: applies the caller's candidates first, then sends its own marked
     * fromInitiator=false, which the caller applies without answering.
     */
    private void setIceCandidatesAndSendBack(Call call) {
        setIceCandidates(call);
        callHandler.getIceCandidates(iceCandidates -> {
            Log.d(TAG, "_DEBUG message ice set and will emit " + iceCandidates.size() + " ice candidates");
            EventManager.emitIceCandidates(new Call(iceCandidates, false));
        });
    }

    /**
     * Tears down the current peer and builds a fresh one in the same order as onCreate, then
     * restores the idle layout with only the find prompt visible.
     */
    private void getReadyForAnotherCall() {
        callHandler.disconnectCall();
        callHandler.initialize(this);
        callHandler.initializePeer();
        callHandler.switchToFull();
        binding.txtCallNote.setVisibility(View.VISIBLE);
        binding.txtCallNote.setText(getResources().getText(R.string.click_to_find));
        binding.surfaceCallFull.setOnClickListener(this);
        binding.imgEndCall.setVisibility(View.GONE);
        binding.callActionsLayout.setVisibility(View.GONE);
        binding.miniSurfaceCard.setVisibility(View.GONE);
    }

    /**
     * isUserCallEnded records who ended the call and travels to ConnectingActivity with the
     * elapsed milliseconds; a start 95,000 ms earlier shows there as 01:35. finish also
     * unregisters the message listener.
     */
    private void showCallSummary(boolean isUserCallEnded) {
        if (callHandler != null)
            callHandler.disconnectCall();
        finish();
        ConnectingActivity.launch(this, isUserCallEnded, System.currentTimeMillis() - callStartTime);
    }

    private void setIceCandidates(Call call) {
        callHandler.setRemoteIceCandidates(call.getIceCandidates());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgEndCall:
                // A visible action row means a call is connected: the end is signalled to the
                // partner, the summary screen opens and a full-screen ad is requested. Otherwise
                // no call is live yet, and the user is asked to confirm leaving.
                if (binding.callActionsLayout.getVisibility() == View.VISIBLE) {
                    Call call = new Call();
                    call.setCallEnd(true);
                    EventManager.emitEndCall(call);
                    showCallSummary(true);
                    loadAds.showFullAd(3);
                } else {
                    showCallEndAlert();
                }
                break;

            case R.id.imgSwitchCamera:
                callHandler.switchCamera();
                break;

            case R.id.surfaceCallFull:
                // Tapping the full surface starts a search and clears its own listener, so it
                // fires at most once until getReadyForAnotherCall sets it again.
                binding.surfaceCallFull.setOnClickListener(null);
                readyToConnect();
                break;

            case R.id.imgMute:
                // Audio is toggled first, then the icon and the saved flag are set from the
                // handler's resulting state.
                callHandler.switchAudio();
                if (callHandler.isAudioEnabled()){
                    binding.imgMute.setImageResource(R.drawable.speaker_on);
                    AppController.setMutedVolume(false);
                }
                else {
                    binding.imgMute.setImageResource(R.drawable.speaker_off);
                    AppController.setMutedVolume(true);
                }

                break;

            case R.id.imgSpeaker:
                // Same pattern for remote playback: toggle, read the handler's state, then persist
                // the muted flag for the next call.
                callHandler.switchRemoteAudio();
                if (callHandler.isRemoteAudioEnabled()){
                    binding.imgSpeaker.setImageResource(R.drawable.volume_on);
                    AppController.setMutedSpeaker(false);
                }
                else {
                    binding.imgSpeaker.setImageResource(R.drawable.volume_off);
                    AppController.setMutedSpeaker(true);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit path goes through finish, so unregistering here stops this instance from
        // reacting to later signalling messages.
        socket.off(SocketManager.EVENT_MESSAGE, messageListener);
        super.finish();
    }

    /**
     * Starts a call screen in the searching state; ConnectingActivity's Continue button uses it.
     */
    public static void launchWithReadyState(Context context) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(CallActivity.EXTRA_CALL_DATA, CallActivity.VALUE_READY_TO_CONNECT);
        context.startActivity(intent);
    }


    private float dpToPx(int dp) {
        // Scales by display density; 100dp at density 3.0 gives 300px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }

    /**
     * Back is intercepted so that leaving always goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        showCallEndAlert();
    }

    /**
     * Builds a fresh confirmation dialog on each call. Exit disconnects the handler at once only
     * when a call is live (onDestroy releases it otherwise), but it always tells the server the
     * call ended and closes the screen without the summary screen. Stay only dismisses the dialog.
     */
    public void showCallEndAlert() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.call_end_alert, null, false);
        alertDialog.setView(dialogView);

        // Setup View
        TextView txtMessage = dialogView.findViewById(R.id.txtMessage);
        Button btnExit = dialogView.findViewById(R.id.btnExit);
        Button btnStayHere = dialogView.findViewById(R.id.btnStayHere);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEndExitAlert.dismiss();
                if (binding.callActionsLayout.getVisibility() == View.VISIBLE) {
                    callHandler.disconnectCall();
                }
                Call call = new Call();
                call.setCallEnd(true);
                EventManager.emitEndCall(call);
                finish();
            }
        });

        btnStayHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEndExitAlert.dismiss();
            }
        });

        callEndExitAlert = alertDialog.create();
        // A transparent window background means only the inflated layout's own shape is drawn.
        callEndExitAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Skipped while finishing, because showing a dialog on a finishing activity can leak its
        // window.
        if (! isFinishing()) {
            callEndExitAlert.show();
        }
    }
}
