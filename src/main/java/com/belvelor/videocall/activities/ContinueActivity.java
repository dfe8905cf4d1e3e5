/*
 * Shows a consent screen with an animation and a privacy text whose linked part opens a web page.
 * Tapping the animation counts an app open, records that the policy was accepted and moves on to
 * GenderActivity. The screen then finishes so that Back does not return to it.
 */
package com.belvelor.videocall.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.face.meet.videocall.R;
import com.live.talk.videocall.databinding.ActivityContinueBinding;
import com.belvelor.videocall.callmanager.AppController;

public class ContinueActivity extends BaseActivity {
    private ActivityContinueBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityContinueBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {

        binding.continueAnimView.setAnimation(R.raw.countinue_anim);

        String text = getResources().getString(R.string.privacy_policy_click);
        String link = getResources().getString(R.string.privacy_terms);
        int linkStart = text.indexOf(link);

        SpannableString ss = new SpannableString(text);
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link's colour but drops the underline.
                ds.setUnderlineText(false);
            }
        };
        // The words of privacy_terms become the link wherever the language's text puts them
        // (characters 70 up to 85 in English); a text without them gets no link.
        if (linkStart >= 0)
            ss.setSpan(linkSpan, linkStart, linkStart + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.txtPrivacyPolicy.setText(ss);
        // LinkMovementMethod makes the span receive taps; the highlight colour shows while the
        // link is pressed.
        binding.txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.txtPrivacyPolicy.setHighlightColor(Color.BLACK);

        binding.continueAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open counter and the accepted flag are written to AppController before
                // leaving.
                AppController.setAppOpenCount(AppController.getAppOpenCount() + 1);
                AppController.setPrivacyPolicyAccepted(true);
                Intent intent = new Intent(ContinueActivity.this, GenderActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
