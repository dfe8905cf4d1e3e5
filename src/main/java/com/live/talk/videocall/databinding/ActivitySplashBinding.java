package com.live.talk.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.face.meet.videocall.R;

public class ActivitySplashBinding extends ViewDataBinding {
    public ActivitySplashBinding(Object component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_splash, null, false, DataBindingUtil.getDefaultComponent());
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected void executeBindings() {}
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
}
