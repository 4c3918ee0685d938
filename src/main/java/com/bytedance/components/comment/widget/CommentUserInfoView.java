/*
 * Shows a comment author's name, optional verification text, follow relationship and a row of flag
 * icons, all inside views inflated from one layout. bindCommentUser fills the text parts from a
 * CommentUser, while flag icons come separately through setUserFlags. setUserFlags builds the
 * icons as image spans and passes a callback to CommentIconMaker. That callback rebuilds the row
 * on the UI thread, with a smaller retry budget each time, as long as the same icon list is still
 * the current one. mTextSize and mCurrentFlagIcons are the shared state that these rebuilds depend
 * on.
 */
package com.bytedance.components.comment.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.util.CommentIconMaker;
import com.ss.android.common.callback.SSCallback;
import com.bytedance.ugc.comment.R;
import com.ss.android.image.Image;

import java.util.List;

public class CommentUserInfoView extends LinearLayout {
    protected View mNameWrapper;
    protected TextView mUserName;
    protected TextView mUserFlags;
    protected TextView mRelationship;
    protected TextView mVerifiedTxt;

    /**
     * Icon size in dip, used only when flag spans are built. The default is replaced in init by
     * the name view's real text size.
     */
    protected int mTextSize = 14;

    /**
     * The list from the latest setUserFlags call. Icon-load callbacks compare against it by
     * reference so that a late load for an older list cannot overwrite newer flags.
     */
    private List<Image> mCurrentFlagIcons;

    public CommentUserInfoView(Context context) {
        this(context, null);
    }

    public CommentUserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.comment_user_info_layout, this);
        mNameWrapper = findViewById(R.id.name_wrapper_container);
        mUserName = findViewById(R.id.user_name);
        mUserFlags = findViewById(R.id.user_flags);
        mRelationship = findViewById(R.id.relationship);
        mVerifiedTxt = findViewById(R.id.user_verify);

        // Converts the name TextView's pixel text size to dip, so flag icons follow the name's
        // size unless setTextSize overrides it.
        mTextSize = (int)UIUtils.px2dip(getContext(), mUserName.getTextSize());
    }

    /**
     * Zero or negative sizes are ignored. A new size is not applied to flags already shown; it
     * only affects the next setUserFlags call.
     */
    public void setTextSize(int size){
        if(size > 0){
            mTextSize = size;
        }
    }

    /**
     * A null user leaves every view as it was. Flag icons are not part of this binding.
     */
    public void bindCommentUser(CommentUser commentUser){
        if(commentUser == null){
            return ;
        }

        setUserName(commentUser.name);
        setVerifyText(commentUser.verifiedReason);
        setRelationShip(commentUser.isFollowed, commentUser.isFollowing);
    }

    public void setUserName(String name){
        mUserName.setText(name);
    }
    /**
     * Sets the retry budget to the number of icons, so a list of 3 icons allows up to 3 rebuilds
     * triggered by icon loads.
     */
    public void setUserFlags(List<Image> flagIcons){
        setUserFlags(flagIcons,  (flagIcons != null ? flagIcons.size(): 0));
    }
    public void setUserFlags(final List<Image> flagIcons, final int loadIconRetryLimit){
        mCurrentFlagIcons = flagIcons;
        // A null or empty list clears the text. mCurrentFlagIcons is still updated first, so
        // pending callbacks for an earlier list are dropped.
        if(flagIcons == null || flagIcons.isEmpty()){
            mUserFlags.setText("");
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (Image icon : flagIcons) {
            // Icons are drawn one unit smaller than mTextSize. A null span means no icon could be
            // made for that image, and it is skipped without leaving placeholder text.
            ImageSpan span = CommentIconMaker.getIconSpan(getContext(), icon, mTextSize-1,  2, 2f, getLoadIconCallback(flagIcons, loadIconRetryLimit));
            if(span != null) {
                int start = ssb.length();
                // The placeholder text only serves as a range for the ImageSpan to cover; the span
                // draws the icon in its place.
                ssb.append("[flag]");
                ssb.setSpan(span, start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The trailing space is appended even when no span was created, so a non-empty list always
        // yields at least " ".
        ssb.append(' ');
        mUserFlags.setText(ssb);
    }

    /**
     * Following each other shows the friend label, and only isFollowing shows the followed label.
     * isFollowed alone hides the view, the same as neither.
     */
    public void setRelationShip(boolean isFollowed, boolean isFollowing){
        if (isFollowed && isFollowing) {
            mRelationship.setVisibility(VISIBLE);
            mRelationship.setText(R.string.friend_in_parenthese);
        } else if (isFollowing) {
            mRelationship.setVisibility(VISIBLE);
            mRelationship.setText(R.string.concerned_in_parenthese);
        } else {
            mRelationship.setVisibility(GONE);
        }
    }

    public void setVerifyText(String reason){
        if (!TextUtils.isEmpty(reason)) {
            mVerifiedTxt.setText(reason);
            mVerifiedTxt.setVisibility(VISIBLE);
        } else {
            mVerifiedTxt.setVisibility(GONE);
        }
    }

    /**
     * Only text colours are reloaded, from the given context's resources; flag icon images are not
     * redrawn.
     */
    public void onNightModeChange(Context context){
        mUserName.setTextColor(context.getResources().getColor(R.color.ssxinzi5));
        mUserFlags.setTextColor(context.getResources().getColor(R.color.ssxinzi5));
        mRelationship.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
        mVerifiedTxt.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
    }

    /**
     * Returns null once the budget reaches zero, so icon loads stop triggering rebuilds.
     */
    private SSCallback getLoadIconCallback(final List<Image> flagIcons, final int loadIconRetryLimit){
        if(loadIconRetryLimit <= 0){
            return null;
        }
        SSCallback ssCallback = new SSCallback() {
            @Override
            public Object onCallback(Object... param) {
                // The rebuild is posted to this view, so it runs on the UI thread whichever thread
                // reports the icon load.
                CommentUserInfoView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reference comparison: if setUserFlags has since been called with another
                        // list, the retry is abandoned.
                        if (flagIcons != mCurrentFlagIcons) {
                            return;
                        }
                        setUserFlags(flagIcons, loadIconRetryLimit - 1);
                    }
                });
                return null;
            }
        };
        return ssCallback;
    }

}
