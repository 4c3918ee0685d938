/*
 * Hosts a comment list fragment in a half-screen container that either slides in from the side or
 * opens bottom-up and can be dragged. onCreate reads the route extras and picks the animation mode
 * before the base onCreate runs. initViews then builds the fragment from the same extras,
 * configures the container for that mode and shows it. Hiding the container or pressing back
 * finishes the activity.
 */
package com.bytedance.components.comment.commentlist;

import android.os.Build;
import android.os.Bundle;

import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.middlelayer.activity.UgcSlideBaseActivity;

@RouteUri("//comment_list_page")
public class CommentListActivity extends UgcSlideBaseActivity {
    private HalfScreenFragmentContainer mFragmentContainer;
    private CommentListFragment mCommentListFragment;
    private SmartBundle bundle;
    /**
     * True for side-slide presentation, false for the bottom-up half screen.
     */
    private boolean mRightLeftAnim = false;
    private boolean upDownDragable;

    protected int getContentViewLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the animation type chosen below is already set when the
        // base class starts.
        bundle = SmartRouter.smartBundle(getIntent().getExtras());
        upDownDragable = bundle.getBoolean("comment_dragable", true);
        // Side-slide is chosen when the inherited animation type is 0 or when "comment_dragable"
        // (default true) is false; draggable with type 1 stays bottom-up.
        mRightLeftAnim = mActivityAnimType == 0;
        if(!upDownDragable){
            mRightLeftAnim = true;
        }
        mActivityAnimType = mRightLeftAnim ? 0 : 1;
        super.onCreate(savedInstanceState);
        setSlideable(true);
    }

    protected void initViews() {
        mFragmentContainer = (HalfScreenFragmentContainer) this.findViewById(R.id.comment_list_layout);
        mFragmentContainer.setFragmentManager(getSupportFragmentManager());
        mCommentListFragment = new CommentListFragment();
        mCommentListFragment.setArguments(bundle.getBundle());
        mCommentListFragment.setActivity(this);
        // The close icon is used only in the bottom-up mode.
        mCommentListFragment.setUseCloseIcon(!mRightLeftAnim);
        mFragmentContainer.setDragable(upDownDragable);
        mFragmentContainer.setDragShadow(true);
        mFragmentContainer.setDragDirectionFlag(1);
        mFragmentContainer.setHalfScreenContainerListener(new HalfScreenFragmentContainer.IHalfScreenContainerListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHided(boolean isUnbind) {
                // Any hide of the container finishes the activity, whether or not it unbinds the fragment.
                CommentListActivity.this.finish();
            }
        });
        // Side mode uses floating layer level 1, bottom-up uses level 0.
        mFragmentContainer.setFloatingLayerLevel(mRightLeftAnim ? 1 : 0);
        mFragmentContainer.setFragment(mCommentListFragment);
        // The first argument is true only in the bottom-up mode.
        mFragmentContainer.show(!mRightLeftAnim, true);
    }

    @Override
    public void onBackPressed() {
        doAnimFinish();
    }

    /**
     * Picks the exit animation type, 0 for side mode and 3 for bottom-up, before finishing; API 21
     * and later use finishAfterTransition so the activity's exit transition can run.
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
     * Status bar handling follows the drag setting: raw colour mode when dragging is off,
     * automatic style switching when it is on.
     */
    public boolean getUseRawStatusBarColorMode() {
        return !upDownDragable;
    }

    public boolean getIsAutoSwitchStatusBarStyle() {
        return upDownDragable;
    }
}
