/*
 * Merges templates by running them as JavaScript in an evaluator that the subclass supplies, with
 * a small runtime script prepended. The compile thread posts a timeout to the main handler and
 * starts the evaluation, on the main thread for evaluator types containing "WebView" and directly
 * otherwise. It then waits until an AtomicBoolean flag is cleared by the result callback, the
 * error callback or the timeout task. The result is the list of values passed to onResult, or null
 * when that list is empty. Hook methods receive the numeric codes declared here, and since
 * isJsSupport returns false, subclasses must override it for JS merging to run.
 */
package com.ss.android.vangogh.template;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.ss.android.vangogh.api.js.JsCallback;
import com.ss.android.vangogh.api.js.JsEvaluatorInterface;
import com.ss.android.vangogh.api.log.LoggerHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 使用JS预处理模板
 */
public abstract class JsTemplateCompiler extends BaseTemplateCompiler {
    public static final int JS_TIMEOUT_CODE = 100;
    public static final int JS_SUCCESS_CODE = 200;
    public static final int JS_FAIL_CODE = 300;
    public static final int JS_RESULT_EMPTY = 400;

    /**
     * Set by the compile thread before evaluation starts and cleared by whichever of onResult,
     * onError or the timeout runs first.
     */
    private AtomicBoolean isCompileThreadBlocked = new AtomicBoolean(false);

    private String mCurrEvaluatorType = "";
    private String mCurrTemplateUrl = "";
    /**
     * The identity of this list marks the current compile; callbacks compare against it so that a
     * late result from an earlier, timed-out compile is ignored.
     */
    private volatile List<Object> mCurrCompileResList;

    @WorkerThread
    @Override
    protected Object compileFromInputStream(final String templateUrl, InputStream templateIns,
                                            final Object model, final long timeOutMs, final OnCompileStateListener listener) {
        if (!isJsSupport()) {
            return null;
        }

        // The whole stream is read into a string, so both entry points share the same evaluation
        // path.
        return compileFromString(templateUrl, inputStream2String(templateIns), model, timeOutMs, listener);
    }

    @WorkerThread
    @Override
    protected Object compileFromString(final String templateUrl, final String template,
                                       final Object model, final long timeoutMills, final OnCompileStateListener listener) {
        if (!isJsSupport()) {
            LoggerHelper.getLogger().v("vangogh-template", "不支持js预处理模板");
            return null;
        }

        final JsEvaluatorInterface evaluator = this.prepareJsEvaluator(model);
        if (evaluator == null) {
            LoggerHelper.getLogger().e("vangogh-template", "js引擎为null");
            return null;
        }
        mCurrEvaluatorType = evaluator.getJsEvaluatorType();
        mCurrTemplateUrl = templateUrl;

        final List<Object> compileResList = new ArrayList<>();
        // Holding the lock on this instance keeps a second compile from replacing
        // mCurrCompileResList and resetting the flag while one is still waiting.
        synchronized (this) {
            mCurrCompileResList = compileResList;
            this.isCompileThreadBlocked.set(true);
            // The timeout is posted before evaluation, so an evaluator that never calls back still
            // releases the wait. Example: with timeoutMills 3000, after 3 s the flag is cleared,
            // the list stays empty, and the call returns null after onJsTimeOut and
            // onJsEmptyResult.
            mMainHandler.postDelayed(mCompileTimeoutRunnable, timeoutMills);
            // Evaluators of the WebView type are driven from the main thread, so their evaluation
            // is posted rather than called on the compile thread.
            if (evaluator.getJsEvaluatorType().contains("WebView")) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoggerHelper.getLogger().v("vangogh-template",
                                "js引擎--WebView开始执行模板预处理逻辑，CurrentTime:" + System.currentTimeMillis());
                        evaluateJs(templateUrl, evaluator, template, compileResList, listener);
                    }
                });
            } else {
                LoggerHelper.getLogger().v("vangogh-template",
                        "js引擎--" + evaluator.getJsEvaluatorType() + "开始执行模板预处理逻辑，CurrentTime:" + System.currentTimeMillis());
                evaluateJs(templateUrl, evaluator, template, compileResList, listener);
            }
            // 等待js执行完成或超时
            while (this.isCompileThreadBlocked.get()) {

            }

            LoggerHelper.getLogger().v("vangogh-template",
                    "js引擎完成模板预处理的执行，CurrentTime:" + System.currentTimeMillis());

            Log.v("JsTemplateCompiler", "js执行结束, Js Engine --> " + evaluator.getJsEvaluatorType());
        }

        // Empty after a timeout, after onError, or when onResult passed no values.
        if (compileResList.isEmpty()) {
            LoggerHelper.getLogger().e("vangogh-template",
                    "js引擎执行模板预处理的结果为null");
            onJsEmptyResult(templateUrl, JS_RESULT_EMPTY, this.mCurrEvaluatorType);
            return null;
        }

        // The list itself is the merge result that the base class wraps as the content of
        // CompileSuccessInfo.
        return compileResList;
    }

    private void evaluateJs(final String templateUrl, final JsEvaluatorInterface evaluator, final String vanGoghJs, final List<Object> compileResList,
                            final OnCompileStateListener listener) {
        final long startTimeStamp = SystemClock.elapsedRealtime();
        // The runtime script is prepended so that template code can use the van object it defines.
        evaluator.evaluate(JS_RUNTIME_SCRIPT + vanGoghJs, new JsCallback() {
            @Override
            public void onResult(String js, Object... result) {
                Log.v("JsTemplateCompiler", "js时长 --> " + (SystemClock.elapsedRealtime() - startTimeStamp) + ", Js Engine --> " + evaluator.getJsEvaluatorType());
                LoggerHelper.getLogger().v("vangogh-template",
                        "js引擎--" + evaluator.getJsEvaluatorType() + "执行模板预处理耗时：" + (SystemClock.elapsedRealtime() - startTimeStamp));

                // Only the current compile may cancel the timeout; a stale callback must not
                // remove the timeout that belongs to a newer compile.
                if (compileResList == mCurrCompileResList) {
                    mMainHandler.removeCallbacks(mCompileTimeoutRunnable);
                }
                // Reported for every result, including results that arrive too late to be used.
                onJsSuccess(mCurrTemplateUrl, JS_SUCCESS_CODE, mCurrEvaluatorType);
                // Values are kept only while the current compile is still waiting; after a timeout
                // the flag is already false and the result is dropped.
                if (compileResList == mCurrCompileResList && isCompileThreadBlocked.get()) {
                    compileResList.addAll(Arrays.asList(result));
                    isCompileThreadBlocked.set(false);
                }
            }

            @Override
            public void onError(RuntimeException e) {
                LoggerHelper.getLogger().e("vangogh-template",
                        "js引擎执行模板预处理发生异常：" + e.getMessage());
                // An error in the current compile releases the wait with an empty list, so
                // compileFromString also reports an empty result and returns null.
                if (compileResList == mCurrCompileResList) {
                    mMainHandler.removeCallbacks(mCompileTimeoutRunnable);
                    isCompileThreadBlocked.set(false);
                }

                if (listener != null) {
                    listener.onCompileException(e);
                }
                onJsFail(templateUrl, JS_FAIL_CODE, mCurrEvaluatorType, e.getMessage());
            }
        });
    }

    protected abstract JsEvaluatorInterface prepareJsEvaluator(Object model);

    /**
     * Appends "\n" after each line, so line endings become "\n" and a trailing newline is added;
     * it uses the platform default charset, and on a read error it returns the text read so far.
     */
    private String inputStream2String(@NonNull InputStream is) {
        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * With false, both compile methods return null, and the base class reports onCompileFail for a
     * found template.
     */
    protected boolean isJsSupport() {
        return false;
    }

    protected void onJsTimeOut(String templateUrl, int jsTimeoutCode, String jsEngine) {
    }

    protected void onJsSuccess(String templateUrl, int jsSuccessCode, String jsEngine) {
    }

    protected void onJsEmptyResult(String templateUrl, int jsResultEmpty, String jsEngine) {
    }

    protected void onJsFail(String templateUrl, int jsFailCode, String jsEngine, String errorMsg) {
    }

    /**
     * Runs on the main thread and only clears the flag; it leaves the result list empty, which the
     * waiting compile treats as an empty result.
     */
    private Runnable mCompileTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("JsTemplateCompiler", "js执行超时");
            LoggerHelper.getLogger().v("vangogh-template",
                    "js引擎--WebView执行模板预处理超时，CurrentTime:" + System.currentTimeMillis());
            isCompileThreadBlocked.set(false);
            onJsTimeOut(mCurrTemplateUrl, JS_TIMEOUT_CODE, mCurrEvaluatorType);
        }
    };

    /**
     * Defines van unless it already exists, marks it as android with a version string, and adds
     * onReady, which ignores a null or undefined callback and otherwise passes the callback's
     * source text with a text/javascript type to van.setScript.
     */
    private static final String JS_RUNTIME_SCRIPT = "var van = (van || Object.create({}));\n" +
            "van.android = true;\n" +
            "van.version = \"1.0.0\";\n" +
            "van.onReady = function(callback) {\n" +
            "    if (callback === undefined || callback === null) {\n" +
            "        return;\n" +
            "    }\n" +
            "\n" +
            "    var script = callback.toString();\n" +
            "    van.setScript(\"var van=(van||Object.create({}));van.onReady=\" + script, \"text/javascript\");\n" +
            "};";
}
