/*
 * Logs the two renderer events, first frame shown and resolution change, at debug level under the
 * caller's tag and origin label.
 */
package com.belvelor.videocall.callmanager.listeners;

import android.util.Log;

import org.webrtc.RendererCommon;

public class CRendererEvents implements RendererCommon.RendererEvents {
    private String origin = "CRendererEvents";
    private String TAG;

    public CRendererEvents(String TAG, String name) {
        this.TAG = TAG;
        // Example: name "local" gives "local_LISTENERS".
        this.origin = name + "_LISTENERS";
    }

    @Override
    public void onFirstFrameRendered() {
        Log.d(TAG, "_RENDER_EVENT " + origin + " : " + "onFirstFrameRendered()");
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        // Example output: "640X480 at 90°". The escape is the degree sign.
        Log.d(TAG, "_RENDER_EVENT " + origin + " : " + "onFrameResolutionChanged() : " + videoWidth + "X" + videoHeight + " at " + rotation + "\u00B0");
    }
}
