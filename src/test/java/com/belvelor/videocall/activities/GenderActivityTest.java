/*
 * Tests the gender picker. Next without a choice shows the shared alert dialog and keeps the
 * screen open. Tapping a card stores that gender in AppController at once, highlights the card in
 * blue and greys the other one. Next then opens home and finishes the picker.
 */
package com.belvelor.videocall.activities;

import static com.belvelor.videocall.activities.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belvelor.videocall.callmanager.AppController;
import com.face.meet.videocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GenderActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeSocket();
    }

    /**
     * Reads the card's background colour in its default state, which is where the selected and
     * unselected colours are expected to appear.
     */
    private static int cardColor(GenderActivity activity, int id) {
        return ((CardView) activity.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void nextWithoutAGenderShowsTheAlert() {
        GenderActivity activity = Robolectric.buildActivity(GenderActivity.class).setup().get();
        activity.findViewById(R.id.btnNext).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please select gender first.", ((TextView) alert.findViewById(R.id.txtMessage)).getText().toString());
        // No activity may start while no gender has been chosen.
        assertNull(nextStartedActivity());

        alert.findViewById(R.id.btnOk).performClick();
        // OK only dismisses this alert; the screen itself must stay open.
        assertFalse(alert.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappedCardIsStoredAndHighlightedThenNextOpensHome() {
        GenderActivity activity = Robolectric.buildActivity(GenderActivity.class).setup().get();
        // Tapping female and then male checks that a later tap replaces the stored value instead
        // of keeping the first one.
        activity.findViewById(R.id.femaleLayout).performClick();
        assertEquals("female", AppController.getUserGender());
        activity.findViewById(R.id.maleLayout).performClick();
        assertEquals("male", AppController.getUserGender());
        // Only the last tapped card is blue; the card tapped earlier goes back to grey.
        assertEquals(activity.getColor(R.color.md_blue_600), cardColor(activity, R.id.maleCard));
        assertEquals(activity.getColor(R.color.md_grey_200), cardColor(activity, R.id.femaleCard));

        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
