/*
 * Runs a whole test inside one ListView, where the same rows list and adapter first hold the test
 * names and then the current question's options. Whether qList is null tells the two modes apart.
 * The click listener drives the flow: a tap in test mode loads questions through loadJSONIQ, and a
 * tap in question mode scores the tapped option and moves current on. showTests and showQuestion
 * both rewrite rows in place and then notify the adapter. After the last question the score is
 * sent and the list returns to the tests.
 */
package com.obnotro.physicsintelugu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the 50 grand tests. A tap on test N reads the assets file "N.json" and asks its questions
 * one at a time in the same list; after the last answer ScoreActivity gets the score as "tscore"
 * and the file name as "position".
 */
public class GrandTestActivity extends AppCompatActivity {

    /**
     * Row i (from 1) opens asset "i.json", so files 1.json to 50.json are expected.
     */
    static final int TESTS = 50;

    TextView textview;
    TextView qText;
    ListView listQuestions;
    RelativeLayout.LayoutParams layoutparams;
    ArrayList<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;
    // Null while the list shows the tests.
    ArrayList<Quetions> qList;
    /**
     * Asset name of the running test, kept for the "position" extra.
     */
    String testFile;
    /**
     * Index into qList of the question on screen.
     */
    int current;
    /**
     * Count of taps whose option text equalled the answer.
     */
    int right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grand_test);

        ActionBar actionBar = getSupportActionBar();

        textview = new TextView(getApplicationContext());

        layoutparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        textview.setLayoutParams(layoutparams);

        textview.setText(R.string.grand_tests);
        textview.setTextColor(Color.WHITE);
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(25);

        // Only the custom view is shown, so textview replaces the default title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textview);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B66B1")));

        qText = findViewById(R.id.qText);
        listQuestions = findViewById(R.id.listQ);
        // The adapter is built on rows itself, so later edits to rows only need
        // notifyDataSetChanged, not a new adapter.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, rows);
        listQuestions.setAdapter(adapter);
        showTests();

        listQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In test mode, position is the 0-based test row, so a tap on row 2 loads "3.json"
                // and starts at question 0 with no points.
                if (qList == null) {
                    testFile = (position + 1) + ".json";
                    qList = loadJSONIQ(testFile);
                    current = 0;
                    right = 0;
                } else {
                    // rows holds the current question's options here, so the tapped text must
                    // equal the answer string exactly to score.
                    if (rows.get(position).equals(qList.get(current).getAnswer())) {
                        right++;
                    }
                    current++;
                }
                // Both branches meet here, so a test whose file yields no questions goes straight
                // to a "0/0" score.
                if (current < qList.size()) {
                    showQuestion();
                } else {
                    Intent intent = new Intent(GrandTestActivity.this, ScoreActivity.class);
                    // Score as "right/total", for example 1 of 2 right gives "1/2".
                    intent.putExtra("tscore", right + "/" + qList.size());
                    intent.putExtra("position", testFile);
                    startActivity(intent);
                    // Resets to test mode so the list shows the tests again when this screen is
                    // back in front.
                    showTests();
                }
            }
        });
    }

    void showTests() {
        qList = null;
        qText.setText("");
        rows.clear();
        for (int i = 1; i <= TESTS; i++) {
            // Each row's label is the grand_test string followed by its 1-based number.
            rows.add(getString(R.string.grand_test) + " " + i);
        }
        adapter.notifyDataSetChanged();
    }

    void showQuestion() {
        Quetions q = qList.get(current);
        // The shown number is 1-based, while current is 0-based.
        qText.setText((current + 1) + ". " + q.getQuestion());
        rows.clear();
        // Options appear in the order of the json "options" array.
        rows.addAll(q.getOptions());
        adapter.notifyDataSetChanged();
    }

    public ArrayList<Quetions> loadJSONIQ(String file) {
        ArrayList<Quetions> list = new ArrayList<>();
        String json = null;
        try {
            // Reads the whole asset into one buffer and decodes it as UTF-8.
            InputStream is = getAssets().open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset gives an empty list, which the caller treats as a
            // finished test.
            return list;
        }

        try {
            JSONObject obj = new JSONObject(json);
            // Questions are expected under the top-level "iq" array.
            JSONArray m_jArry = obj.getJSONArray("iq");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Quetions q = new Quetions();
                // Every entry must have an "id"; a missing one throws and ends the loop.
                jo_inside.getString("id");
                q.setQuestion(jo_inside.getString("q"));
                q.setAnswer(jo_inside.getString("answer"));
                JSONArray options = jo_inside.getJSONArray("options");
                for (int j = 0; j < options.length(); j++) {
                    q.getOptions().add(options.getString(j));
                }
                list.add(q);
            }
        } catch (JSONException e) {
            // On a parse error the entries read before it are still returned.
            e.printStackTrace();
        }

        return list;
    }
}
