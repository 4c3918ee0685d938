/*
 * Shows a message dialog with an optional title, body text, clickable link, close icon and up to
 * two buttons. Builder collects the settings; build() puts the texts, colours and flags into the
 * arguments Bundle, sets the listeners on the new instance and displays it. onCreate reads the
 * Bundle back, createContentView inflates the binding that setupViews needs, and onViewCreated
 * attaches the dismiss listener and the cancelable flag. setupViews then hides each piece whose
 * value is missing and arranges the buttons according to which texts are present.
 */
package com.bytedance.ad.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.CommonViewBinding;

public class CommonDialog extends BaseDialog {

  private String title;
  private String message;
  private String link;
  private View.OnClickListener linkClickListener;
  private CommonDialog.DialogClickListener closeListener;
  private boolean showCloseImage;
  private CommonDialog.DialogClickListener okListener;
  private String okText;
  /**
   * -1, the Builder's default, leaves the layout's text colour in place; any other value is
   * applied as a colour int. The same holds for cancelColor.
   */
  private int confirmColor;
  private CommonDialog.DialogClickListener cancelListener;
  private String cancelText;
  private int cancelColor;
  private DialogInterface.OnDismissListener dismissListener;
  private boolean cancelable;
  /**
   * Assigned in createContentView; setupViews and the button helpers dereference it, so they must
   * run after inflation.
   */
  private CommonViewBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    if (args != null) {
      title = args.getString("title");
      message = args.getString("message");
      link = args.getString("link");
      okText = args.getString("btnOkText");
      cancelText = args.getString("btnCancelText");
      confirmColor = args.getInt("confirmColor");
      cancelColor = args.getInt("cancelColor");
      showCloseImage = args.getBoolean("showCloseImage");
      cancelable = args.getBoolean("cancelable");
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup parent) {
    binding = CommonViewBinding.inflate(inflater, parent, false);
    return binding.getRootView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getDialog() can be null for a DialogFragment without a dialog window; the dismiss listener
    // is attached only when one exists.
    if (getDialog() != null) {
      getDialog().setOnDismissListener(dismissListener);
    }
    setCancelable(cancelable);
  }

  @Override
  public void setupViews() {
    if (showCloseImage) {
      binding.closeImage.setVisibility(View.VISIBLE);
      binding.closeImage.setOnClickListener(this::onCloseClick);
    } else {
      binding.closeImage.setVisibility(View.GONE);
    }

    // The title hides on null or empty, while the message below hides only on null: an empty
    // message is set as empty text rather than hidden.
    if (title == null || title.isEmpty()) {
      binding.titleView.setVisibility(View.GONE);
    } else {
      binding.titleView.setText(title);
    }

    if (message != null) {
      binding.contentView.setText(message);
    } else {
      binding.contentView.setVisibility(View.GONE);
    }

    if (link != null) {
      binding.linkView.setText(link);
      binding.linkView.setOnClickListener(linkClickListener);
      binding.linkView.setVisibility(View.VISIBLE);
    } else {
      binding.linkView.setVisibility(View.GONE);
    }

    // TextUtils.isEmpty treats null and "" alike. Both texts show both buttons with the centre
    // line between them; one text shows only that button and drops the centre line; no text hides
    // both and makes dividerLine INVISIBLE, which still keeps its space. The single-button
    // branches leave dividerLine as the layout defines it.
    boolean hasOkText = !TextUtils.isEmpty(okText);
    boolean hasCancelText = !TextUtils.isEmpty(cancelText);

    if (hasOkText && hasCancelText) {
      setOkButton(confirmColor, okText, okListener);
      setCancelButton(cancelColor, cancelText, cancelListener);
      binding.dividerLine.setVisibility(View.VISIBLE);
      binding.cancelButton.setVisibility(View.VISIBLE);
      binding.centerLine.setVisibility(View.VISIBLE);
      binding.confirmButton.setVisibility(View.VISIBLE);
    } else if (hasOkText) {
      setOkButton(confirmColor, okText, okListener);
      binding.cancelButton.setVisibility(View.GONE);
      binding.centerLine.setVisibility(View.GONE);
      binding.confirmButton.setVisibility(View.VISIBLE);
    } else if (hasCancelText) {
      setCancelButton(cancelColor, cancelText, cancelListener);
      binding.cancelButton.setVisibility(View.VISIBLE);
      binding.centerLine.setVisibility(View.GONE);
      binding.confirmButton.setVisibility(View.GONE);
    } else {
      binding.dividerLine.setVisibility(View.INVISIBLE);
      binding.cancelButton.setVisibility(View.GONE);
      binding.centerLine.setVisibility(View.GONE);
      binding.confirmButton.setVisibility(View.GONE);
    }
  }

  /**
   * Without a close listener the icon just dismisses, allowing state loss so it also works after
   * the state is saved; with one, the listener alone decides whether the dialog closes.
   */
  private void onCloseClick(View v) {
    if (closeListener == null) {
      dismissAllowingStateLoss();
    } else {
      closeListener.onClick(CommonDialog.this);
    }
  }

  public void setLinkClickListener(View.OnClickListener linkClickListener) {
    this.linkClickListener = linkClickListener;
  }

  public void setCloseListener(CommonDialog.DialogClickListener listener) {
    this.closeListener = listener;
  }

  public void setOkListener(CommonDialog.DialogClickListener listener) {
    this.okListener = listener;
  }

  public void setCancelListener(CommonDialog.DialogClickListener listener) {
    this.cancelListener = listener;
  }

  public void setDismissListener(DialogInterface.OnDismissListener listener) {
    this.dismissListener = listener;
  }

  /**
   * -1 keeps the layout colour. The click goes through onCancelClick, so a null listener makes the
   * button do nothing.
   */
  private void setCancelButton(int textColor, String text, CommonDialog.DialogClickListener listener) {
    binding.cancelButton.setOnClickListener(view -> onCancelClick(listener, view));
    binding.cancelButton.setText(text);
    if (textColor != -1) {
      binding.cancelButton.setTextColor(textColor);
    }
  }

  /**
   * Only forwards to the listener; the dialog is not dismissed here, so the listener must dismiss
   * it to close it. onOkClick behaves the same way.
   */
  private void onCancelClick(CommonDialog.DialogClickListener listener, View v) {
    if (listener != null) {
      listener.onClick(CommonDialog.this);
    }
  }

  private void setOkButton(int textColor, String text, CommonDialog.DialogClickListener listener) {
    binding.confirmButton.setText(text);
    if (textColor != -1) {
      binding.confirmButton.setTextColor(textColor);
    }
    binding.confirmButton.setOnClickListener(view -> onOkClick(listener, view));
  }

  private void onOkClick(CommonDialog.DialogClickListener listener, View v) {
    if (listener != null) {
      listener.onClick(CommonDialog.this);
    }
  }

  public interface DialogClickListener {
    void onClick(CommonDialog dialog);
  }

  /**
   * The FragmentActivity is used both to resolve string resources and to display the dialog in
   * build().
   */
  public static class Builder {
    private String title;
    private String message;
    private String link;
    private String okText;
    private String cancelText;
    private View.OnClickListener linkClickListener;
    private FragmentActivity activity;
    private CommonDialog.DialogClickListener closeListener;
    private CommonDialog.DialogClickListener okListener;
    private CommonDialog.DialogClickListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private int cancelColor = -1;
    private int confirmColor = -1;
    private boolean showCloseImage;
    private boolean cancelable = true;

    public Builder(FragmentActivity activity) {
      this.activity = activity;
    }

    /**
     * Registering a close listener, even a null one, also turns the close icon on; with null, the
     * icon just dismisses.
     */
    public CommonDialog.Builder setCloseListener(CommonDialog.DialogClickListener listener) {
      this.showCloseImage = true;
      this.closeListener = listener;
      return this;
    }

    public CommonDialog.Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public CommonDialog.Builder setTitle(int resId) {
      this.title = activity.getString(resId);
      return this;
    }

    public CommonDialog.Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public CommonDialog.Builder setMessage(int resId) {
      this.message = activity.getString(resId);
      return this;
    }

    public CommonDialog.Builder setLink(String link, View.OnClickListener listener) {
      this.link = link;
      this.linkClickListener = listener;
      return this;
    }

    public CommonDialog.Builder setOkButton(String text, CommonDialog.DialogClickListener listener) {
      this.okText = text;
      this.okListener = listener;
      return this;
    }

    /**
     * In this three-argument overload the int is a colour, whereas setOkButton(int, listener)
     * treats its int as a string resource id.
     */
    public CommonDialog.Builder setOkButton(int textColor, String text, CommonDialog.DialogClickListener listener) {
      this.confirmColor = textColor;
      this.okText = text;
      this.okListener = listener;
      return this;
    }

    public CommonDialog.Builder setOkButton(int resId, CommonDialog.DialogClickListener listener) {
      return setOkButton(activity.getString(resId), listener);
    }

    /**
     * Labels the button with the shared cancel string resource.
     */
    public CommonDialog.Builder setCancelButton(CommonDialog.DialogClickListener listener) {
      return setCancelButton(R.string.cancel, listener);
    }

    public CommonDialog.Builder setCancelButton(String text, CommonDialog.DialogClickListener listener) {
      this.cancelText = text;
      this.cancelListener = listener;
      return this;
    }

    public CommonDialog.Builder setCancelButton(int resId, CommonDialog.DialogClickListener listener) {
      return setCancelButton(activity.getString(resId), listener);
    }

    public CommonDialog.Builder setCancelButton(int textColor, String text, CommonDialog.DialogClickListener listener) {
      this.cancelColor = textColor;
      this.cancelText = text;
      this.cancelListener = listener;
      return this;
    }

    /**
     * Creates and at once displays the dialog. Texts, colours and flags are kept in the arguments
     * Bundle, while the listeners are set only on this instance.
     */
    public CommonDialog build() {
      CommonDialog dialog = new CommonDialog();

      Bundle args = new Bundle();
      args.putString("title", title);
      args.putString("message", message);
      args.putString("link", link);
      args.putString("btnOkText", okText);
      args.putString("btnCancelText", cancelText);
      args.putInt("confirmColor", confirmColor);
      args.putInt("cancelColor", cancelColor);
      args.putBoolean("showCloseImage", showCloseImage);
      args.putBoolean("cancelable", cancelable);
      dialog.setArguments(args);

      dialog.setLinkClickListener(linkClickListener);
      dialog.setCloseListener(closeListener);
      dialog.setOkListener(okListener);
      dialog.setCancelListener(cancelListener);
      dialog.setDismissListener(dismissListener);

      dialog.display(activity);
      return dialog;
    }
  }
}
