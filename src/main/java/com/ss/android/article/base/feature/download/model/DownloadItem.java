package com.ss.android.article.base.feature.download.model;

import com.ss.android.common.KeepClassMembers;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.newmedia.download.model.DownloadEventFactory;
import com.ss.android.newmedia.download.model.DownloadModelFactory;

import java.util.List;

import org.json.JSONObject;

@KeepClassMembers
public class DownloadItem {
    public long mAdId;
    public String mLogExtra;
    public String mPackageName;
    public String mAppName;
    public String mDownloadUrl;
    public List<String> mClickTrackUrl;
    public String mAppIcon;
    public DeepLink mAdDeepLink;

    // extra from AdDownloadController
    public boolean mUseNewAdWebview;
    public int mInterceptFlag;
    public int mLinkMode;
    public int mDownloadMode;

    // from AdDownloadModel
    public int mModelType;

    public long mDownloadTime;

    public boolean mIsRedDotShowing = false;
    public boolean mIsRedDotShown = false;

    /**
     * Holds a retagged config when one was passed at creation. Otherwise it stays null until
     * createDownloadEvent fills it.
     */
    private AdDownloadEventConfig mDownloadEventConfig;

    private transient AdDownloadModel mDownloadModel;

    private JSONObject mExtra;

    /**
     * downloadModel and downloadController are dereferenced, so they must be non-null.
     * downloadEventConfig may be null.
     */
    public static DownloadItem createFromDownloadData(AdDownloadModel downloadModel, AdDownloadController downloadController, AdDownloadEventConfig downloadEventConfig) {
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.mAdId = downloadModel.getId();
        downloadItem.mLogExtra = downloadModel.getLogExtra();
        downloadItem.mPackageName = downloadModel.getPackageName();
        downloadItem.mAppName = downloadModel.getName();
        downloadItem.mDownloadUrl = downloadModel.getDownloadUrl();
        downloadItem.mClickTrackUrl = downloadModel.getClickTrackUrl();
        downloadItem.mAppIcon = downloadModel.getAppIcon();
        downloadItem.mModelType = downloadModel.getModelType();
        downloadItem.mLinkMode = downloadController.getLinkMode();
        downloadItem.mDownloadMode = downloadController.getDownloadMode();
        // Records when this item was created, not when any download started.
        downloadItem.mDownloadTime = System.currentTimeMillis();
        downloadItem.mAdDeepLink = downloadModel.getDeepLink();
        downloadItem.mUseNewAdWebview = downloadController.shouldUseNewWebView();
        downloadItem.mInterceptFlag = downloadController.getInterceptFlag();
        downloadItem.mExtra = downloadModel.getExtra();

        if (downloadEventConfig != null) {
            // The "manage" tags are set on a new config built from the given one, not on the
            // argument itself.
            AdDownloadEventConfig it = new AdDownloadEventConfig(downloadEventConfig);
            it.setClickItemTag("manage");
            it.setClickButtonTag("manage");
            it.setQuickAppEventTag("");
            downloadItem.mDownloadEventConfig = it;
        }

        return downloadItem;
    }

    /**
     * Built on the first call and cached, so later changes to the fields are not reflected. The
     * deep link is passed through replaceDeepLink along with the ad id and log extra.
     */
    public AdDownloadModel toDownloadModel() {
        if (mDownloadModel == null) {
            mDownloadModel = new AdDownloadModel.Builder()
                    .setAdId(mAdId)
                    .setLogExtra(mLogExtra)
                    .setDownloadUrl(mDownloadUrl)
                    .setPackageName(mPackageName)
                    .setAppIcon(mAppIcon)
                    .setAppName(mAppName)
                    .setDeepLink(DownloadModelFactory.replaceDeepLink(mAdDeepLink, mAdId, mLogExtra))
                    .setClickTrackUrl(mClickTrackUrl)
                    .setModelType(mModelType)
                    .setExtra(mExtra)
                    .build();
        }
        return mDownloadModel;
    }

    /**
     * Only used when no config came in at creation. It uses the same "manage" tags and an empty
     * quick-app tag.
     */
    public AdDownloadEventConfig createDownloadEvent() {
        // lazy init
        if (mDownloadEventConfig == null) {
            mDownloadEventConfig = DownloadEventFactory
                    .createDownloadEvent(
                            "manage", "manage",
                            "");
        }
        return mDownloadEventConfig;
    }

    /**
     * Returns a new controller on each call, always with the back dialog enabled. The remaining
     * settings come from the stored fields.
     */
    public AdDownloadController createDownloadController() {
        return new AdDownloadController.Builder()
                .setLinkMode(mLinkMode)
                .setDownloadMode(mDownloadMode)
                .setIsEnableBackDialog(true)
                .setShouldUseNewWebView(mUseNewAdWebview)
                .setInterceptFlag(mInterceptFlag)
                .build();
    }
}
