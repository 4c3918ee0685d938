/*
 * Keeps one process-wide list of downloaded app items for the download management panel and saves
 * it through DownloadManageRepertory. getInstance chooses this class or FakeDownloadManageCenter
 * once, from the config's enable flag. The constructor loads the saved list and registers with the
 * shared downloader as a completion listener. A download start that carries an ad model and an
 * opted-in ad controller becomes an item at the front of the list; the item is mirrored into the
 * current layout, saved, and after the red-dot delay every client is asked to recheck its red dot.
 * Resume callbacks prune expired or installed items, and the red-dot methods look only at the
 * first three items.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.utils.TTJSONUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.ad.settings.AdDownloadManageConfig;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.article.base.feature.download.model.DownloadItem;
import com.ss.android.article.base.feature.main.presenter.interactors.AddDownloadItemEvent;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManageCenter implements IDownloadManageCenter, DownloadCompletedListener {
    /**
     * 48 hours in milliseconds: 48 × 3,600,000 = 172,800,000.
     */
    public static final long DEFAULT_REMOVE_TIME = 48 * 3600000L;
    /**
     * 30 minutes in milliseconds: 30 × 60,000 = 1,800,000.
     */
    public static final long DEFAULT_SHOW_RED_DOT_TIME = 30 * 60000L;
    /**
     * The constructor replaces both defaults with the config's values when a config exists.
     */
    private long mRemoveTime = DEFAULT_REMOVE_TIME;
    private long mShowRedDotTime = DEFAULT_SHOW_RED_DOT_TIME;
    /**
     * Set once by getInstance, with either this class or FakeDownloadManageCenter.
     */
    private static IDownloadManageCenter mInstance;
    /**
     * getInstance reads this from the config before the first construction; the constructor passes
     * it on to AddDownloadItemEvent.
     */
    private static boolean IS_DOWNLOAD_ENABLE = true;
    private WeakContainer<DownloadManageClient> mClients;
    private DownloadManageRepertory mDownloadManageRepertory;
    /**
     * Newest item first. The layouts store a reference to this same list object, so
     * removeDownloadItem leaves the removal to the layout when one exists.
     */
    private List<DownloadItem> mDownloadItems;
    /**
     * Only the most recently created layout is tracked; an earlier layout no longer receives adds,
     * removals or resume calls.
     */
    private BaseDownloadManageLayout mDownloadManageLayout;
    private Handler mHandler;
    /**
     * Asks every registered client to recheck its red dot; addDownloadItem posts it with a delay.
     */
    private Runnable mRunnable;
    /**
     * Held only in memory, so after the first onTipShow, needShowTip returns false for the rest of
     * the process.
     */
    private boolean mIsRedDotTipShown;

    private DownloadManageCenter() {
        AdDownloadManageConfig config = SettingsManager.obtain(AdSettings.class).getDownloadManageConfig();
        if (config != null) {
            mRemoveTime = config.getItemRemoveTime();
            mShowRedDotTime = config.getRedDotTime();
        }
        mDownloadManageRepertory = DownloadManageRepertory.getInstance();
        // The saved list may be null, in which case an empty LinkedList is used; addDownloadItem
        // inserts at index 0.
        mDownloadItems = mDownloadManageRepertory.getDownloadItemList();

        if (mDownloadItems == null) {
            mDownloadItems = new LinkedList<>();
        }
        AddDownloadItemEvent.setIsEnable(IS_DOWNLOAD_ENABLE);
        mHandler = new Handler(Looper.getMainLooper());
        // The runnable reads mClients only when it runs, so assigning mClients after it is defined
        // is fine. It runs on the main looper.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                for (DownloadManageClient client : mClients) {
                    client.onNeedCheckRedDot();
                }
            }
        };
        mClients = new WeakContainer<>();
        // Registering here is what delivers onDownloadStart, onDownloadFinished and onCanceled to
        // this center.
        DownloaderManagerHolder.getDownloader().addDownloadCompletedListener(this);
    }

    public static IDownloadManageCenter getInstance() {
        // The choice is made on the first call only; later config changes do not switch the
        // implementation.
        if (mInstance == null) {
            AdDownloadManageConfig config = SettingsManager.obtain(AdSettings.class).getDownloadManageConfig();
            if (config != null) {
                IS_DOWNLOAD_ENABLE = config.isEnable();
            }

            if (IS_DOWNLOAD_ENABLE) {
                mInstance = new DownloadManageCenter();
            } else {
                mInstance = new FakeDownloadManageCenter();
            }
        }
        return mInstance;
    }

    public DownloadManageLayout createDownloadManageLayout(Context context) {
        DownloadManageLayout layout = new DownloadManageLayout(context);
        layout.bindDownloadItems(mDownloadItems);
        mDownloadManageLayout = layout;
        return layout;
    }

    public MineDownloadManageLayout createMineDownloadManageLayout(Context context) {
        MineDownloadManageLayout layout = new MineDownloadManageLayout(context);
        layout.bindDownloadItems(mDownloadItems);
        mDownloadManageLayout = layout;
        return layout;
    }

    public void addClient(DownloadManageClient client) {
        mClients.add(client);
    }

    public void removeClient(DownloadManageClient client) {
        if (mClients.size() > 0) {
            mClients.remove(client);
        }
    }

    private void tryShowFlashAnimation() {
        if (mDownloadManageLayout != null) {
            mDownloadManageLayout.startFlashAnimation();
        }
    }

    @Override
    public void addDownloadItem(@NonNull AdDownloadModel downloadModel,
                                @NonNull AdDownloadController downloadController) {
        addDownloadItem(downloadModel, downloadController, null);
    }

    @Override
    public void addDownloadItem(@NonNull AdDownloadModel downloadModel,
                                @NonNull AdDownloadController downloadController,
                                @Nullable AdDownloadEventConfig downloadEventConfig) {
        // A new download is dropped without notice if any existing item has the same URL or the
        // same ad id.
        for (DownloadItem item : mDownloadItems) {
            if (item.mDownloadUrl.equals(downloadModel.getDownloadUrl()) || downloadModel.getId() == item.mAdId) {
                return;
            }
        }

        DownloadItem item = DownloadItem.createFromDownloadData(downloadModel, downloadController, downloadEventConfig);
        // Inserted at the head so the newest item comes first; the layouts show only the first
        // three.
        mDownloadItems.add(0, item);
        if (mDownloadManageLayout != null) {
            mDownloadManageLayout.addDownloadItem(item);
        }
        saveDownloadItems();
        // Each add posts its own delayed check and earlier posts are not cancelled, so several
        // quick adds lead to several client checks.
        mHandler.postDelayed(mRunnable, mShowRedDotTime);
    }

    @Override
    public void updatePackageName(long adId, String packageName) {
        for (DownloadItem item : mDownloadItems) {
            if (item.mAdId == adId) {
                item.mPackageName = packageName;
                saveDownloadItems();
                return;
            }
        }
    }

    private void removeDownloadItem(DownloadItem item) {
        if (mDownloadManageLayout != null) {
            mDownloadManageLayout.removeDownloadItem(item);
        } else {
            mDownloadItems.remove(item);
        }
    }

    @Override
    public void saveDownloadItems() {
        mDownloadManageRepertory.saveDownloadItemList(mDownloadItems);
    }

    @Override
    public void onResume() {
        // Posted instead of run directly, so pruning runs after the main thread's current work.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                checkDeleteItems();
            }
        });
    }

    @Override
    public void onMineResume() {
        // Pruning comes first, so the flash animation and red-dot clearing apply only to the items
        // that remain.
        checkDeleteItems();
        tryShowFlashAnimation();
        clearRedDot();
        if(mDownloadManageLayout != null) {
            mDownloadManageLayout.onResume();
        }
    }

    @Override
    public void onMinePause() {
        if(mDownloadManageLayout != null) {
            mDownloadManageLayout.onPause();
        }
    }

    /**
     * Removes items whose download is older than mRemoveTime or whose package is installed. With
     * the 48-hour default, an item from 50 hours ago is removed. Matches are gathered first and
     * removed in a second loop, because removing inside the for-each would break the iteration.
     */
    private void checkDeleteItems() {
        long now = System.currentTimeMillis();
        List<DownloadItem> removeList = new ArrayList<>();
        boolean needSave = false;
        for (DownloadItem item : mDownloadItems) {
            if (now - item.mDownloadTime > mRemoveTime ||
                    ToolUtils.isInstalledApp(AbsApplication.getInst(), item.mPackageName)) {
                removeList.add(item);
                needSave = true;
            }
        }
        for (DownloadItem removeItem : removeList) {
            removeDownloadItem(removeItem);
        }
        if (needSave) {
            saveDownloadItems();
        }
    }

    /**
     * Looks at the first three items, as getRedDotCount does. Any item flagged as showing is
     * marked shown for good, so it never counts again, and the list is saved only if such an item
     * was found.
     */
    private void clearRedDot() {
        boolean needSave = false;
        int i = 0;
        for (DownloadItem item : mDownloadItems) {
            if (i > 2) {
                break;
            }
            if (item.mIsRedDotShowing) {
                item.mIsRedDotShown = true;
                needSave = true;
            }
            item.mIsRedDotShowing = false;
            i++;
        }
        if (needSave) {
            saveDownloadItems();
        }
    }

    @Override
    public int getRedDotCount() {
        int count = 0;
        long now = System.currentTimeMillis();
        int i = 0;
        for (DownloadItem item : mDownloadItems) {
            if (i > 2) {
                break;
            }
            if (!item.mIsRedDotShown &&
                    !ToolUtils.isApkInstalled(AbsApplication.getAppContext(), item.mPackageName)
                    && now - item.mDownloadTime > mShowRedDotTime) {
                count++;
                item.mIsRedDotShowing = true;
            }
            i++;
        }
        return count;
    }

    @Override
    public boolean needShowTip() {
        // Without a config the limit is 0, so the tip is never shown.
        if (mIsRedDotTipShown)
            return false;
        int showCount = mDownloadManageRepertory.getTipShowCount();
        AdDownloadManageConfig adDownloadManageConfig = SettingsManager.obtain(AdSettings.class).getDownloadManageConfig();
        return showCount < (adDownloadManageConfig != null ? adDownloadManageConfig.getTipLimit() : 0);
    }

    @Override
    public void onTipShow() {
        mIsRedDotTipShown = true;
        // Raises the saved show count by one, which needShowTip compares against the configured
        // limit.
        int showCount = mDownloadManageRepertory.getTipShowCount();
        mDownloadManageRepertory.saveTipShowCount(++showCount);
    }

    public interface DownloadManageClient {
        void onNeedCheckRedDot();
    }

    @Override
    public void onDestroy() {
        // Destroys the tracked layout and forgets it, so later adds and removals only change the
        // list until a new layout is created.
        if (mDownloadManageLayout != null) {
            mDownloadManageLayout.onDestroy();
            mDownloadManageLayout = null;
        }
    }

    @Override
    public void onDownloadStart(@NonNull DownloadModel model, @Nullable DownloadController downloadController, @Nullable DownloadEventConfig downloadEventConfig) {
        // Only downloads with both an ad model and an ad controller are tracked; any other
        // download is ignored.
        if(!(model instanceof AdDownloadModel && downloadController instanceof  AdDownloadController))
            return;

        AdDownloadModel downloadModel = (AdDownloadModel) model;
        AdDownloadController adDownloadController = (AdDownloadController) downloadController;

        if (isDownloadModelValid(downloadModel) && canAddToDownloadManage(adDownloadController)) {
            // An event config that is not an ad config is passed on as null.
            AdDownloadEventConfig adDownloadEventConfig = downloadEventConfig instanceof AdDownloadEventConfig ?
                    (AdDownloadEventConfig) downloadEventConfig : null;
            addDownloadItem(downloadModel, adDownloadController, adDownloadEventConfig);
        }
    }

    private boolean isDownloadModelValid(AdDownloadModel model) {
        return model != null && !TextUtils.isEmpty(model.getName()) && !TextUtils.isEmpty(model.getDownloadUrl());
    }

    private boolean canAddToDownloadManage(AdDownloadController controller) {
        return controller != null && controller.isAddToDownloadManage();
    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo, String packageName) {
        if (downloadInfo == null) {
            return;
        }
        // The download's extra JSON holds the ad id under the key "extra". If parsing fails, adId
        // stays 0 and updatePackageName still runs with 0, so it can only match an item whose ad
        // id is 0.
        String extra = downloadInfo.getExtra();
        long adId = 0;
        if (!TextUtils.isEmpty(extra)) {
            try {
                adId = TTJSONUtils.optLong(new JSONObject(extra), "extra");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updatePackageName(adId, packageName);
        }
    }

    @Override
    public void onDownloadFailed(@NonNull DownloadInfo downloadInfo, BaseException e, String packageName) {

    }

    @Override
    public void onInstalled(DownloadInfo downloadInfo, String packageName) {

    }

    @Override
    public void onCanceled(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        // Removes every item whose URL matches the cancelled download. No save follows here, so
        // the saved list changes only on the next save.
        List<DownloadItem> removeList = new ArrayList<>();
        for (DownloadItem item : mDownloadItems) {
            if (item.mDownloadUrl.equals(downloadInfo.getUrl())) {
                removeList.add(item);
            }
        }
        for (DownloadItem removeItem : removeList) {
            removeDownloadItem(removeItem);
        }
    }
}
