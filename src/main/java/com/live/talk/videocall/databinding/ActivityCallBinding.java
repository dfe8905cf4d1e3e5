/*
 * Holds the call screen's views, each looked up once by id in the constructor: the full and mini
 * WebRTC renderers, the card around the mini one, the status note, and the action row with the
 * mute, camera-switch, speaker and end-call buttons.
 */
package com.live.talk.videocall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.face.meet.videocall.R;

import org.webrtc.SurfaceViewRenderer;

public class ActivityCallBinding extends ViewsBinding {
    public final SurfaceViewRenderer surfaceCallFull;
    public final CardView miniSurfaceCard;
    public final SurfaceViewRenderer surfaceMini;
    public final TextView txtCallNote;
    public final LinearLayout callActionsLayout;
    public final ImageView imgMute;
    public final ImageView imgSwitchCamera;
    public final ImageView imgSpeaker;
    public final ImageView imgEndCall;

    /**
     * Built by the mapper around an inflated root; an id missing from that layout leaves its field
     * null.
     */
    public ActivityCallBinding(Object component, View root) {
        super(component, root);
        surfaceCallFull = root.findViewById(R.id.surfaceCallFull);
        miniSurfaceCard = root.findViewById(R.id.miniSurfaceCard);
        surfaceMini = root.findViewById(R.id.surfaceMini);
        txtCallNote = root.findViewById(R.id.txtCallNote);
        callActionsLayout = root.findViewById(R.id.callActionsLayout);
        imgMute = root.findViewById(R.id.imgMute);
        imgSwitchCamera = root.findViewById(R.id.imgSwitchCamera);
        imgSpeaker = root.findViewById(R.id.imgSpeaker);
        imgEndCall = root.findViewById(R.id.imgEndCall);
    }
}
