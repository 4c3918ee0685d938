/*
 * Bounded FIFO of pending scripts for JsEvaluator. Each task carries its script and callback, a
 * running flag, and whether it runs through loadJavaScript or runJavaScript. Only the head runs,
 * and it stays queued until its result arrives.
 */
package com.ss.android.vangogh.template.js;

import com.ss.android.vangogh.api.js.JsCallback;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 用来执行JsTask的queue
 */

class JsTaskQueue extends LinkedBlockingQueue<JsTaskQueue.JsTask> {
    // 默认队列长度50
    JsTaskQueue() {
        // Fixed capacity of 50, so offer fails instead of growing the queue.
        super(50);
    }

    static class JsTask {

        /**
         * Set when the head is started, so repeated evaluateJsTask calls do not start it again.
         */
        private boolean mIsEvaluating = false;  // 是否正在执行
        private String mJavaScript; // 要执行的脚本
        private JsCallback mJsCallback; // 回调
        /**
         * True selects loadJavaScript and false selects runJavaScript.
         */
        private boolean mIsLoadJavaScript = true;

        JsTask(String javaScript, JsCallback jsCallback) {
            mJavaScript = javaScript;
            mJsCallback = jsCallback;
        }

        void setEvaluating(boolean isEvaluating) {
            mIsEvaluating = isEvaluating;
        }

        boolean isEvaluating() {
            return mIsEvaluating;
        }

        String getJavaScript() {
            return mJavaScript;
        }

        JsCallback getJsCallback() {
            return mJsCallback;
        }

        public boolean isLoadJavaScript() {
            return mIsLoadJavaScript;
        }

        public void setIsLoadJavaScript(boolean isLoadJavaScript) {
            mIsLoadJavaScript = isLoadJavaScript;
        }
    }
}
