/*
 * Logs the results of creating and applying session descriptions. Success callbacks and create
 * failure write two lines each, and set failure writes one. A created description is logged but
 * not handed back. The listener interfaces in Callbacks carry it to the caller when needed.
 */
package com.belvelor.videocall.callmanager.listeners;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class CSdpObserver implements SdpObserver {
    private String origin = "CSdpObserver";
    private String TAG;

    public CSdpObserver(String TAG, String name) {
        // Example: name "offer" gives "offer_LISTENERS".
        this.origin = name + "_LISTENERS";
        this.TAG = TAG;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(TAG, "_DEBUG " + origin + " create success");
        // The whole session description, including its SDP text, is written through its toString.
        Log.d(TAG, "_cSdpObserver : " + origin + " : " + "onCreateSuccess() : " + sessionDescription);
    }

    @Override
    public void onSetSuccess() {
        Log.d(TAG, "_DEBUG " + origin + " set successful");
        Log.d(TAG, "_cSdpObserver : " + origin + " : " + "onSetSuccess()");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.d(TAG, "_DEBUG " + origin + " create failure : " + error);
        Log.d(TAG, "_cSdpObserver : " + origin + " : " + "onCreateFailure()");
    }

    @Override
    public void onSetFailure(String error) {
        // Unlike the other callbacks, only one line is logged here.
        Log.d(TAG, "_cSdpObserver : " + origin + " onSetFailure() error = [" + error + "]");
    }
}
