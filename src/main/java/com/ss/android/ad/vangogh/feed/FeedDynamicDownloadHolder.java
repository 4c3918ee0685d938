/*
 * Binds a feed ad's app download to a dynamic ad view and forwards download status changes to that
 * view's message bus. bindDownload takes the bus from the view's context data and registers a
 * status listener with the shared downloader, keyed by the view's hash code. unBindDownload drops
 * the bus and unregisters, using the ad's download URL and the same key. Each listener callback
 * turns a status into a Message with a fixed what code and an event-specific arg1, plus progress
 * in arg2 where given. Callbacks that arrive while no bus is held are ignored.
 */
package com.ss.android.ad.vangogh.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.ss.android.ad.utils.ViewUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.download.model.BaseDownloadStatusChangeListener;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.util.VanGoghViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedDynamicDownloadHolder {

	public FeedAd mRawAd;
	public AdDownloadController mDownloadController;      // 下载控制器
	public AdDownloadEventConfig mDownloadEventConfig;	 // 下载相关的事件配置类

	public View mVanGoghView;  // Dynamic广告view
	private Handler mVanGoghBus;      // Dynamic广告view的消息总线
	/**
	 * True between a successful bindDownload and unBindDownload; a second bind is ignored until
	 * unbind resets it.
	 */
	private volatile boolean hasBinded = false;

	public boolean isHasBinded() {
		return hasBinded;
	}

	/**
	 * Each callback returns early while the bus is null, which holds before binding and after
	 * unbinding, so late status updates are dropped rather than sent.
	 */
	private class AppAdDownloadStatusChangeListener extends BaseDownloadStatusChangeListener {

		@Override
		public void onIdle() {
			if (mVanGoghBus == null) {
				return;
			}

			appAdDownloadIdle(ServiceManager.getService(AppCommonContext.class).getContext());
		}

		@Override
		public void onDownloadActive(DownloadShortInfo shortInfo, int progress) {
			if (mVanGoghBus == null) {
				return;
			}

			appAdDownloadActive(ServiceManager.getService(AppCommonContext.class).getContext(), progress);
		}

		@Override
		public void onDownloadPaused(DownloadShortInfo shortInfo, int progress) {
			if (mVanGoghBus == null) {
				return;
			}

			appAdDownloadPaused(ServiceManager.getService(AppCommonContext.class).getContext(), progress);
		}

		@Override
		public void onDownloadFailed(DownloadShortInfo shortInfo) {
			if (mVanGoghBus == null) {
				return;
			}

			appAdDownloadFailed(ServiceManager.getService(AppCommonContext.class).getContext(), mRawAd);
		}

		@Override
		public void onInstalled(DownloadShortInfo shortInfo) {
			if (mVanGoghBus == null) {
				return;
			}

			appAdInstalled(ServiceManager.getService(AppCommonContext.class).getContext(), mRawAd);
		}

		@Override
		public void onDownloadFinished(DownloadShortInfo shortInfo) {
			if (mVanGoghBus == null) {
				return;
			}

			appAdDownloadFinished(ServiceManager.getService(AppCommonContext.class).getContext(), mRawAd);
		}
	}

	/**
	 * Requires mVanGoghBus to be set, which the listener checks before calling any of these
	 * senders.
	 */
	public void appAdDownloadIdle(Context context) {
		Message message = new Message();
		message.what = 1000;
		message.arg1 = 1001;
		mVanGoghBus.sendMessage(message);
	}


	/**
	 * Progress is passed unchanged in arg2, as the paused sender also does.
	 */
	public void appAdDownloadActive(Context context, int progress) {
		Message message = new Message();
		message.what = 1000;
		message.arg1 = 1003;
		message.arg2 = progress;
		mVanGoghBus.sendMessage(message);
	}


	public void appAdDownloadPaused(Context context, int progress) {
		Message message = new Message();
		message.what = 1000;
		message.arg1 = 1004;
		message.arg2 = progress;
		mVanGoghBus.sendMessage(message);
	}

	public void appAdDownloadFailed(Context context, FeedAd ad) {
		Message message = new Message();
		message.what = 1000;
		message.arg1 = 1005;
		mVanGoghBus.sendMessage(message);
	}

	public void appAdInstalled(Context context, FeedAd ad) {
		Message message = new Message();
		message.what = 1000;
		message.arg1 = 1006;
		mVanGoghBus.sendMessage(message);
	}

	public void appAdDownloadFinished(Context context, FeedAd ad) {
		Message message = new Message();
		message.what = 1000;
		message.arg1 = 1007;
		mVanGoghBus.sendMessage(message);
	}

	/**
	 * Stores the view even when a later check returns early. Binding needs a view, a raw ad, no
	 * current binding and VanGogh context data on the view.
	 */
	public void bindDownload(View vanGoghView) {
		mVanGoghView = vanGoghView;

		if (mVanGoghView == null) {
			return;
		}

		if (mRawAd == null) {
			return;
		}

		if (hasBinded) {
			return;
		}

		ViewContextData dataContext = VanGoghViewUtils.getContextDataByView(vanGoghView);
		if (dataContext == null) {
			return;
		}

		mVanGoghBus = dataContext.bus();

		mRawAd.setDownloadModel(null);
		// The view's hash code is the binding key; unBindDownload must see the same view so the
		// downloader can find this listener.
		DownloaderManagerHolder.getDownloader().bind(ViewUtils.getActivity(vanGoghView), vanGoghView.hashCode(), new AppAdDownloadStatusChangeListener(), mRawAd.createDownloadModel(getAdExtraData()));
		hasBinded = true;
	}

	private JSONObject getAdExtraData() {
		JSONObject extra = new JSONObject();
		try {
			extra.putOpt("dynamic_style", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return extra;
	}

	public void unBindDownload() {
		if (mVanGoghView == null) {
			return;
		}

		if (mRawAd == null) {
			return;
		}

		if (!hasBinded) {
			return;
		}
		// Clearing the bus first makes any callback still in flight return early.
		mVanGoghBus = null;
		DownloaderManagerHolder.getDownloader().unbind(mRawAd.getDownloadUrl(), mVanGoghView.hashCode());
		mVanGoghView = null;
		hasBinded = false;
	}

}
