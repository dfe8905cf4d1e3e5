// Stand-in for the WebRTC engine's (org.webrtc) audio source: records nothing.
package org.webrtc;

public class AudioSource {
}
