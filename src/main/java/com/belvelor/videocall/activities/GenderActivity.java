/*
 * Lets the user pick a gender by tapping one of two cards. Each tap stores the choice in
 * AppController immediately and recolours both cards so that only the chosen one is highlighted.
 * Next checks the stored value rather than a field of this activity, so it proceeds to
 * MainActivity whenever AppController holds a non-empty gender, and shows an alert otherwise.
 */
package com.belvelor.videocall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.face.meet.videocall.R;
import com.live.talk.videocall.databinding.ActivityGenderBinding;
import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.utils.CommonAlert;

public class GenderActivity extends BaseActivity implements View.OnClickListener {
    private ActivityGenderBinding binding;
    /**
     * Drives toggleSelection only; the stored choice lives in AppController.
     */
    private boolean isMaleSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gender);
        initData();
    }

    private void initData() {
        binding.femaleLayout.setOnClickListener(this);
        binding.maleLayout.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.femaleLayout:
                isMaleSelected = false;
                toggleSelection();
                // Stored as "female" or "male"; CallActivity only tests whether the value is
                // empty.
                AppController.setUserGender("female");
                break;
            case R.id.maleLayout:
                isMaleSelected = true;
                toggleSelection();
                AppController.setUserGender("male");
                break;
            case R.id.btnNext:
                // finish removes this screen from the back stack once MainActivity starts.
                if (!AppController.getUserGender().isEmpty()) {
                    startActivity(new Intent(GenderActivity.this, MainActivity.class));
                    finish();
                } else {
                    CommonAlert.showAlert(GenderActivity.this, "", "Please select gender first.", false);
                }
                break;
        }
    }

    /**
     * The chosen card gets its accent background with a white icon and text; the other card turns
     * grey with its icon tinted in its own accent colour, so the pair always shows one consistent
     * choice.
     */
    private void toggleSelection() {
        if (isMaleSelected) {
            binding.maleCard.setCardBackgroundColor(getResources().getColor(R.color.md_blue_600));
            binding.imgMale.setColorFilter(ContextCompat.getColor(this, R.color.md_white_1000), android.graphics.PorterDuff.Mode.SRC_IN);
            binding.txtMale.setTextColor(getResources().getColor(R.color.md_white_1000));

            binding.txtFemale.setTextColor(getResources().getColor(R.color.md_grey_500));
            binding.femaleCard.setCardBackgroundColor(getResources().getColor(R.color.md_grey_200));
            binding.imgFemale.setColorFilter(ContextCompat.getColor(this, R.color.md_pink_500), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            binding.femaleCard.setCardBackgroundColor(getResources().getColor(R.color.md_pink_500));
            binding.imgFemale.setColorFilter(ContextCompat.getColor(this, R.color.md_white_1000), android.graphics.PorterDuff.Mode.SRC_IN);
            binding.txtFemale.setTextColor(getResources().getColor(R.color.md_white_1000));

            binding.txtMale.setTextColor(getResources().getColor(R.color.md_grey_500));
            binding.maleCard.setCardBackgroundColor(getResources().getColor(R.color.md_grey_200));
            binding.imgMale.setColorFilter(ContextCompat.getColor(this, R.color.md_blue_600), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }
}
