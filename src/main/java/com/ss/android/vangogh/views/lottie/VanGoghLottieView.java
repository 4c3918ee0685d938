/*
 * Hosts a Lottie animation inside a layout and drives it from style settings, visibility and
 * events. setLottieAnimationView must run before the other setters, since they forward to the
 * child animation view. It also wires update and lifecycle listeners that count loops, time the
 * current loop, apply the loop frame range and forward callbacks to an optional
 * ILottieAnimationListener. A visibility watcher starts playback when the view is shown with
 * autoplay on, and stops it when showing is over. start and stop are guarded by mIsPlaying and
 * fire the onstart and onstop events, with onstop carrying the loop time and loop count.
 */
package com.ss.android.vangogh.views.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.airbnb.lottie.LottieComposition;
import com.ss.android.vangogh.api.log.LoggerHelper;
import com.ss.android.vangogh.bridge.EventExecuteHelper;
import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ISupportCustomEventView;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.bridge.event.ViewVisibilityWatcher;
import com.ss.android.vangogh.views.IRecycleView;
import com.ss.android.vangogh.views.base.VanGoghLayout;
import com.ss.android.vangogh.views.lottie.core.NoRecycleBitmapLottieAnimationView;
import com.ss.android.vangogh.yoga.TTYogaLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VanGoghLottieView extends VanGoghLayout implements Animatable, IRecycleView, ISupportCustomEventView {

    private NoRecycleBitmapLottieAnimationView mLottieAnimationView;

    /**
     * Cached composition. It is fetched lazily from the animation view whenever it is still null,
     * because it may not be available right after the URL is set.
     */
    private LottieComposition mComposition;

    /**
     * Wall-clock time at which the current loop began; reset on each animation start and repeat.
     */
    private long mStartTime;

    /**
     * Milliseconds since mStartTime. It is refreshed on every frame update and reported as
     * duration in the onstop event.
     */
    private long mCurrentDuration;

    /**
     * Number of loops started since the last start(). It is sent as play_time in the onstop event.
     */
    private int mCurrentLoop;

    /**
     * True for any non-zero repeat count, in which case the animation repeats indefinitely.
     */
    private boolean mLoop;

    private boolean mAutoPlay = true;

    private boolean mKeepLastFrame;

    /**
     * Whether the start/end frame range has been applied for the current play. It is cleared on
     * each animation start and on stop.
     */
    private boolean mHasSetFrameRange;

    private int mStartFrame;  //frame从1开始

    private int mEndFrame;

    private String mUrl;

    private ILottieAnimationListener mAnimationListener;

    private IEventExecutor mEventExecutor;

    private EventExecuteHelper mEventExecuteHelper;

    /**
     * Set by start and cleared by stop. Both check it, so repeated calls do nothing.
     */
    private boolean mIsPlaying;

    /**
     * Showing starts playback only when autoplay is on and nothing is already playing. The end of
     * showing stops a running animation.
     */
    private ViewVisibilityWatcher.ViewVisibleChangedListener mViewVisibleChangedListener = new ViewVisibilityWatcher.ViewVisibleChangedListener() {
        @Override
        public void onShow(boolean shown) {
            if(mAutoPlay && !mIsPlaying){
                start();
            }
        }

        @Override
        public void onShowOver() {
            if(mIsPlaying) {
                stop();
            }
        }
    };
    /**
     * Declared after the listener, so the listener field is already initialised when the watcher
     * is built; Java runs field initialisers in declaration order.
     */
    private ViewVisibilityWatcher mViewVisibilityWatcher = new ViewVisibilityWatcher(this, null, mViewVisibleChangedListener);

    public VanGoghLottieView(@NonNull Context context) {
        this(context, null);
    }

    public VanGoghLottieView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VanGoghLottieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers visibility observation as soon as the view is constructed.
        mViewVisibilityWatcher.observerView();
    }

    public void setLottieAnimationView(NoRecycleBitmapLottieAnimationView lottieAnimationView) {
        mLottieAnimationView = lottieAnimationView;
        // Applies the loop flag that was set before this view existed; later setLoop calls update
        // it directly.
        mLottieAnimationView.setRepeatCount(mLoop ? ValueAnimator.INFINITE : 0);
        mLottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (null == mComposition) {
                    mComposition = mLottieAnimationView.getComposition();
                }

                if (null != mComposition && animation.getAnimatedValue() != null) {
                    try {
                        // Converts the animator's fraction into a frame number, truncating the
                        // result. For example, 120 duration frames at value 0.5 gives frame 60.
                        int currentFrame = (int) (mComposition.getDurationFrames() * (Float) animation.getAnimatedValue());
                        int totalFrame = (int) (mComposition.getDurationFrames());

                        // In loop mode the range is applied once per play, and only after playback
                        // reaches the start frame. The first pass therefore plays from the
                        // beginning, and later repeats run between the start and end frames. With
                        // start 30 and end 90, frames below 30 appear only in the first pass. A
                        // bound of 0 leaves that side as it was.
                        if (!mHasSetFrameRange && mLoop && currentFrame >= mStartFrame) {
                            if (mStartFrame > 0) {
                                setMinFrame(mStartFrame);
                            }
                            if (mEndFrame > 0) {
                                setMaxFrame(mEndFrame);
                            }
                            mHasSetFrameRange = true;
                        }

                        if (null != mAnimationListener) {
                            mAnimationListener.onAnimationUpdate(animation, currentFrame, totalFrame);
                        }
                    } catch (Exception ex) {

                    }
                }

                // Recomputed on every frame, even when the composition is missing, so it always
                // measures time since the current loop started.
                mCurrentDuration = System.currentTimeMillis() - mStartTime;
            }
        });
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Counts the first loop. start() has already reset the counter to 0, so the first
                // play reports 1.
                mCurrentLoop++;
                mStartTime = System.currentTimeMillis();

                mIsPlaying = true;
                mHasSetFrameRange = false;

                if (null != mAnimationListener) {
                    mAnimationListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // stop runs first because it resets progress to 0. Setting the frame afterwards
                // keeps the chosen rest frame from being overwritten.
                stop();
                // With keep-last-frame, the view rests on the end frame, or on the composition's
                // last frame when no end frame is set. Otherwise it rests on the start frame, with
                // 1 as the lowest.
                if (mKeepLastFrame) {
                    if (mEndFrame > 0) {
                        mLottieAnimationView.setFrame(mEndFrame);
                    } else {
                        if (null == mComposition) {
                            mComposition = mLottieAnimationView.getComposition();
                        }
                        if (null != mComposition) {
                            mLottieAnimationView.setFrame((int) mComposition.getDurationFrames());
                        }
                    }
                } else {
                    mLottieAnimationView.setFrame(mStartFrame > 1 ? mStartFrame : 1);
                }

                if (null != mAnimationListener) {
                    mAnimationListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (null != mAnimationListener) {
                    mAnimationListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat counts as a new loop and restarts the loop timer, so duration covers
                // only the current loop.
                mCurrentLoop++;
                mStartTime = System.currentTimeMillis();
                if (null != mAnimationListener) {
                    mAnimationListener.onAnimationRepeat(animation);
                }
            }
        });

        // The 100% width and height make the animation fill this layout.
        TTYogaLayout.LayoutParams layoutParams = new TTYogaLayout.LayoutParams(TTYogaLayout.LayoutParams.MATCH_PARENT, TTYogaLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setWidthPercent(100);
        layoutParams.setHeightPercent(100);

        addView(mLottieAnimationView, layoutParams);
    }

    public void setAnimationListener(ILottieAnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    public void setLottieAnimationUrl(String LottieAnimationUrl) {
        // A null or empty URL is ignored, keeping the previous animation.
        if (TextUtils.isEmpty(LottieAnimationUrl)) {
            return;
        }
        mUrl = LottieAnimationUrl;
        mLottieAnimationView.setAnimationFromUrl(LottieAnimationUrl);
        // The composition may not be ready yet; the listeners fetch it again while it is null.
        mComposition = mLottieAnimationView.getComposition();
    }

    public void setMinAndMaxFrame(int minFrame, int maxFrame) {
        mLottieAnimationView.setMinAndMaxFrame(minFrame, maxFrame);
    }

    public void setMinFrame(int minFrame) {
        mLottieAnimationView.setMinFrame(minFrame);
    }

    public void setMaxFrame(int maxFrame) {
        mLottieAnimationView.setMaxFrame(maxFrame);
    }

    /**
     * cover, contain and center map to CENTER_CROP, CENTER_INSIDE and CENTER. Any other value
     * keeps the current scale type.
     */
    public void setResizeMode(String resizeMode) {
        ImageView.ScaleType scaleType = null;
        if ("cover".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else if ("contain".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else if ("center".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER;
        }
        if (null != scaleType) {
            mLottieAnimationView.setScaleType(scaleType);
        }
    }

    public void setImageAssetsFolder(String assetsFolder) {
        mLottieAnimationView.setImageAssetsFolder(assetsFolder);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setLoop(int repeatCount) {
        // Any non-zero count, such as 3, means infinite repetition. Only 0 plays once.
        mLoop = (repeatCount != 0);
        mLottieAnimationView.setRepeatCount(mLoop ? ValueAnimator.INFINITE : 0);
    }

    public void setProgress(float progress) {
        mLottieAnimationView.setProgress(progress);
    }

    public void setScale(float scale) {
        mLottieAnimationView.setScale(scale);
    }

    public void setSpeed(float speed) {
        mLottieAnimationView.setSpeed(speed);
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        mKeepLastFrame = keepLastFrame;
    }

    public void setStartFrame(int startFrame) {
        // Only stored here. It becomes the minimum frame once looping playback reaches it, and the
        // rest frame when keep-last-frame is off.
        mStartFrame = startFrame;
    }

    public void setEndFrame(int endFrame) {
        // Only stored here. It becomes the maximum frame in loop mode, and the rest frame when
        // keep-last-frame is on.
        mEndFrame = endFrame;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void start() {
        try {
            if (mIsPlaying) {
                return;
            }
            LoggerHelper.getLogger().e("LottieView", "start");
            // Resets the loop count and duration before playing. The start listener then raises
            // the count to 1.
            mCurrentLoop = 0;
            mCurrentDuration = 0;
            // Set before playAnimation, so a second start call, such as one from a visibility
            // callback, returns early.
            mIsPlaying = true;
            mLottieAnimationView.playAnimation();
            if (null != mEventExecuteHelper) {
                mEventExecuteHelper.executeEvent(this, "onstart");
            }
        } catch (Exception ex) {
            LoggerHelper.getLogger().e("LottieView", ex.getMessage(), ex);
        }
    }

    @Override
    public void stop() {
        if (!mIsPlaying) {
            return;
        }
        LoggerHelper.getLogger().e("LottieView", "stop");
        // Cancels playback, widens the frame range to its full extent and resets progress to 0.
        // The next start then plays from the beginning without the previous loop range.
        mLottieAnimationView.cancelAnimation();
        mLottieAnimationView.clearAnimation();
        setMinFrame(0);
        setMaxFrame(Integer.MAX_VALUE);
        setProgress(0);
        mHasSetFrameRange = false;
        mIsPlaying = false;
        sendStopEvent();
    }

    private void sendStopEvent() {
        if (null == mEventExecuteHelper) {
            return;
        }
        try {
            // Writes the current duration and loop count into every parameter object of the onstop
            // event before executing it. The parameters are updated in place, so each stop
            // overwrites the values from the one before.
            ViewEventInfo viewEventInfo = mEventExecuteHelper.getViewEventInfo("onstop");
            if (null != viewEventInfo && null != viewEventInfo.getParams()) {
                JSONArray eventParams = viewEventInfo.getParams();
                for (int i = 0; i < eventParams.length(); i++) {
                    JSONObject jsonObject = (JSONObject) eventParams.opt(i);
                    jsonObject.putOpt("duration", mCurrentDuration);
                    jsonObject.putOpt("play_time", mCurrentLoop);
                }
            }
            mEventExecuteHelper.executeEvent(this, "onstop");
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean isRunning() {
        // Reports the child animation view's own state rather than mIsPlaying.
        return mLottieAnimationView.isAnimating();
    }

    @Override
    public void recycle() {
        // The null check allows recycle to run before an animation view has been set.
        if (null != mLottieAnimationView) {
            LoggerHelper.getLogger().e("LottieView", "recycle");
            mLottieAnimationView.recycleBitmaps();
        }
    }

    @Override
    public void setEventExecutor(IEventExecutor eventExecutor) {
        mEventExecutor = eventExecutor;
        // Each call replaces the helper, so events added through parseEvent before this call go
        // with the old helper.
        mEventExecuteHelper = new EventExecuteHelper(mEventExecutor);
        mEventExecuteHelper.addSupportEvent("onstop");
        mEventExecuteHelper.addSupportEvent("onstart");
    }

    @Override
    public void parseEvent(ViewEventInfo info, String eventName) {
        if (null != mEventExecuteHelper) {
            // Without an executor, parsed events are discarded.
            mEventExecuteHelper.addEvent(info, eventName);
        }
    }

    @Override
    public List<String> getSupportEventName() {
        // Without an executor no events are supported, and an empty list is returned.
        if (null != mEventExecuteHelper) {
            return mEventExecuteHelper.getSupportEventNames();
        }
        return new ArrayList<>();
    }
}
