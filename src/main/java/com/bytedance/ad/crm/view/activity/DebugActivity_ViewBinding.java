/*
 * Connects DebugActivity's back_iv and title fields to their views in a source view and makes a
 * back_iv click call DebugActivity.back. unbind clears the fields and detaches the click listener.
 */
package com.bytedance.ad.crm.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.ad.crm.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  private View view7f070024;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'back'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    // The view is kept so that unbind can remove its click listener after the target reference is
    // gone.
    view7f070024 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not pop two
    // fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Either pops a fragment or finishes the activity, depending on the back stack.
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title = null;

    // Detaching the listener drops the inner class's reference to the activity.
    view7f070024.setOnClickListener(null);
    view7f070024 = null;
  }
}
