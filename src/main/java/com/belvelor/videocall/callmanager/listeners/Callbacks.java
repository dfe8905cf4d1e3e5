/*
 * Groups two listener interfaces with the same method, used to pass a created offer or answer
 * SessionDescription back to the caller. Keeping them as separate types stops an offer handler
 * from being passed where an answer handler is expected.
 */
package com.belvelor.videocall.callmanager.listeners;

import org.webrtc.SessionDescription;

public class Callbacks {
    public interface CreateOfferListener {
        void onCreateSuccess(SessionDescription sessionDescription);
    }

    public interface CreateAnswerListener {
        void onCreateSuccess(SessionDescription sessionDescription);
    }
}
