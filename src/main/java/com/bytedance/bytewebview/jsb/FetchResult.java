/*
 * Holds one fetch outcome, either content and status code or an error, built through
 * FetchResultBuilder and read by the bridge module's callbacks.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.bytewebview.prefetch.BaseFetchResult;

public class FetchResult extends BaseFetchResult {
    private Throwable error;

    /**
     * Copies the builder's values into the inherited fields. Any non-null error forces success to
     * false, so setSuccess(true) combined with setError(e) still yields a failure.
     */
    private FetchResult(FetchResultBuilder builder) {
        this.success = builder.success;
        this.error = builder.error;
        this.content = builder.content;
        this.statusCode = builder.statusCode;
        if(error != null) {
            success = false;
        }
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    public Throwable getError() {
        return error;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public static class FetchResultBuilder {
        private String content;
        private int statusCode;
        private Throwable error;
        /**
         * Defaults to false, so a result built without setSuccess is a failure; statusCode
         * defaults to 0.
         */
        private boolean success = false;

        public FetchResultBuilder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public FetchResultBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public FetchResultBuilder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public FetchResultBuilder setError(Throwable error) {
            this.error = error;
            return this;
        }

        public FetchResult build() {
            return new FetchResult(this);
        }
    }

}
