/*
 * Runs JavaScript one script at a time in a WebView-backed wrapper and delivers each outcome to
 * that script's JsCallback. evaluate and callFunction enqueue a JsTask, and evaluateJsTask starts
 * the queue head after wrapping it with getJsForEval. That wrapped script ends by calling
 * VanGoghJsEvaluator.returnResultToJava, which reaches jsCallFinished. jsCallFinished dequeues the
 * finished task, starts the next one, then invokes the callback. The wrapper is created lazily by
 * getWebViewWrapper, and setup, teardown and result handling are posted through mHandler.
 */
package com.ss.android.vangogh.template.js;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.ss.android.vangogh.api.js.IVanGoghJsInterface;
import com.ss.android.vangogh.api.js.JsCallback;
import com.ss.android.vangogh.api.js.JsEvaluatorInterface;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 用来执行JavaScript代码的类
 */
public class JsEvaluator implements CallJavaResultInterface, JsEvaluatorInterface {
    public static final String TAG = "JsEvaluator";

    private static final String JS_ERROR_PREFIX = "VanGoghJsEvaluatorException";

    public static final String JS_NAMESPACE = "VanGoghJsEvaluator";

    /**
     * Holds the callback of the task currently running. Only the queue head runs at a time, so one
     * slot is enough; evaluateJsTask sets it and jsCallFinished clears it.
     */
    private AtomicReference<JsCallback> callback = new AtomicReference<>(null);

    private HandlerWrapperInterface mHandler = new HandlerWrapper();

    private JsTaskQueue mJsTaskQueue = new JsTaskQueue();

    protected WebViewWrapperInterface mWebViewWrapper;

    private final Context mContext;

    private volatile boolean isAlive;

    /**
     * 用来拼接要执行的js代码
     *
     * @param javaScript 要执行的脚本
     * @return 返回处理后的脚本
     */
    public static String getJsForEval(String javaScript) {
        // For "a()" this yields try { a(); VanGoghJsEvaluator.returnResultToJava("success"); }
        // catch(e) { VanGoghJsEvaluator.returnResultToJava("VanGoghJsEvaluatorException" + e); },
        // so every run reports back exactly once.
        final String template = "try { %s; %s.returnResultToJava(\"success\"); } "
                + "catch(e) { %s.returnResultToJava(\"%s\" + e); }";
        return String.format(template, javaScript, JS_NAMESPACE, JS_NAMESPACE, JS_ERROR_PREFIX);
    }

    public JsEvaluator(Context context) {
        mContext = context;
    }

    @Override
    public void createRuntime() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getWebViewWrapper();
            }
        });
    }

    @Override
    public void callFunction(String functionContent, JsCallback callback, String functionName,
            Object... functionParams) {
        // The function body comes first in the same script, so its definition exists before the
        // generated call runs.
        functionContent += "; " + JsFunctionCallFormatter.toString(functionName, functionParams);
        evaluate(functionContent, callback);
    }

    @Override
    public void evaluate(String javaScript) {
        evaluate(javaScript, null);
    }

    @Override
    public void evaluate(String javaScript, JsCallback callback) {
        // offer returns false when 50 tasks are already queued, and then this task is not added.
        mJsTaskQueue.offer(new JsTaskQueue.JsTask(javaScript, callback));
        evaluateJsTask();
    }

    @MainThread
    private void evaluateJsTask() {
        // peek leaves the task at the head; only jsCallFinished removes it, so later tasks wait
        // until its result arrives.
        JsTaskQueue.JsTask task = mJsTaskQueue.peek();
        if (null == task) {
            return;
        }

        // A running head means a result is still pending, and starting it again would run the
        // script twice.
        if (task.isEvaluating()) {
            return;
        }

        task.setEvaluating(true);
        this.callback.set(task.getJsCallback());
        // Tasks default to loadJavaScript; only callFunction with a callback switches a task to
        // runJavaScript.
        if (task.isLoadJavaScript()) {
            getWebViewWrapper().loadJavaScript(JsEvaluator.getJsForEval(task.getJavaScript()));
        } else {
            getWebViewWrapper().runJavaScript(JsEvaluator.getJsForEval(task.getJavaScript()));
        }
    }

    @Override
    public void destroy() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getWebViewWrapper().destroy();
                isAlive = false;
            }
        });
    }

    @NonNull
    public WebViewWrapperInterface getWebViewWrapper() {
        if (null == mWebViewWrapper) {
            mWebViewWrapper = new WebViewWrapper(mContext, this);
            // isAlive turns true when the wrapper is first created here, and turns false only in
            // destroy.
            isAlive = true;
        }

        return mWebViewWrapper;
    }

    @Override
    public void registerVanGoghJsInterface(final String namespace, final IVanGoghJsInterface javaInterface) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getWebViewWrapper().registerJavaInterface(namespace, javaInterface);
            }
        });
    }

    @Override
    public void jsCallFinished(final String value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 先取出已完成任务的回调，再启动下一个任务
                JsCallback jsCallback = null == callback ? null : callback.getAndSet(null);
                mJsTaskQueue.poll();
                evaluateJsTask();

                if (null != jsCallback) {
                    // A reported value of "VanGoghJsEvaluatorException" + "ReferenceError: x"
                    // reaches onError with the message "ReferenceError: x". "success" and every
                    // other value go to onResult.
                    if (value != null && value.startsWith(JS_ERROR_PREFIX)) {
                        jsCallback.onError(new RuntimeException(value.substring(JS_ERROR_PREFIX.length())));
                    } else {
                        jsCallback.onResult(value);
                    }
                }
            }
        });
    }

    @Override
    public boolean isAlive() {
        return isAlive;
    }

    @Override
    public void callFunction(JsCallback callback, String functionName, Object... functionParams) {
        String javaScript = JsFunctionCallFormatter.toString(functionName, functionParams);
        // Without a callback, the bare call runs right away. It is not wrapped or queued, so it
        // does not wait behind pending tasks and reports nothing back.
        if (callback == null) {
            getWebViewWrapper().runJavaScript(javaScript);
        } else {
            JsTaskQueue.JsTask task = new JsTaskQueue.JsTask(javaScript, callback);
            task.setIsLoadJavaScript(false);
            mJsTaskQueue.offer(task);
            evaluateJsTask();
        }
    }

    @Override
    public String getJsEvaluatorType() {
        return "WebView";
    }


}
