/*
 * Runnable network task that stores a URL, request parameters and a callback, with subclasses
 * turning the raw response string into a T through parseResult. The callback is reachable only
 * through a SoftReference, so it may be cleared before the task finishes. The result and exception
 * are held in plain fields, and emitResult and emitException forward to an optional execution
 * listener that must be attached first. run() is not implemented here, so a concrete subclass must
 * provide it.
 */
package com.bytedance.sdk.mobiledata.net.task;

import com.bytedance.sdk.mobiledata.net.callback.TaskCallback;

import java.lang.ref.SoftReference;
import java.util.Map;

public abstract class BaseTask<T> implements Runnable {

    private final String mUrl;
    private final Map<String, String> mParams;
    /**
     * Soft reference only: once the callback is collected, getCallback returns null, so every
     * caller must check for null before using it.
     */
    private SoftReference<TaskCallback<T>> mCallbackSoftReference;

    private T mResult;
    private Exception mException;
    private TaskExecutionListener<T> mTaskExecutionListener;

    private boolean mUseInnerNetworkExecutor;

    public BaseTask(String url, Map<String, String> params, TaskCallback<T> callback) {
        this.mUrl = url;
        this.mParams = params;
        this.mCallbackSoftReference = new SoftReference<>(callback);
    }

    String getUrl() {
        return mUrl;
    }

    Map<String, String> getParams() {
        return mParams;
    }

    TaskCallback<T> getCallback() {
        return mCallbackSoftReference.get();
    }

    void setTaskExecutionListener(TaskExecutionListener<T> listener) {
        this.mTaskExecutionListener = listener;
    }

    /**
     * Does nothing when no listener has been set, so setTaskExecutionListener must come before the
     * task emits anything.
     */
    void emitResult(T result) {
        if (mTaskExecutionListener != null) {
            mTaskExecutionListener.onExecuteSuccess(result);
        }
    }

    void emitException(Exception e) {
        if (mTaskExecutionListener != null) {
            mTaskExecutionListener.onExecuteFail(e);
        }
    }

    boolean isUseInnerNetworkExecutor() {
        return mUseInnerNetworkExecutor;
    }

    public void setUseInnerNetworkExecutor(boolean shouldUseInnerNetworkExecutor) {
        this.mUseInnerNetworkExecutor = shouldUseInnerNetworkExecutor;
    }

    T getResult() {
        return mResult;
    }

    void setResult(T result) {
        this.mResult = result;
    }

    Exception getException() {
        return mException;
    }

    void setException(Exception e) {
        this.mException = e;
    }

    /**
     * Equality covers the URL, params, listener, executor flag and the SoftReference object
     * itself, which does not override equals, so two tasks each built with the same callback still
     * differ; result and exception are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseTask<?> task = (BaseTask<?>) o;
        if (mUseInnerNetworkExecutor != task.mUseInnerNetworkExecutor) return false;
        if (mUrl != null ? !mUrl.equals(task.mUrl) : task.mUrl != null) {
            return false;
        }
        if (mParams != null ? !mParams.equals(task.mParams) : task.mParams != null) return false;
        if (mTaskExecutionListener != null ? !mTaskExecutionListener.equals(task.mTaskExecutionListener) : task.mTaskExecutionListener != null) {
            return false;
        }
        return mCallbackSoftReference != null ? mCallbackSoftReference.equals(task.mCallbackSoftReference) : task.mCallbackSoftReference == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal tasks always hash alike.
        int result = mUrl != null ? mUrl.hashCode() : 0;
        result = 31 * result + (mParams != null ? mParams.hashCode() : 0);
        result = 31 * result + (mTaskExecutionListener != null ? mTaskExecutionListener.hashCode() : 0);
        result = 31 * result + (mCallbackSoftReference != null ? mCallbackSoftReference.hashCode() : 0);
        result = 31 * result + (mUseInnerNetworkExecutor ? 1 : 0);
        return result;
    }

    interface TaskExecutionListener<T> {

        void onExecuteSuccess(T result);

        void onExecuteFail(Exception e);
    }

    /**
     * Called with the raw response body; a thrown exception is the subclass's way to report a
     * parse failure.
     */
    public abstract T parseResult(String responseString) throws Exception;
}
