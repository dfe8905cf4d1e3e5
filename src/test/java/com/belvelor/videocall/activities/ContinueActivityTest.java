/*
 * Checks the privacy-policy screen. The policy text must carry exactly one clickable link, and
 * that link opens a browser. Tapping the continue animation records acceptance, counts the first
 * app open, moves on to gender selection and finishes this screen.
 */
package com.belvelor.videocall.activities;

import static com.belvelor.videocall.activities.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belvelor.videocall.callmanager.AppController;
import com.face.meet.videocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContinueActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeSocket();
    }

    @Test
    public void linkOpensThePolicyAndTappingTheAnimationAcceptsIt() {
        ContinueActivity activity = Robolectric.buildActivity(ContinueActivity.class).setup().get();
        TextView privacy = activity.findViewById(R.id.txtPrivacyPolicy);
        Spanned text = (Spanned) privacy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The link covers characters 70 to 85 of the text, so any change to the wording before or
        // inside it moves these offsets.
        assertEquals(70, text.getSpanStart(links[0]));
        assertEquals(85, text.getSpanEnd(links[0]));
        links[0].onClick(privacy);
        Intent browser = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the scheme is checked, so the policy address can change without breaking the test.
        assertTrue(browser.getDataString().startsWith("https://"));

        activity.findViewById(R.id.continueAnimView).performClick();
        // After this first acceptance, the stored open count is expected to be exactly 1.
        assertEquals(1, AppController.getAppOpenCount());
        assertTrue(AppController.isPrivacyPolicyAccepted());
        assertEquals(GenderActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
