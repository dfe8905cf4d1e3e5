/*
 * Wraps the language screen's done icon and its language recycler, and can inflate the screen
 * itself.
 */
package com.live.talk.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.face.meet.videocall.R;

public class ActivityLanguagesBinding extends ViewsBinding {
    public final ImageView imgDone;
    public final RecyclerView languagesRecycler;

    public ActivityLanguagesBinding(Object component, View root) {
        super(component, root);
        imgDone = root.findViewById(R.id.imgDone);
        languagesRecycler = root.findViewById(R.id.languagesRecycler);
    }

    /**
     * Inflates with no parent; the returned binding comes from the mapper for this layout id.
     */
    public static ActivityLanguagesBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_languages, null, false, DataBindingUtil.getDefaultComponent());
    }
}
