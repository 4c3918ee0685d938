/*
 * Hosts the comment detail page: it reads the launch extras, chooses between a side-slide
 * presentation and a draggable half-screen sheet, and embeds a CommentDetailFragment in a
 * HalfScreenFragmentContainer set up for that choice. onCreate settles mRightLeftAnim and
 * upDownDragable before calling super.onCreate, and initViews, the finish path and the status bar
 * overrides all read them. Touches reach the fragment first, and both the back key and the
 * container hiding end the activity.
 */
package com.bytedance.components.comment.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.middlelayer.activity.UgcSlideBaseActivity;

@RouteUri("//comment_detail")
public class CommentDetailActivity extends UgcSlideBaseActivity {
    private HalfScreenFragmentContainer mFragmentContainer;
    private CommentDetailFragment mCommentDetailFragment;
    private SmartBundle paramsBundle;
    /**
     * True for side-slide mode: set when entered from the comment list, for source_type 6, 7 or 9,
     * or whenever dragging is off; it picks the close icon, rounded background, floating layer
     * level and finish animation.
     */
    private boolean mRightLeftAnim = false;
    private boolean upDownDragable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        paramsBundle = SmartRouter.smartBundle(getIntent().getExtras());
        int sourceType = paramsBundle.getInt("source_type", 0);
        if (isOriginPageFromCommentList()) {
            mRightLeftAnim = true;
        } else if (sourceType == 6 || sourceType == 7 || sourceType == 9) {
            mRightLeftAnim = true;
        }
        // Dragging defaults to on when the extra is missing; turning it off forces side-slide mode
        // below, overriding the earlier checks.
        upDownDragable = paramsBundle.getBoolean("comment_dragable", true);

        if (!upDownDragable) {
            mRightLeftAnim = true;
        }
        mActivityAnimType = mRightLeftAnim ? 0 : 1;
        super.onCreate(savedInstanceState);
        setSlideable(true);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.comment_detail_activity;
    }

    @Override
    protected void initViews() {
        mFragmentContainer = (HalfScreenFragmentContainer) findViewById(R.id.comment_detail_layout);
        mFragmentContainer.setFragmentManager(getSupportFragmentManager());
        mCommentDetailFragment = new CommentDetailFragment();
        mCommentDetailFragment.setArguments(paramsBundle.getBundle());
        // The close icon and rounded corners are used only in the bottom-sheet mode.
        mCommentDetailFragment.setUseCloseIcon(!mRightLeftAnim);
        mCommentDetailFragment.setRadiusBackground(!mRightLeftAnim);
        mFragmentContainer.setDragable(upDownDragable);
        mFragmentContainer.setDragShadow(true);
        mFragmentContainer.setDragDirectionFlag(1);
        mFragmentContainer.setHalfScreenContainerListener(new HalfScreenFragmentContainer.IHalfScreenContainerListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHided(boolean isUnbind) {
                // Hiding the container always ends the activity, whatever isUnbind says.
                finish();
            }
        });
        mFragmentContainer.setFloatingLayerLevel(mRightLeftAnim ? 1 : 0);
        mFragmentContainer.setFragment(mCommentDetailFragment);
        mFragmentContainer.show(!mRightLeftAnim, true);
    }

    private boolean isOriginPageFromCommentList() {
        return "click_comment_list".equals(paramsBundle.getString("enter_from"));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment gets each touch first; when it reports the event consumed, the activity's
        // normal dispatch is skipped.
        if (mCommentDetailFragment != null && mCommentDetailFragment.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        doAnimFinish();
    }

    /**
     * finishAfterTransition exists only from API 21, so older devices fall back to a plain finish.
     */
    private void doAnimFinish() {
        if (mRightLeftAnim) {
            mActivityAnimType = 0;
        } else {
            mActivityAnimType = 3;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }


    /**
     * These two flags are opposites: a fixed page keeps the raw status bar color, and a draggable
     * one switches style automatically.
     */
    @Override
    public boolean getUseRawStatusBarColorMode() {
        return !upDownDragable;
    }

    @Override
    public boolean getIsAutoSwitchStatusBarStyle() {
        return upDownDragable;
    }
}
