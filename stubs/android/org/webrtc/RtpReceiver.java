// Stand-in for the WebRTC engine's (org.webrtc) RTP receiver: no media is received.
package org.webrtc;

public class RtpReceiver {
}
