// Stand-in for the WebRTC engine's (org.webrtc) frame consumer: no frames exist here.
package org.webrtc;

public interface VideoSink {
}
