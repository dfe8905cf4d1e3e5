/*
 * Gates the app on a runtime permission. The button either asks for the permissions through
 * getAppPermissions or, when shouldDisplayPermissionsPopup says so, opens the app's system
 * settings page. A grant can arrive through the permission callback, through
 * onRequestPermissionsResult, or through onResume after the user returns from settings, and each
 * of these calls proceedToNextScreen. That method waits one second, then opens ContinueActivity,
 * GenderActivity or MainActivity depending on the stored privacy and gender state, and finishes
 * this screen.
 */
package com.belvelor.videocall.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.face.meet.videocall.R;
import com.live.talk.videocall.databinding.ActivityGrantPermissionBinding;
import com.belvelor.videocall.callmanager.AppController;

public class GrantPermissionsActivity extends BaseActivity {

    private ActivityGrantPermissionBinding binding;

    private boolean isPaused = false;
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGrantPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        binding.btnGrantPermsissions.setOnClickListener(view -> {
            // When shouldDisplayPermissionsPopup is true, the in-app prompt is skipped and the
            // user is sent to settings; otherwise the callback receives whether the permissions
            // were granted.
            if (shouldDisplayPermissionsPopup())
                redirectToAppDetailSettings();
            else
                getAppPermissions(arePermissionsGranted -> {
                    if (arePermissionsGranted) {
                        proceedToNextScreen();
                    } else {
                        Toast.makeText(GrantPermissionsActivity.this, getResources().getString(R.string.permissions_denied), Toast.LENGTH_LONG).show();
                    }
                });

        });

    }

    private void redirectToAppDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // No result for request code 1 is read in this class; once settings closes, onResume
        // re-checks the permission and moves on if it is now granted.
        startActivityForResult(intent, 1);

    }


    private void proceedToNextScreen() {
        // Delay of one second before navigating. A grant can reach both the permission callback
        // and onResume, so a navigation still pending is dropped and the next screen starts once.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
                Intent intent;
                // Privacy accepted with no stored gender goes to GenderActivity, accepted with a
                // gender goes to MainActivity, and not accepted goes to ContinueActivity. The open
                // count is set to 1 only on the accepted branch, which is what lets SplashActivity
                // start incrementing it.
                if (AppController.isPrivacyPolicyAccepted()) {
                    AppController.setAppOpenCount(1);
                    if (AppController.getUserGender().isEmpty()) {
                        intent = new Intent(this, GenderActivity.class);
                    } else {
                        intent = new Intent(this, MainActivity.class);
                    }
                } else {
                    intent = new Intent(this, ContinueActivity.class);
                }
                startActivity(intent);
                finish();
        }, 1000);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On API 30 and above, either the first entry of permissions_31 or the first entry of
        // permissions counts as granted; below API 30 only permissions[0] is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if ((ContextCompat.checkSelfPermission(GrantPermissionsActivity.this, permissions_31[0]) == PackageManager.PERMISSION_GRANTED)
            || (ContextCompat.checkSelfPermission(GrantPermissionsActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED))
            {
                proceedToNextScreen();
            }
        } else {
            if ((ContextCompat.checkSelfPermission(GrantPermissionsActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED))
            {
                proceedToNextScreen();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is acted on; any other code is ignored.
        switch (requestCode) {
            case 1:
                // Continue only if the first requested permission was granted
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    proceedToNextScreen();
                } else {
                    Toast.makeText(GrantPermissionsActivity.this, getResources().getString(R.string.permissions_denied), Toast.LENGTH_LONG).show();
                }

                break;
            default:
                break;
        }
    }

}
