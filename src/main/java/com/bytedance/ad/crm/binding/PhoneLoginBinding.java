/*
 * View binding for the fragment_phone_login layout. inflate inflates the layout, optionally adds
 * it to the parent and passes the root to bind, which finds the phone and code inputs by ID or
 * throws a NullPointerException naming the first missing field.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.LoginEditText;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class PhoneLoginBinding {
  public static ChangeQuickRedirect patchRedirect;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginEditText phoneInput;

  @NonNull
  public final LoginEditText codeInput;

  /**
   * Private so that bind, after its null checks, is the only way to build an instance.
   */
  private PhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginEditText phoneInput, @NonNull LoginEditText codeInput) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes into the PatchProxy argument array as a byte, 1 for true and 0 for
    // false.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, attachToParent ? (byte) 1 : (byte) 0}, null, patchRedirect, true, 3119);

    if (proxy.isSupported) {
      return (PhoneLoginBinding) proxy.result;
    }

    // parent supplies layout params only; it must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3118);

    if (proxy.isSupported) {
      return (PhoneLoginBinding) proxy.result;
    }

    // 依次查找子 View，缺失时抛出带字段名的异常
    String missingId;
    // missingId names the current lookup, so a break reaches the throw with that field name.
    missingId: {
      missingId = "phoneInput";
      // The field names differ from the IDs: phoneInput comes from ll_input_phone and codeInput
      // from ll_input_verify_code.
      LoginEditText phoneInput = rootView.findViewById(R.id.ll_input_phone);
      if (phoneInput == null) {
        break missingId;
      }

      missingId = "codeInput";
      LoginEditText codeInput = rootView.findViewById(R.id.ll_input_verify_code);
      if (codeInput == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new PhoneLoginBinding((ConstraintLayout) rootView, phoneInput, codeInput);
    }
    // Reached only through a break, naming phoneInput or codeInput.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
