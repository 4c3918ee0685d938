/*
 * Abstract LinearLayout base for a two-line layout. It holds the layout's child views as public
 * fields and declares the operations concrete layouts implement: binding avatar and follow data,
 * showing or hiding recommendation indicators and arrows, theme refresh, dislike and resend
 * wiring, and event reporting. No field is assigned here, so a subclass must fill the views before
 * callers use them.
 */
package com.bytedance.ugc.ugcapi.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.ugcapi.model.u13.U11TopTwoLineLayData;
import com.ss.android.article.base.feature.app.impression.TTImpressionManager;
import com.ss.android.article.base.ui.NightModeImageView;
import com.ss.android.article.common.NightModeAsyncImageView;

import java.util.List;

public abstract class AbsU11TopTwoLineLayout extends LinearLayout {

    /**
     * These view references stay null until a subclass assigns them; this class only declares
     * them.
     */
    public TextView mNameText;
    public TextView mTimeText;
    public TextView mReasonText;
    public View dotAfterTime;
    public View dotAfterRelationship;
    public TextView mResendBtn;
    public RelativeLayout mRecommendArrowLayout;

    /**
     * Starts at -1 rather than zero, and nothing in this class changes it.
     */
    public int mInNightMode = -1;
    public ImageView rightMenu;
    public ImageView centerDislikeIcon;
    public TextView mRelationShipText;
    public TextView mUserActionText;
    public ViewGroup u11TopTwoLineLayout;
    public View infoContainer;
    public View secondLineLayout;
    public LinearLayout mU11TopTwoContainer;

    public boolean mNightMode;
    public int maxNameWidth;

    public NightModeAsyncImageView mContentDecoration;
    public NightModeImageView mINSRecommendArrow;
    public NightModeImageView mFBRecommendArrow;
    public NightModeAsyncImageView waterMark;


    /**
     * Only passes its arguments to LinearLayout; no child views are inflated or bound here.
     */
    public AbsU11TopTwoLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void wttRecycleIcon();

    public abstract void getRecommendUser(@NonNull String entityId, @NonNull String entityType, long gid);

    public abstract boolean secondLineHide();

    /**
     * Annotated with RecommendCardPosition, whose constants list the expected position strings.
     */
    public abstract void setRecommendCardPosition(@RecommendCardPosition String position);

    public abstract void setSupplementFollowSource(String followSource);

    public abstract void setRecommendIndicatorCellRef(CellRef cellRef);

    public abstract void setRecommendIndicatorCategoryName(String category);

    public abstract void setArrowStyle(boolean night);

    public abstract void bindRecommendIndicatorImpression(@NonNull TTImpressionManager impressionManager);

    public abstract void onMovedToRecycle();

    public abstract void setDislikeView(@NonNull ImageView dislikeIcon);

    public abstract Context getAvatarViewContext();

    public abstract void bindAvatarViewData(String userName, String mediaId, String avatarUrl, long followTextResId, String iconUrl, boolean followTextVisible, boolean likeIconSelected, String followTextResUrl);

    public abstract void initAvatarClickListener(final OnClickListener listener);

    public abstract void hideRecommendImmediately();

    public abstract void hideRecommend();

    public abstract int addWttBrandMostly(List<String> categoryNameList, int remainingEmBrandWidth);

    public abstract void resetRecommendView();

    public abstract void setArrowView();

    public abstract void checkAndRefreshTheme();

    public abstract boolean isFollowBtnVisible();

    public abstract String getFollowSource();

    public abstract void setFollowSource(String followSource);

    public abstract IFollowButton getFollowButton();

    public abstract void onU11ShowEventV3(U11TopTwoLineLayData topTwoLineLayData, boolean isSupplement);

    public abstract void onU11RelatedEvent(String eventName, U11TopTwoLineLayData topTwoLineLayData, boolean isSupplement);

    public abstract void setOnPopIconClickListener(final OnClickListener listener);

    public abstract void setResendPostListener(OnClickListener onClickListener);

    public abstract String getSupplementFollowSource();

    public abstract void sendAvatarAdClickEvent(CellRef data);

}
