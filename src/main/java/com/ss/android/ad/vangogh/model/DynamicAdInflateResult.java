/*
 * Holds what is produced when a dynamic ad is inflated: video playback flags, the download binding
 * key, the dynamic view, stickers, a native video holder and an executor context. These are
 * refreshed and torn down as one unit. updateData forwards a new list context and position to the
 * executor context and each sticker. recycle undoes the inflation: it unbinds the download,
 * detaches stickers, recycles reusable views in the dynamic view tree and releases the held
 * objects.
 */
package com.ss.android.ad.vangogh.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ad.vangogh.feed.INativeAdVideoHolder;
import com.ss.android.ad.vangogh.sticker.IStickerService;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.vangogh.views.IRecycleView;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdInflateResult {

	private boolean hasInteractAd;
	private boolean mAdDynamicVideoAutoPlay;
	private boolean mAdDynamicVideoAutoPlayIn4G;
	private boolean mAdDynamicVideoAutoReplay;
	private boolean mAdDynamicVideoPlayInDetail;

	private String mVideoId;

	private boolean mLoadAdSuccess;


	public boolean hasInteractAd() {
		return hasInteractAd;
	}

	public void setHasInteractAd(boolean hasInteractAd) {
		this.hasInteractAd = hasInteractAd;
	}

	/**
	 * Returns the stored replay flag even when loading failed, unlike isAdDynamicVideoAutoReplay.
	 */
	public boolean getDynamicVideoReplayValue() {
		return mAdDynamicVideoAutoReplay;
	}

	/**
	 * Gated by load success, like the autoplay and play in detail getters; e.g. replay set true
	 * with load not successful gives false.
	 */
	public boolean isAdDynamicVideoAutoReplay() {
		if (!isLoadAdSuccess()) {
			return false;
		}
		return mAdDynamicVideoAutoReplay;
	}

	public void setAdDynamicVideoAutoReplay(boolean adDynamicVideoAutoReplay) {
		mAdDynamicVideoAutoReplay = adDynamicVideoAutoReplay;
	}

	public boolean isAdDynamicVideoAutoPlay() {
		if (!isLoadAdSuccess()) {
			return false;
		}
		return mAdDynamicVideoAutoPlay;
	}

	public void setAdDynamicVideoAutoPlay(boolean adDynamicVideoAutoPlay) {
		mAdDynamicVideoAutoPlay = adDynamicVideoAutoPlay;
	}

	public boolean isAdDynamicVideoPlayInDetail() {
		if (!isLoadAdSuccess()) {
			return false;
		}
		return mAdDynamicVideoPlayInDetail;
	}

	public void setAdDynamicVideoPlayInDetail(boolean adDynamicVideoPlayInDetail) {
		mAdDynamicVideoPlayInDetail = adDynamicVideoPlayInDetail;
	}

	public boolean isAdDynamicVideoAutoPlayIn4G() {
		return mAdDynamicVideoAutoPlayIn4G;
	}

	public void setAdDynamicVideoAutoPlayIn4G(boolean adDynamicVideoAutoPlayIn4G) {
		mAdDynamicVideoAutoPlayIn4G = adDynamicVideoAutoPlayIn4G;
	}

	public String getVideoId() {
		return mVideoId;
	}

	public void setVideoId(String videoId) {
		mVideoId = videoId;
	}

	public boolean isLoadAdSuccess() {
		return mLoadAdSuccess;
	}

	public void setLoadAdSuccess(boolean loadAdSuccess) {
		mLoadAdSuccess = loadAdSuccess;
	}

	/**
	 * Key and URL used together to unbind the download in recycle; unbinding is skipped while the
	 * URL is null or empty.
	 */
	private int mDownloadViewHashcode;
	private String mDownloadUrl;

	private View mDynamicView;

	private List<IStickerService> mStickerServiceList;

	private INativeAdVideoHolder mNativeAdVideoHolder;

	private ViewGroup mVideoContainer;
	private IDynamicExecutorContext mDynamicExecutorContext;

	public void setDownloadViewHashcode(int downloadViewHashcode) {
		mDownloadViewHashcode = downloadViewHashcode;
	}

	public void setDownloadUrl(String downloadUrl) {
		mDownloadUrl = downloadUrl;
	}

	public void setDynamicView(View dynamicView) {
		mDynamicView = dynamicView;
	}


	/**
	 * Null services are ignored; the list is created on first add and keeps duplicates.
	 */
	public void addStickerService(IStickerService service) {
		if (service == null) {
			return;
		}
		if (mStickerServiceList == null) {
			mStickerServiceList = new ArrayList<>();
		}

		mStickerServiceList.add(service);
	}


	public void setNativeAdVideoHolder(INativeAdVideoHolder nativeAdVideoHolder) {
		mNativeAdVideoHolder = nativeAdVideoHolder;
	}

	public ViewGroup getVideoContainer() {
		return mVideoContainer;
	}

	public void setVideoContainer(ViewGroup videoContainer) {
		mVideoContainer = videoContainer;
	}

	public void setDynamicExecutorContext(IDynamicExecutorContext dynamicExecutorContext) {
		mDynamicExecutorContext = dynamicExecutorContext;
	}

	/**
	 * Executor context first, then each sticker in the order it was added.
	 */
	public void updateData(DockerListContext dockerListContext, int position) {
		if (mDynamicExecutorContext != null) {
			mDynamicExecutorContext.updateData(dockerListContext, position);
		}

		if (mStickerServiceList != null) {
			for (IStickerService service : mStickerServiceList) {
				if (service != null) {
					service.updateData(dockerListContext, position);
				}
			}
		}
	}

	/**
	 * Leaves the video flags, video id, load success flag, download URL and hash code untouched,
	 * so a reused instance keeps them.
	 */
	public void recycle() {
		// 解绑广告下载
		if (!TextUtils.isEmpty(mDownloadUrl)) {
			DownloaderManagerHolder.getDownloader().unbind(mDownloadUrl, mDownloadViewHashcode);
		}
		// 回收贴纸
		if (mStickerServiceList != null) {
			for (IStickerService service : mStickerServiceList) {
				if (service != null) {
					View stickerView = service.getStickerView();
					ViewGroup parent = service.getStickerContainer();
					if (parent != null) {
						// Stickers without a container are left in place.
						parent.removeView(stickerView);
					}
				}
			}
		}
		// 回收动态广告view
		recycleView(mDynamicView);
		// 回收对象
		mStickerServiceList = null;
		mDynamicView = null;
		mVideoContainer = null;

		if (mNativeAdVideoHolder != null) {
			mNativeAdVideoHolder.recycle();
			mNativeAdVideoHolder = null;
		}

		if (mDynamicExecutorContext != null) {
			// The executor context gets a null list context and position 0 before the reference is
			// dropped.
			mDynamicExecutorContext.updateData(null, 0);
			mDynamicExecutorContext = null;
		}

		hasInteractAd = false;
	}

	/**
	 * Depth-first walk where each view is recycled before its children; e.g. a group holding an
	 * IRecycleView and a plain group with one IRecycleView recycles both reusable views.
	 */
	private void recycleView(View view) {
		if (view == null) {
			return;
		}

		// 对可复用的view做回收处理
		if (view instanceof IRecycleView) {
			((IRecycleView) view).recycle();
		}

		// 递归回收子View
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				recycleView(group.getChildAt(i));
			}
		}
	}

}
