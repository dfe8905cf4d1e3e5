/*
 * Holds the main screen's root linear layout, Lottie animation, start button and ad container
 * frame, found by id once at construction. With no inflate helper, it is built around an existing
 * root.
 */
package com.live.talk.videocall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.face.meet.videocall.R;
import com.airbnb.lottie.LottieAnimationView;

public class ActivityMainBinding extends ViewsBinding {
    public final LinearLayout conMain;
    public final LottieAnimationView continueAnimView;
    public final Button btnStartNow;
    public final FrameLayout adContainer;

    public ActivityMainBinding(Object component, View root) {
        super(component, root);
        conMain = root.findViewById(R.id.conMain);
        continueAnimView = root.findViewById(R.id.continueAnimView);
        btnStartNow = root.findViewById(R.id.btnStartNow);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
