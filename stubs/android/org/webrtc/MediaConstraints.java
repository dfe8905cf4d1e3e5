// Stand-in for the WebRTC engine's (org.webrtc) media constraints: none are kept.
package org.webrtc;

public class MediaConstraints {
}
