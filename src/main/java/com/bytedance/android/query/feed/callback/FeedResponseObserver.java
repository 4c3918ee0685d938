/*
 * Adapts an RxJava Observer to one onResult callback: onNext reports success exactly when the
 * value is non-null, and subscribe, error and completion signals are ignored.
 */
package com.bytedance.android.query.feed.callback;

import com.bytedance.android.query.feed.model.FeedResponseParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class FeedResponseObserver<P extends FeedResponseParams> implements Observer<P> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(P p) {
        onResult(p != null, p);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    public abstract void onResult(boolean success, P p);
}
