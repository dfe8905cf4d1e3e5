/*
 * Implements every PeerConnection.Observer callback as a single debug log line. Each line carries
 * the caller's tag and an origin label derived from a name. Nothing is stored or passed on:
 * candidates, streams and data channels only appear in the log. A subclass that overrides a
 * callback replaces that log line with its own handling.
 */
package com.belvelor.videocall.callmanager.listeners;

import android.util.Log;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public class CPeerConnectionObserver implements PeerConnection.Observer {
    /**
     * This default is always replaced by the constructor.
     */
    private String origin = "CPeerConnectionObserver";
    private String TAG;

    public CPeerConnectionObserver(String TAG, String name) {
        this.TAG = TAG;
        // Example: name "remote" gives "remote_LISTENERS".
        this.origin = name + "_LISTENERS";
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onSignalingChange() called with: signalingState = [" + signalingState + "]");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onIceConnectionReceivingChange() called with: receiving = [" + receiving + "]");
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onIceGatheringChange() called with: iceGatheringState = [" + iceGatheringState + "]");
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // The candidate is only logged. Sending it to the other peer must happen in an override.
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        // Concatenating the array prints its type and identity hash, not the individual
        // candidates.
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onIceCandidatesRemoved() called with: iceCandidates = [" + iceCandidates + "]");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onAddStream() called with: mediaStream = [" + mediaStream + "]");
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onRemoveStream() called with: mediaStream = [" + mediaStream + "]");
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onDataChannel() called with: dataChannel = [" + dataChannel + "]");
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onRenegotiationNeeded() called");
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        // Neither the receiver nor the streams are written to the log.
        Log.d(TAG, "_CPeerConObsrvr " + origin + " onAddTrack() called");
    }
}
