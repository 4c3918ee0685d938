/*
 * Contract for digg-view helpers, where newInstance lets a registered helper serve as a prototype
 * and the other methods cover touch dispatch, click binding and the hosting activity.
 */
package com.bytedance.components.comment.service.multidigg;

import android.app.Activity;
import android.support.annotation.Keep;
import android.view.MotionEvent;
import android.view.View;

@Keep
public interface ICommentDiggViewHelper {

    ICommentDiggViewHelper newInstance();

    boolean dispatchTouchEvent(MotionEvent ev);

    void bindDiggListener(View diggView, View.OnClickListener listener);

    void setActivityContext(Activity context);
}
