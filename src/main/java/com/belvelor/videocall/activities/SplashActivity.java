/*
 * Launch screen that records the display size in AppController.height and width. After 1.5 seconds
 * it opens the first unmet setup step, checking language, permissions, privacy policy and gender
 * in that order, and opens MainActivity when all are met.
 */
package com.belvelor.videocall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.live.talk.videocall.databinding.ActivitySplashBinding;
import com.belvelor.videocall.callmanager.AppController;

public class SplashActivity extends BaseActivity  {

    private ActivitySplashBinding binding;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppController.height = displayMetrics.heightPixels;
        AppController.width = displayMetrics.widthPixels;

        proceedToNextScreen();

        // Counting starts only after GrantPermissionsActivity sets the count to 1, so a count of 0
        // stays 0, while a count of 1 becomes 2 on the next launch.
        if (AppController.getAppOpenCount() > 0) {
            AppController.setAppOpenCount(AppController.getAppOpenCount() + 1);
        }

    }


    private void proceedToNextScreen() {
        handler = new Handler(Looper.getMainLooper());

        // The splash finishes itself after starting the next screen, so pressing back from that
        // screen never returns here.
        handler.postDelayed(() -> {
            Intent intent;
            if (AppController.getAppLanguage().isEmpty()) {
                intent = new Intent(this, LanguagesActivity.class);
                intent.putExtra("isChange", false);
            } else if (!arePermissionsGranted())
                intent = new Intent(this, GrantPermissionsActivity.class);
            else if (!AppController.isPrivacyPolicyAccepted())
                intent = new Intent(this, ContinueActivity.class);
            else if (AppController.getUserGender().isEmpty())
                intent = new Intent(this, GenderActivity.class);
            else
                intent = new Intent(this, MainActivity.class);

            startActivity(intent);
            finish();
        }, 1500);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending navigation if the splash is destroyed during the 1.5 second wait, so
        // no screen is started from a destroyed activity.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the splash screen
    }
}
