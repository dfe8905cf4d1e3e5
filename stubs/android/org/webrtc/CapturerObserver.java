// Stand-in for the WebRTC engine's (org.webrtc) receiver of captured frames: none are captured.
package org.webrtc;

public interface CapturerObserver {
}
