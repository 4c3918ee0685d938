/*
 * Forces each covered line to a fixed pixel height, rounded up from the requested value, by
 * rewriting the font metrics.
 */
package com.ss.android.vangogh.views.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class CustomLineHeightSpan implements LineHeightSpan {

  private static final String TAG = "com.ss.android.vangogh.views.text.CustomLineHeightSpan";

  private int mHeight;

  public CustomLineHeightSpan(float mHeight) {
    this.mHeight = (int) Math.ceil(mHeight);
  }

  /**
   * Extra space is split with the larger half above: 30 requested over top -20 and bottom 5 gives
   * top -23 and bottom 7.
   */
  @Override public void chooseHeight(CharSequence text, int start, int end, int spanStartV, int v, Paint.FontMetricsInt fm) {
    int originHeight = -fm.top + fm.bottom;
    int needAdd = mHeight - originHeight;
    fm.top = (int) (fm.top - Math.ceil(needAdd / 2f));
    fm.bottom = (int) (fm.bottom + Math.floor(needAdd / 2f));
    fm.ascent = fm.top;
    fm.descent = fm.bottom;
  }
}
