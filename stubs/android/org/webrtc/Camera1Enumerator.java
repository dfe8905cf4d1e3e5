// Stand-in for the WebRTC engine's (org.webrtc) camera list: a front and a back camera that open
// nothing and capture no frames.
package org.webrtc;

import android.content.Context;

public class Camera1Enumerator {
    private static final String FRONT = "front", BACK = "back";

    public Camera1Enumerator(boolean captureToTexture) {
    }

    /**
     * Returns two fixed names in this stub, unlike the WebRTC library, which lists the device's
     * real cameras.
     */
    public String[] getDeviceNames() {
        return new String[]{FRONT, BACK};
    }

    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraVideoCapturer() {
            private String camera = deviceName;

            @Override
            public void switchCamera(CameraSwitchHandler switchEventsHandler) {
                // Switches and reports at once on the caller's thread, whereas the library
                // completes a switch asynchronously on its camera thread.
                camera = isFrontFacing(camera) ? BACK : FRONT;
                if (switchEventsHandler != null)
                    switchEventsHandler.onCameraSwitchDone(isFrontFacing(camera));
            }

            @Override
            public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
            }

            @Override
            public void startCapture(int width, int height, int framerate) {
                eventsHandler.onCameraOpening(camera);
            }

            @Override
            public void stopCapture() {
                eventsHandler.onCameraClosed();
            }

            @Override
            public void dispose() {
            }

            @Override
            public boolean isScreencast() {
                return false;
            }
        };
    }
}
