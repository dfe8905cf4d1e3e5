/*
 * Must be driven in order: construct it with the two renderers, call setListeners, call initialize
 * to open the camera and microphone, and call initializePeer to build the connection. Then come
 * the offer or answer calls, getIceCandidates and the remote setters, and finally disconnectCall.
 * Candidates are not trickled: they collect in a list until gathering reports COMPLETE, then go
 * out in one batch. That list is also the lock for the gathering flag and the pending listener,
 * which both WebRTC's callback thread and the caller touch. Disconnect and remote-stream events
 * are posted to the main looper before they reach IceEventListener.
 */
package com.belvelor.videocall.callmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvelor.videocall.callmanager.listeners.CCameraEventsHandler;
import com.belvelor.videocall.callmanager.listeners.CPeerConnectionObserver;
import com.belvelor.videocall.callmanager.listeners.CRendererEvents;
import com.belvelor.videocall.callmanager.listeners.CSdpObserver;
import com.belvelor.videocall.callmanager.listeners.Callbacks;

import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.ArrayList;

/**
 * One side of a WebRTC call: camera, microphone, the full and mini renderers and the peer
 * connection. Descriptions and candidates are handed to the caller, which carries them over the
 * socket. Local video shows full until the partner's stream arrives, then moves to the mini view.
 */
public class CallHandler {
    /**
     * Passed, together with a per-object name, to each listener wrapper created below.
     */
    private static final String TAG = "CallHandler";
    private final SurfaceViewRenderer surfaceFull, surfaceMini;
    /**
     * PeerConnection observer callbacks arrive off the UI thread, so events meant for the UI are
     * re-posted through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the candidates gathered for the current peer, and is also the monitor guarding
     * isGatheringComplete and iceCandidatesListener.
     */
    private final ArrayList<IceCandidate> iceCandidates = new ArrayList<>();
    private IceEventListener iceEventListener;
    private IceCandidatesListener iceCandidatesListener;
    /**
     * Set once gathering reaches COMPLETE; after that, getIceCandidates answers at once instead of
     * parking its listener.
     */
    private boolean isGatheringComplete;
    private EglBase eglBase;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private CameraVideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoTrack localVideoTrack, remoteVideoTrack;
    private AudioTrack localAudioTrack, remoteAudioTrack;
    /**
     * The wanted speaker state is kept apart because the remote audio track only exists after
     * onAddStream, where this value is applied.
     */
    private boolean isRemoteAudioEnabled;

    public CallHandler(SurfaceViewRenderer surfaceFull, SurfaceViewRenderer surfaceMini) {
        this.surfaceFull = surfaceFull;
        this.surfaceMini = surfaceMini;
    }

    public void setListeners(IceEventListener iceEventListener) {
        this.iceEventListener = iceEventListener;
    }

    /**
     * Starts the camera and microphone; the saved mute and speaker flags carry over from the last
     * call.
     */
    public void initialize(Context context) {
        // One EGL context is shared by both renderers and the capture thread, so both views can
        // draw the captured frames.
        eglBase = EglBase.create();
        // Global WebRTC initialisation has to come before the factory is built.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        surfaceFull.init(eglBase.getEglBaseContext(), new CRendererEvents(TAG, "surfaceFull"));
        surfaceMini.init(eglBase.getEglBaseContext(), new CRendererEvents(TAG, "surfaceMini"));

        // Starts from the first device and overwrites the choice with each front-facing one, so
        // the last front camera wins. With no front camera the first device is used; with no
        // devices at all, the [0] index throws.
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        String cameraName = enumerator.getDeviceNames()[0];
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(name))
                cameraName = name;
        }
        videoCapturer = enumerator.createCapturer(cameraName, new CCameraEventsHandler(TAG, "camera"));
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        VideoSource videoSource = factory.createVideoSource(videoCapturer.isScreencast());
        // The capturer feeds the video source's observer; initialize must precede startCapture.
        videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
        videoCapturer.startCapture(1280, 720, 30);

        localVideoTrack = factory.createVideoTrack("localVideo", videoSource);
        // Until a partner connects, the local preview fills the full renderer.
        localVideoTrack.addSink(surfaceFull);
        localAudioTrack = factory.createAudioTrack("localAudio", factory.createAudioSource(new MediaConstraints()));
        // The saved mute flag decides whether the microphone track starts disabled; switchAudio
        // can flip it later.
        localAudioTrack.setEnabled(!AppController.isMutedVolume());
        isRemoteAudioEnabled = !AppController.isMutedSpeaker();
    }

    public void initializePeer() {
        synchronized (iceCandidates) {
            iceCandidates.clear();
            isGatheringComplete = false;
            iceCandidatesListener = null;
        }
        remoteVideoTrack = null;
        remoteAudioTrack = null;
        // The ICE server list is empty, so no STUN or TURN server is queried.
        peerConnection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), new CPeerConnectionObserver(TAG, "peer") {
            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);
                synchronized (iceCandidates) {
                    iceCandidates.add(iceCandidate);
                }
            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                super.onIceGatheringChange(iceGatheringState);
                if (iceGatheringState != PeerConnection.IceGatheringState.COMPLETE)
                    return;
                IceCandidatesListener listener;
                // The listener is taken and cleared inside the lock, so each listener given to
                // getIceCandidates is called exactly once, either here or by getIceCandidates
                // itself.
                synchronized (iceCandidates) {
                    isGatheringComplete = true;
                    listener = iceCandidatesListener;
                    iceCandidatesListener = null;
                }
                if (listener != null)
                    listener.onIceCandidates(new ArrayList<>(iceCandidates));
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                super.onIceConnectionChange(iceConnectionState);
                // DISCONNECTED and FAILED are both reported as onIceDisconnected; states such as
                // CHECKING or CLOSED only reach the base observer.
                if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED
                        || iceConnectionState == PeerConnection.IceConnectionState.FAILED)
                    mainHandler.post(() -> iceEventListener.onIceDisconnected());
            }

            @Override
            public void onAddStream(MediaStream mediaStream) {
                super.onAddStream(mediaStream);
                // Posted because showRemoteStream moves sinks between renderers and calls the UI
                // listener.
                mainHandler.post(() -> showRemoteStream(mediaStream));
            }
        });
        MediaStream localStream = factory.createLocalMediaStream("localStream");
        localStream.addTrack(localAudioTrack);
        localStream.addTrack(localVideoTrack);
        peerConnection.addStream(localStream);
    }

    private void showRemoteStream(MediaStream mediaStream) {
        // Expects at least one audio track and one video track in the stream; only the first of
        // each is used.
        remoteAudioTrack = mediaStream.audioTracks.get(0);
        // Example: the speaker starts unmuted and switchRemoteAudio is tapped once before the
        // partner arrives, so the flag is false and the track starts disabled here.
        remoteAudioTrack.setEnabled(isRemoteAudioEnabled);
        remoteVideoTrack = mediaStream.videoTracks.get(0);
        localVideoTrack.removeSink(surfaceFull);
        localVideoTrack.addSink(surfaceMini);
        remoteVideoTrack.addSink(surfaceFull);
        iceEventListener.onRemoteStreamReceived();
    }

    /**
     * The created description becomes the local one before it is handed on.
     */
    private CSdpObserver setLocalOnCreate(String name, Callbacks.CreateOfferListener listener) {
        return new CSdpObserver(TAG, name) {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                // The result of setting the local description only goes to a named observer; the
                // listener is called straight after, without waiting for it.
                peerConnection.setLocalDescription(new CSdpObserver(TAG, name + "_local"), sessionDescription);
                listener.onCreateSuccess(sessionDescription);
            }
        };
    }

    public void createOffer(Callbacks.CreateOfferListener listener) {
        peerConnection.createOffer(setLocalOnCreate("offer", listener), new MediaConstraints());
    }

    public void createAnswer(SessionDescription offer, Callbacks.CreateAnswerListener listener) {
        // An answer can only be created once the remote offer is applied, so answer creation waits
        // for onSetSuccess.
        peerConnection.setRemoteDescription(new CSdpObserver(TAG, "remoteOffer") {
            @Override
            public void onSetSuccess() {
                super.onSetSuccess();
                // The method reference adapts the answer listener to the offer-listener type that
                // setLocalOnCreate takes.
                peerConnection.createAnswer(setLocalOnCreate("answer", listener::onCreateSuccess), new MediaConstraints());
            }
        }, offer);
    }

    public void setRemoteSessionDescriptionOnAnswer(SessionDescription answer) {
        peerConnection.setRemoteDescription(new CSdpObserver(TAG, "remoteAnswer"), answer);
    }

    /**
     * Hands over the gathered candidates once gathering is complete, at once if it already is.
     */
    public void getIceCandidates(IceCandidatesListener listener) {
        synchronized (iceCandidates) {
            // If gathering is still running, the listener is parked and called from
            // onIceGatheringChange; a second call made before then replaces the parked listener.
            if (!isGatheringComplete) {
                iceCandidatesListener = listener;
                return;
            }
        }
        listener.onIceCandidates(new ArrayList<>(iceCandidates));
    }

    public void setRemoteIceCandidates(ArrayList<IceCandidate> iceCandidates) {
        // WebRTC needs the remote description set before candidates can be added.
        for (IceCandidate iceCandidate : iceCandidates)
            peerConnection.addIceCandidate(iceCandidate);
    }

    public void disconnectCall() {
        // Returns at once when there is no peer, so a repeated call, or one made before
        // initializePeer, does nothing.
        if (peerConnection == null)
            return;
        peerConnection.close();
        peerConnection = null;
        // stopCapture waits for the camera to stop; if it is interrupted, the exception is printed
        // and disposal carries on.
        try {
            videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The capturer, its texture helper and the renderers are released before the factory and
        // the shared EGL context they were built on.
        videoCapturer.dispose();
        surfaceTextureHelper.dispose();
        surfaceFull.release();
        surfaceMini.release();
        factory.dispose();
        eglBase.release();
    }

    /**
     * Undoes the swap made in showRemoteStream: the partner's video is detached, and the local
     * preview goes back to the full renderer.
     */
    public void switchToFull() {
        if (remoteVideoTrack != null)
            remoteVideoTrack.removeSink(surfaceFull);
        localVideoTrack.removeSink(surfaceMini);
        localVideoTrack.addSink(surfaceFull);
    }

    public void switchCamera() {
        // No completion handler is given, so the outcome of the switch is not reported.
        videoCapturer.switchCamera(null);
    }

    public void switchAudio() {
        localAudioTrack.setEnabled(!localAudioTrack.enabled());
    }

    public boolean isAudioEnabled() {
        return localAudioTrack.enabled();
    }

    public void switchRemoteAudio() {
        // The flag flips even before any partner stream exists, and showRemoteStream applies it
        // when one arrives.
        isRemoteAudioEnabled = !isRemoteAudioEnabled;
        if (remoteAudioTrack != null)
            remoteAudioTrack.setEnabled(isRemoteAudioEnabled);
    }

    public boolean isRemoteAudioEnabled() {
        return isRemoteAudioEnabled;
    }

    /**
     * Both callbacks are delivered on the main thread.
     */
    public interface IceEventListener {
        void onIceDisconnected();

        void onRemoteStreamReceived();
    }

    public interface IceCandidatesListener {
        void onIceCandidates(ArrayList<IceCandidate> iceCandidates);
    }
}
