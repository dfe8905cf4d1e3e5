// Stand-in for the WebRTC engine's (org.webrtc) data channel: no data is carried.
package org.webrtc;

public class DataChannel {
}
