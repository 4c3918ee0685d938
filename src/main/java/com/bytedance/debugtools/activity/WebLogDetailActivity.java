/*
 * Shows the full record of one captured network call. The list screen passes an index under the
 * "webLogData" extra. onCreate inflates the layout, binds the views and wires the back arrow, then
 * showLog looks the index up in the shared NetworkLogManager list and fills each TextView with
 * labelled text. Request and response headers, query parameters and form fields are written one
 * "key:value" per line, or as the word "null" when absent or empty, and the response body is
 * pretty-printed when it parses as a JSON object.
 */
package com.bytedance.debugtools.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.debugtools.manager.NetworkLogManager;
import com.bytedance.debugtools.model.NetworkStatisticsData;
import com.bytedance.retrofit2.client.a_2;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Map;

public class WebLogDetailActivity extends AppCompatActivity {

    /**
     * The views are bound once in bindViews, and showLog writes to them, so bindViews has to run
     * first.
     */
    TextView beginTimeView;
    TextView endTimeView;
    TextView useTimeView;
    TextView urlView;
    TextView urlTypeView;
    TextView headerView;
    TextView queryMapView;
    TextView fieldMapView;
    TextView responseCodeView;
    TextView responseHeaderView;
    TextView responseBodyView;
    ImageView backView;
    /**
     * The record on screen. It is set only when the index resolves, otherwise it stays null.
     */
    NetworkStatisticsData webLog;

    // Stops the activity, then flushes pending pre-draw listeners when the transition optimizer is active
    public static void stopSafely(WebLogDetailActivity runnableActivity) {
        // superStop runs first, so the framework's onStop always happens even if the pre-draw
        // flush below throws. Any Throwable from the flush is swallowed.
        runnableActivity.superStop();
        // The flush runs only when EnterTransitionCrashOptimizer.getContext() is non-null, and
        // only on API 21 and above.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    runnableActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignore) {}
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_log_detail);
        // bindViews must come after setContentView, and both must come before setBackListener and
        // showLog, which dereference the bound views.
        bindViews();
        setBackListener();
        showLog();
    }

    private void bindViews() {
        beginTimeView = findViewById(R.id.begin_time);
        endTimeView = findViewById(R.id.end_time);
        useTimeView = findViewById(R.id.use_time);
        urlView = findViewById(R.id.detail_url);
        urlTypeView = findViewById(R.id.detail_url_type);
        headerView = findViewById(R.id.detail_header);
        queryMapView = findViewById(R.id.detail_querymap);
        fieldMapView = findViewById(R.id.detail_fieldmap);
        responseCodeView = findViewById(R.id.detail_response_code);
        responseHeaderView = findViewById(R.id.detail_response_header);
        responseBodyView = findViewById(R.id.detail_response_body);
        backView = findViewById(R.id.img_back);
    }

    private void setBackListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLogDetailActivity.this.onBackPressed();
            }
        });
    }

    private void showLog() {
        // The list screen stores the extra as an int, and it is read back as a Serializable and
        // unboxed. It is an index into the manager's list, not the record itself.
        int logPosition = (Integer) getIntent().getSerializableExtra("webLogData");
        NetworkStatisticsData model = null;
        // This checks the index against the live list. If the list was cleared after the tap, for
        // example size 0 with index 3, model stays null and every view keeps its layout default.
        if (NetworkLogManager.getInstance().getLogs() != null && NetworkLogManager.getInstance().getLogs().size() > logPosition) {
            model = NetworkLogManager.getInstance().getLogs().get(logPosition);
        }
        if (model != null) {
            webLog = model;
            // Start and end are shown as dates to the millisecond. Elapsed time is their plain
            // difference, so a start of 1000 and an end of 1250 show 250ms.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            beginTimeView.setText("开始时间：" + dateFormat.format(webLog.getStartTime()));
            endTimeView.setText("结束时间：" + dateFormat.format(webLog.getEndTime()));
            useTimeView.setText("耗时：" + (webLog.getEndTime()-webLog.getStartTime()) + "ms");
            urlView.setText("url：\n" + webLog.getUrl());
            urlTypeView.setText("请求行：" + webLog.getRequestLine());
            String headerText = "请求头:\n";
            // A null header list and an empty one are treated alike: the section shows its label
            // followed by "null".
            if (webLog.getRequestHeaders() != null && webLog.getRequestHeaders().size() != 0) {
                for (a_2 httpHeader : webLog.getRequestHeaders()) {
                    // Each a_2 entry adds one line, with a() and b() joined by a colon.
                    headerText += httpHeader.a() + ":" + httpHeader.b() + "\n";
                }
            } else {
                headerText += "null";
            }
            headerView.setText(headerText);
            String queryText = "query:\n";
            if (webLog.getRequestParams() != null && webLog.getRequestParams().size() != 0) {
                // The map's iteration order decides the line order. The query and field sections
                // use the same null-or-empty rule.
                for (Map.Entry<String, String> queryEntry : webLog.getRequestParams().entrySet()) {
                    queryText += queryEntry.getKey() + ":" + queryEntry.getValue() + "\n";
                }
            } else {
                queryText += "null";
            }
            queryMapView.setText(queryText);
            String fieldText = "field:\n";
            if (webLog.getFieldMap() != null && webLog.getFieldMap().size() != 0) {
                for (Map.Entry<String, String> fieldEntry : webLog.getFieldMap().entrySet()) {
                    fieldText += fieldEntry.getKey() + ":" + fieldEntry.getValue() + "\n";
                }
            } else {
                fieldText += "null";
            }
            fieldMapView.setText(fieldText);
            // The status code is appended as is, with no reason phrase.
            responseCodeView.setText("响应行：" + webLog.getStatusCode());
            String responseHeaderText = "响应头:\n";
            if (webLog.getResponseHeaders() != null && webLog.getResponseHeaders().size() != 0) {
                for (a_2 httpHeader : webLog.getResponseHeaders()) {
                    responseHeaderText += httpHeader.a() + ":" + httpHeader.b() + "\n";
                }
            } else {
                responseHeaderText += "null";
            }
            responseHeaderView.setText(responseHeaderText);
            // formatJson treats an empty body, a non-object body and an object body differently.
            responseBodyView.setText("响应体：\n" + formatJson(webLog.getResponseBody()));
        }
    }

    /**
     * Returns "null" for a null or empty body. Returns the input unchanged when it does not parse
     * to a JSON object, including valid arrays or primitives, for which getAsJsonObject throws
     * IllegalStateException. Otherwise it returns an indented rendering, so {"a":1} comes back on
     * three lines with "a" indented two spaces.
     */
    private static String formatJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return "null";
        }
        JsonParser parser = new JsonParser();
        JsonObject json;
        try {
            json = parser.parse(jsonStr).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            // not a JSON object, show the body as it is
            return jsonStr;
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(json);
    }

    /**
     * Gives the static stopSafely access to the superclass onStop, which it cannot reach through
     * super itself.
     */
    public void superStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // Delegating here keeps the required super.onStop call inside stopSafely.
        WebLogDetailActivity.stopSafely(this);
    }
}
