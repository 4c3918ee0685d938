/*
 * Shows a bottom-anchored, full-width sheet for a long-pressed image with save, QR-scan and cancel
 * entries, and forwards the chosen action with the image url to a Listener. The static showDialog
 * methods track the latest instance in sDialog and dismiss it first if it is still showing.
 * showQrCodeDecodeBtn records in sHasQrCode that a QR code was found and reveals the scan entry on
 * the current dialog. The short showDialog overload reads that flag, and dismiss clears both
 * statics, so the flag lasts only until a dialog closes.
 */
package com.bytedance.article.common.ui.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.article.common.monitor.TLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.uiview.R;

public class ImageLongPressDialog extends Dialog{

	private final static String TAG = "ImageLongPressDialog";
	private String mUrl;
	private View mDialogRootView;
	private Listener mListener;
	private TextView tvQrDecode;
	/**
	 * Set when a QR code is reported, and cleared whenever any dialog of this class is dismissed.
	 */
	private static volatile boolean sHasQrCode = false;
	private static volatile ImageLongPressDialog sDialog;
	/**
	 * onScan and onSave receive the dialog's url. onDismiss runs after each dismiss that does not
	 * throw, including those that follow a scan or save.
	 */
	public static abstract class Listener {
		public abstract void onScan(String url);

		public abstract void onSave(String url);

		public void onDismiss() {
		}
	}

	public ImageLongPressDialog(Context context, String url) {
		super(context);
		mUrl = url;
		initView();
		initListener();
	}

	public void setListener(Listener l) {
		mListener = l;
	}

	private void initView() {
		// The no-title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogRootView = LayoutInflater.from(getContext()).inflate(R.layout.qr_remind_dialog, null);
		setContentView(mDialogRootView);
		tvQrDecode = (TextView) mDialogRootView.findViewById(R.id.tv_qr_decode);

		final Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);// 在窗口底部定位
		final View decorView = window.getDecorView();
		// Zero decor padding, MATCH_PARENT width and a minimum width equal to the screen width let
		// the sheet span the display edge to edge.
		decorView.setPadding(0, 0, 0, 0);
		window.setWindowAnimations(R.style.bottom_dialog_animation);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.horizontalMargin = 0;
		window.setAttributes(attributes);
		decorView.setMinimumWidth(getContext().getResources().getDisplayMetrics().widthPixels);
		decorView.setBackgroundColor(Color.TRANSPARENT);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	private void initListener() {
		// This local listener shadows the field of the same name, which is why the callbacks reach
		// the field through ImageLongPressDialog.this.
		final View.OnClickListener mListener = new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				final int id = v.getId();
				if (id == R.id.tv_qr_decode) {
					if (ImageLongPressDialog.this.mListener != null) {
						ImageLongPressDialog.this.mListener.onScan(mUrl);
					}
				} else if (id == R.id.tv_save_image) {
					if (ImageLongPressDialog.this.mListener != null) {
						ImageLongPressDialog.this.mListener.onSave(mUrl);
					}
				}
				// Every click, cancel included, closes the dialog after the matching callback. A
				// null listener only skips the callback.
				ImageLongPressDialog.this.dismiss();
			}
		};
		mDialogRootView.findViewById(R.id.tv_cancel).setOnClickListener(mListener);
		mDialogRootView.findViewById(R.id.tv_save_image).setOnClickListener(mListener);
		tvQrDecode.setOnClickListener(mListener);
	}

	public static void showDialog(Context context, String url, Listener listener) {
		// Shows the scan entry only if a QR code was reported since the last dismiss.
		showDialog(context, url, sHasQrCode, listener);
	}

	public static synchronized void showDialog(Context context, String url,
			boolean showQrBtn, Listener listener) {
		if (context == null) {
			TLog.e(TAG, "[showDialog] context is null");
			return;
		}
		if (sDialog != null && sDialog.isShowing()) {
			TLog.w(TAG, "[showDialog] dialog is showing");
			// Dismissing the old dialog runs its finally block, which clears sDialog and
			// sHasQrCode before the new instance is assigned. The showQrBtn value was already
			// captured by then.
			sDialog.dismiss();
		}
		sDialog = new ImageLongPressDialog(context, url);
		sDialog.setListener(listener);
		if (showQrBtn) {
			sDialog.showQrScanBtn();
		}
		ImageLongPressDialog dialog = sDialog;
		dialog.show();
		// GrowingIO tracking hooks for show()
		boolean tracked = false;
		// Each later check runs only if no earlier one matched, so at most one VdsAgent hook fires
		// per show.
		if (VdsAgent.isRightClass("com/bytedance/article/common/ui/dialog/ImageLongPressDialog", "show", "()V",
				"android/app/Dialog")) {
			VdsAgent.showDialog((Dialog) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/bytedance/article/common/ui/dialog/ImageLongPressDialog", "show",
				"()V", "android/widget/Toast")) {
			VdsAgent.showToast((Toast) (Object) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/bytedance/article/common/ui/dialog/ImageLongPressDialog", "show",
				"()V", "android/app/TimePickerDialog")) {
			VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/bytedance/article/common/ui/dialog/ImageLongPressDialog", "show",
				"()V", "android/widget/PopupMenu")) {
			VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
		}
	}

	public static synchronized boolean showQrCodeDecodeBtn() {
		// The flag is set even when no dialog is open, so the next short showDialog call shows the
		// scan entry. The return value says whether a current dialog was updated.
		sHasQrCode = true;
		if (sDialog != null) {
			sDialog.showQrScanBtn();
			return true;
		}
		return false;
	}

	public void showQrScanBtn() {
		// Also reveals the line1 view next to the scan entry. Repeated calls do nothing once the
		// entry is visible.
		if (tvQrDecode != null && tvQrDecode.getVisibility() != View.VISIBLE) {
			tvQrDecode.setVisibility(View.VISIBLE);
			mDialogRootView.findViewById(R.id.line1).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void dismiss() {
		// Exceptions from the platform dismiss or from onDismiss are logged and swallowed. The
		// finally block still clears both statics, even when this instance is not the one held in
		// sDialog.
		try {
			super.dismiss();
			if (mListener != null) {
				mListener.onDismiss();
			}
		} catch (Exception e) {
			TLog.w(TAG, "[dismiss] " + e.toString());
		} finally {
			sHasQrCode = false;
			sDialog = null;
		}
	}
}
