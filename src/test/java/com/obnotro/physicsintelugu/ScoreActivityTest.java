/*
 * Checks ScoreActivity's online and offline paths with the intent GrandTestActivity would send.
 * Online, the screen is built only after waitOutTheAd, then its title, explanation page and four
 * buttons are checked. Leaving early must stop the wait before it builds anything. Offline, the
 * retry image must restart the activity with the same extras.
 */
package com.obnotro.physicsintelugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    static final String MARKET = "market://details?id=com.obnotro.physicsintelugu";
    static final String HTTP = "http://play.google.com/store/apps/details?id=com.obnotro.physicsintelugu";

    /**
     * Score "1/2" for test file "7.json", the extras ScoreActivity reads.
     */
    Intent scoreIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)
                .putExtra("tscore", "1/2").putExtra("position", "7.json");
    }

    /** Lets only the given link be opened by some app, as Robolectric then checks each start. */
    void handled(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Listing";
        // Registers the store as the handler of a VIEW intent for exactly this link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    @Test
    public void onlineBuildsTheScoreScreenAfterTheWaitWithItsButtons() throws Exception {
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, scoreIntent()).setup().get();
        ShartCutActivityTest.waitOutTheAd();

        TextView title = (TextView) activity.getSupportActionBar().getCustomView();
        // The action bar title shows the tscore extra unchanged.
        assertEquals("1/2", title.getText().toString());
        WebView explanation = activity.findViewById(R.id.explanationId);
        // The page name comes from the position extra: "7.json" gives "exp/7.html".
        assertEquals("file:///android_asset/exp/7.html", shadowOf(explanation).getLastLoadedUrl());
        // Opening the asset proves the page exists; a missing file throws and fails the test.
        activity.getAssets().open("exp/7.html").close();

        activity.findViewById(R.id.shareId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain ACTION_SEND whose text carries the store web link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.obnotro.physicsintelugu"));

        // From here, starting an intent that no registered app handles throws, as a device would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handled(HTTP);
        activity.findViewById(R.id.starId).performClick();
        // With only the web link handled, the star still opens the store, through that link.
        assertEquals(HTTP, shadowOf(activity).getNextStartedActivity().getDataString());
        handled(MARKET);
        activity.findViewById(R.id.starId).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // Once the market link is handled too, it is the one started.
        assertEquals(MARKET, market.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, market.getFlags());

        activity.findViewById(R.id.nextQuestion).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrandTestActivity.class.getName(), next.getComponent().getClassName());
        // Only CLEAR_TOP is set, so an existing GrandTestActivity is brought back rather than a
        // new one stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void leavingDuringTheWaitClosesItsDialogAndStopsItsTimer() throws Exception {
        ActivityController<ScoreActivity> controller =
                Robolectric.buildActivity(ScoreActivity.class, scoreIntent()).setup();
        // Destroyed before the wait ends.
        controller.destroy();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShartCutActivityTest.waitOutTheAd();
        // The explanation view is still missing after the wait, so the stopped timer never built
        // the layout.
        assertNull(controller.get().findViewById(R.id.explanationId));
    }

    @Test
    public void offlineShowsTheRetryScreenThatRestartsWithTheSameExtras() {
        ConnectivityManager connectivity =
                RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network makes ConnectionDetector report false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, scoreIntent()).setup().get();

        activity.findViewById(R.id.netImg).performClick();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The very same intent object is restarted, so the score extras survive.
        assertSame(activity.getIntent(), restart);
        assertEquals("7.json", restart.getStringExtra("position"));
    }
}
