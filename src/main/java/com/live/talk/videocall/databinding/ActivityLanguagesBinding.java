package com.live.talk.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.face.meet.videocall.R;

public class ActivityLanguagesBinding extends ViewDataBinding {
    public final ImageView imgDone;
    public final RecyclerView languagesRecycler;

    public ActivityLanguagesBinding(Object component, View root) {
        super(component, root, 0);
        imgDone = root.findViewById(R.id.imgDone);
        languagesRecycler = root.findViewById(R.id.languagesRecycler);
        setRootTag(root);
    }

    public static ActivityLanguagesBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_languages, null, false, DataBindingUtil.getDefaultComponent());
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected void executeBindings() {}
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
}
