// Stand-in for the WebRTC engine's (org.webrtc) audio track: plays and records nothing.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
