package com.live.talk.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.face.meet.videocall.R;
import com.airbnb.lottie.LottieAnimationView;

public class ActivityContinueBinding extends ViewDataBinding {
    public final LottieAnimationView continueAnimView;
    public final TextView txtPrivacyPolicy;

    public ActivityContinueBinding(Object component, View root) {
        super(component, root, 0);
        continueAnimView = root.findViewById(R.id.continueAnimView);
        txtPrivacyPolicy = root.findViewById(R.id.txtPrivacyPolicy);
        setRootTag(root);
    }

    public static ActivityContinueBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_continue, null, false, DataBindingUtil.getDefaultComponent());
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected void executeBindings() {}
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
}
