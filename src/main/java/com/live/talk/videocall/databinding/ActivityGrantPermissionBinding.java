package com.live.talk.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.face.meet.videocall.R;

public class ActivityGrantPermissionBinding extends ViewDataBinding {
    public final Button btnGrantPermsissions;

    public ActivityGrantPermissionBinding(Object component, View root) {
        super(component, root, 0);
        btnGrantPermsissions = root.findViewById(R.id.btnGrantPermsissions);
        setRootTag(root);
    }

    public static ActivityGrantPermissionBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_grant_permission, null, false, DataBindingUtil.getDefaultComponent());
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected void executeBindings() {}
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
}
