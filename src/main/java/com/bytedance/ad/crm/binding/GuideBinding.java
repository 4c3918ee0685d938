/*
 * View binding for the fragment_guide layout. inflate inflates the layout, optionally adds it to
 * the parent and passes the root to bind, which finds the image and the two text views by ID or
 * throws a NullPointerException naming the first missing field.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class GuideBinding {
  public static ChangeQuickRedirect patchRedirect;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private GuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgGuide,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgGuide = imgGuide;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent goes into the PatchProxy argument array as a byte, 1 for true and 0 for
    // false.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, attachToParent ? (byte) 1 : (byte) 0}, null, patchRedirect, true, 3107);

    if (proxy.isSupported) {
      return (GuideBinding) proxy.result;
    }

    // parent supplies layout params only; it must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3108);

    if (proxy.isSupported) {
      return (GuideBinding) proxy.result;
    }

    // 依次查找子 View，缺失时抛出带字段名的异常
    String missingId;
    // missingId names the current lookup; a break skips the return and reaches the throw.
    missingId: {
      missingId = "imgGuide";
      ImageView imgGuide = rootView.findViewById(R.id.img_guide);
      if (imgGuide == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvTitle";
      // This ID comes from the com.example.debugtools R class rather than the app's R, so the
      // layout must use that resource ID for the title view.
      TextView tvTitle = rootView.findViewById(com.example.debugtools.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws.
      return new GuideBinding((FrameLayout) rootView, imgGuide, tvDesc, tvTitle);
    }
    // The message ends with the field name of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
