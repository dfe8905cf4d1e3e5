// Stand-in for the WebRTC engine's (org.webrtc) EGL context: no OpenGL here.
package org.webrtc;

public class EglBase {
    private final Context context = new Context() {
    };

    public interface Context {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
