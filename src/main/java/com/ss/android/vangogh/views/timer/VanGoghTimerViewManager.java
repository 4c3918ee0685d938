/*
 * Registers the "DateTimer" tag. It creates a VanGoghTimerView and forwards the "terminal-time"
 * value, in epoch milliseconds, to its countdown. It also reports the view as not reusable.
 */
package com.ss.android.vangogh.views.timer;

import android.content.Context;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

public class VanGoghTimerViewManager extends BorderedBgViewManager<VanGoghTimerView> {

  @Override
  public VanGoghTimerView createViewInstance(Context context) {
    return new VanGoghTimerView(context);
  }

  @VanGoghViewStyle(value = "terminal-time")
  public void setTerminalTime(VanGoghTimerView timerView, long terminalTime) {
    timerView.setTerminalTime(terminalTime);
  }

  @Override
  public boolean canReuseView() {
    return false;
  }

  @Override
  public String getTagName() {
    return "DateTimer";
  }
}
