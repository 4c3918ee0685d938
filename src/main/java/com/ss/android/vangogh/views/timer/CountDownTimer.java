/*
 * Splits the time left until a terminal timestamp into days, hours, minutes and seconds. A caller
 * sets the terminal time, calls calculate, then reads the package-visible fields.
 */
package com.ss.android.vangogh.views.timer;

import android.util.Log;

class CountDownTimer {
  private static final String TAG = CountDownTimer.class.getName();
  private static final long SECOND_TIME = 1000;
  private static final long MINUTE_TIME = 60 * 1000;
  private static final long HOUR_TIME = 60 * 60 * 1000;
  private static final long DAY_TIME = 24 * 60 * 60 * 1000;

  private long mTerminalTime;
  int day;
  int hour;
  int minute;
  int second;

  void setTerminalTime(final long terminalTime) {
    mTerminalTime = terminalTime;
  }

  void calculate() {
    // The target is compared with System.currentTimeMillis, so it is epoch milliseconds. A target
    // already passed gives all zeros. For example, 90061000 ms left gives 1 day, 1 hour, 1 minute
    // and 1 second, and leftover milliseconds are dropped.
    long countDownTime = (mTerminalTime - System.currentTimeMillis());
    if (countDownTime < 0) {
      countDownTime = 0;
    }
    day = (int)(countDownTime / DAY_TIME);
    countDownTime %= DAY_TIME;
    hour = (int)(countDownTime / HOUR_TIME);
    countDownTime %= HOUR_TIME;
    minute = (int)(countDownTime / MINUTE_TIME);
    countDownTime %= MINUTE_TIME;
    second = (int)(countDownTime / SECOND_TIME);

    Log.i(TAG, "day == " + day
                       + ", hour == " + hour +
                 ",  minute == " + minute + ", second == " + second);

  }
}
