/*
 * Stand-in for the ad network, which is not rebuilt here: it loads and shows no ad, and leaves the
 * given containers empty.
 */
package com.belvelor.videocall.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class LoadAds {
    private static final String TAG = "LoadAds";

    public LoadAds(Activity activity) {
    }

    public void loadAdvanceNativeAd(Activity activity, FrameLayout container, int layoutId) {
        Log.d(TAG, "no ad network here: native ad not loaded");
    }

    public void showFullAd(int position) {
        Log.d(TAG, "no ad network here: full-screen ad not shown");
    }
}
