/*
 * Lets the user pick the app language from a list shown by LanguagesAdapter, which reports taps
 * through onLanguageChange and exposes the chosen row in selectedLanguagePosition. The isChange
 * extra picks the mode: on first run the Done icon starts greyed, and once a language is saved the
 * flow continues through the permission, privacy and gender checks. In change mode the user is
 * sent back to MainActivity with a success toast. The chosen position indexes
 * Constants.LANGUAGE_CODES, and that code is both stored in AppController and applied through
 * Utils.
 */
package com.belvelor.videocall.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.face.meet.videocall.R;
import com.live.talk.videocall.databinding.ActivityLanguagesBinding;
import com.belvelor.videocall.Utils;
import com.belvelor.videocall.adapters.LanguagesAdapter;
import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.constants.Constants;

public class LanguagesActivity extends BaseActivity implements LanguagesAdapter.LanguageChangeListener {
    private boolean isChangeLanguage = false;
    private ActivityLanguagesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // getExtras() is null when the intent carries no extras, so every caller must put the
        // isChange extra; SplashActivity passes false.
        isChangeLanguage = getIntent().getExtras().getBoolean("isChange");
        initData();
    }

    private void initData() {

        if (!isChangeLanguage) {
            // The grey filter only marks the icon as inactive; taps still reach the listener,
            // which checks the selection itself.
            binding.imgDone.setColorFilter(ContextCompat.getColor(this, R.color.md_grey_600), PorterDuff.Mode.MULTIPLY);
        }

        LanguagesAdapter languagesAdapter = new LanguagesAdapter(this, this);
        binding.languagesRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.languagesRecycler.setAdapter(languagesAdapter);

        binding.languagesRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        binding.imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A negative position means nothing is selected yet, so a toast is shown instead
                // of navigating.
                if (languagesAdapter.selectedLanguagePosition >= 0) {
                    Intent intent;
                    AppController.setAppLanguage(Constants.LANGUAGE_CODES[languagesAdapter.selectedLanguagePosition]);
                    Utils.setAppLanguage(LanguagesActivity.this, Constants.LANGUAGE_CODES[languagesAdapter.selectedLanguagePosition]);

                    if (!isChangeLanguage) {
                        // First-run routing matches SplashActivity: missing permissions go to
                        // GrantPermissionsActivity, then an unaccepted privacy policy to
                        // ContinueActivity, then an empty gender to GenderActivity, else
                        // MainActivity.
                        if (arePermissionsGranted()) {
                            if (AppController.isPrivacyPolicyAccepted()) {
                                if (AppController.getUserGender().isEmpty()) {
                                    intent = new Intent(LanguagesActivity.this, GenderActivity.class);
                                } else {
                                    intent = new Intent(LanguagesActivity.this, MainActivity.class);
                                }
                            } else {
                                intent = new Intent(LanguagesActivity.this, ContinueActivity.class);
                                intent.putExtra("isChange", false);
                            }

                        } else {
                            intent = new Intent(LanguagesActivity.this, GrantPermissionsActivity.class);
                        }
                    } else {
                        Toast.makeText(LanguagesActivity.this, getResources().getString(R.string.language_changed_success), Toast.LENGTH_LONG).show();
                        intent = new Intent(LanguagesActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(LanguagesActivity.this, getResources().getString(R.string.select_language_to_proceed), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void recreate() {
        // Restarts with the same intent, keeping its isChange extra, and fades in place of the
        // default recreate transition.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        startActivity(getIntent());
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public void onLanguageChange(int position) {
        // Removing the filter restores the Done icon's normal colour as soon as any language is
        // tapped; the position itself is read from the adapter only when Done is pressed.
        binding.imgDone.clearColorFilter();
    }
}
