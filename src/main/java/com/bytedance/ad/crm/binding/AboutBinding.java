/*
 * View binding for the activity_about layout. inflate inflates the layout, optionally adds it to
 * the parent and passes the root to bind. bind finds each child view by ID in field order and
 * builds the binding, or throws a NullPointerException that names the first missing field, so a
 * layout edit that removes an ID fails on the first bind.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.ListLineView;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class AboutBinding {
  /**
   * Read by PatchProxy.proxy in inflate and bind; a supported result replaces the method's own
   * work.
   */
  public static ChangeQuickRedirect patchRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final ListLineView informationList;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final ListLineView linePermission;

  @NonNull
  public final ListLineView linePermissionManager;

  @NonNull
  public final ListLineView linePrivacyPolicy;

  @NonNull
  public final ListLineView lineSdk;

  @NonNull
  public final ListLineView lineUserAgreement;

  /**
   * Unlike the other line* fields this is a ConstraintLayout, so bind casts its lookup to that
   * type.
   */
  @NonNull
  public final ConstraintLayout lineVersion;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvBeian;

  @NonNull
  public final TextView tvDebugInfo;

  @NonNull
  public final TextView tvNewRemark;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private so that bind, after checking every view is present, is the only way to build an
   * instance.
   */
  private AboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgRightArrow,
      @NonNull ListLineView informationList, @NonNull ImageView ivTopIcon,
      @NonNull ListLineView linePermission, @NonNull ListLineView linePermissionManager,
      @NonNull ListLineView linePrivacyPolicy, @NonNull ListLineView lineSdk,
      @NonNull ListLineView lineUserAgreement, @NonNull ConstraintLayout lineVersion,
      @NonNull TextView tvAppName, @NonNull TextView tvBeian, @NonNull TextView tvDebugInfo,
      @NonNull TextView tvNewRemark, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.imgRightArrow = imgRightArrow;
    this.informationList = informationList;
    this.ivTopIcon = ivTopIcon;
    this.linePermission = linePermission;
    this.linePermissionManager = linePermissionManager;
    this.linePrivacyPolicy = linePrivacyPolicy;
    this.lineSdk = lineSdk;
    this.lineUserAgreement = lineUserAgreement;
    this.lineVersion = lineVersion;
    this.tvAppName = tvAppName;
    this.tvBeian = tvBeian;
    this.tvDebugInfo = tvDebugInfo;
    this.tvNewRemark = tvNewRemark;
    this.tvVersionName = tvVersionName;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The boolean goes into the PatchProxy argument array as a byte, 1 for true and 0 for false.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, attachToParent ? (byte) 1 : (byte) 0}, null, patchRedirect, true, 2956);

    if (proxy.isSupported) {
      return (AboutBinding) proxy.result;
    }

    // Inflating with attachToParent false still uses parent for layout params but returns the
    // layout's own root; the view is added by hand below. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout root in both cases, never the parent.
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 2957);

    if (proxy.isSupported) {
      return (AboutBinding) proxy.result;
    }

    // 依次查找子 View，缺失时抛出带字段名的异常
    String missingId;
    // missingId always holds the name of the view being looked up, so a break jumps past the
    // return to the throw with that name.
    missingId: {
      missingId = "imgRightArrow";
      // Lookups run in field order and stop at the first absent ID; later views are not searched.
      ImageView imgRightArrow = rootView.findViewById(R.id.img_right_arrow);
      if (imgRightArrow == null) {
        break missingId;
      }

      missingId = "informationList";
      ListLineView informationList = rootView.findViewById(R.id.information_list);
      if (informationList == null) {
        break missingId;
      }

      missingId = "ivTopIcon";
      ImageView ivTopIcon = rootView.findViewById(R.id.iv_top_icon);
      if (ivTopIcon == null) {
        break missingId;
      }

      missingId = "linePermission";
      ListLineView linePermission = rootView.findViewById(R.id.line_permission);
      if (linePermission == null) {
        break missingId;
      }

      missingId = "linePermissionManager";
      ListLineView linePermissionManager = rootView.findViewById(R.id.line_permission_manager);
      if (linePermissionManager == null) {
        break missingId;
      }

      missingId = "linePrivacyPolicy";
      ListLineView linePrivacyPolicy = rootView.findViewById(R.id.line_privacy_policy);
      if (linePrivacyPolicy == null) {
        break missingId;
      }

      missingId = "lineSdk";
      ListLineView lineSdk = rootView.findViewById(R.id.line_sdk);
      if (lineSdk == null) {
        break missingId;
      }

      missingId = "lineUserAgreement";
      ListLineView lineUserAgreement = rootView.findViewById(R.id.line_user_agreement);
      if (lineUserAgreement == null) {
        break missingId;
      }

      missingId = "lineVersion";
      ConstraintLayout lineVersion = rootView.findViewById(R.id.line_version);
      if (lineVersion == null) {
        break missingId;
      }

      missingId = "tvAppName";
      TextView tvAppName = rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      missingId = "tvBeian";
      TextView tvBeian = rootView.findViewById(R.id.tv_beian);
      if (tvBeian == null) {
        break missingId;
      }

      missingId = "tvDebugInfo";
      TextView tvDebugInfo = rootView.findViewById(R.id.tv_debug_info);
      if (tvDebugInfo == null) {
        break missingId;
      }

      missingId = "tvNewRemark";
      TextView tvNewRemark = rootView.findViewById(R.id.tv_new_remark);
      if (tvNewRemark == null) {
        break missingId;
      }

      missingId = "tvVersionName";
      TextView tvVersionName = rootView.findViewById(R.id.tv_version_name);
      if (tvVersionName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new AboutBinding((LinearLayout) rootView, imgRightArrow, informationList, ivTopIcon,
          linePermission, linePermissionManager, linePrivacyPolicy, lineSdk, lineUserAgreement,
          lineVersion, tvAppName, tvBeian, tvDebugInfo, tvNewRemark, tvVersionName);
    }
    // For example, a layout without R.id.tv_beian stops at the tvBeian step and the message ends
    // with tvBeian.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
