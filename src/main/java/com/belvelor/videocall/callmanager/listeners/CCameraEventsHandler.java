/*
 * Logs every camera capturer event at debug level under the caller's tag, labelled with an origin
 * built from a name. It takes no other action on any event.
 */
package com.belvelor.videocall.callmanager.listeners;

import android.util.Log;

import org.webrtc.CameraVideoCapturer;

public class CCameraEventsHandler implements CameraVideoCapturer.CameraEventsHandler {
    /**
     * This default is always replaced by the constructor.
     */
    private String origin = "CCameraEventsHandler";
    private String TAG;

    public CCameraEventsHandler(String TAG,String name) {
        this.TAG = TAG;
        // Example: name "local" gives the origin "local_LISTENERS".
        this.origin=name+"_LISTENERS";
    }

    @Override
    public void onCameraError(String errorDescription) {
        Log.d(TAG, "_CCameraEventHandler : " + origin + " onCameraError : " + errorDescription);
    }

    @Override
    public void onCameraDisconnected() {
        Log.d(TAG, "_CCameraEventHandler : " + origin + " onCameraDisconnected");
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        Log.d(TAG, "_CCameraEventHandler : " + origin + " onCameraFreezed : " + errorDescription);
    }

    @Override
    public void onCameraOpening(String cameraName) {
        Log.d(TAG, "_CCameraEventHandler : " + origin + " onCameraOpening : " + cameraName);
    }

    @Override
    public void onFirstFrameAvailable() {
        Log.d(TAG, "_CCameraEventHandler : " + origin + " onFirstFrameAvailable");
    }

    @Override
    public void onCameraClosed() {
        Log.d(TAG, "_CCameraEventHandler : " + origin + " onCameraClosed");
    }
}
