/*
 * Lists the question texts from sh.json as tappable rows. Tapping a row opens SharCutViewActivity
 * with the row position as "id". When online, a wait dialog polls once a second for an
 * interstitial ad. The list is built when the ad is closed or after about ten seconds, whichever
 * comes first. When offline, a retry screen restarts the activity. The timer, dialog and ticks
 * fields are shared by startTimer, its ticks and onDestroy, and a null timer marks the wait as
 * over.
 */
package com.obnotro.physicsintelugu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShartCutActivity extends AppCompatActivity{

    ConnectionDetector detect_connection;
    ListView listQuestions;
    TextView qText, aText;
    ArrayList<Quetions> qList;
    RelativeLayout.LayoutParams layoutparams;
    TextView textview;
    /**
     * Backing list of the adapter, filled in file order by loadJSONIQ. Row position N is therefore
     * entry N of the "iq" array.
     */
    ArrayList qlistOnly = new ArrayList();
    ProgressDialog dialog;
    /**
     * Non-null only while the wait for the interstitial is running.
     */
    Timer timer;
    int ticks = 0;
    private AdView mAdView1;
    InterstitialAd mInterstitialAd;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that a layout is already in place. The list inside it is filled only later,
        // when IntializingWidgets runs.
        setContentView(R.layout.activity_interview_q);

        ActionBar actionBar = getSupportActionBar();

        textview = new TextView(getApplicationContext());


        layoutparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        textview.setLayoutParams(layoutparams);

        textview.setText("ముఖ్యాంశాలు");
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(25);

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B66B1")));

        detect_connection = new ConnectionDetector(this);

        if (detect_connection.isConnectingToInternet()) {
            // Shows a waiting dialog until the interstitial is loaded or the timer runs out
            startTimer();
            // Created after startTimer, which is safe because the first tick is posted to the main
            // thread and runs only after onCreate returns.
            mInterstitialAd = new InterstitialAd(ShartCutActivity.this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest interstialRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(interstialRequest);
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The layout is set again before the widgets are built, so the lookups in
                    // IntializingWidgets find fresh views.
                    setContentView(R.layout.activity_interview_q);
                    IntializingWidgets();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load does nothing here, so the list then appears only through the
                    // timeout branch of startTimer.
                    super.onAdFailedToLoad(i);

                }
            });

        }else {

            setContentView(R.layout.net);
            ImageView refresh = findViewById(R.id.netImg);
            refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Restarting with the same intent makes onCreate check the connection again.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);

                }
            });

        }

    }

    /**
     * Runs once per wait, from onAdClosed or from the timeout tick, after the list layout is set.
     * loadJSONIQ must fill qlistOnly before the adapter is created.
     */
    public void IntializingWidgets() {
        mAdView1
                = findViewById(R.id.adView);
        AdRequest adRequest1
                = new AdRequest
                .Builder()
                .build();
        mAdView1.loadAd(adRequest1);
        listQuestions = findViewById(R.id.listQ);
        loadJSONIQ();

        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, android.R.id.text1, qlistOnly){
            // Position of the row built last. It starts at -1, so the first row counts as
            // scrolling down.
            int mLastPosition = -1;
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView txtView = view.findViewById(android.R.id.text1);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                // Slide rows in from below when scrolling down, from above when scrolling up
                float moveto =  500;
                // Example: after row 7, row 8 starts 500 px below and slides up, while row 6
                // starts 500 px above and slides down. Both end at offset 0 after 300 ms.
                if (mLastPosition <= position){
                    moveto = 500;
                }else {
                    moveto = -500;
                }
                int movefrom = 0;
                view.setTranslationY(moveto);
                // setListener(null) clears any listener still attached to the animator of a
                // recycled view.
                view.animate().setInterpolator(new DecelerateInterpolator(1.0f)).translationY(movefrom).setDuration(300).setListener(null);
                mLastPosition = position;
                return view;
            }
        };
        listQuestions.setAdapter(adapter);

        listQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {

                Intent intent = new Intent(ShartCutActivity.this,SharCutViewActivity.class);
                // The position doubles as the page index that SharCutViewActivity maps to one of
                // its seven files.
                intent.putExtra("id",position);
                startActivity(intent);

            }
        });

    }

    /**
     * Builds qList and appends each "q" text to qlistOnly. qlistOnly is not cleared here, so its
     * contents grow with each call.
     */
    public  ArrayList<Quetions> loadJSONIQ() {
        qList = new ArrayList<>();

        String json = null;
        try {
            InputStream is = getAssets().open("sh.json");
            // Assumes available() reports the whole asset length and that one read fills the
            // buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        try {
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("iq");


            // A missing "id", "q" or "answer" key throws and stops the loop. Entries already added
            // stay in both lists.
            for ( int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Quetions q = new Quetions();
                jo_inside.getString("id");
                q.setQuestion(jo_inside.getString("q"));
                qlistOnly.add(jo_inside.getString("q"));
                q.setAnswer(jo_inside.getString("answer"));

                qList.add(q);



            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return qList;
    }

    private void startTimer() {

        // The dialog is not cancelable, so only a tick or onDestroy can close it.
        dialog = ProgressDialog.show(this, null, "please wait...", false, false);
        timer = new Timer();
        ticks = 0;
        handler = new Handler();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks arrive on the Timer's thread and are posted to the main thread, where the
                // views and fields are used.
                handler.post(new Runnable() {
                    public void run() {
                        // A tick already posted when the timer was cancelled does nothing.
                        if (timer == null) return;
                        ticks++;
                        // A ready ad is shown and the wait ends. The list is then built when the
                        // ad closes.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }

                        }
                        else if (ticks > 10) {
                            // After the 11th tick, about 10 s in, the wait ends without an ad and
                            // the list is built here.
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = null;
                            dialog.dismiss();
                            setContentView(R.layout.activity_interview_q);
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
