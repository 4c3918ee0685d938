/*
 * A layout that shows a live countdown in up to four child TextViews, looked up by the ids "day",
 * "hour", "minute" and "second" in the context data's view map. A runnable recalculates the
 * CountDownTimer, writes the fields, and reposts itself every second. It is posted on attach and
 * when the view becomes visible, and removed on detach or when hidden. The target instant comes
 * from setTerminalTime.
 */
package com.ss.android.vangogh.views.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ss.android.vangogh.R;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.views.OnVisibilityChangeListener;
import com.ss.android.vangogh.views.base.VanGoghLayout;

import java.util.Map;

public class VanGoghTimerView extends VanGoghLayout implements OnVisibilityChangeListener {
  private CountDownTimer mCountDownTimer = new CountDownTimer();

  private static final String DAY_TAG = "day";
  private static final String HOUR_TAG = "hour";
  private static final String MINUTE_TAG = "minute";
  private static final String SECOND_TAG = "second";

  private TextView mDayTimeText;
  private TextView mHourTimeText;
  private TextView mMinuteTimeText;
  private TextView mSecondTimeText;

  /**
   * Each value is padded to two digits: 5 becomes "05" and 12 stays "12", while day counts above
   * 99 keep all their digits. TextViews that are absent are skipped. Once the target passes, every
   * field shows "00" and the runnable keeps posting until stopCountDown.
   */
  private Runnable mCountDownRunnable = new Runnable() {
    @Override
    public void run() {
      mCountDownTimer.calculate();
      if (mDayTimeText != null) {
        final String s;
        if (mCountDownTimer.day < 10) {
          s = "0" + String.valueOf(mCountDownTimer.day);
        } else {
          s = String.valueOf(mCountDownTimer.day);
        }
        mDayTimeText.setText(s);
      }

      if (mHourTimeText != null) {
        final String s;
        if (mCountDownTimer.hour < 10) {
          s = "0" + String.valueOf(mCountDownTimer.hour);
        } else {
          s = String.valueOf(mCountDownTimer.hour);
        }
        mHourTimeText.setText(s);
      }

      if (mMinuteTimeText != null) {
        final String s;
        if (mCountDownTimer.minute < 10) {
          s = "0" + String.valueOf(mCountDownTimer.minute);
        } else {
          s = String.valueOf(mCountDownTimer.minute);
        }
        mMinuteTimeText.setText(s);
      }

      if (mSecondTimeText != null) {
        final String s;
        if (mCountDownTimer.second < 10) {
          s = "0" + String.valueOf(mCountDownTimer.second);
        } else {
          s = String.valueOf(mCountDownTimer.second);
        }
        mSecondTimeText.setText(s);
      }

      postDelayed(this, 1000);
    }
  };

  /**
   * Makes the child lookup run only on the first attach; later attaches reuse the TextViews found
   * then.
   */
  private boolean mIsFirstAttach = true;

  public VanGoghTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public VanGoghTimerView(Context context) {
    this(context, null);
  }

  public VanGoghTimerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mIsFirstAttach) {
      // Expects a ViewContextData tag under R.id.context_data by the time the view is first
      // attached, because it is cast and used without a check.
      final ViewContextData contextData = (ViewContextData) getTag(R.id.context_data);
      final Map<String, View> idViewMap = contextData.getViewIdMap();
      if (idViewMap != null) {
        mDayTimeText = (TextView) idViewMap.get(DAY_TAG);
        mHourTimeText = (TextView) idViewMap.get(HOUR_TAG);
        mMinuteTimeText = (TextView) idViewMap.get(MINUTE_TAG);
        mSecondTimeText = (TextView) idViewMap.get(SECOND_TAG);
      }

      mIsFirstAttach = false;
    }

    startCoundDown();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopCountDown();
  }

  public void startCoundDown() {
    // The first tick runs on a later pass of the message loop, and after that the runnable
    // schedules itself.
    post(mCountDownRunnable);
  }

  public void stopCountDown() {
    // Removing the pending post is the only thing that ends the one-second loop.
    removeCallbacks(mCountDownRunnable);
  }

  public void setTerminalTime(long terminalTime) {
    mCountDownTimer.setTerminalTime(terminalTime);
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    if (visible) {
      startCoundDown();
    } else {
      stopCountDown();
    }
  }
}
