/*
 * Checks the note list screen of ShartCutActivity: online it fills the list only after the ad wait
 * and opens the tapped note, leaving early stops the wait, and offline its retry image restarts
 * the same intent. waitOutTheAd is shared with ScoreActivityTest, which has the same wait.
 */
package com.obnotro.physicsintelugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShartCutActivityTest {

    /**
     * No ad ever loads, so the screen is built by the 11th tick of the 1 s timer, about 10 s in.
     * The main looper is run often, as on a device, so that tick cancels the timer before another.
     */
    static void waitOutTheAd() throws InterruptedException {
        // 110 steps of 100 ms last about 11 s, past the 10 s tick with room to spare.
        for (int i = 0; i < 110; i++) {
            Thread.sleep(100);
            // Runs the tasks the timer posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlineListsTheNotesAfterTheWaitAndOpensTheTappedOne() throws Exception {
        ShartCutActivity activity = Robolectric.buildActivity(ShartCutActivity.class).setup().get();
        waitOutTheAd();

        ListView list = activity.findViewById(R.id.listQ);
        ListAdapter adapter = list.getAdapter();
        ArrayList<Object> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItem(i));
        }
        // Seven notes in this fixed order.
        assertEquals(Arrays.asList("మార్పులు", "ధ్వని", "విద్యుత్", "గురుత్వాకర్షణ", "కొలతలు",
                "భౌతిక రాశులు", "ఉష్ణం"), titles);

        list.performItemClick(null, 3, 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharCutViewActivity.class.getName(), started.getComponent().getClassName());
        // The row position is passed unchanged as "id", so row 3 gives 3.
        assertEquals(3, started.getIntExtra("id", -1));
    }

    @Test
    public void leavingDuringTheWaitClosesItsDialogAndStopsItsTimer() throws Exception {
        ActivityController<ShartCutActivity> controller =
                Robolectric.buildActivity(ShartCutActivity.class).setup();
        // Destroyed before the wait ends.
        controller.destroy();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitOutTheAd();
        ListView list = controller.get().findViewById(R.id.listQ);
        // No adapter after the wait, so the list was never filled.
        assertNull(list.getAdapter());
    }

    @Test
    public void offlineShowsTheRetryScreenThatRestartsTheSameIntent() {
        ConnectivityManager connectivity =
                RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShartCutActivity activity = Robolectric.buildActivity(ShartCutActivity.class).setup().get();

        // The retry image is only on the offline screen.
        assertNotNull(activity.findViewById(R.id.netImg));
        activity.findViewById(R.id.netImg).performClick();
        assertTrue(activity.isFinishing());
        assertSame(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }
}
