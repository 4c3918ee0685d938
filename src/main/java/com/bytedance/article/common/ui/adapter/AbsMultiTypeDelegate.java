/*
 * Maps list items to view types through getItemType, and view types to layout resource ids kept in
 * a SparseIntArray that registerItemType fills.
 */
package com.bytedance.article.common.ui.adapter;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

public abstract class AbsMultiTypeDelegate<T> {
  private static final int DEFAULT_VIEW_TYPE = -0xff;
  private SparseIntArray layouts;

  public AbsMultiTypeDelegate(SparseIntArray layouts){
        this.layouts = layouts;
  }

    public AbsMultiTypeDelegate() {

    }

    public final int getDefItemViewType(List<T> data, int position){
    final T item = data.get(position);
    // Null items get DEFAULT_VIEW_TYPE instead of reaching getItemType.
    return item != null ? getItemType(item) : DEFAULT_VIEW_TYPE;
  }

    protected abstract int getItemType(T t);

    public final int getLayoutId(final int viewType){
    // Returns -404 for any view type that was never registered.
    return layouts.get(viewType, -404);
  }

    private void addItemType(final int type, @LayoutRes final int layoutResId) {
    if (layouts == null) {
      layouts = new SparseIntArray();
    }
        // Registering a type twice keeps the last layout id.
        layouts.put(type, layoutResId);
  }

    public AbsMultiTypeDelegate registerItemType(int type, @LayoutRes int layoutResId) {
    addItemType(type, layoutResId);
    return this;
  }
}
