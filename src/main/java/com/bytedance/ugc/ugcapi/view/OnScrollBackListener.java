/*
 * Forwards RecyclerView scroll state to a callback and derives edge and direction events from it.
 * When scrolling goes idle, it reports reaching the top or bottom. For each drag, only the first
 * scroll delta that follows becomes a direction callback.
 */
package com.bytedance.ugc.ugcapi.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bytedance.article.common.monitor.TLog;

public class OnScrollBackListener extends RecyclerView.OnScrollListener{
	private static final String TAG = "OnScrollBackListener";
	private OnScrollCallback callback;
	private boolean beginScroll = false;

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Without a callback nothing is tracked, not even the drag flag.
		if(this.callback != null){
			callback.onScrollStateChanged(recyclerView,newState);
			// Any state other than dragging, including settling, clears the flag.
			if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
				beginScroll = true;
			}else{
				beginScroll = false;
			}
			if(newState == RecyclerView.SCROLL_STATE_IDLE){
				// If the content fits without scrolling, both the bottom and top callbacks fire.
				if (!recyclerView.canScrollVertically(1)) {
					callback.onScrollToBottom();
				}
				if (!recyclerView.canScrollVertically(-1)) {
					callback.onScrollToTop();
				}
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

		if (layoutManager instanceof LinearLayoutManager){
			if(((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
				// Clearing the flag limits direction reports to one per drag.
				if(this.callback != null && beginScroll){
					beginScroll = false;
					// A negative dx maps to onScrollRight; zero or positive dx maps to
					// onScrollLeft.
					if(dx < 0){
						this.callback.onScrollRight(recyclerView,dx);
						if(TLog.debug()){
							TLog.d(TAG,"[onScrolled] scroll right");
						}
					}else{
						this.callback.onScrollLeft(recyclerView,dx);
						if(TLog.debug()){
							TLog.d(TAG,"[onScrolled] scroll left");
						}
					}
				}
			}
			else {
				if(this.callback != null && beginScroll){
					beginScroll = false;
					// Likewise, dy -12 calls onScrollDown, while dy 0 or 12 calls onScrollUp.
					if(dy < 0){
						this.callback.onScrollDown(recyclerView,dy);
					}else{
						this.callback.onScrollUp(recyclerView,dy);
					}
				}
			}
		}
	}

	public void setCallback(OnScrollCallback callback) {
		this.callback = callback;
	}

	public interface OnScrollCallback {
		void onScrollStateChanged(RecyclerView recyclerView, int newState);
		void onScrollToTop();
		void onScrollToBottom();
		void onScrollUp(RecyclerView recyclerView, int dy);
		void onScrollDown(RecyclerView recyclerView, int dy);
		void onScrollLeft(RecyclerView recyclerView, int dx);
		void onScrollRight(RecyclerView recyclerView, int dx);
	}

}
