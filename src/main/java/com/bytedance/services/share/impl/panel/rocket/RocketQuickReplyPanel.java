/*
 * Quick-share panel with a horizontal friend list and a message box. The constructor inflates the
 * layout and finds the views. setPanelData then stores the window, content, channel view,
 * converted user list and callback, and calls initData, which sizes the list on a posted pass and
 * attaches the adapter. Selecting the first friend expands the panel by animation, while clearing
 * the last one collapses it and hides the keyboard. The send button forwards the built share model
 * with the typed text, and unauthorized users are sent to login or binding instead.
 */
package com.bytedance.services.share.impl.panel.rocket;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.util.HoneyCombMR2V13Compat;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.IPanelItem;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.entity.RocketShareCloseEvent;
import com.bytedance.services.share.impl.item.share.RocketQuickShareItem;
import com.bytedance.services.share.impl.listener.MaxLengthWatcher;
import com.bytedance.services.share.impl.panel.RocketQuickShareAdapter;
import com.bytedance.services.share.impl.panel.RocketQuickShareItemDecoration;
import com.bytedance.services.share.impl.rocket.ItemFFShareUserData;
import com.bytedance.services.share.impl.rocket.RocketAnimationUtils;
import com.bytedance.services.share.impl.util.FusionFuelShareHelper;
import com.bytedance.services.share.impl.util.FusionfuelShareBridge;
import com.tordato.oauth.sdk.flipchat.open.api.FlipChat;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rocket.android.model.ErrorData;
import com.rocket.android.model.FFShareUserData;
import com.rocket.android.model.IFFRequestListener;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.BusProvider;

import java.util.List;

public class RocketQuickReplyPanel extends FrameLayout implements MaxLengthWatcher.TextChangedListener,
		RocketQuickShareAdapter.OnItemClickListener, View.OnClickListener {
	// list视图
	protected RecyclerView mRocketQuickShareList;
	protected ViewGroup mEtContainer;
	protected EditText mSharePanelInputEt;
	protected TextView mSendMessageTv;
	// 根视图
	private ViewGroup mRootView;
	// 输入框根视图
	protected ViewGroup mInputViewGroup;

	/**
	 * Shorter side of the display, used as the fallback list width.
	 */
	private int mDlgPortraitWidth;
	private boolean mHasBindFlipChat;
	private PanelContent mPanelContent;
	private RocketQuickShareAdapter mRocketShareAdapter;
	// 分享面板列表
	private List<ItemFFShareUserData> mUserData;

	private OnRocketPanelCallback mCallback;
	private Window mWindow;
	private View mShareChannelView;
	private int mShareChannelHeight;
	/**
	 * Count of currently selected friends, updated in onFriendItemClick, which decides when the
	 * panel expands or collapses.
	 */
	private int selectedNum;
	int minRocketPanelHeight;
	/**
	 * Expanded height: 195dp at first, then replaced by the measured root height on each text
	 * change.
	 */
	int maxRocketPanelHeight;

	public RocketQuickReplyPanel(Context context, Window window, PanelContent panelContent, View shareChannelView,
	                             List<FFShareUserData> userData, OnRocketPanelCallback callback) {
		super(context);
		mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.flipchat_quick_share, this);
		initViews();

		setPanelData(window, panelContent, shareChannelView, FusionFuelShareHelper.transFFShareUserData(userData), callback);
	}

	private void initViews() {
		mRocketQuickShareList = (RecyclerView) findViewById(R.id.rocket_quick_share_list);
		mInputViewGroup = (ViewGroup) findViewById(R.id.panel_input_root_container);
		mEtContainer = (ViewGroup) findViewById(R.id.panel_input_container);
		mSharePanelInputEt = (EditText) findViewById(R.id.et_panel_input);
		mSendMessageTv = (TextView) findViewById(R.id.tv_send_message);
		mSendMessageTv.setOnClickListener(this);
		// 限制输入字数
		mSharePanelInputEt.addTextChangedListener(new MaxLengthWatcher(150, mSharePanelInputEt, this));
		// 当输入框焦点变化的时候，重置根视图高度
		mSharePanelInputEt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			@Instrumented
			public void onFocusChange(View v, boolean hasFocus) {
				VdsAgent.onFocusChange(this, v, hasFocus);
				// Resets the root to WRAP_CONTENT so the panel follows its content instead of a
				// fixed height such as the one set in initData.
				ViewGroup.LayoutParams params = mRootView.getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				mRootView.setLayoutParams(params);
			}
		});
	}

	/**
	 * Needs mWindow, mUserData and mShareChannelView already set, which is why setPanelData calls
	 * it last.
	 */
	private void initData() {
		Display display = mWindow.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		HoneyCombMR2V13Compat.getDisplaySize(display, size);
		mDlgPortraitWidth = Math.min(size.x, size.y);
		mHasBindFlipChat = FusionfuelShareBridge.isFusionFuelAuthorized();

		mRocketQuickShareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		mRocketQuickShareList.setHasFixedSize(true);

		mRocketShareAdapter = new RocketQuickShareAdapter(mHasBindFlipChat, mUserData, this);

		minRocketPanelHeight = (int) UIUtils.dip2Px(getContext(), 128);
		maxRocketPanelHeight = (int) UIUtils.dip2Px(getContext(), 195);
		// Deferred with post so measured sizes are read after the current setup. A list width of 0
		// falls back to the display's short side minus 16dp, and the adapter is attached only
		// here.
		mRocketQuickShareList.post(new Runnable() {
			@Override
			public void run() {
				mShareChannelHeight = mShareChannelView.getMeasuredHeight();

				ViewGroup.LayoutParams params = mRootView.getLayoutParams();
				params.height = minRocketPanelHeight;
				mRootView.setLayoutParams(params);
				int quickPanelWidth = mRocketQuickShareList.getMeasuredWidth();
				if (quickPanelWidth == 0) {
					quickPanelWidth = (int) (mDlgPortraitWidth - UIUtils.dip2Px(getContext(), 16));
				}

				int mPaddingLeftRight = getResources().getDimensionPixelSize(R.dimen.share_rv_padding_new);

				// Gap so that 4.5 items fit across four gaps: (width − padding − 4.5 × itemWidth)
				// / 4. For example, width 1000, padding 20 and item width 160 give (1000 − 20 −
				// 720) / 4 = 65. Padding and gap are each raised to at least minSpace afterwards.
				int horizontalSpace = (int) ((quickPanelWidth - mPaddingLeftRight -
						getResources().getDimension(R.dimen.flipchat_share_item_width) * 4.5f) / 4);

				int minSpace = getResources().getDimensionPixelOffset(R.dimen.share_item_min_space);
				if (mPaddingLeftRight < minSpace) {
					mPaddingLeftRight = minSpace;
				}
				if (horizontalSpace < minSpace) {
					horizontalSpace = minSpace;
				}

				RocketQuickShareItemDecoration shareItemDecoration = new RocketQuickShareItemDecoration(horizontalSpace, mPaddingLeftRight);
				mRocketQuickShareList.addItemDecoration(shareItemDecoration);

				mRocketQuickShareList.setAdapter(mRocketShareAdapter);
			}
		});
	}

	public void setPanelData(Window window, PanelContent panelContent, View shareChannelView,
	                         List<ItemFFShareUserData> userData, RocketQuickReplyPanel.OnRocketPanelCallback callback) {
		mWindow = window;
		mPanelContent = panelContent;
		mShareChannelView = shareChannelView;
		mUserData = userData;
		mCallback = callback;

		initData();
	}

	@Override
	public void onTextChanged() {
		// Stores the root's current measured height as the expanded height for the next expand or
		// collapse animation.
		maxRocketPanelHeight = mRootView.getMeasuredHeight();
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Sets the share type, reports a quick-share item through the callback, then forwards the
		// adapter's share user data with the typed text. A toast reports success or failure. The
		// send event logs whether text was entered and how many users were passed.
		if (v.getId() == R.id.tv_send_message) {
			mPanelContent.shareModelBuilder.setShareType(ShareItemType.ROCKET);
			mPanelContent.shareModelBuilder.customizeShareContent(ShareItemType.ROCKET);
			mCallback.onSharePanelClick(new RocketQuickShareItem());
			FusionFuelShareHelper.toForward(mRocketShareAdapter.getShareUserData(), mPanelContent.shareModelBuilder.build(), mSharePanelInputEt.getText().toString(), new IFFRequestListener() {
				@Override
				public void onSuccess(Object o) {
					ToastUtils.showToast(getContext(), getContext().getString(R.string.flipchat_shared));
				}

				@Override
				public void onFailure(@NonNull ErrorData errorData) {
					ToastUtils.showToast(getContext(), getContext().getString(R.string.errcode_send_fail));
				}
			});
			mRocketShareAdapter.onSendEvent(!TextUtils.isEmpty(mSharePanelInputEt.getText().toString()), mRocketShareAdapter.getShareUserData().size());
		}
	}

	@Override
	public void onFriendItemClick(boolean isSelected) {
		if (mHasBindFlipChat) {
			// Only the transitions 0→1 and 1→0 animate, so selecting a second friend changes just
			// the button text. For example, select, select, deselect gives counts 1, 2, 1, with
			// one expand and no collapse.
			selectedNum = isSelected ? selectedNum + 1 : selectedNum - 1;
			if (selectedNum == 1 && isSelected) {
				onSelectedFriend();
			} else if (selectedNum == 0 && !isSelected) {
				onUnSelectedFriend();
			}
			if (selectedNum > 0) {
				// Set after onSelectedFriend, so this numbered label replaces the plain send text
				// it writes.
				mSendMessageTv.setText(getResources().getString(R.string.flipchat_send_message_with_num, selectedNum));
			}
		} else {
			// Without authorization, tapping any friend leads to login or binding and closes the
			// share panel.
			guideBindFlipChat();
		}
	}

	@Override
	public void onAllItemClick() {
		if (mHasBindFlipChat) {
			mPanelContent.shareModelBuilder.setShareType(ShareItemType.ROCKET);
			mPanelContent.shareModelBuilder.customizeShareContent(ShareItemType.ROCKET);
			mCallback.onSharePanelClick(new RocketQuickShareItem());
			// Same setup as the send button, but hands the content, text and user data to
			// toForwardAllFriends without a result listener.
			FusionFuelShareHelper.toForwardAllFriends(getContext(), mPanelContent.shareModelBuilder.build(),
					mSharePanelInputEt.getText().toString(), mRocketShareAdapter.getShareUserData());
			FusionFuelShareHelper.onAppLogEvent(false);
		} else {
			guideBindFlipChat();
		}
	}

	/**
	 * Login is checked before binding, so a logged-out user is sent only to login. The close event
	 * is posted even when both checks pass.
	 */
	private void guideBindFlipChat() {
		// 点击授权按钮，关闭分享面板
		if (!FlipChat.INSTANCE.getDepend().isLogin()) {
			FusionFuelShareHelper.goToLoginFlipChat(getContext(), "share_quickshare");
		} else if (!FlipChat.INSTANCE.getDepend().isBindFlipChat()) {
			FusionFuelShareHelper.goToBindFlipChat(getContext(), "share_quickshare");
		}
		BusProvider.post(new RocketShareCloseEvent());
	}

	private void onSelectedFriend() {
		mSendMessageTv.setText(R.string.flipchat_send_message);
		// Expands (true) using the stored min and max heights and the channel height plus one. The
		// last argument is whether panelType is 1.
		RocketAnimationUtils.shareInputPanelAnimation(mRootView, mShareChannelView, minRocketPanelHeight,
				maxRocketPanelHeight, mShareChannelHeight + 1, true, mPanelContent.panelType == 1);
	}

	private void onUnSelectedFriend() {
		RocketAnimationUtils.shareInputPanelAnimation(mRootView, mShareChannelView, minRocketPanelHeight,
				maxRocketPanelHeight, mShareChannelHeight + 1, false, mPanelContent.panelType == 1);
		// The keyboard is hidden only when the window has a focused view, since its window token
		// is needed.
		InputMethodManager inputMethodManager =
				(InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = mWindow.getCurrentFocus();
		if (focusView != null) {
			inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onNoUserData() {
		// Listener callback from the adapter interface, which hides the whole panel.
		UIUtils.setViewVisibility(mRootView, GONE);
	}

	/**
	 * Tells the host that a quick-share action started, passing a RocketQuickShareItem on send and
	 * on send-to-all.
	 */
	public interface OnRocketPanelCallback {
		void onSharePanelClick(IPanelItem item);
	}
}
