/*
 * Click listener that passes at most one click per interval to doClick. An accepted click clears
 * enabled and posts ENABLE_AGAIN to a main-looper handler after interval ms, and clicks that
 * arrive before it runs are dropped.
 */
package com.ss.android.account.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
  static final private long DEFAULT_INTERVAL = 500;
  final static private Handler HANDLER = new Handler(Looper.getMainLooper());
  private long interval;
  private boolean enabled = true;

  private final Runnable ENABLE_AGAIN = new Runnable() {
    @Override public void run() {
      enabled = true;
    }
  };

  public DebouncingOnClickListener(long interval) {
    this.interval = interval;
  }

  public DebouncingOnClickListener() {
    this(DEFAULT_INTERVAL);
  }

  @Instrumented
  @Override public final void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (enabled) {
      enabled = false;
      // Posted before doClick, so re-enabling is scheduled even if doClick throws.
      HANDLER.postDelayed(ENABLE_AGAIN, interval);
      doClick(v);
    }
  }

  public abstract void doClick(View v);

  public long getInterval() {
    return interval;
  }

  /**
   * A new interval takes effect from the next accepted click.
   */
  public void setInterval(long interval) {
    this.interval = interval;
  }
}
