/*
 * Static helpers for WebViews: blank-page detection, context-menu title matching and mapping,
 * menu-intent package checks, and context swapping for reused views. Blank detection renders the
 * view with captureWebView, then passes the bitmap to isBitmapSingleColor. Both bitmaps use the
 * shared sBitmapConfig, so sameAs compares bitmaps of the same format.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.components.webview.R;

public class WebViewUtils {
    private static final String TAG = "WebViewUtils";

    /**
     * RGB_565 keeps no alpha and uses two bytes per pixel.
     */
    private static Bitmap.Config sBitmapConfig = Bitmap.Config.RGB_565;

    public static boolean isWebViewBlank(WebView webView) {
        // A null view, or a failed capture, is reported as not blank.
        if (webView == null) {
            return false;
        }
        Bitmap bitmap = captureWebView(webView);
        if (bitmap != null && isBitmapSingleColor(bitmap)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBitmapSingleColor(Bitmap bitmap) {
        // The capture is compared with a copy filled entirely with its top-left pixel; for
        // example, an all-white 100x50 capture matches a 100x50 white fill, so sameAs returns
        // true.
        int color = bitmap.getPixel(0, 0);
        Bitmap compare = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                sBitmapConfig);
        compare.eraseColor(color);
        return bitmap.sameAs(compare);
    }

    /**
     * @return 如果view没有被加载或宽高为0,返回null
     * */
    public static Bitmap captureWebView(WebView webView) {
        try {
            Bitmap bitmap;
            // createBitmap throws for a zero width or height; the catch below turns that into the
            // null the javadoc describes.
            bitmap = Bitmap.createBitmap(webView.getWidth(),
                    webView.getHeight(), sBitmapConfig);
            // Prefilled with white so areas the view does not paint count as white background.
            bitmap.eraseColor(Color.WHITE);
            webView.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean filterMenuItem(Context context, String title) {
        if (context == null) {
            return false;
        }
        // Matches the five localized copy, paste, select-all, share and search strings exactly;
        // title must be non-null once context is non-null.
        return title.equals(context.getResources()
                .getString(R.string.text_menu_copy)) // 复制
                || title.equals(
                        context.getResources().getString(R.string.text_menu_paste)) // 粘贴
                || title.equals(context.getResources()
                        .getString(R.string.text_menu_select_all)) // 全选
                || title.equals(context.getResources().getString(R.string.text_menu_share)) // 分享
                || title.equals(context.getResources().getString(R.string.text_menu_search)); // 搜索
    }

    public static boolean isSystemMenuItem(Context context, String title) {
        if (context == null) {
            return false;
        }
        // Same test as filterMenuItem, restricted to copy, paste and select-all.
        return title.equals(context.getResources()
                .getString(R.string.text_menu_copy)) // 复制
                || title.equals(
                        context.getResources().getString(R.string.text_menu_paste)) // 粘贴
                || title.equals(context.getResources()
                        .getString(R.string.text_menu_select_all)); // 全选
    }

    public static boolean isSamePackageName(Context context, MenuItem item) {
        if (context == null || item == null) {
            return false;
        }

        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Items whose intent names no explicit component cannot be matched and return false.
        if (item.getIntent() == null || item.getIntent().getComponent() == null) {
            return false;
        }
        return packageName.equals(item.getIntent().getComponent().getPackageName());

    }

    public static String mapMenuItem(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return title;
        }
        // The String switch is case-sensitive, so "copy" stays unchanged; unmatched titles,
        // including "Search", are returned as given.
        switch (title) {
            case "Copy": // 复制
                title = context.getResources().getString(R.string.text_menu_copy);
                break;
            case "Select all": // 全选
                title = context.getResources().getString(R.string.text_menu_select_all);
                break;
            case "Paste": // 粘贴
                title = context.getResources().getString(R.string.text_menu_paste);
                break;
            case "Share": // 分享
                title = context.getResources().getString(R.string.text_menu_share);
                break;
        }
        return title;
    }

    public static void replaceContext(WebView webView, Context baseContext) {
        Context preContext = webView.getContext();
        // Only a view built on a MutableContextWrapper can be rebound; any other view keeps its
        // context, and nothing is logged.
        if (preContext instanceof MutableContextWrapper) {
            TLog.i(TAG, "reuse and replace webview");
            MutableContextWrapper preContextWrapper = (MutableContextWrapper)preContext;
            preContextWrapper.setBaseContext(baseContext);
        }
    }
}
