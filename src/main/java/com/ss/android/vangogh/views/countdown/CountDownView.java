/*
 * A text view that counts down from a set number of seconds on the main thread. Each second it
 * writes zero-padded digits into itself, and it fires the onfinish event when the count runs out.
 * Attaching to a window registers with MessageBus and starts or resumes the count; detaching
 * unregisters and pauses it. Start and pause events from the bus act only when their target is
 * this instance. mCurrLeftCount carries progress across pauses, and mIsCountDowning keeps at most
 * one tick runnable scheduled.
 */
package com.ss.android.vangogh.views.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.vangogh.bridge.EventExecuteHelper;
import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ISupportCustomEventView;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.message.view.BaseViewMessage;
import com.ss.android.vangogh.message.view.CountDownPauseEvent;
import com.ss.android.vangogh.message.view.CountDownStartEvent;
import com.ss.android.vangogh.views.text.VanGoghTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时View
 * <p>
 * 监听消息 {@link com.ss.android.vangogh.message.view.CountDownPauseEvent}
 */
public class CountDownView extends VanGoghTextView implements ISupportCustomEventView {

    private int mDuration;
    /**
     * -1 means no count is in progress; countDownStart treats any value of zero or less as a fresh
     * start from mDuration.
     */
    private int mCurrLeftCount = -1;
    private Handler mHandler;
    private String mOriginText;
    private IEventExecutor mEventExecutor;
    private EventExecuteHelper mEventExecuteHelper;
    private boolean mIsCountDowning;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Ticks are posted to the main looper so setText always runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setOriginText(String originText) {
        mOriginText = originText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageBus.getInstance().register(this);
        countDownStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageBus.getInstance().unregister(this);
        countDownPause();
    }

    @Subscriber
    public void onPauseCountDown(final CountDownPauseEvent pauseEvent) {
        if (isEventTarget(pauseEvent)) {
            countDownPause();
        }
    }

    @Subscriber
    public void onStartCountDown(final CountDownStartEvent startEvent) {
        if (isEventTarget(startEvent)) {
            if (startEvent.getCurrCount() >= 0) {
                // A non-negative count resumes part way: duration 10 and count 3 leave 7 seconds.
                // A negative count keeps the saved value.
                mCurrLeftCount = mDuration - startEvent.getCurrCount();
            }
            countDownStart();
        }
    }

    private void countDownStart() {
        // Repeated starts while running are ignored, and removing callbacks before posting keeps a
        // single tick chain alive.
        if (!mIsCountDowning) {
            if (mCurrLeftCount <= 0) {
                mCurrLeftCount = mDuration;
            }

            mHandler.removeCallbacks(mCountDownRunnable);
            mIsCountDowning = true;
            mHandler.post(mCountDownRunnable);
        }
    }

    private void countDownPause() {
        // mCurrLeftCount is left as is, so the next start continues from where it stopped.
        if (mIsCountDowning) {
            mIsCountDowning = false;
            mHandler.removeCallbacks(mCountDownRunnable);
        }
    }

    private void countDownFinish() {
        mIsCountDowning = false;
        mCurrLeftCount = -1;
        mHandler.removeCallbacks(mCountDownRunnable);
        // 执行计时结束逻辑
        if (mEventExecuteHelper != null) {
            mEventExecuteHelper.executeEvent(this, "onfinish");
        }
    }

    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace for duration 3: ticks show 03, 02, 01 and 00 a second apart, the count reaches
            // -1, and the next tick finishes. Text is written only when no template text was set.
            if (mCurrLeftCount >= 0) {
                if (TextUtils.isEmpty(mOriginText)) {
                    setText(formCountdownText(mCurrLeftCount));
                }
                mCurrLeftCount--;
                mHandler.postDelayed(this, 1000);
            } else {
                countDownFinish();
            }
        }
    };

    private String formCountdownText(int countdown) {
        if (countdown < 10) {
            return "0" + countdown;
        }
        return String.valueOf(countdown);
    }

    @Override
    public void setEventExecutor(IEventExecutor eventExecutor) {
        mEventExecutor = eventExecutor;
        mEventExecuteHelper = new EventExecuteHelper(mEventExecutor);
        mEventExecuteHelper.addSupportEvent("onfinish");
    }

    @Override
    public void parseEvent(ViewEventInfo info, String viewEvent) {
        // Events parsed before setEventExecutor are dropped because the helper does not exist yet.
        if (mEventExecuteHelper != null) {
            mEventExecuteHelper.addEvent(info, viewEvent);
        }
    }

    @Override
    public List<String> getSupportEventName() {
        if (mEventExecuteHelper != null) {
            return mEventExecuteHelper.getSupportEventNames();
        }
        return new ArrayList<>();
    }

    public void setContinuePosition(int currCount) {
        // Uses the same arithmetic as the start event but does not start; a result of zero or less
        // is reset to the full duration on the next start.
        mCurrLeftCount = mDuration - currCount;
    }

    private boolean isEventTarget(BaseViewMessage message) {
        if (message == null) {
            return false;
        }

        // Identity check: only the exact view instance named in the message reacts.
        return message.getTargetView() == this;
    }
}
