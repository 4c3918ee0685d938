/*
 * Builds a debug overlay from layout resources: a list whose header row holds hide, clear and copy
 * views, backed by an empty string adapter. attachToWebView and detachFromWebView add and remove
 * that overlay as a child of a WebView. The same view must be detached before it is attached to a
 * different WebView.
 */
package com.ss.android.adlpwebview.utils;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ss.android.adwebview.R;

public class UrlInterceptDebugger {

    private View rootView;
    private ListView logListView;
    private View hide;
    private View clear;
    private View copy;

    public UrlInterceptDebugger(Context context) {
        initViews(context);
    }

    public void attachToWebView(WebView webView) {
        // WebView is a ViewGroup, so the overlay is drawn on top of the page as one of its
        // children.
        webView.addView(rootView);
    }

    public void detachFromWebView(WebView webView) {
        webView.removeView(rootView);
    }

    private void initViews(Context context) {
        rootView = View.inflate(context, R.layout.layout_intercept_debugger, null);
        logListView = (ListView) rootView.findViewById(R.id.log_list);

        View listHeader = View.inflate(context, R.layout.layout_intercept_debugger_list_header, null);
        hide = listHeader.findViewById(R.id.tv_hide);
        clear = listHeader.findViewById(R.id.tv_clear);
        copy = listHeader.findViewById(R.id.tv_copy);
        // The header is added before setAdapter; ListView added header views before an adapter was
        // set on older Android versions.
        logListView.addHeaderView(listHeader);

        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        logListView.setAdapter(adapter);
    }

    public void addLog(String message) {

    }


}
