/*
 * Wraps the continue screen's Lottie animation view and privacy-policy text, both found by id in
 * the constructor.
 */
package com.live.talk.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.face.meet.videocall.R;
import com.airbnb.lottie.LottieAnimationView;

public class ActivityContinueBinding extends ViewsBinding {
    public final LottieAnimationView continueAnimView;
    public final TextView txtPrivacyPolicy;

    public ActivityContinueBinding(Object component, View root) {
        super(component, root);
        continueAnimView = root.findViewById(R.id.continueAnimView);
        txtPrivacyPolicy = root.findViewById(R.id.txtPrivacyPolicy);
    }

    /**
     * Inflates the layout with no parent and returns the binding that data binding's mapper builds
     * for it.
     */
    public static ActivityContinueBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_continue, null, false, DataBindingUtil.getDefaultComponent());
    }
}
