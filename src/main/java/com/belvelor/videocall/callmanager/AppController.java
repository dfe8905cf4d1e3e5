/*
 * Acts as the Application object: it keeps a static instance, screen size fields, and one
 * SharedPreferences file with a shared editor. Static getters and setters read and write single
 * keys in that file. Any of them called before onCreate runs finds the preferences null. getHeight
 * and getWidth scale a size given for a 720x1280 layout to the real screen.
 */
package com.belvelor.videocall.callmanager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AppController extends Application {

    private static AppController mInstance;
    /**
     * Screen size in pixels. Nothing here sets these fields, so they stay 0 until code outside
     * assigns them, and until then the scaling methods return 0.
     */
    public static int height, width;
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    public AppController() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        sharedPreferences = getSharedPreferences("photo_settings", Context.MODE_PRIVATE);
        // One editor is created here and shared by every setter below.
        editor = sharedPreferences.edit();
    }

    public static AppController getInstance() {
        return mInstance;
    }

    /**
     * Example: with height 1920, getHeight(100) gives 1920*100/1280 = 150. The result is truncated
     * by integer division, and a large product can overflow int.
     */
    public static int getHeight(int height) {
        return (AppController.height * height) / 1280;
    }

    /**
     * Example: with width 1080, getWidth(100) gives 1080*100/720 = 150.
     */
    public static int getWidth(int width) {
        return (AppController.width * width) / 720;
    }

    public static boolean isPrivacyPolicyAccepted() {
        return sharedPreferences.getBoolean("is_policy_accepted", false);
    }

    public static void setPrivacyPolicyAccepted(boolean isPrivacyPolicyAccepted) {
        // commit writes to disk synchronously and blocks the calling thread until it finishes. The
        // other setters work the same way.
        editor.putBoolean("is_policy_accepted", isPrivacyPolicyAccepted).commit();
    }

    public static int getAppOpenCount() {
        return sharedPreferences.getInt("appOpenCount", 0);
    }

    public static void setAppOpenCount(int appOpenCount) {
        editor.putInt("appOpenCount", appOpenCount).commit();
    }

    public static String getAppLanguage() {
        // Returns an empty string when no language has been saved yet.
        return sharedPreferences.getString("app_language", "");
    }

    public static void setAppLanguage(String languageCode) {
        editor.putString("app_language", languageCode).commit();
    }

    public static String getUserGender() {
        return sharedPreferences.getString("gender", "");
    }

    public static void setUserGender(String gender) {
        editor.putString("gender", gender).commit();
    }

    public static boolean isRatedApp() {
        return sharedPreferences.getBoolean("is_rated", false);
    }

    public static void setRatedApp(boolean isRatedApp) {
        editor.putBoolean("is_rated", isRatedApp).commit();
    }

    public static boolean isMutedSpeaker() {
        return sharedPreferences.getBoolean("isMutedSpeaker", false);
    }

    public static void setMutedSpeaker(boolean isMutedSpeaker) {
        editor.putBoolean("isMutedSpeaker", isMutedSpeaker).commit();
    }

    public static boolean isMutedVolume() {
        return sharedPreferences.getBoolean("isMutedVolume", false);
    }

    public static void setMutedVolume(boolean isMutedVolume) {
        editor.putBoolean("isMutedVolume", isMutedVolume).commit();
    }

    public static void setSubscribed(boolean isSubscribed) {
        // Putting the value and committing as two separate statements has the same effect as the
        // chained form used above.
        editor.putBoolean("isSubscribed", isSubscribed);
        editor.commit();
    }

    public static boolean isSubscribed() {
        return sharedPreferences.getBoolean("isSubscribed", false);
    }

    public static void setRemoveAdsPurchased(boolean isRemoveAdsPurchased) {
        editor.putBoolean("isRemoveAdsPurchased", isRemoveAdsPurchased);
        editor.commit();
    }

    public static boolean isRemoveAdsPurchased() {
        return sharedPreferences.getBoolean("isRemoveAdsPurchased", false);
    }

}
