/*
 * Bundles the ad, its cell, views, list context and download holder that a dynamic ad event needs,
 * built through the nested Builder. Building also fills in the download holder's controller and
 * event config when they are still null, so the first model built with a holder sets them and
 * later models reuse them. The raw ad is never set directly; setCellRef pops it from the cell.
 */
package com.ss.android.ad.vangogh.model;

import android.view.View;
import android.widget.ImageView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.ss.android.ad.vangogh.feed.FeedDynamicDownloadHolder;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.docker.impl.misc.ImmersiveAdOpenner;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.download.model.DownloadControllerFactory;
import com.ss.android.newmedia.download.model.DownloadEventFactory;

/**
 * 动态广告事件Model
 */
public class DynamicExecuteEventModel {

    private FeedAd mRawAd;
    private CellRef mCellRef;
    private View mRootView;
    private FeedDynamicDownloadHolder mDownloadHolder;
    private int mDockerItem;
    private int mPosition;
    private DockerListContext mDockerListContext;
    private View mAnchor;
	// 固贴图片
	private ImageView mImageView;

    public FeedAd getRawAd() {
        return mRawAd;
    }

    public CellRef getCellRef() {
        return mCellRef;
    }

    public View getRootView() {
        return mRootView;
    }

    public FeedDynamicDownloadHolder getDownloadHolder() {
        return mDownloadHolder;
    }

    public int getDockerItemType() {
        return mDockerItem;
    }

    public int getPosition() {
        return mPosition;
    }

    public DockerListContext getDockerListContext() {
        return mDockerListContext;
    }

    public View getAnchor() {
        return mAnchor;
    }

	public ImageView getImageView() {
		return mImageView;
	}

    /**
     * Copies every builder field, then runs the download holder setup.
     */
    private DynamicExecuteEventModel(Builder builder) {
        mRawAd = builder.mRawAd;
        mCellRef = builder.mCellRef;
        mRootView = builder.mRootView;
        mDownloadHolder = builder.mDownloadHolder;
        mDockerItem = builder.mDockerItem;
        mPosition = builder.mPosition;
        mDockerListContext = builder.mDockerListContext;
        mAnchor = builder.mAnchor;
		mImageView = builder.mImageView;

        // A holder is optional; without one no download objects are created.
        if (mDownloadHolder != null) {
            // 初始化download controller
            if (mDownloadHolder.mDownloadController == null) {
                // Requires a non-null cell when a holder without a controller is given, since the
                // cell is dereferenced for the middle image passed to the immersive opener.
                CellRef cellRef = mCellRef;
                mDownloadHolder.mDownloadController = DownloadControllerFactory.createDownloadController(
                        mRawAd,
                        ImmersiveAdOpenner.buildImmersiveOpenner(cellRef, mDockerListContext, 0, null, cellRef.stashPop(ImageInfo.class, "middleimage")));
            }
            // 初始化download event config
            if (mDownloadHolder.mDownloadEventConfig == null) {
                // The three fixed labels form the event config for every download holder filled in
                // here.
                mDownloadHolder.mDownloadEventConfig = DownloadEventFactory.createDownloadEvent("embeded_ad",
                        "feed_download_ad",
                        "feed_ad");
            }
        }
    }

    /**
     * Unset fields stay null or 0; build can be called more than once, and each call makes a new
     * model that runs the holder setup again, which only fills still null objects.
     */
    public static class Builder {
        private FeedAd mRawAd;
        private CellRef mCellRef;
        private View mRootView;
        private FeedDynamicDownloadHolder mDownloadHolder;
        private int mDockerItem;
        private int mPosition;
        private DockerListContext mDockerListContext;
        private View mAnchor;
		// 固贴图片
		private ImageView mImageView;

        /**
         * Returns nothing, so it cannot be chained and is called as its own statement.
         */
        public void setImageView(ImageView imageView) {
            this.mImageView = imageView;
        }

        public Builder setPosition(int position) {
            this.mPosition = position;
            return this;
        }

        /**
         * Also sets the raw ad from the cell's stashed FeedAd and clears it for a null cell, so
         * the ad always matches the last cell given.
         */
        public Builder setCellRef(CellRef cellRef) {
            this.mCellRef = cellRef;
            if (mCellRef == null) {
                this.mRawAd = null;
            }
            else {
                this.mRawAd = mCellRef.stashPop(FeedAd.class);
            }
            return this;
        }

        public Builder setRootView(View rootView) {
            this.mRootView = rootView;
            return this;
        }

        public Builder setDownloadHolder(FeedDynamicDownloadHolder downloadHolder) {
            this.mDownloadHolder = downloadHolder;
            return this;
        }

        public Builder setDockerItem(int dockerItem) {
            this.mDockerItem = dockerItem;
            return this;
        }

        public Builder setDockerListContext(DockerListContext dockerListContext) {
            this.mDockerListContext = dockerListContext;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.mAnchor = anchor;
            return this;
        }

        public DynamicExecuteEventModel build() {
            return new DynamicExecuteEventModel(this);
        }
    }
}
