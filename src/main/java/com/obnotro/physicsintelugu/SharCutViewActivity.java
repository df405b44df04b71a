/*
 * Shows one reference page from the assets chosen by the int extra "id". The pages are numbered 0
 * to 6, as ShartCutActivity passes the tapped row position. IntializingWidgets loads the banner,
 * parses sh.json through loadJSONIQ into qList and picks the entry at that index, then loads the
 * matching HTML file into the web view. No interstitial wait happens here; the widgets are built
 * directly in onCreate.
 */
package com.obnotro.physicsintelugu;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharCutViewActivity extends AppCompatActivity{


    ConnectionDetector detect_connection;
    TextView qText, aText;
    ArrayList<Quetions> qList;
    RelativeLayout.LayoutParams layoutparams;
    TextView textview;
    ArrayList qlistOnly = new ArrayList();
    ProgressDialog dialog;
    ArrayList<Quetions> aList;
    Timer timer;
    int pageIndex;
    int ticks = 0;
    private AdView mAdView1;
    InterstitialAd mInterstitialAd;
    ImageButton pQuestion, nQuestion;
    Handler handler;
    WebView webViewHtml;
    Quetions selectedQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_a);
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which selects the first page.
        pageIndex = extras.getInt("id");
        ActionBar actionBar = getSupportActionBar();

        textview = new TextView(getApplicationContext());


        layoutparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        textview.setLayoutParams(layoutparams);

        textview.setText("ఫిజికల్ సైన్స్");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(20);

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B66B1")));

        detect_connection = new ConnectionDetector(SharCutViewActivity.this);
        setContentView(R.layout.activity_interview_a);
        IntializingWidgets();
    }

    public void IntializingWidgets() {
        mAdView1
                = findViewById(R.id.adView);
        AdRequest adRequest1
                = new AdRequest
                .Builder()
                .build();
        mAdView1.loadAd(adRequest1);
        // loadJSONIQ both assigns qList and returns it, so aList and qList refer to the same list
        // unless the asset cannot be read; then aList is null and qList stays empty.
        aList = loadJSONIQ();
        // sh.json must hold more entries than pageIndex, or get throws. Reading fails with an
        // empty list too.
        selectedQuestion = qList.get(pageIndex);
        webViewHtml = findViewById(R.id.webviewId);
        webViewHtml.getSettings().setJavaScriptEnabled(true);

        // Index 0 to 6 picks one file under shart. Any other index leaves the web view empty.
        if (pageIndex == 0) {

            webViewHtml.loadUrl("file:///android_asset/shart/change.html");
        }
        else if (pageIndex == 1) {

            webViewHtml.loadUrl("file:///android_asset/shart/dhwani.html");
        }
        else if (pageIndex == 2) {

            webViewHtml.loadUrl("file:///android_asset/shart/elc.html");
        }
        else if (pageIndex == 3) {

            webViewHtml.loadUrl("file:///android_asset/shart/gurutva.html");
        }
        else if (pageIndex == 4) {

            webViewHtml.loadUrl("file:///android_asset/shart/kolata.html");
        }
        else if (pageIndex == 5) {

            webViewHtml.loadUrl("file:///android_asset/shart/raasulu.html");
        }
        else if (pageIndex == 6) {

            webViewHtml.loadUrl("file:///android_asset/shart/ushna.html");
        }

    }

    /**
     * Reads the whole asset into memory, relying on available() giving its full length and on one
     * read filling the buffer.
     */
    public  ArrayList<Quetions> loadJSONIQ() {
        qList = new ArrayList<>();
        String json = null;
        try {
            InputStream is = getAssets().open("sh.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read error the method returns null, but qList has already been replaced with an
            // empty list.
            return null;
        }

        try {
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("iq");


            // Each entry needs "id", "q" and "answer". A missing key throws, which stops the loop
            // and keeps the entries parsed so far.
            for ( int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Quetions q = new Quetions();
                // The id is read only to require its presence; its value is discarded.
                jo_inside.getString("id");
                q.setQuestion(jo_inside.getString("q"));
                q.setAnswer(jo_inside.getString("answer"));

                qList.add(q);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return qList;
    }
}
