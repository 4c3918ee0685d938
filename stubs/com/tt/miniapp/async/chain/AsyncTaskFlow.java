// Stand-in for the mini-app engine's task flow callbacks: told when a chain's work succeeded or
// failed.
package com.tt.miniapp.async.chain;

public final class AsyncTaskFlow {
    private AsyncTaskFlow() {
    }

    public interface TaskCallback<T> {
        void onSuccess();

        void onFailure(Throwable throwable);
    }
}
