/*
 * Replaces the locally stored AXB contact list with the list sent from web content. call parses
 * the "list" array into entities. On an io thread it then deletes every stored row and inserts the
 * new entities. It returns success at once, without waiting for the database work.
 */
package com.bytedance.ad.crm.jsbridge;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.db.AppDatabase;
import com.bytedance.ad.crm.db.entity.AXBContactsEntity;
import com.bytedance.ad.crm.utils.JsonUtils;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UpdateVirtualNumberBridge extends PublicBridgeMethod {

    private static final String TAG = "UpdateVirtualNumberBrid";

    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        // A missing object or "list" key skips the database work but still returns code 1.
        if (jsonObject != null && jsonObject.has("list")) {
            final JsonArray dataJsonArray = jsonObject.getAsJsonArray("list");
            if (dataJsonArray != null) {
                final List<AXBContactsEntity> list = JsonUtils.fromJsonArr(dataJsonArray.toString(), AXBContactsEntity.class);
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        // If parsing gave a null list, the old rows are still deleted and nothing
                        // is inserted, leaving the table empty.
                        List<AXBContactsEntity> all = AppDatabase.getInstance(CRMApplication.getAppContext()).axbContactsDao().getAll();
                        if (all != null && !all.isEmpty()) {
                            // The array is sized to the list, so toArray fills this array rather
                            // than allocating another.
                            AXBContactsEntity[] axbContactsEntities = new AXBContactsEntity[all.size()];
                            AppDatabase.getInstance(CRMApplication.getAppContext()).axbContactsDao().deleteDraft(all.toArray(axbContactsEntities));
                        }
                        if (list != null) {
                            for (AXBContactsEntity entity : list) {
                                // Each expiryTime is multiplied by 1000 in place before storing,
                                // so 1800 becomes 1800000.
                                entity.expiryTime = entity.expiryTime * 1000L;
                            }
                            AppDatabase.getInstance(CRMApplication.getAppContext()).axbContactsDao().insertAll(list);
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        }
        // This return runs before the Completable has finished.
        return Observable.just(BridgeResult.createBridgeResult(1, null, null));
    }
}
