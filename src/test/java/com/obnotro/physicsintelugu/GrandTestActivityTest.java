/*
 * Drives GrandTestActivity through one full test with simulated taps and checks the extras handed
 * to ScoreActivity. It relies on asset 3.json holding exactly two questions.
 */
package com.obnotro.physicsintelugu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandTestActivityTest {

    @Test
    public void takingATestHandsTheScoreToScoreActivity() {
        GrandTestActivity activity = Robolectric.buildActivity(GrandTestActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listQ);
        // Before any tap the list holds all 50 tests.
        assertEquals(50, list.getAdapter().getCount());

        // Position 2 selects the third test, so "3.json" is loaded.
        list.performItemClick(null, 2, 2);
        String answer = activity.qList.get(0).getAnswer();
        // Tapping the option that equals the answer scores one point.
        int right = indexOf(list.getAdapter(), answer, true);
        list.performItemClick(null, right, right);
        answer = activity.qList.get(1).getAnswer();
        // The first option that differs from the answer scores nothing, giving "1/2".
        int wrong = indexOf(list.getAdapter(), answer, false);
        list.performItemClick(null, wrong, wrong);

        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("1/2", score.getStringExtra("tscore"));
        assertEquals("3.json", score.getStringExtra("position"));
        // After the score is sent the list is back to the 50 tests.
        assertEquals(50, list.getAdapter().getCount());
    }

    /** The first option that is (or is not) the answer. */
    static int indexOf(ListAdapter options, String answer, boolean equal) {
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItem(i).equals(answer) == equal) {
                return i;
            }
        }
        // Fails the test when the options give no such row, for example a question whose every
        // option is its answer.
        throw new AssertionError("no such option for " + answer);
    }
}
