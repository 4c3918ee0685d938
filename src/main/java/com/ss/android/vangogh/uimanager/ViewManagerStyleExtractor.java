/*
 * Calls ViewManagersStyleCache.getStylesSetter for a fixed list of ten view manager classes on a
 * new background thread, so that their style setters are looked up before first real use.
 * extractAll returns as soon as the thread starts and does not wait for it to finish.
 */
package com.ss.android.vangogh.uimanager;

import com.ss.android.ad.utils.Logger;
import com.ss.android.vangogh.views.block.VanGoghBlockViewManager;
import com.ss.android.vangogh.views.button.VanGoghButtonViewManager;
import com.ss.android.vangogh.views.image.VanGoghFrescoImageViewManager;
import com.ss.android.vangogh.views.recyclerview.VanGoghRecyclerViewManager;
import com.ss.android.vangogh.views.richtext.VanGoghRichTextViewManager;
import com.ss.android.vangogh.views.slider.VanGoghSliderViewManager;
import com.ss.android.vangogh.views.text.VanGoghTextViewManager;
import com.ss.android.vangogh.views.timer.VanGoghTimerViewManager;
import com.ss.android.vangogh.views.view.VanGoghViewManager;
import com.ss.android.vangogh.views.webview.VanGoghWebViewManager;

import java.util.ArrayList;
import java.util.List;

public class ViewManagerStyleExtractor {
    /**
     * The tag takes ViewManagersStyleCache's simple name, so these log lines appear under that
     * name.
     */
    private static String TAG = ViewManagersStyleCache.class.getSimpleName();

    private static class ExtractTask extends Thread {

        List<Class<? extends BaseViewManager>> mList;

        public ExtractTask(List<Class<? extends BaseViewManager>> list) {
            this.mList = list;
        }

        @Override
        public void run() {
            // The try wraps the whole loop, so a failure on one class stops the classes after it
            // from being processed, and the error is only printed.
            try {
                for (Class<? extends BaseViewManager> clazz : mList) {
                    ViewManagersStyleCache.getInstance().getStylesSetter(clazz);
                    Logger.d(TAG, "预解析成功： " + clazz);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new list and starts another thread, even if an earlier run has already
     * finished.
     */
    public static void extractAll() {
        List<Class<? extends BaseViewManager>> list = new ArrayList<>();
        list.add(VanGoghViewManager.class);
        list.add(VanGoghButtonViewManager.class);
        list.add(VanGoghBlockViewManager.class);
        list.add(VanGoghTextViewManager.class);
        list.add(VanGoghFrescoImageViewManager.class);
        list.add(VanGoghWebViewManager.class);
        list.add(VanGoghSliderViewManager.class);
        list.add(VanGoghRecyclerViewManager.class);
        list.add(VanGoghTimerViewManager.class);
        list.add(VanGoghRichTextViewManager.class);
        ExtractTask task = new ExtractTask(list);
        task.start();
    }
}
