/*
 * Binding factory that data binding consults by layout id. Each of the nine known layouts gets its
 * own binding class, built around the already inflated root, and any other id yields null.
 */
package com.live.talk.videocall;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.face.meet.videocall.R;
import com.live.talk.videocall.databinding.*;

/** Maps layout ids to the hand-written binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_splash) return new ActivitySplashBinding(component, view);
        if (layoutId == R.layout.activity_grant_permission) return new ActivityGrantPermissionBinding(component, view);
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
        if (layoutId == R.layout.activity_gender) return new ActivityGenderBinding(component, view);
        if (layoutId == R.layout.activity_languages) return new ActivityLanguagesBinding(component, view);
        if (layoutId == R.layout.activity_continue) return new ActivityContinueBinding(component, view);
        if (layoutId == R.layout.activity_connecting) return new ActivityConnectingBinding(component, view);
        if (layoutId == R.layout.activity_call) return new ActivityCallBinding(component, view);
        if (layoutId == R.layout.languages_list_item) return new LanguagesListItemBinding(component, view);
        return null;
    }

    /**
     * Layouts with several roots are not supported; every id gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Turns a root view's tag into a layout id; only the languages list item tag is recognised,
     * and every other tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        return "layout/languages_list_item_0".equals(tag) ? R.layout.languages_list_item : 0;
    }

    /**
     * No binding variables exist, so there are no BR ids to name.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
