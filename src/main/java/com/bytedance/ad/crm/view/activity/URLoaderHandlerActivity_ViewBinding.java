/*
 * Connects URLoaderHandlerActivity's ssWebView, title and title_bar fields to their views in a
 * source view. It also wires the finish_activity view's click to the activity's destory method.
 * unbind clears the three fields and detaches that click listener.
 */
package com.bytedance.ad.crm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.ad.crm.R;

public class URLoaderHandlerActivity_ViewBinding implements Unbinder {
  private URLoaderHandlerActivity target;

  private View view7f070059;

  @UiThread
  public URLoaderHandlerActivity_ViewBinding(URLoaderHandlerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public URLoaderHandlerActivity_ViewBinding(final URLoaderHandlerActivity target, View source) {
    this.target = target;

    View view;
    target.ssWebView = Utils.findRequiredViewAsType(source, R.id.scan_webView, "field 'ssWebView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    // finish_activity is bound only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.finish_activity, "method 'destory'");
    view7f070059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // destory runs the activity's back handling, which closes the screen.
        target.destory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    URLoaderHandlerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssWebView = null;
    target.title = null;
    target.title_bar = null;

    // The click listener's inner class holds the activity, so removing it releases that reference.
    view7f070059.setOnClickListener(null);
    view7f070059 = null;
  }
}
