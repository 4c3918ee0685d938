/*
 * Swaps one view in a parent for another at the same child index, and puts the original back on
 * restore. The parent and index are found on the first swap and then cached. The replacement gets
 * the original's id and layout params, so code that looks it up by id or lays it out sees the same
 * slot. currentView tracks whichever view is in the slot at the time.
 */
package com.bytedance.ad.widget.placeholder;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ViewSwapper {
  public static ChangeQuickRedirect quickRedirect;
  /**
   * Read once in the constructor; later changes to the original view's params or id are not picked
   * up.
   */
  private final ViewGroup.LayoutParams layoutParams;
  private final View originalView;
  private ViewGroup parent;
  private View swappedView;
  private View currentView;
  private int savedIndex = -1;
  private int childIndex = 0;
  private final int viewId;

  public ViewSwapper(View view) {
    originalView = view;
    layoutParams = view.getLayoutParams();
    currentView = originalView;
    viewId = currentView.getId();
  }

  public void swap(View newView) {
    if (PatchProxy.proxy(new Object[]{newView}, this, quickRedirect, false, 5252).isSupported) {
      return;
    }
    // Swapping in the view that is already in place does nothing.
    if (currentView == newView) {
      return;
    }

    // addView rejects a view that already has a parent, so the new view is detached first.
    if (newView.getParent() != null) {
      ((ViewGroup) newView.getParent()).removeView(newView);
    }

    if (attachToParent()) {
      swappedView = newView;
      // Example: children [A, original, B] give childIndex 1; swap(P) removes the original and
      // inserts P at index 1, giving [A, P, B].
      parent.removeView(currentView);
      swappedView.setId(viewId);
      parent.addView(swappedView, childIndex, layoutParams);
      currentView = swappedView;
    }
  }

  public void restore() {
    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5249).isSupported) {
      return;
    }
    // Nothing was ever swapped in, so there is nothing to undo.
    if (parent == null) {
      return;
    }
    parent.removeView(currentView);
    parent.addView(originalView, childIndex, layoutParams);
    currentView = originalView;
    swappedView = null;
    savedIndex = -1;
  }

  public View getSwappedView() {
    return swappedView;
  }

  private boolean attachToParent() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5250);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    // The parent and index are looked up only once. Later calls return true with the cached
    // values, even if the original view has moved since.
    if (parent == null) {
      parent = (ViewGroup) originalView.getParent();
      if (parent == null) {
        return false;
      }
      final int count = parent.getChildCount();
      for (int i = 0; i < count; i++) {
        if (originalView == parent.getChildAt(i)) {
          childIndex = i;
          return true;
        }
      }
    }
    return true;
  }
}
