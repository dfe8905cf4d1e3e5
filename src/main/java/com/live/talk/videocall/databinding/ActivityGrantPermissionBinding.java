/*
 * Wraps the permission screen's single grant button, and offers a static inflate that returns the
 * mapper-built binding for this layout.
 */
package com.live.talk.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.face.meet.videocall.R;

public class ActivityGrantPermissionBinding extends ViewsBinding {
    public final Button btnGrantPermsissions;

    public ActivityGrantPermissionBinding(Object component, View root) {
        super(component, root);
        btnGrantPermsissions = root.findViewById(R.id.btnGrantPermsissions);
    }

    /**
     * Inflated without a parent, so the caller sets the root as content itself.
     */
    public static ActivityGrantPermissionBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_grant_permission, null, false, DataBindingUtil.getDefaultComponent());
    }
}
