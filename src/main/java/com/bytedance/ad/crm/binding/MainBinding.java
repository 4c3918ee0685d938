/*
 * Wraps the activity_main layout. inflate builds it unattached and adds it to the parent on
 * request, then bind fetches a FrameLayout, a HomeTabGroup tab bar, a mask view and a ViewPager2
 * by id. Both static methods defer to PatchProxy.proxy first and return its result when
 * isSupported is set. bind throws a NullPointerException naming the first missing view, so every
 * field of a binding it returns is non-null.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.tab.HomeTabGroup;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class MainBinding {
   /**
    * Passed with a null target and static flag true to the two PatchProxy.proxy calls.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   private final FrameLayout rootView;

   public final FrameLayout mainRootLayout;

   public final HomeTabGroup tabLayout;

   public final View viewMask;

   public final ViewPager2 viewPager;

   private MainBinding(FrameLayout rootView, FrameLayout mainRootLayout, HomeTabGroup tabLayout,
            View viewMask, ViewPager2 viewPager) {
      this.rootView = rootView;
      this.mainRootLayout = mainRootLayout;
      this.tabLayout = tabLayout;
      this.viewMask = viewMask;
      this.viewPager = viewPager;
   }

   public FrameLayout getRootView() {
      return rootView;
   }

   public static MainBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
      // If the proxy handles the call, its result is cast to MainBinding and none of the inflation
      // below happens.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, attachToRoot ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 2991);
      if(proxyResult.isSupported) {
         return (MainBinding)proxyResult.result;
      }
      // Passing false keeps inflate from returning the parent, so bind receives the layout's own
      // top view.
      View view = inflater.inflate(R.layout.activity_main, root, false);
      if(attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   public static MainBinding bind(View rootView) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2990);
      if(proxyResult.isSupported) {
         return (MainBinding)proxyResult.result;
      }
      FrameLayout mainRootLayout = rootView.findViewById(R.id.main_root_layout);
      if (mainRootLayout == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("mainRootLayout"));
      }

      HomeTabGroup tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("tabLayout"));
      }

      View viewMask = rootView.findViewById(R.id.view_mask);
      if (viewMask == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("viewMask"));
      }

      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("viewPager"));
      }

      // The top view must be a FrameLayout or this cast throws ClassCastException.
      return new MainBinding((FrameLayout) rootView, mainRootLayout, tabLayout, viewMask,
              viewPager);
   }
}
