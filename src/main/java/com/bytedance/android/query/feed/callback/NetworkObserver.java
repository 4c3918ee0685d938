/*
 * RxJava Observer that hands each emitted request object to onNetwork and ignores subscription,
 * error and completion signals.
 */
package com.bytedance.android.query.feed.callback;

import com.bytedance.android.query.feed.model.FeedRequestParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class NetworkObserver<Q extends FeedRequestParams> implements Observer<Q> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Q q) {
        onNetwork(q);
    }

    protected abstract void onNetwork(Q q);

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
