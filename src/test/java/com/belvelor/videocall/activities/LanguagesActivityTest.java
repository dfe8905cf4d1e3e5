/*
 * Tests the language picker in its two modes, chosen by the isChange extra. In first setup, Done
 * without a pick shows a toast and stays on the screen. A picked row is checked, saved as the app
 * language and applied to the resources' locale, and the permission screen follows. In change
 * mode, Done with the stored language shows a success toast and returns home with CLEAR_TOP set.
 */
package com.belvelor.videocall.activities;

import static com.belvelor.videocall.activities.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelor.videocall.callmanager.AppController;
import com.face.meet.videocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguagesActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeSocket();
    }

    private LanguagesActivity open(boolean isChange) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguagesActivity.class).putExtra("isChange", isChange);
        LanguagesActivity activity = Robolectric.buildActivity(LanguagesActivity.class, intent).setup().get();
        // Idling lets the RecyclerView lay out its rows, so view holders exist for
        // findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void chosenLanguageIsStoredAppliedAndLeadsToTheNextSetupStep() {
        LanguagesActivity activity = open(false);
        RecyclerView recycler = activity.findViewById(R.id.languagesRecycler);
        // The list is expected to offer eleven languages.
        assertEquals(11, recycler.getAdapter().getItemCount());

        activity.findViewById(R.id.imgDone).performClick();
        assertEquals(activity.getString(R.string.select_language_to_proceed), ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());

        // Position 1 is Hindi, shown with both its English name and its native name.
        RecyclerView.ViewHolder hindi = recycler.findViewHolderForAdapterPosition(1);
        assertEquals("Hindi", ((TextView) hindi.itemView.findViewById(R.id.txtLanguageNameInEnglish)).getText().toString());
        assertEquals("हिन्दी", ((TextView) hindi.itemView.findViewById(R.id.txtLanguageNameInLocal)).getText().toString());
        hindi.itemView.findViewById(R.id.mainLayout).performClick();
        // The looper must run after the click so that the adapter's rebind reaches the rows before
        // the radio button is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is fetched again because the rebind may have given the row a different
        // holder.
        assertTrue(((RadioButton) recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radioLanguage)).isChecked());

        activity.findViewById(R.id.imgDone).performClick();
        assertEquals("hi", AppController.getAppLanguage());
        // Checks the locale of the activity's own resources, so the choice must take effect on
        // this screen and not only in storage.
        assertEquals("hi", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(GrantPermissionsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingLanguageToastsAndReturnsHome() {
        // A language saved beforehand counts as a selection, so in change mode Done succeeds
        // without a row being tapped, and the stored value stays fr.
        AppController.setAppLanguage("fr");
        LanguagesActivity activity = open(true);
        activity.findViewById(R.id.imgDone).performClick();
        assertEquals(activity.getString(R.string.language_changed_success), ShadowToast.getTextOfLatestToast());
        Intent home = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking keeps only the CLEAR_TOP bit, so other flags on the intent cannot affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("fr", AppController.getAppLanguage());
    }
}
