/*
 * View holder for the connecting screen, filled once from the root: disconnect-info and
 * call-duration text, continue and home buttons, and a container frame. It has no inflate helper,
 * so it is built around an existing root.
 */
package com.live.talk.videocall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.face.meet.videocall.R;

public class ActivityConnectingBinding extends ViewsBinding {
    public final TextView txtDisconnectInfo;
    public final TextView txtCallDuration;
    public final Button btnContinue;
    public final Button btnHome;
    public final FrameLayout nativeContainer;

    public ActivityConnectingBinding(Object component, View root) {
        super(component, root);
        txtDisconnectInfo = root.findViewById(R.id.txtDisconnectInfo);
        txtCallDuration = root.findViewById(R.id.txtCallDuration);
        btnContinue = root.findViewById(R.id.btnContinue);
        btnHome = root.findViewById(R.id.btnHome);
        nativeContainer = root.findViewById(R.id.nativeContainer);
    }
}
