/*
 * Drives two overlay tips that sit inside a parent view: a waiting tip with a spinning image, and
 * a visit tip that shows a URL. The constructor finds both layouts, hides them and builds all
 * animators once. The start and stop methods then move each tip through a small state cycle:
 * hidden (-1), showing (0), shown (1), hiding (2), and back to hidden. Animator listeners move
 * each tip from one state to the next. A stop that arrives while the show animation still runs is
 * recorded in a ready flag and replayed when that animation ends, so a tip is never cut off mid
 * fade-in. A static helper also renders any view into a Bitmap.
 */
package com.ss.android.article.base.feature.detail2.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.components.webview.R;

/**
 * 等待提示与访问提示的显示、消失动画管理类
 */
public class InterceptTipsHelper {
    /**
     * Wait-tip states, in the order the tip passes through them; DISAPPEAR_STATE (-1) means hidden
     * and idle, and it is the only state in which a start is accepted.
     */
    public static final int START_WAITINT_TIP_STATE = 0;
    public static final int WAITING_TIP_STATE = 1;
    public static final int STOP_WAITING_TIP_STATE = 2;

    /**
     * Visit-tip states reuse the numbers 0, 1 and 2 of the wait-tip states, so each tip's state
     * must be read through its own getter.
     */
    public static final int START_VISITING_TIP_STATE = 0;
    public static final int VISITING_TIP_STATE = 1;
    public static final int STOP_VISITING_TIP_STATE = 2;

    public static final int DISAPPEAR_STATE = -1;

    private ViewGroup mParent;
    private Context mContext;
    private ImageView mWaitTipImg;
    private View mWaitTipLayout;
    private LinearLayout mWaitTipContent;
    private Interpolator mLinearInterpolator;
    private Interpolator mPathInterpolator;
    private int mWaitTipAnimState = DISAPPEAR_STATE;
    private int mVisitTipAnimState = DISAPPEAR_STATE;

    private ObjectAnimator mWaitLoadingAnim;
    private ObjectAnimator mWaitStartAnim;
    private ObjectAnimator mWaitStopAnim;
    /**
     * Set when a stop is requested during the fade-in; the fade-in's end listener then runs the
     * stop and clears the flag.
     */
    private boolean mWaitStopAnimReady = false;

    private View mVisitTipLayout;
    private LinearLayout mVisitTipContent;
    private TextView mVisitTipTitle;
    private TextView mVisitTipUrl;
    private AnimatorSet mVisitStartAnim;
    private ObjectAnimator mVisitStopAnim;
    /**
     * Same deferred-stop flag, for the visit tip.
     */
    private boolean mVisitStopAnimReady = false;


    public InterceptTipsHelper(ViewGroup parent) {
        mParent = parent;
        mContext = mParent.getContext();
        mLinearInterpolator = new LinearInterpolator();
        // Cubic Bézier ease-out with control points (0.32, 0.94) and (0.6, 1): it grows fast early
        // and settles gently. Only the visit tip's horizontal scale uses it.
        mPathInterpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f);
        // Both layouts must be found and their animators built here, because the start and stop
        // methods use these fields directly.
        initWaitTipLayout();
        initVisitTipLayout();
    }

    /**
     * 等待提示view和动画的初始化
     */
    public View initWaitTipLayout() {
        // After the constructor has run, this guard makes any further call return null and change
        // nothing.
        if (mParent == null || mWaitTipLayout != null) {
            return null;
        }
        mWaitTipLayout = mParent.findViewById(R.id.wait_tip_layout);
        mWaitTipContent = mWaitTipLayout.findViewById(R.id.wait_tip_content);
        mWaitTipImg = mWaitTipLayout.findViewById(R.id.wait_tip_img);

        //初始都不可见
        mWaitTipLayout.setVisibility(View.GONE);

        //初始化动画
        initWaitAnim();
        return mWaitTipLayout;

    }

    /**
     * 访问提示view和动画初始化
     */
    public View initVisitTipLayout() {
        if (mParent == null || mVisitTipLayout != null) {
            return null;
        }
        mVisitTipLayout = mParent.findViewById(R.id.visit_tip_layout);
        mVisitTipContent = mVisitTipLayout.findViewById(R.id.visit_tip_content);
        mVisitTipTitle = mVisitTipLayout.findViewById(R.id.visit_tip_title);
        mVisitTipUrl = mVisitTipLayout.findViewById(R.id.visit_tip_url);

        // Stays hidden until startVisitTipAnim makes it visible.
        mVisitTipLayout.setVisibility(View.GONE);

        initVisitAnim();
        return mVisitTipLayout;
    }

    /**
     * 初始化等待提示的动画
     */
    private void initWaitAnim() {
        //loading一样的旋转动画
        mWaitLoadingAnim = ObjectAnimator.ofFloat(mWaitTipImg, "rotation", 0f, 359f);
        // The image makes one near-full turn per second, linear and restarting forever; it stops
        // only when the fade-out ends and cancels it.
        mWaitLoadingAnim.setDuration(1000);
        mWaitLoadingAnim.setInterpolator(mLinearInterpolator);
        mWaitLoadingAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mWaitLoadingAnim.setRepeatMode(ObjectAnimator.RESTART);
        //整体的显示动画
        mWaitStartAnim = ObjectAnimator.ofFloat(mWaitTipLayout, "alpha", 0f, 1f);
        //显示动画
        mWaitStartAnim.setDuration(100);
        mWaitStartAnim.setInterpolator(mLinearInterpolator);
        // The fade-in lasts 100 ms. Its start makes the layout visible and starts the spinner, so
        // the image already turns while the tip fades in.
        mWaitStartAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //在显示动画开始时,将layout isGone=false
                mWaitTipLayout.setVisibility(View.VISIBLE);
                //在显示动画过程中启动旋转动画，重复
                mWaitLoadingAnim.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The shown state is set first so that the replayed stopWaitTipAnim takes its else
                // branch and starts the fade-out instead of re-queuing the request.
                mWaitTipAnimState = WAITING_TIP_STATE;
                //如果显示动画期间已请求停止，则立即结束等待状态
                if (mWaitStopAnimReady) {
                    stopWaitTipAnim();
                    mWaitTipAnimState = STOP_WAITING_TIP_STATE;
                    mWaitStopAnimReady = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //结束动画
        mWaitStopAnim = ObjectAnimator.ofFloat(mWaitTipLayout, "alpha", 1f, 0f);
        // The fade-out is 50 ms. Only when it finishes is the layout gone, the spinner cancelled
        // and a new start allowed.
        mWaitStopAnim.setDuration(50);
        mWaitStopAnim.setInterpolator(mLinearInterpolator);
        mWaitStopAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mWaitTipLayout.setVisibility(View.GONE);
                mWaitLoadingAnim.cancel();
                mWaitTipAnimState = DISAPPEAR_STATE;
            }
        });
    }

    /**
     * 初始化访问提示的动画
     */
    private void initVisitAnim() {
        //透明度动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mVisitTipLayout, "alpha", 0f, 1f);
        alphaAnim.setDuration(100);
        alphaAnim.setInterpolator(mLinearInterpolator);
        //缩放动画
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(mVisitTipLayout, "scaleX", 0.4f, 1f);
        scaleAnim.setDuration(200);
        scaleAnim.setInterpolator(mPathInterpolator);
        //动画集合
        AnimatorSet startAnimSet = new AnimatorSet();
        // Alpha (100 ms) and scaleX from 0.4 (200 ms) run together, so the set ends after 200 ms,
        // which is when the tip becomes VISITING. The tip is fully opaque halfway through its
        // widening.
        startAnimSet.play(alphaAnim).with(scaleAnim);

        mVisitStartAnim = startAnimSet;
        mVisitStartAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The same replay as for the wait tip: the shown state is set first so that the
                // deferred stop starts the 50 ms fade-out.
                mVisitTipAnimState = VISITING_TIP_STATE;
                //如果显示动画期间已请求停止，则立即结束
                if (mVisitStopAnimReady) {
                    stopVisitTipAnim();
                    mVisitTipAnimState = STOP_VISITING_TIP_STATE;
                    mVisitStopAnimReady = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        //结束动画，整体透明度变换以实现消失
        mVisitStopAnim = ObjectAnimator.ofFloat(mVisitTipLayout, "alpha", 1f, 0f);
        mVisitStopAnim.setDuration(50);
        mVisitStopAnim.setInterpolator(mLinearInterpolator);
        // Only alpha is animated out; scaleX stays at 1 until the next show starts it again from
        // 0.4.
        mVisitStopAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mVisitTipLayout.setVisibility(View.GONE);
                mVisitTipAnimState = DISAPPEAR_STATE;
            }
        });
    }


    /**
     * 开始等待提示动画
     */
    public void startWaitTipAnim() {
        // A start during fade-in, while shown, or during the 50 ms fade-out is ignored.
        if (mParent == null || mWaitTipAnimState != DISAPPEAR_STATE) {
            return;
        }
        mWaitTipAnimState = START_WAITINT_TIP_STATE;
        mWaitStartAnim.start();
    }

    public void stopWaitTipAnim() {
        if (mParent == null) {
            return;
        }
        // During the fade-in the stop is only deferred. In any other state, including already
        // hidden or already fading out, the fade-out starts at once and ends back at
        // DISAPPEAR_STATE.
        if (mWaitTipAnimState == START_WAITINT_TIP_STATE) {
            mWaitStopAnimReady = true;
        } else {
            mWaitTipAnimState = STOP_WAITING_TIP_STATE;
            //开始结束动画
            mWaitStopAnim.start();
        }
    }

    /**
     * 开始访问提示动画
     *
     * @param url 显示在提示中的地址
     */
    public void startVisitTipAnim(String url) {
        // Unlike the wait tip, this layout is made visible before its animation starts. The URL is
        // trimmed, so url must not be null.
        if (mParent != null && mVisitTipAnimState == DISAPPEAR_STATE) {
            //初始就显示
            mVisitTipLayout.setVisibility(View.VISIBLE);
            mVisitTipUrl.setText(url.trim());
            mVisitTipAnimState = START_VISITING_TIP_STATE;
            mVisitStartAnim.start();
        }
    }

    public void stopVisitTipAnim() {
        // A stop is ignored when the tip is hidden, deferred while the show animation runs, and
        // otherwise fades the tip out at once.
        if (mParent != null && mVisitTipAnimState != DISAPPEAR_STATE) {
            if (mVisitTipAnimState == START_VISITING_TIP_STATE) {
                mVisitStopAnimReady = true;
            } else {
                mVisitTipAnimState = STOP_VISITING_TIP_STATE;
                mVisitStopAnim.start();
            }
        }
    }

    public int getWaitTipAnimState() {
        return mWaitTipAnimState;
    }

    public int getVisitTipAnimState() {
        return mVisitTipAnimState;
    }


    /**
     * 将view转换为Bitmap
     * @param view
     * @return
     */
    public static Bitmap getViewBitmap(View view) {
        // Forces a measure and layout at the view's current size and position. For example, a
        // 200×100 view at x=10 is measured at exactly 200×100 and laid out from 10 to 210; that
        // area is then taken from the drawing cache.
        if (view == null) {
            return null;
        }
        // 打开图像缓存
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // 测量View大小
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(),
                        View.MeasureSpec.EXACTLY));
        // 发送位置和尺寸到View及其所有的子View
        view.layout((int) view.getX(), (int) view.getY(), (int) view.getX()
                + view.getMeasuredWidth(), (int) view.getY()
                + view.getMeasuredHeight());
        // 得到缓存的图像
        if (view.getDrawingCache() == null) {
            return null;
        }
        // The bitmap is cut to the measured size before the cache is destroyed below.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight());
        // 关闭图像缓存
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }


}
