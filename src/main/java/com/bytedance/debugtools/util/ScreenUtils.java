/*
 * Reads the display size in pixels and physical inches, converts dp to pixels, and copies text to
 * the clipboard with a toast. Width and height use the application held by DebugToolsManager, so
 * that must be set first. The inch size needs an Activity's window manager.
 */
package com.bytedance.debugtools.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.debugtools.manager.DebugToolsManager;

import java.lang.reflect.Method;
import java.math.BigDecimal;

public class ScreenUtils {
    /**
     * Returns the default display's width from getMetrics, or 0 when no window manager service is
     * available.
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) DebugToolsManager.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Calls getRealMetrics by reflection to get the full physical height. Any reflection failure
     * is printed and gives 0.
     */
    public static int getScreenHeight() {
        Display defaultDisplay = ((WindowManager) DebugToolsManager.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int height = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(defaultDisplay, dm);
            height = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, so 10dp at 480 dpi gives 30px.
     */
    public static float dpToPx(Context context, float dp) {
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
        return px;
    }

    /**
     * Replaces the primary clip with the text under the label "Label", then shows a short toast
     * that repeats the text.
     */
    public static void copyToClipboard(Context context, String contentToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", contentToCopy);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "复制成功:"+contentToCopy, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rounds half up to i decimal places using an exact BigDecimal, so 6.25 with i = 1 gives 6.3.
     */
    private static double roundTo(double d, int i)
    {
        return new BigDecimal(d).setScale(i, BigDecimal.ROUND_HALF_UP).doubleValue();
    }



    /**
     * Gets the raw pixel size and divides each side by that axis's dpi, then rounds the diagonal
     * to one decimal. Any exception is printed and gives 0.
     */
    @SuppressLint("NewApi")
    public static double getScreenInches(Activity context) {
        double inch = 0;
        try {
            Point point = new Point();
            Display display = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            float x = 0, y = 0;
            // Picks the size source by API level: getRealSize from 17, the raw getters by
            // reflection on 14 to 16, and the plain metrics before that.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(point);
                x = point.x;
                y = point.y;
            } else if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >= 14) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                x = (Integer) mGetRawW.invoke(display);
                y = (Integer) mGetRawH.invoke(display);
            } else {
                x = dm.widthPixels;
                y = dm.heightPixels;
            }
            // Each side in inches is pixels over that axis's dpi. For example, 1080 by 2400 at 400
            // dpi gives 2.7 and 6.0, the root of 43.29 is about 6.58, and rounding makes it 6.6.
            float screenInchesW = x / dm.xdpi;
            float screenInchesH = y / dm.ydpi;
            double screenInches = Math.sqrt(screenInchesW * screenInchesW + screenInchesH
                    * screenInchesH);
            inch = roundTo(screenInches, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inch;
    }
}
