// Stand-in for the debug tools SDK's request detail page: the first page shows the request (method,
// URL, date, headers, body), the other its response (status, date, headers, body).
package com.bytedance.debugtools.view;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.debugtools.model.ADDebugNetModel;
import com.bytedance.retrofit2.client.a_2;

import java.util.List;

public class NetworkDetailView extends ScrollView {
    private final TextView textView;

    public NetworkDetailView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextIsSelectable(true);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView);
    }

    public void bindFirstPage(ADDebugNetModel model) {
        if (model == null || model.request == null) {
            return;
        }
        ADDebugNetModel.Request request = model.request;
        textView.setText(request.method + " " + request.url + "\n" + request.date + "\n\n"
                + headers(request.headers) + "\n" + request.body.text);
    }

    public void bindOtherPage(ADDebugNetModel model) {
        if (model == null || model.response == null) {
            return;
        }
        ADDebugNetModel.Response response = model.response;
        textView.setText(response.code + "\n" + response.date + "\n\n"
                + headers(response.headers) + "\n" + response.body.text);
    }

    private static String headers(List<a_2> headers) {
        StringBuilder text = new StringBuilder();
        if (headers != null) {
            for (a_2 header : headers) {
                text.append(header.a()).append(": ").append(header.b()).append('\n');
            }
        }
        return text.toString();
    }
}
