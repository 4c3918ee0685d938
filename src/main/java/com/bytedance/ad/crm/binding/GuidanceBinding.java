/*
 * Wraps the activity_guidance layout. inflate builds the view tree and passes its top view to
 * bind, which looks up four guide point views, a jump TextView and a ViewPager2 by id and keeps
 * them in final fields. Both static methods first offer the call to PatchProxy.proxy and return
 * its result when isSupported is set, so their own bodies run only otherwise. Because bind throws
 * on the first missing id, a binding it builds has every field non-null.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class GuidanceBinding {
   /**
    * Handed to each PatchProxy.proxy call below, with null as the target and true as the static
    * flag.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   private final FrameLayout rootView;

   public final View guidePoint1;

   public final View guidePoint2;

   public final View guidePoint3;

   public final View guidePoint4;

   public final TextView jumpButton;

   public final ViewPager2 viewPager;

   private GuidanceBinding(FrameLayout rootView, View guidePoint1, View guidePoint2,
            View guidePoint3, View guidePoint4, TextView jumpButton, ViewPager2 viewPager) {
      this.rootView = rootView;
      this.guidePoint1 = guidePoint1;
      this.guidePoint2 = guidePoint2;
      this.guidePoint3 = guidePoint3;
      this.guidePoint4 = guidePoint4;
      this.jumpButton = jumpButton;
      this.viewPager = viewPager;
   }

   public FrameLayout getRoot() {
      return rootView;
   }

   public static GuidanceBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
      // attachToRoot travels to the proxy as a byte, 1 for true and 0 for false.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, attachToRoot ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 2977);
      if(proxyResult.isSupported) {
         return (GuidanceBinding)proxyResult.result;
      }
      // Inflating with attach set to false returns the layout's own top view instead of the
      // parent, which bind needs. Attaching is then done by hand, so attachToRoot true needs a
      // non-null root.
      View view = inflater.inflate(R.layout.activity_guidance, root, false);
      if(attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   public static GuidanceBinding bind(View rootView) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2979);
      if(proxyResult.isSupported) {
         return (GuidanceBinding)proxyResult.result;
      }
      View guidePoint1 = rootView.findViewById(R.id.guide_point1);
      if (guidePoint1 == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("guidePoint1"));
      }

      View guidePoint2 = rootView.findViewById(R.id.guide_point2);
      if (guidePoint2 == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("guidePoint2"));
      }

      View guidePoint3 = rootView.findViewById(R.id.guide_point3);
      if (guidePoint3 == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("guidePoint3"));
      }

      View guidePoint4 = rootView.findViewById(R.id.guide_point4);
      if (guidePoint4 == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("guidePoint4"));
      }

      TextView jumpButton = rootView.findViewById(R.id.jump_button);
      if (jumpButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("jumpButton"));
      }

      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
         throw new NullPointerException("Missing required view with ID: ".concat("viewPager"));
      }

      // The cast throws ClassCastException when rootView is not a FrameLayout, after all six
      // lookups have passed.
      return new GuidanceBinding((FrameLayout) rootView, guidePoint1, guidePoint2, guidePoint3,
              guidePoint4, jumpButton, viewPager);
   }
}
