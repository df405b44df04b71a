/*
 * Starts SharCutViewActivity with a row id and checks the fixed title and the page it loads for
 * that id.
 */
package com.obnotro.physicsintelugu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharCutViewActivityTest {

    @Test
    public void loadsThePageOfTheTappedRow() throws Exception {
        // Id 4 is the fifth note row, whose page is shart/kolata.html.
        Intent intent = new Intent().putExtra("id", 4);
        SharCutViewActivity activity =
                Robolectric.buildActivity(SharCutViewActivity.class, intent).setup().get();

        TextView title = (TextView) activity.getSupportActionBar().getCustomView();
        assertEquals("ఫిజికల్ సైన్స్", title.getText().toString());
        WebView page = activity.findViewById(R.id.webviewId);
        assertEquals("file:///android_asset/shart/kolata.html", shadowOf(page).getLastLoadedUrl());
        // Fails if the page named by the url is not in the assets.
        activity.getAssets().open("shart/kolata.html").close();
    }
}
