/*
 * Registers the pager under the tag name "CollectionView", creates a VanGoghViewPager for each
 * instance, and maps the "orientation" style to the pager's orientation constants.
 */
package com.ss.android.vangogh.views.slider;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

public class VanGoghViewPagerManager extends BorderedBgViewManager<VanGoghViewPager> {

  @Override
  public VanGoghViewPager createViewInstance(Context context) {
    return new VanGoghViewPager(context);
  }

  @Override
  public String getTagName() {
    return "CollectionView";
  }


  @VanGoghViewStyle(value = "orientation")
  public void setOrientation(VanGoghViewPager viewPager, String direction) {
    // Only exact "horizontal" or "vertical" values are matched. Any other value, including null,
    // leaves the orientation unchanged.
    if (TextUtils.equals(direction, "horizontal")) {
      viewPager.setOrientation(DoubleDirectionViewPager.VIEWPAGER_ORIENTATION_HORIZONTAL);

    } else if(TextUtils.equals(direction, "vertical")) {
      viewPager.setOrientation(DoubleDirectionViewPager.VIEWPAGER_ORIENTATION_VERTICAL);
    }
  }
}
