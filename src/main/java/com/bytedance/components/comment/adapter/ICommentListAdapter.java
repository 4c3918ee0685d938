/*
 * Operations shared by comment list adapters: supplying comment cells and block data, binding to a
 * list or recycler view, resolving cell positions, forwarding lifecycle callbacks, saving
 * impressions and attaching a footer.
 */
package com.bytedance.components.comment.adapter;

import android.view.View;

import com.bytedance.components.comment.commentlist.BaseCommentListHelper;
import com.bytedance.components.comment.model.basemodel.CommentCell;

import java.util.List;

public interface ICommentListAdapter {
	void setList(List<CommentCell> list);

	void notifyDataSetChanged();

	void setListViewOrRecyclerView(View view);

	Object getItemAtPosition(int position);

	void addAllBlockDatas(List<Object> datas);

	/**
	 * Maps a comment cell id to its row position in the adapter.
	 */
	int getCellPosition(long cellId);

	void onPause();

	void onDestroy();

	void onStop();

	void onResume();

	void saveImpressionData();

	void setGroupId(long groupId);

	void setNewCommentId(long id);

	void setCommentFooterView(View footerView, BaseCommentListHelper.ICommentFooterShowObserver footerShowObserver);
}
