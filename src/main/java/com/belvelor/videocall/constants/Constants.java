/*
 * Holds app-wide values: parallel arrays of language names and codes, and the screen size used to
 * scale layout dimensions. A lazily created singleton carries the current partner id, which
 * EventManager attaches to call messages.
 */
package com.belvelor.videocall.constants;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {
    public static final String[] LANGUAGE_NAMES = new String[]{"English", "Hindi", "Arabic", "French", "German", "Indonesian", "Portuguese", "Japanese", "Russian", "Spanish", "Urdu"};

    /**
     * Index i here matches index i in LANGUAGE_NAMES; for example, index 2 pairs "Arabic" with
     * "ar".
     */
    public static final String[] LANGUAGE_CODES = new String[]{"en", "hi", "ar", "fr", "de", "in", "pt", "ja", "ru", "es", "ur"};
    public static int width;
    public static int height;
    static private Constants instance;

    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    public static int getHeight(int i) {
        // Scales a size from a reference height of 1280 using integer division; with height 1920,
        // getHeight(100) = 1920*100/1280 = 150.
        return height * i / 1280;
    }

    public static int getWidth(int i) {
        return width * i / 720;
    }

    public static float getTextSize(int i) {
        return (i * height) / 720;
    }

    public String partnerId = "";
    public final String READY_TO_CONNECT = "readytoconnect";
    public final String CALL_DATA = "calldata";

    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
