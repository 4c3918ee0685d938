/*
 * Sets up a comment dialog helper and a comment list helper around the ListView from the layout,
 * then has the list helper load comments for a fixed group id as soon as the activity is created.
 * The dialog helper gets its group id and its dialog before it is handed to the list helper, and
 * the list helper is bound and given its adapter before loading starts.
 */
package com.bytedance.components.comment.example;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.bytedance.components.comment.commentlist.CommentListHelper;
import com.bytedance.components.comment.dialog.CommentDialogHelper;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.ugc.comment.R;

public class CommentTestActivity extends AppCompatActivity {

    protected ListView mListView;
    //用于测试的
    protected long mTestGroupId = 6580977112314806788L;
    private DetailPageType mDetailPageType = DetailPageType.ARTICLE;
    /**
     * Both helpers are created with the activity and live as long as it does; initCommentUtils
     * hands this same dialog helper instance to the list helper.
     */
    private CommentListHelper mCommentListHelper = new CommentListHelper();
    private CommentDialogHelper mCommentDialogHelper = new CommentDialogHelper();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_test);
        mListView = (ListView) findViewById(R.id.comment_listview);
        // This must run after findViewById, because bindListView receives mListView, and before
        // tryLoadComments, so the list is bound and its adapter exists before any load is asked
        // for.
        initCommentUtils();
        tryLoadComments();
    }

    protected void initCommentUtils() {
        mCommentDialogHelper.setGroupId(mTestGroupId);
        mCommentDialogHelper.createDialog(this, 1100);

        //评论列表的使用方法
        mCommentListHelper.setContext(this);
        mCommentListHelper.setCommentDialogHelper(mCommentDialogHelper);
        mCommentListHelper.bindListView(mListView, null);
        mCommentListHelper.initCommentAdapter(this, mDetailPageType);
        mCommentListHelper.setNeedJumpToComment(false); //不需要跳转到评论列表
        mCommentListHelper.setNeedShowCommentDialog(false); //不弹出写评论
    }

    protected void tryLoadComments() {
        // The context is set again here, so the context this method needs does not depend on
        // initCommentUtils having run first.
        mCommentListHelper.setContext(this);
        mCommentListHelper.setGroupId(mTestGroupId);
        mCommentListHelper.setMsgId(0);  //不需要重点展示某一条评论，那么传0就可以了
        mCommentListHelper.setStickCommentIds(null); //不需要置顶评论，那么stickCommentIds传null就可以了
        mCommentListHelper.tryLoadComments();
    }
}
