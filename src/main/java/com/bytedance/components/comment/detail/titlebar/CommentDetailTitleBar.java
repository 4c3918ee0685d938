/*
 * Builds the header for a comment detail view by inflating a layout and looking up its child
 * views, then shows either a plain title or a user block with avatar, name, badge icons, follower
 * count and an optional follow button. bindUserInfo stores the user and fills the user block.
 * Badges are drawn as image spans, and each span gets a load callback that redraws the badges once
 * an icon arrives, but only while the same badge list is still bound and only a limited number of
 * times. The background and close-icon choices are kept in fields so that onNightModeChanged can
 * apply them again, together with the text colours and badges.
 */
package com.bytedance.components.comment.detail.titlebar;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.util.CommentIconMaker;
import com.bytedance.components.comment.util.DisplayCountUtil;
import com.ss.android.common.callback.SSCallback;
import com.bytedance.components.comment.util.UserAuthInfoUtil;
import com.bytedance.components.comment.util.touchdelegate.CommentTouchDelegateHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.relation.api.IFollowButtonService;
import com.bytedance.ugc.comment.R;
import com.ss.android.article.base.ui.NightModeImageView;
import com.ss.android.common.theme.NightModeTextView;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.image.Image;

import java.util.List;

public class CommentDetailTitleBar extends RelativeLayout {

    /** 作者 简介以及认证信息*/


    protected View mRoot;
    protected RelativeLayout mFollowButtonContainer;
    protected NightModeImageView mCloseButton;
    protected UserAvatarView mAvatarView;
    protected NightModeTextView mUserNameView;
    protected NightModeTextView mUserFlags;
    protected NightModeTextView mFollowerNumView;
    protected NightModeTextView mTitleText;
    protected View mDivider;
    protected View mFollowButton;
    private CommentUser mCommentUser;
    /**
     * The badge list currently shown, compared by reference in the icon-load callback so that a
     * late callback for an old list is dropped.
     */
    private List<Image> mBoundFlags;
    //包含userinfo
    protected ViewGroup mUserInfoLayout;
    protected FrameLayout mOthersViewContainer;

    /**
     * Remembered so onNightModeChanged can reapply the matching background without being told
     * again.
     */
    protected boolean isRadiusBackground = false;

    /**
     * Remembered so onNightModeChanged can reapply the arrow or the close icon.
     */
    protected boolean useBackClose = false;

    public CommentDetailTitleBar(Context context) {
        this(context, null);
    }

    public CommentDetailTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentDetailTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is inflated into this view, so every lookup below must come after it; a view
        // missing from the layout leaves its field null.
        inflate(getContext(), R.layout.comment_detail_title_bar, this);
        mRoot = findViewById(R.id.root_layout);
        mCloseButton = (NightModeImageView) findViewById(R.id.close_btn);
        mDivider = findViewById(R.id.title_bar_divider);
        mUserInfoLayout = (ViewGroup) findViewById(R.id.user_info_layout);
        mAvatarView = (UserAvatarView) findViewById(R.id.avatar_view);
        mUserNameView = (NightModeTextView) findViewById(R.id.user_name);
        mUserFlags = (NightModeTextView) findViewById(R.id.user_flags);
        mFollowerNumView = (NightModeTextView) findViewById(R.id.follow_num);
        mFollowButtonContainer = (RelativeLayout) findViewById(R.id.follow_btn_container);
        mTitleText = (NightModeTextView) findViewById(R.id.title_text);
        mOthersViewContainer = (FrameLayout)findViewById(R.id.others_view_container);

        initCloseButton();
        initFollowButton();
    }

    protected void initCloseButton(){
        // On touch-down the listener stops the parent from intercepting, so a tap on the button is
        // not taken by an enclosing scroll or drag container. A downward move beyond the touch
        // slop gives interception back, so the parent can still take a downward drag that starts
        // on the button. Returning false never consumes the event, so normal click handling still
        // runs.
        mCloseButton.setOnTouchListener(new OnTouchListener() {
            private float mLastDownY;
            private ViewConfiguration mViewConfiguration = ViewConfiguration.get(getContext());
            private int mTouchSlop = mViewConfiguration.getScaledTouchSlop();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastDownY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only downward motion counts, since the difference is positive only when
                        // the finger has moved down; upward moves keep the parent blocked.
                        if (event.getY() - mLastDownY > mTouchSlop) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        CommentTouchDelegateHelper.getInstance(mCloseButton).delegate(10.0f);
    }
    /**
     * The follow button depends on an optional service; if the service or the button it creates is
     * null, nothing is added and getFollowButton returns null.
     */
    protected void initFollowButton(){
        IFollowButtonService followService = ServiceManager.getService(IFollowButtonService.class);
        if (followService != null) {
            View followButton = followService.createFollowButton(getContext());
            mFollowButton = followButton;
            if (mFollowButton != null) {
                mFollowButtonContainer.addView(mFollowButton);
            }
        }
    }

    public void bindUserInfo(CommentUser user){
        this.mCommentUser = user;
        // Clearing the bound list first means a pending icon callback from the previous user finds
        // no match and does nothing, even when the new user is null and the method returns early.
        mBoundFlags = null;
        if(user == null)
            return;
        mAvatarView.bindData(user.avatarUrl,
                UserAuthInfoUtil.optAuthType(user.userAuthInfo), user.userId, user.userDecoration);
        mUserNameView.setText(user.name);
        setUserFlags(user.authorBadges);
        mFollowerNumView.setText(
                DisplayCountUtil.getDisplayCount(user.followersCount) + getContext().getString(R.string.user_follower_num));
        // The follower text is set even for zero followers but is hidden in that case, so only
        // counts above zero are shown.
        mFollowerNumView.setVisibility(user.followersCount > 0 ? VISIBLE : GONE);
    }

    public void setUserFlags(List<Image> flags) {
        // The retry limit equals the number of badges: with 3 badges, icon loads can trigger at
        // most 3 nested redraws.
        setUserFlags(flags, flags != null ? flags.size() : 0);
    }

    public void setUserFlags(final List<Image> flags, final int loadIconRetryLimit) {
        // Recording the list before building the spans makes this list the one that later load
        // callbacks must match.
        mBoundFlags = flags;
        if (flags == null || flags.isEmpty()) {
            mUserFlags.setText("");
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (Image flag : flags) {
                // Each badge gets its own callback, but all of them carry the same limit, so
                // within one render several icon loads can each trigger a redraw at the same
                // level.
                ImageSpan iconSpan = CommentIconMaker.getIconSpan(getContext(), flag, 13, 2, 2.f, getLoadIconCallback(flags, loadIconRetryLimit));
                // A null span is skipped and adds no placeholder text; its callback can redraw the
                // badges later if the icon loads.
                if (iconSpan != null) {
                    int start = ssb.length();
                    // Each span needs some characters to cover, so every icon replaces its own
                    // copy of this placeholder text.
                    String flagStr = "[flag]";
                    ssb.append(flagStr);
                    ssb.setSpan(iconSpan, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // A trailing space is added after the icons whenever the list is non-empty, even if no
            // span was created.
            ssb.append(" ");
            mUserFlags.setText(ssb);
        }
    }
    /** 头部*/
    public void setTitleText(@StringRes int titleResId){
        mTitleText.setText(titleResId);
    }

    public void setTitleText(String title){
        mTitleText.setText(title);
    }

    public View getCloseButton(){
        return mCloseButton;
    }
    public View getFollowButton(){return mFollowButton;}
    public View getUserInfoLayout(){
        return mUserInfoLayout;
    }
    public FrameLayout getOthersViewContainer(){
        return mOthersViewContainer;
    }


    public void showUserInfoView(boolean show){
        if(show){
            //显示关注
            setTitleTextVisible(GONE);
            setUserInfoViewVisible(VISIBLE);
        }else {
            //关注不显示
            setTitleTextVisible(VISIBLE);
            setUserInfoViewVisible(GONE);
        }
    }

    public void setUserInfoViewVisible(int visible){
        mUserInfoLayout.setVisibility(visible);
    }

    public void setTitleTextVisible(int visible){
        mTitleText.setVisibility(visible);
    }
    public void setCloseButtonVisible(int visible){
        mCloseButton.setVisibility(visible);
    }

    public void setHeaderDividerVisible(int visible){
        mDivider.setVisibility(visible);
    }
    /**
     * The flag is stored before the background is applied, and onNightModeChanged repeats the same
     * choice using it.
     */
    public void setIsRadiusBackground(boolean isRadiusBackground){
        this.isRadiusBackground = isRadiusBackground;
        if(isRadiusBackground){
            mRoot.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_float_layer_title));
        }else {
            mRoot.setBackgroundColor(getContext().getResources().getColor(R.color.ssxinmian4));
        }
    }

    public void setUseBackClose(boolean useBackClose){
        this.useBackClose = useBackClose;
        if(useBackClose){
            mCloseButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.comment_ic_arrow_svg));
        }else {
            mCloseButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.comment_ic_close_svg));
        }
    }

    /**
     * Resources are read again here, so the values for the current theme are picked up. The badges
     * are rebuilt from the stored user with a fresh retry limit.
     */
    public void onNightModeChanged(){
        if(isRadiusBackground){
            mRoot.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_float_layer_title));
        }else {
            mRoot.setBackgroundColor(getContext().getResources().getColor(R.color.ssxinmian4));
        }
        if(useBackClose){
            mCloseButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.comment_ic_arrow_svg));
        }else {
            mCloseButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.comment_ic_close_svg));
        }
        mDivider.setBackgroundColor(getContext().getResources().getColor(R.color.ssxinxian1));
        mUserNameView.setTextColor(getContext().getResources().getColor(R.color.ssxinzi1));
        mUserFlags.setTextColor(getContext().getResources().getColor(R.color.ssxinzi5_selector));
        mFollowerNumView.setTextColor(getContext().getResources().getColor(R.color.ssxinzi1));
        mTitleText.setTextColor(getContext().getResources().getColor(R.color.ssxinzi1));
        if(mCommentUser != null){
            setUserFlags(mCommentUser.authorBadges);
        }
    }
    /**
     * A limit of zero or less returns no callback, which stops the redraw chain. With limit 2, a
     * load redraws at limit 1, the next load redraws at limit 0, and that render gets no callback.
     */
    private SSCallback getLoadIconCallback(final List<Image> flags, final int loadIconRetryLimit) {
        if (loadIconRetryLimit <= 0)
            return null;

        return new SSCallback() {
            @Override
            public Object onCallback(Object... params) {
                // The redraw is posted to the view's message queue so that it runs on the thread
                // that owns the view, whichever thread fired the callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A reference comparison, not an equality check: after bindUserInfo or
                        // another setUserFlags call has replaced the list, the stale redraw is
                        // skipped.
                        if (flags == mBoundFlags) {
                            setUserFlags(flags, loadIconRetryLimit - 1);
                        }
                    }
                });

                return null;
            }
        };
    }
}
