/*
 * Binding with no view fields for the splash layout; its inflate still gives that screen a typed
 * binding.
 */
package com.live.talk.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.face.meet.videocall.R;

public class ActivitySplashBinding extends ViewsBinding {
    public ActivitySplashBinding(Object component, View root) {
        super(component, root);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_splash, null, false, DataBindingUtil.getDefaultComponent());
    }
}
