/*
 * Extends the view holder contract with a video cover layout, its layout params and index, and a
 * cover recycle step that recycleViewHolder calls.
 */
package com.ss.android.ad.vangogh.feed;

import android.view.ViewGroup;

public interface IDynamicAdVideoViewHolder extends IDynamicAdViewHolder {
	int IMAGE_LAYOUT_INDEX = 6;
	ViewGroup getCoverLayout();

	ViewGroup.LayoutParams getVideoCoverLayoutParams();

	void setVideoCoverLayoutParams(ViewGroup.LayoutParams params);

	int getVideoCoverIndex();

	void setVideoCoverIndex(int index);

	void recycleCoverLayout();

	void setVideoNativeView();
}
