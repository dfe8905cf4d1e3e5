/*
 * Holds one signaling payload passed between the two peers of a call. The payload is either a
 * session description, kept as Gson JSON text, or a list of ICE candidates. It also carries a flag
 * for which side sent it and a flag marking the end of the call. EventManager serializes the whole
 * object with Gson into each outgoing message.
 */
package com.belvelor.videocall.callmanager.model;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class Call {
    private String sdp;
    private boolean isFromInitiator;
    private ArrayList<IceCandidate> iceCandidates;
    private boolean isCallEnd;

    public Call() {
    }

    public Call(SessionDescription sdp, boolean isFromInitiator) {
        // The description is stored as JSON text, not as the object, so serializing a Call puts
        // the description in as an escaped string.
        this.sdp = new Gson().toJson(sdp);
        this.isFromInitiator = isFromInitiator;
    }

    public Call(ArrayList<IceCandidate> iceCandidates, boolean isFromInitiator) {
        this.iceCandidates = iceCandidates;
        this.isFromInitiator = isFromInitiator;
    }

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    public boolean isFromInitiator() {
        return isFromInitiator;
    }

    public void setFromInitiator(boolean fromInitiator) {
        isFromInitiator = fromInitiator;
    }

    public ArrayList<IceCandidate> getIceCandidates() {
        return iceCandidates;
    }

    public void setIceCandidates(ArrayList<IceCandidate> iceCandidates) {
        this.iceCandidates = iceCandidates;
    }

    public boolean isCallEnd() {
        return isCallEnd;
    }

    public void setCallEnd(boolean callEnd) {
        isCallEnd = callEnd;
    }
}
