/*
 * Turns each callback into a one-shot Observable that is observed on the Android main thread, so
 * the supplied observers run there whatever thread the query calls from. onQueryNetwork emits the
 * request to the network observer, and onResult emits the data, or an error on failure, to the
 * response observer.
 */
package com.bytedance.android.query.feed.callback;

import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.query.feed.model.FeedResponseParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxFeedQueryCallback<T extends FeedResponseParams> implements FeedQueryCallback<T> {

    protected FeedResponseObserver respObserver;
    protected NetworkObserver networkObserver;

    public RxFeedQueryCallback(FeedResponseObserver respObserver, NetworkObserver networkObserver) {
        this.respObserver = respObserver;
        this.networkObserver = networkObserver;
    }

    @Override
    public void onQueryNetwork(final FeedRequestParams request) {
        // Observable.create runs subscribe when the observer subscribes; with no subscribeOn,
        // emission happens on the calling thread and only delivery moves to the main thread.
        // Neither emitter calls onComplete.
        Observable.create(new ObservableOnSubscribe<FeedRequestParams>() {
            @Override
            public void subscribe(ObservableEmitter<FeedRequestParams> e) throws Exception {
                e.onNext(request);
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(networkObserver);
    }

    @Override
    public void onResult(final boolean success, final FeedResponseParams data) {
        Observable.create(new ObservableOnSubscribe<FeedResponseParams>() {
            @Override
            public void subscribe(ObservableEmitter<FeedResponseParams> e) throws Exception {
                // Failure is delivered as onError, which FeedResponseObserver ignores, so its
                // onResult runs only for a successful result.
                if (success) {
                    e.onNext(data);
                } else {
                    e.onError(new Exception("feed query failed"));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(respObserver);
    }
}
