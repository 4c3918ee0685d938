/*
 * Supplies the pager's pages from a list of VanGoghViewNode, inflating each through the
 * VanGoghLayoutInflater, view manager and biz info that setData stores. Each page that is created,
 * and any visibility listener found in its visibility_listener tag, is kept in a map keyed by
 * position. The host pager reads these maps to tell pages when they are shown or hidden, and
 * getPageWidth reads each page's width tag from them. setData must run before the pager creates
 * items, because instantiateItem uses the stored inflater.
 */
package com.ss.android.vangogh.views.slider;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ad.utils.UIUtils;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.VanGoghLayoutInflater;
import com.ss.android.vangogh.VanGoghViewNode;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.views.OnVisibilityChangeListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VanGoghViewPagerAdapter extends PagerAdapter {

  private ViewPager mViewPager;

  private List<VanGoghViewNode> nodeList;
  private BaseViewManager mBaseViewManager;
  private VanGoghLayoutInflater mInflater;
  private Map<Integer, View> mViewMap;
  private Map<Integer, OnVisibilityChangeListener> mVisibilityChangeListenerMap;
  private Object mBizInfo;

  public VanGoghViewPagerAdapter(ViewPager viewPager) {
    nodeList = new LinkedList<VanGoghViewNode>();
    mViewMap = new HashMap<>();
    mVisibilityChangeListenerMap = new HashMap<>();
    mViewPager = viewPager;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // position must be below getCount(). The final false argument is passed through unchanged to
    // inflateCellByModel.
    View view = mInflater.inflateCellByModel(container, mBaseViewManager, nodeList.get(position), mBizInfo, false);
    Object listener = view.getTag(R.id.visibility_listener);
    if (listener instanceof OnVisibilityChangeListener) {
      mVisibilityChangeListenerMap.put(position, (OnVisibilityChangeListener) listener);
      // No page-selected callback fires for the initial page, so page 0 announces itself visible
      // when created as the shown page.
      if (position == 0 && mViewPager.getCurrentItem() == 0) {
        ((OnVisibilityChangeListener) listener).onVisibilityChanged(true);
      }
    }
    container.addView(view);
    mViewMap.put(position, view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Only View objects are removed, matching the View that instantiateItem returns.
    if (object instanceof View) {
      mViewMap.remove(position);
      container.removeView((View) object);
    }
  }

  public View getViewAt(int position) {
    return mViewMap.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page object returned by instantiateItem is the page View itself.
    return view == object;
  }

  @Override
  public int getCount() {
    return nodeList.size();
  }

  @Override
  public float getPageWidth(int position) {
    // Before a page is created, or when it has no String width tag, the default width is used. For
    // PagerAdapter that default is the full pager width.
    if (getViewAt(position) == null) {
      return super.getPageWidth(position);
    }
    View v = getViewAt(position);
    if (!(v.getTag(R.id.vangogh_width) instanceof String)) {
      return super.getPageWidth(position);
    }
    String widthRatio = (String) v.getTag(R.id.vangogh_width);
    // A percentage becomes a fraction of the pager width. For example, "80%" gives 0.8.
    if (widthRatio.endsWith("%")) {
      try {
        float ratio = Float.parseFloat(widthRatio.substring(0, widthRatio.length() - 1));
        return ratio / 100;
      } catch (NumberFormatException e) {
        VanGoghErrorHandler.safeThrowRuntimeException(e, "width解析错误：" + widthRatio);
      }
    } else {
      try {
        // A plain number is taken as dp. For example, "150" at density 2 gives 300 px, and 300 /
        // 600 measured px gives 0.5. A parse error is reported and the method falls back to the
        // default width.
        float width = UIUtils.dip2Px(mViewPager.getContext(), Float.parseFloat(widthRatio));
        return (width / mViewPager.getMeasuredWidth());
      } catch (NumberFormatException e) {
        VanGoghErrorHandler.safeThrowRuntimeException(e, "width解析错误：" + widthRatio);
      }
    }
    return super.getPageWidth(position);
  }

  public OnVisibilityChangeListener getVisibilityChangeListener(int position) {
    return mVisibilityChangeListenerMap.get(position);
  }

  public void setData(
      VanGoghLayoutInflater inflater, BaseViewManager viewManager, List<VanGoghViewNode> nodes,
      Object bizInfo) {
    // Replaces the node list in place. Callers must call notifyDataSetChanged afterwards, as
    // VanGoghViewPager.setData does.
    nodeList.clear();
    nodeList.addAll(nodes);

    mInflater = inflater;
    mBaseViewManager = viewManager;
    mBizInfo = bizInfo;
  }
}
