/*
 * Shows the result screen after a test. The "tscore" extra becomes the action-bar title, and the
 * "position" extra picks a bundled explanation page. When online, startTimer and the interstitial
 * listener race to build the screen: whichever comes first, a closed ad or the ten-second timeout,
 * calls IntializingWidgets once setContentView has loaded the score layout. When offline, a retry
 * screen restarts the activity with the same intent. The timer, dialog and ticks fields are shared
 * by startTimer, its ticks and onDestroy, and a null timer is the sign that the wait is over.
 */
package com.obnotro.physicsintelugu;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class ScoreActivity extends AppCompatActivity {

    TextView tScore;
    TextView textview;
    ImageButton nextTest;
    Button toGridButton;
    WebView webView;
    RelativeLayout.LayoutParams layoutparams;
    /**
     * Filled from the "tscore" extra and shown as the action-bar title.
     */
    String textScore = null;
    /**
     * Asset name from the "position" extra, such as "7.json". IntializingWidgets calls equals on
     * it, so it must be non-null by then.
     */
    String position =null;
    InterstitialAd mInterstitialAd;
    ImageButton share,star;
    private AdView mAdView1;
    ProgressDialog dialog;
    /**
     * Non-null only while the wait for the interstitial is running. Each tick and onDestroy set it
     * to null when they end the wait.
     */
    Timer timer;
    /**
     * Counts ticks handled on the main thread. startTimer resets it to 0.
     */
    int ticks = 0;
    Handler handler;
    ConnectionDetector detect_connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras; getExtras returns null when there are none.
        Bundle extras = getIntent().getExtras();
        textScore = extras.getString("tscore");
        position = extras.getString("position");

        ActionBar actionBar = getSupportActionBar();

        // A text view built in code replaces the action-bar title so that the score shows large
        // and centered.
        textview = new TextView(getApplicationContext());


        layoutparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        textview.setLayoutParams(layoutparams);

        textview.setText(textScore);
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(30);

        // Passing only DISPLAY_SHOW_CUSTOM hides the default title and home parts, so the custom
        // view is all that shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4d4dff")));
        detect_connection = new ConnectionDetector(this);

        if (detect_connection.isConnectingToInternet()) {
            // Shows a waiting dialog until the interstitial is loaded or the timer runs out
            startTimer();
            // The ad is created after startTimer has scheduled its ticks. This order is safe
            // because ticks are posted to the main thread, which is busy in onCreate and cannot
            // run them until it returns, so mInterstitialAd is set before the first tick reads it.
            mInterstitialAd = new InterstitialAd(ScoreActivity.this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest interstialRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(interstialRequest);

            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // In the online branch no layout was set before this point; only the wait
                    // dialog was visible. The score screen therefore first appears here or at the
                    // timeout.
                    setContentView(R.layout.activity_score);
                    IntializingWidgets();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load does nothing here, so the screen then comes only from the
                    // timeout branch in startTimer.
                    super.onAdFailedToLoad(i);

                }
            });

        }else {

            setContentView(R.layout.net);
            ImageView refresh = findViewById(R.id.netImg);
            refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Finishing and restarting with the same intent re-runs onCreate with the same
                    // extras, so the connection is checked again.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);

                }
            });

        }
    }

    /**
     * Must run after setContentView(R.layout.activity_score), because every lookup below searches
     * that layout. It is reached from onAdClosed or from the timeout tick.
     */
    public void IntializingWidgets() {


        webView = findViewById(R.id.explanationId);
        webView.getSettings().setJavaScriptEnabled(true);
        // Maps "N.json" to exp/N.html for N from 1 to 50; for example "7.json" loads exp/7.html.
        // Any other value leaves the web view empty.
        if(position.equals("1.json"))
            webView.loadUrl("file:///android_asset/exp/1.html");
        else if (position.equals("2.json")){
            webView.loadUrl("file:///android_asset/exp/2.html");
        }else if (position.equals("3.json")){
            webView.loadUrl("file:///android_asset/exp/3.html");
        }else if (position.equals("4.json")){
            webView.loadUrl("file:///android_asset/exp/4.html");
        }else if (position.equals("5.json")){
            webView.loadUrl("file:///android_asset/exp/5.html");
        }else if (position.equals("6.json")){
            webView.loadUrl("file:///android_asset/exp/6.html");
        }else if (position.equals("7.json")){
            webView.loadUrl("file:///android_asset/exp/7.html");
        }else if (position.equals("8.json")){
            webView.loadUrl("file:///android_asset/exp/8.html");
        }else if (position.equals("9.json")){
            webView.loadUrl("file:///android_asset/exp/9.html");
        }else if (position.equals("10.json")){
            webView.loadUrl("file:///android_asset/exp/10.html");
        }else if (position.equals("11.json")){
            webView.loadUrl("file:///android_asset/exp/11.html");
        }else if (position.equals("12.json")){
            webView.loadUrl("file:///android_asset/exp/12.html");
        }else if (position.equals("13.json")){
            webView.loadUrl("file:///android_asset/exp/13.html");
        }else if (position.equals("14.json")){
            webView.loadUrl("file:///android_asset/exp/14.html");
        }else if (position.equals("15.json")){
            webView.loadUrl("file:///android_asset/exp/15.html");
        }else if (position.equals("16.json")){
            webView.loadUrl("file:///android_asset/exp/16.html");
        }else if (position.equals("17.json")){
            webView.loadUrl("file:///android_asset/exp/17.html");
        }else if (position.equals("18.json")){
            webView.loadUrl("file:///android_asset/exp/18.html");
        }else if (position.equals("19.json")){
            webView.loadUrl("file:///android_asset/exp/19.html");
        }else if (position.equals("20.json")){
            webView.loadUrl("file:///android_asset/exp/20.html");
        }else if (position.equals("21.json")){
            webView.loadUrl("file:///android_asset/exp/21.html");
        }else if (position.equals("22.json")){
            webView.loadUrl("file:///android_asset/exp/22.html");
        }else if (position.equals("23.json")){
            webView.loadUrl("file:///android_asset/exp/23.html");
        }else if (position.equals("24.json")){
            webView.loadUrl("file:///android_asset/exp/24.html");
        }else if (position.equals("25.json")){
            webView.loadUrl("file:///android_asset/exp/25.html");
        }else if (position.equals("26.json")){
            webView.loadUrl("file:///android_asset/exp/26.html");
        }else if (position.equals("27.json")){
            webView.loadUrl("file:///android_asset/exp/27.html");
        }else if (position.equals("28.json")){
            webView.loadUrl("file:///android_asset/exp/28.html");
        }else if (position.equals("29.json")){
            webView.loadUrl("file:///android_asset/exp/29.html");
        }else if (position.equals("30.json")){
            webView.loadUrl("file:///android_asset/exp/30.html");
        }else if (position.equals("31.json")){
            webView.loadUrl("file:///android_asset/exp/31.html");
        }else if (position.equals("32.json")){
            webView.loadUrl("file:///android_asset/exp/32.html");
        }else if (position.equals("33.json")){
            webView.loadUrl("file:///android_asset/exp/33.html");
        }else if (position.equals("34.json")){
            webView.loadUrl("file:///android_asset/exp/34.html");
        }else if (position.equals("35.json")){
            webView.loadUrl("file:///android_asset/exp/35.html");
        }else if (position.equals("36.json")){
            webView.loadUrl("file:///android_asset/exp/36.html");
        }else if (position.equals("37.json")){
            webView.loadUrl("file:///android_asset/exp/37.html");
        }else if (position.equals("38.json")){
            webView.loadUrl("file:///android_asset/exp/38.html");
        }else if (position.equals("39.json")){
            webView.loadUrl("file:///android_asset/exp/39.html");
        }else if (position.equals("40.json")){
            webView.loadUrl("file:///android_asset/exp/40.html");
        }else if (position.equals("41.json")){
            webView.loadUrl("file:///android_asset/exp/41.html");
        }else if (position.equals("42.json")){
            webView.loadUrl("file:///android_asset/exp/42.html");
        }else if (position.equals("43.json")){
            webView.loadUrl("file:///android_asset/exp/43.html");
        }else if (position.equals("44.json")){
            webView.loadUrl("file:///android_asset/exp/44.html");
        }else if (position.equals("45.json")){
            webView.loadUrl("file:///android_asset/exp/45.html");
        }else if (position.equals("46.json")){
            webView.loadUrl("file:///android_asset/exp/46.html");
        }else if (position.equals("47.json")){
            webView.loadUrl("file:///android_asset/exp/47.html");
        }else if (position.equals("48.json")){
            webView.loadUrl("file:///android_asset/exp/48.html");
        }else if (position.equals("49.json")){
            webView.loadUrl("file:///android_asset/exp/49.html");
        }else if (position.equals("50.json")){
            webView.loadUrl("file:///android_asset/exp/50.html");
        }

        tScore = findViewById(R.id.tSocre);
        nextTest = findViewById(R.id.nextQuestion);
        share = findViewById(R.id.shareId);
        star = findViewById(R.id.starId);

        // Sends a plain-text message through the system chooser. Any exception, such as no app to
        // receive it, is caught and ignored.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Inside this block the local intent named share hides the share field.
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            "");
                    share.putExtra(android.content.Intent.EXTRA_TEXT,
                            "\n I am preparing for my Government job exams using Physics in telugu app download it by clicking\n\n"+"https://play.google.com/store/apps/details?id=com.obnotro.physicsintelugu"+ "\n\nRead yourself and Test your self");
                    startActivity(Intent.createChooser(share,
                            "choose one"));
                } catch (Exception e) {
                }
            }

        });

        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market scheme first, so a store app handles it. If no app can open it,
                // the catch opens the same listing over http.
                Uri uri = Uri.parse("market://details?id=com.obnotro.physicsintelugu");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NO_HISTORY keeps the store out of the back stack.
                // FLAG_ACTIVITY_NEW_DOCUMENT with FLAG_ACTIVITY_MULTIPLE_TASK opens it in its own
                // task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.obnotro.physicsintelugu")));
                }
            }
        });

        mAdView1
                = findViewById(R.id.adView);
        AdRequest adRequest1
                = new AdRequest
                .Builder()
                .build();
        // Banner ad at the bottom of the score layout, requested each time the widgets are built.
        mAdView1.loadAd(adRequest1);

        nextTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScoreActivity.this,GrandTestActivity.class);
                // If GrandTestActivity is already in the back stack, FLAG_ACTIVITY_CLEAR_TOP
                // finishes everything above it, including this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);



            }
        });
    }
    private void startTimer() {

        // The dialog is indeterminate-off and not cancelable, so the user cannot dismiss it. Only
        // a tick or onDestroy closes it.
        dialog = ProgressDialog.show(this, null, "please wait...", false, false);
        timer = new Timer();
        ticks = 0;
        handler = new Handler();
        // TimerTask runs on the Timer's own thread, so each tick is posted to the main-thread
        // handler, where the views, the ad and the fields are touched.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // A tick already posted when the timer was cancelled does nothing.
                        if (timer == null) return;
                        ticks++;
                        // Once the ad is ready it is shown and the wait ends at once, so later
                        // ticks see a null timer and return.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }

                        }
                        // The first tick fires at once (delay 0, period 1000 ms), so the 11th
                        // tick, about 10 s in, is the timeout. A tick that shows the ad leaves
                        // the score screen to onAdClosed.
                        else if (ticks > 10) {
                            // Timeout path: the wait ends and the screen is built without an ad.
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = null;
                            dialog.dismiss();
                            setContentView(R.layout.activity_score);
                            IntializingWidgets();
                        }
                    }
                });
            }
        }, 0, 1000);


    }

    @Override
    protected void onDestroy() {
        // Stops the wait, so that no tick reaches this activity once it is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
