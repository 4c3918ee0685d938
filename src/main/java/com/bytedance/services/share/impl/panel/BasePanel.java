/*
 * Builds and runs a bottom-sheet dialog, or a centred one on large tablets, that shows up to three
 * horizontal rows of share or menu items taken from a PanelContent. The PanelContent constructor
 * copies the rows, cancel text and listeners and registers the panel on the message bus. onCreate
 * then sizes the window and binds the views, and builds either the normal rows or the single-row
 * repost layout. A click on any item goes through onPanelClick, which notifies the content's
 * action callback and normally closes the panel. dismiss stops image loading, reports whether the
 * panel closed without a pick, and unregisters from the bus; bus events can also ask for contacts
 * permission or close the panel.
 */
package com.bytedance.services.share.impl.panel;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.util.HoneyCombMR2V13Compat;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.BaseShareModelBuilder;
import com.bytedance.services.share.api.SharePanelEventCallback;
import com.bytedance.services.share.api.panel.IPanelItem;
import com.bytedance.services.share.api.panel.OnPanelCloseListener;
import com.bytedance.services.share.api.panel.OnPanelShowListener;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.entity.RocketRequestPermissionEvent;
import com.bytedance.services.share.impl.entity.RocketShareCloseEvent;
import com.bytedance.services.share.impl.entity.ShareAdEventModel;
import com.bytedance.services.share.impl.item.ext.WeitoutiaoItem;
import com.bytedance.services.share.impl.item.share.RocketQuickShareItem;
import com.bytedance.services.share.impl.keyboard.FitKeyBoardObserver;
import com.bytedance.services.share.impl.listener.OnPanelActionCallback;
import com.bytedance.services.share.impl.panel.rocket.RocketQuickReplyPanel;
import com.bytedance.services.share.impl.rocket.RocketViewHelper;
import com.bytedance.services.share.impl.util.FusionFuelShareHelper;
import com.bytedance.services.share.impl.util.FusionfuelShareBridge;
import com.bytedance.services.share.impl.util.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.common.theme.NightModeTextView;
import com.ss.android.article.base.ui.SSDialog;
import com.ss.android.article.base.ui.SSViewStub;
import com.ss.android.article.common.RoundAsynImageView;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.DeviceUtils;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.BaseImageManager;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.theme.NightModeSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享/菜单对话框
 *
 */
public class BasePanel extends SSDialog implements
		OnPanelActionCallback, RocketViewHelper.OnRocketViewCallback, RocketQuickReplyPanel.OnRocketPanelCallback,
		FitKeyBoardObserver.KeyboardListener {
	/**
	 * Plain cancel button; it is hidden in the repost layout, where mRepostCancelBtn shows
	 * instead.
	 */
	protected TextView mCancelBtn;
	protected NightModeTextView mRepostCancelBtn;
	/**
	 * One-shot flag: while true, the next onPanelClick does not dismiss, and onPanelClick clears
	 * it again.
	 */
	protected boolean mInterruptDissmiss;
	protected boolean mIsNightMode;
	/**
	 * Set by onPanelClick; dismiss passes its negation to the close listener and event callback,
	 * so they can tell "closed after picking an item" from "closed with nothing picked".
	 */
	protected boolean mIsShareIconClicked = false;
	/**
	 * Shorter side of the display, written by initWindow; initRecyclerView uses it as the row
	 * width when the row has not been laid out yet.
	 */
	protected int mDlgPortraitWidth;
	protected String mCancelText = "";
	/**
	 * Read in onCreate, so it must be set before the dialog is first shown; UI_TYPE_REPOST selects
	 * the single-row repost layout only when the content also supplies a repostLayout.
	 */
	protected int mUiType = 0;
	static final public int UI_TYPE_DEFAULT = 0;
	static final public int UI_TYPE_REPOST = 1;

	/**
	 * The three rows map one to one onto mLine1, mLine2 and mLine3; a null or empty list hides its
	 * row.
	 */
	protected RecyclerView mRecyclerView;
	protected RecyclerView mRecyclerView2;
	protected RecyclerView mRecyclerView3;
	protected List<IPanelItem> mLine1;
	protected List<IPanelItem> mLine2;
	protected List<IPanelItem> mLine3;

	/**
	 * Resolved in initRocketQuickShare; setRocketPanelView inflates it, so it must be found before
	 * that callback runs.
	 */
	protected SSViewStub mFlipChatViewStub;
	protected ViewGroup mFlipChatView;
	private ShareDialogRootContainer mRootContainer;
	/**
	 * Created and enabled in initView, disabled in dismiss; it drives onKeyboardChangeListener.
	 */
	protected FitKeyBoardObserver mKeyboardObserver;

	// repost view
	protected View mShareBg;
	private NightModeTextView mShareOutTv;

	protected Resources mResources;

	protected PanelContent mPanelContent;
	protected ViewGroup mDetailBackGround;

	protected View mContentDivider;
	protected View mContentDivider2;
	protected View mDivider;

	protected BaseShareModelBuilder mShareContentBuilder;

	protected AvatarLoader mAvatarLoader;
	/**
	 * Shared with mAvatarLoader; dismiss marks it cancelled so that pending avatar work for this
	 * panel is abandoned.
	 */
	protected TaskInfo mTaskInfo;
	
	protected RoundAsynImageView mBannerAdImage;
	protected BannerAdLayout mBannerAdLayout;

	protected OnPanelCloseListener mOnPanelCloseListener;
	protected OnPanelShowListener mOnPanelShowListener;

	private Activity activity;

	/**
	 * Only applies the dialog theme: it sets no content, resources or rows and does not register
	 * on the bus, unlike the PanelContent constructor.
	 */
	public BasePanel(Activity activity) {
		super(activity, R.style.detail_more_dlg);
	}

	public BasePanel(PanelContent panelContent) {
		super(panelContent.activity, R.style.detail_more_dlg);
		mContext = panelContent.activity;
		mResources = mContext.getResources();
		mPanelContent = panelContent;
		setOnPanelShowListener(panelContent.onPanelShowListener);
		setCancelBtnText(panelContent.cancelText);

		// Rows are copied into fields here, so any later setLine calls must come before onCreate
		// builds the rows.
		setLine1Impl(panelContent);
		setLine2(panelContent.line2);
		setLine3(panelContent.line3);
		setShareContentBuilder(panelContent.shareModelBuilder);
		mTaskInfo = new TaskInfo();
		int imgSize = mResources.getDimensionPixelSize(R.dimen.share_icon_width_height);
		// Avatar loader shared by every row adapter; each image is cropped to a circle whose
		// diameter is the share icon size.
		mAvatarLoader = new AvatarLoader(0, mTaskInfo, BaseImageManager.getInstance(mContext.getApplicationContext()),
				imgSize, false, new AvatarLoader.RoundedAvatarMaker(imgSize, true) {

			@Override
			public Bitmap makeAvatar(Bitmap origin) {
				return BaseImageManager.makeCircularBitmap(origin, imgSize);
			}
		});
        // Subscribes requestPermission and closePanel; both paths in dismiss unregister again.
        BusProvider.register(this);
	}

	/**
	 * Adds horizontal gaps between items in a row: edge padding outside the first and last item,
	 * and a fixed space between neighbours.
	 */
	protected class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int space;
		private int padding;

		public SpacesItemDecoration(int space, int padding) {
			this.space = space;
			this.padding = padding;
		}

		/**
		 * Views without a PanelItemViewHolder tag get no offsets. With 5 items, position 0 gets
		 * left = padding and right = space, positions 1 to 3 get right = space, and position 4
		 * gets right = padding; a single item gets padding on both sides.
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
		                           RecyclerView.State state) {
			Object tag = view.getTag();
			if (!(tag instanceof PanelItemViewHolder)) {
				return;
			}

			PanelItemViewHolder holder = (PanelItemViewHolder) tag;

			int pos = holder.getPosition();
			if (pos == 0) {
				outRect.left = padding;
			}

			if (pos != state.getItemCount() - 1) {
				outRect.right = space;
			} else {
				outRect.right = padding;
			}
		}
	}

	/**
	 * Subclasses may return another layout, but initView expects the same view ids to be present
	 * in it.
	 */
	protected int getLayout() {
		return R.layout.base_action_dialog;
	}

	/**
	 * Order matters: the content view must be set before initView looks up views, and initView
	 * must run before either row builder, because both use the views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		setCanceledOnTouchOutside(true);
		initWindow();
		initView();

		if (mUiType == UI_TYPE_REPOST && mPanelContent.repostLayout != null) {
			initRepostUI();
		} else {
			initRows();
		}

	}

	/**
	 * The decoration last added to each row; initRecyclerView removes the old one first, so
	 * re-running it replaces the spacing instead of stacking offsets.
	 */
	protected RecyclerView.ItemDecoration mItemDecoration;
	protected RecyclerView.ItemDecoration mItemDecoration2;
	protected RecyclerView.ItemDecoration mItemDecoration3;


	/**
	 * Picks between two window modes. On a large-screen pad whose display exceeds the configured
	 * dialog width and height, the window keeps that fixed width and is centred. Otherwise it
	 * fills the screen, sits at the bottom and follows the activity's full-screen flag.
	 */
	protected void initWindow() {
		int pad_width = mResources.getDimensionPixelSize(R.dimen.share_dialog_width);
		int pad_height = mResources.getDimensionPixelSize(R.dimen.share_dialog_height);

		Window window = getWindow();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		Point point = new Point();
		HoneyCombMR2V13Compat.getDisplaySize(display, point);
		// For example, a 1080 x 2340 display gives 1080 whichever way the device is held.
		mDlgPortraitWidth = Math.min(point.x, point.y);
		if (point.x > pad_width && point.y > pad_height && DeviceUtils.isLargeScreenPad(mContext, point.x, point.y)) {
			window.setLayout(pad_width, WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
		} else {
			if (mPanelContent.isActivityFullScreen()) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			setStatueBarCompat();
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.BOTTOM);
		}

		// Only the bottom-sheet mode gets the slide-up animation; the centred pad dialog keeps its
		// default animation.
		if (window.getAttributes().gravity == Gravity.BOTTOM) {
			window.setWindowAnimations(R.style.bottom_dialog_animation);
		}
	}



	public boolean isActivityFullScreen() {
		return mPanelContent != null && mPanelContent.isActivityFullScreen();
	}

	public void setDlgPortraitWidth(int width) {
		mDlgPortraitWidth = width;
	}

	/**
	 * Makes the status bar transparent with the dialog drawn behind it. On Lollipop and later the
	 * window draws the bar backgrounds itself and clears translucent navigation only when a
	 * navigation bar exists. On KitKat it falls back to a translucent status flag, and older
	 * versions are left as they are.
	 */
	public void setStatueBarCompat() {
		Window window = getWindow();

		if (window == null) {
			return;
		}

		View decorView = window.getDecorView();

		if (decorView == null) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (DeviceUtils.hasNavBar(mContext)) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(mContext.getResources().getColor(R.color.transparent));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * When rocket sharing is enabled but its icon should not show for this content, first-row
	 * items of type ROCKET are left out of a new list, and null entries are dropped as well.
	 * content.line1 must be non-null on that path because its size is read. In every other case
	 * the list is used as it is.
	 */
	private void setLine1Impl(PanelContent content) {
		if (FusionFuelShareHelper.isEnableShareToRocket()) {
			if (!FusionFuelShareHelper.needShowRocketShareIcon(getContext(), content)) {
				List<IPanelItem> items = new ArrayList<>();
				List<IPanelItem> originItems = content.line1;
				for (int i = 0; i < originItems.size(); i++) {
					IPanelItem item = originItems.get(i);
					if (item != null && item.getItemType() != ShareItemType.ROCKET) {
						items.add(item);
					}
				}
				setLine1(items);
			} else {
				setLine1(content.line1);
			}
		} else {
			setLine1(content.line1);
		}
	}

	/**
	 * Binds views and listeners shared by both layouts; it relies on mPanelContent, so it needs
	 * the PanelContent constructor.
	 */
	protected void initView() {
		mRootView = (BasePanelLinearLayout) findViewById(R.id.dialog_root);
		// On foldable screens a configuration change of the root layout dismisses the panel
		// instead of relayouting it (see mCallback).
		if (DeviceUtils.isFoldableScreen()) {
			mRootView.registerConfigChangeCallback(mCallback);
		}
		mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
		mDetailBackGround = (ViewGroup) findViewById(R.id.detail_bg);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mRecyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);
		mRecyclerView3 = (RecyclerView) findViewById(R.id.recycler_view3);
		mContentDivider = findViewById(R.id.content_divider);
		mContentDivider2 = findViewById(R.id.content_divider2);
		mDivider = findViewById(R.id.divider);

		mCancelBtn.setOnClickListener(mOnClickCancelListener);
		// mCancelText keeps the layout's own text unless a non-empty text was given before this
		// point.
		if (!TextUtils.isEmpty(mCancelText)) {
			mCancelBtn.setText(mCancelText);
		}

		// Both cancel buttons share one listener, so each goes through onCancelClick.
		mRepostCancelBtn = (NightModeTextView) findViewById(R.id.repost_cancel_btn);
		mRepostCancelBtn.setOnClickListener(mOnClickCancelListener);
		mRepostCancelBtn.setText(mContext.getResources().getString(R.string.cancel));

		//top ad banner
		mBannerAdLayout = (BannerAdLayout) findViewById(R.id.share_banner_ad);
		mBannerAdImage = (RoundAsynImageView) findViewById(R.id.share_banner_ad_image);
		// The banner is shown only when an image URL is given; its click posts an ad event whose
		// callback closes the panel if the view is still valid.
		if (null != mPanelContent.bannerAdImageUrl) {
			mBannerAdLayout.setBannerAdImage(mPanelContent.bannerAdImageUrl);
			mBannerAdLayout.setVisibility(View.VISIBLE);
			mBannerAdImage.setImage(mPanelContent.bannerAdImageUrl);
			mBannerAdLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					BusProvider.post(new ShareAdEventModel(mContext, false, new ShareAdEventModel.ShareAdCallback() {
						@Override
						public void onDialogDismiss() {
							if (isViewValid()) {
								dismiss();
							}
						}
					}));
				}
			});
		}


		// The container receives clicks outside the panel content and dismisses; inner views that
		// must not close the panel have to consume their own clicks.
		mRootContainer = (ShareDialogRootContainer) findViewById(R.id.root_container);
		mRootContainer.setPanel(this);
		mRootContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				dismiss();
			}
		});

		mKeyboardObserver = new FitKeyBoardObserver();
		mKeyboardObserver.enable(mContext, getWindow(), this);
	}

	/**
	 * Repost mode: inserts the caller's repost layout into the root and collapses all items into
	 * one row with the repost cancel button.
	 */
	protected void initRepostUI() {
		mShareBg = findViewById(R.id.detail_bg);
		mShareOutTv = (NightModeTextView) findViewById(R.id.share_to_tv);
		mShareOutTv.setText(mPanelContent.shareOutTvStr);

		mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		// 1. add LinearLayout
		LinearLayout layout = mPanelContent.repostLayout;
		// Index 0 puts the repost layout above the share board; otherwise index 1 puts it right
		// after the first child. The margins go on the share background in the first case and on
		// the repost layout in the second.
		if (mPanelContent.isShareBoardRepostUp) {
			mRootView.addView(layout, 0);
			// add margins for repost dialog
			if (mShareBg.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mShareBg.getLayoutParams();
				params.topMargin = (int) UIUtils.dip2Px(mContext, 8);
				params.bottomMargin = (int) UIUtils.dip2Px(mContext, 7);
				mShareBg.setLayoutParams(params);
			}
		} else {
			mRootView.addView(layout, 1);
			// add margins for repost dialog
			if (layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
				params.topMargin = (int) UIUtils.dip2Px(mContext, 8);
				params.bottomMargin = (int) UIUtils.dip2Px(mContext, 8);
				layout.setLayoutParams(params);
			}
		}

		// 2. modify recycleview
		int index = -1;
		List<IPanelItem> temp = new ArrayList<>();
		if (!CollectionUtils.isEmpty(mLine1)) {
			temp.addAll(mLine1);
		}
		if (!CollectionUtils.isEmpty(mLine2)) {
			temp.addAll(mLine2);
		}

		for (int i = 0; i < temp.size(); i++) {
			IPanelItem panelItem = temp.get(i);
			if (panelItem instanceof WeitoutiaoItem) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			temp.remove(index);
		}

		// Only the first row is used; the other rows, the dividers and the normal cancel button
		// are hidden, while the repost cancel button and the share-out text are shown.
		initRecyclerView(mRecyclerView, temp);
		UIUtils.setViewVisibility(mRecyclerView2, View.GONE);
		UIUtils.setViewVisibility(mRecyclerView3, View.GONE);
		UIUtils.setViewVisibility(mContentDivider, View.GONE);
		UIUtils.setViewVisibility(mContentDivider2, View.GONE);
		UIUtils.setViewVisibility(mDivider, View.GONE);
		UIUtils.setViewVisibility(mCancelBtn, View.GONE);
		UIUtils.setViewVisibility(mRepostCancelBtn, View.VISIBLE);
		UIUtils.setViewVisibility(mShareOutTv, View.VISIBLE);
		// The first row's layout params are cast directly, so they must be margin params in every
		// layout used with this mode.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
		layoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 12);
		mRecyclerView.setLayoutParams(layoutParams);
	}

	/**
	 * Normal mode: the optional rocket quick-share area is built first, then each row from its
	 * list.
	 */
	protected void initRows() {
		if (FusionFuelShareHelper.needShowRocketQuickShareList(mPanelContent, mUiType)) {
			initRocketQuickShare();
		}

		initRecyclerView(mRecyclerView, mLine1);
		initRecyclerView(mRecyclerView2, mLine2);
		initRecyclerView(mRecyclerView3, mLine3);

		// A divider is kept only when the rows on both sides of it have items; an empty or null
		// row on either side hides it.
		if (mLine1 == null || mLine1.isEmpty() || mLine2 == null || mLine2.isEmpty()) {
			UIUtils.setViewVisibility(mContentDivider, View.GONE);
		}

		if (mLine2 == null || mLine2.isEmpty() || mLine3 == null || mLine3.isEmpty()) {
			UIUtils.setViewVisibility(mContentDivider2, View.GONE);
		}
	}

	/**
	 * Sets a horizontal layout on the row and hides it when there are no items. Otherwise, sizing,
	 * decoration and the adapter are posted to the first row, so they run after layout, when its
	 * width can be measured.
	 */
	protected void initRecyclerView(final RecyclerView recyclerView, List<IPanelItem> items) {
		if (recyclerView == null) {
			return;
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		if (null == items || items.isEmpty()) {
			UIUtils.setViewVisibility(recyclerView, View.GONE);
		} else {
			final PanelRowAdapter adapter = new PanelRowAdapter(mContext, items, mPanelContent, this,
                    mAvatarLoader);


			// The width is always measured on mRecyclerView, whichever row is being set up, so all
			// rows share one spacing.
			mRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					int dialogWidth = mRecyclerView.getWidth();
					// Before layout the width can be 0; the portrait width stands in, so a
					// landscape row would get spacing computed from the shorter side.
					if (dialogWidth == 0) {
						  // 没获取到宽度时，用竖屏宽度计算（数据显示差距不大）
						dialogWidth = mDlgPortraitWidth;
					}
					int padding = mResources.getDimensionPixelSize(R.dimen.share_rv_padding_new);
					float width_xhdpi = mResources.getDimension(R.dimen.share_item_width);
					int space;
					int orientation = getContext().getResources().getConfiguration().orientation;
					// Portrait fits 4.5 items with 4 gaps, landscape 7.5 items with 7 gaps, so a
					// half item shows at the edge. Example: width 1080, padding 32, item width
					// 150, portrait gives (1080 - 32 - 675) / 4 = 93.
					if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
						space = (int) ((dialogWidth - padding - width_xhdpi * 4.5f) / 4);
					} else {
						space = (int) ((dialogWidth - padding - width_xhdpi * 7.5f) / 7);
					}

					// Both the edge padding and the gap are raised to at least this minimum, so a
					// narrow screen never packs items tighter than it.
					int minSpace = mResources.getDimensionPixelOffset(R.dimen.share_item_min_space);

					if (padding < minSpace) {
						padding = minSpace;
					}

					if (space < minSpace) {
						space = minSpace;
					}


					SpacesItemDecoration decoration = new SpacesItemDecoration(space, padding);

					// The new decoration replaces the one stored for the same row before it is
					// added.
					if (recyclerView == mRecyclerView) {
						if (mItemDecoration != null) {
							mRecyclerView.removeItemDecoration(mItemDecoration);
						}
						mItemDecoration = decoration;
					} else if (recyclerView == mRecyclerView2) {
						if (mItemDecoration2 != null) {
							mRecyclerView2.removeItemDecoration(mItemDecoration2);
						}
						mItemDecoration2 = decoration;
					} else if (recyclerView == mRecyclerView3) {
						if (mItemDecoration3 != null) {
							mRecyclerView3.removeItemDecoration(mItemDecoration3);
						}
						mItemDecoration3 = decoration;
					}

					// The adapter is set inside the posted task, so rows stay empty until it runs;
					// the theme refresh after it reaches the new adapters.
					recyclerView.addItemDecoration(decoration);
					recyclerView.setAdapter(adapter);
					tryRefreshTheme();
				}
			});
		}
	}

	/**
	 * Shared by both cancel buttons; routes through onCancelClick so subclasses can override the
	 * cancel behaviour.
	 */
	private final View.OnClickListener mOnClickCancelListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			onCancelClick();
		}
	};

	/**
	 * Call from inside an item's click handling to keep the panel open for that one click;
	 * onPanelClick resets it afterwards.
	 */
	public void requestInterruptDissmiss() {
		mInterruptDissmiss = true;
	}

	/**
	 * The show listener fires after the dialog is shown, and on every show.
	 */
	@Override
	public void show() {
		super.show();
		if (mOnPanelShowListener != null) {
			mOnPanelShowListener.onPanelShow();
		}
	}

	protected void onCancelClick() {
		if (isViewValid()) {
			dismiss();
		}
	}

	/**
	 * Releases image loading and the keyboard observer before closing. A close listener can take
	 * over the close (see below). Either way the dialog closes and the panel leaves the bus;
	 * mPanelContent must be set whenever no close listener takes over.
	 */
	@Override
	public void dismiss() {
		if (mAvatarLoader != null) {
			mAvatarLoader.stop();
		}

		if (mTaskInfo != null) {
			mTaskInfo.setCanceled();
		}

		// Any failure while disabling the keyboard observer is swallowed so the dialog still
		// closes.
		try {
			if (mKeyboardObserver != null) {
				mKeyboardObserver.disable();
			}
		} catch (Throwable throwable) {
		}

		// A close listener that returns true takes over the close. The callback event and the ad
		// event below are then skipped. The argument is true when
		// the panel closes without an item being picked.
		if (mOnPanelCloseListener != null && mOnPanelCloseListener.onPanelClose(!mIsShareIconClicked)) {
			super.dismiss();
			BusProvider.unregister(this);
			return;
		}
		// Reported only when no close listener took over; the argument is true when nothing was
		// picked.
		if (mPanelContent.eventCallback instanceof SharePanelEventCallback) {
			((SharePanelEventCallback) mPanelContent.eventCallback).onPanelCloseEvent(!mIsShareIconClicked);
		}
		// The ad close event is posted only when a banner was shown.
		if (null != mPanelContent.bannerAdImageUrl) {
			BusProvider.post(new ShareAdEventModel(mContext, true, null));
		}

		super.dismiss();
		BusProvider.unregister(this);
	}

	/**
	 * Applies the global night-mode setting to the panel and to every row adapter.
	 */
	public void tryRefreshTheme() {
		onDayNightModeChanged(NightModeSetting.getInstance().isNightModeToggled());
	}

	/**
	 * Reapplies the backgrounds, cancel-button colours and divider colours, then asks each row's
	 * PanelRowAdapter to refresh; rows that have no adapter yet are skipped.
	 */
	protected void onDayNightModeChanged(boolean isNightMode) {
		mIsNightMode = isNightMode;
		mShareBg = findViewById(R.id.detail_bg);
		UIUtils.setViewBackgroundWithPadding(mShareBg, mContext.getResources(), R.color.detail_more_bg);
		mCancelBtn.setTextColor(mContext.getResources().getColorStateList(R.color.ssxinzi1_selector));
		UIUtils.setViewBackgroundWithPadding(mCancelBtn, mContext.getResources().getDrawable(R.drawable.share_action_dialog_cancel_btn_bg));
		UIUtils.setViewBackgroundWithPadding(mDetailBackGround, mContext.getResources().getDrawable(R.drawable.share_board_bg));
		UIUtils.setViewBackgroundWithPadding(mContentDivider, mContext.getResources(), R.color.ssxinxian1);
		UIUtils.setViewBackgroundWithPadding(mContentDivider2, mContext.getResources(), R.color.ssxinxian1);
		UIUtils.setViewBackgroundWithPadding(mDivider, mContext.getResources(), R.color.ssxinxian1);

		if (mRecyclerView != null) {
			RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
			if (adapter != null && adapter instanceof PanelRowAdapter) {
				((PanelRowAdapter) adapter).tryRefreshTheme();
			}
		}

		if (mRecyclerView2 != null) {
			RecyclerView.Adapter adapter = mRecyclerView2.getAdapter();
			if (adapter != null && adapter instanceof PanelRowAdapter) {
				((PanelRowAdapter) adapter).tryRefreshTheme();
			}
		}

		if (mRecyclerView3 != null) {
			RecyclerView.Adapter adapter = mRecyclerView3.getAdapter();
			if (adapter != null && adapter instanceof PanelRowAdapter) {
				((PanelRowAdapter) adapter).tryRefreshTheme();
			}
		}
	}

	/**
	 * A null array leaves the current first row unchanged; the list setters have no such check, so
	 * a null list hides the row.
	 */
	public void setLine1(IPanelItem... items) {
		if (items == null) {
			return;
		}
		mLine1 = Utils.asList(items);
	}

	public void setLine1(List<IPanelItem> line1) {
		mLine1 = line1;
	}

	public void setLine2(IPanelItem... items) {
		if (items == null) {
			return;
		}
		mLine2 = Arrays.asList(items);
	}

	public void setLine2(List<IPanelItem> line2) {
		mLine2 = line2;
	}

	public void setLine3(IPanelItem... items) {
		if (items == null) {
			return;
		}
		mLine3 = Arrays.asList(items);
	}

	public void setLine3(List<IPanelItem> line3) {
		mLine3 = line3;
	}

	/**
	 * Empty text is ignored; the value is read only in initView, so it has to be set before the
	 * dialog is first shown.
	 */
	public void setCancelBtnText(String cancelText) {
		if (!TextUtils.isEmpty(cancelText)) {
			mCancelText = cancelText;
		}
	}

	public void setOnPanelCloseListener(OnPanelCloseListener onPanelCloseListener) {
		mOnPanelCloseListener = onPanelCloseListener;
	}

	public void setOnPanelShowListener(OnPanelShowListener onPanelShowListener) {
		this.mOnPanelShowListener = onPanelShowListener;
	}

	public void setShareContentBuilder(BaseShareModelBuilder shareContent) {
		mShareContentBuilder = shareContent;
	}

	/**
	 * Takes effect only when called before onCreate; initRows also passes it on to decide whether
	 * the rocket quick-share list shows.
	 */
	public void setUiType(int uiType) {
		mUiType = uiType;
	}

	/**
	 * Path for every item click, including bus-driven closes. It returns false in every case.
	 */
	@Override
	public boolean onPanelClick(IPanelItem item) {
		if (isViewValid()) {
			// RocketQuickShareItem clicks, which include the synthetic one from closePanel, are
			// not forwarded to the content's action callback.
			if (mPanelContent.onPanelActionCallback != null && !(item instanceof RocketQuickShareItem)) {
				mPanelContent.onPanelActionCallback.onPanelClick(item);
			}
			// Set before dismiss, so the close listeners see that an item was picked.
			mIsShareIconClicked = true;

			if (!mInterruptDissmiss) {
				dismiss();
			}
		}

		// Cleared whether or not the view was valid, so an interrupt request affects one click
		// only.
		mInterruptDissmiss = false;
		return false;
	}

	@Override
	public void onFontAction(int action) {
	}

	/**
	 * The rocket quick-share area is built only in portrait; in landscape the stub stays
	 * unresolved and no rocket panel is requested.
	 */
	protected void initRocketQuickShare() {
		// The stub is found before the helper is called, because the helper reports back through
		// setRocketPanelView, which inflates it.
		if (mRootContainer.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mFlipChatViewStub = (SSViewStub) findViewById(R.id.viewstub_flipchat_container);
			RocketViewHelper.getNewRocketSharePanel(getContext(), this, getWindow(), mPanelContent, mDetailBackGround, this);
		}
	}

	/**
	 * The repost cancel button is hidden while the soft keyboard is shown and restored when it
	 * hides.
	 */
	@Override
	public void onKeyboardChangeListener(boolean isShow, int keyboardHeight) {
		UIUtils.setViewVisibility(mRepostCancelBtn, isShow ? View.GONE : View.VISIBLE);
	}

	/**
	 * The stub is inflated with the given view in its place; a null view leaves the stub
	 * untouched.
	 */
	@Override
	public void setRocketPanelView(@Nullable View view) {
		if (view != null) {
			// mFlipChatViewStub must already be resolved, which initRocketQuickShare does in
			// portrait.
			mFlipChatViewStub.setReplaceView(view);
			mFlipChatView = (ViewGroup) mFlipChatViewStub.inflate();
			// swallow clicks so they don't reach the root container
			mFlipChatView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
				}
			});
		}
	}

	/**
	 * Rocket panel clicks follow the same path as row clicks.
	 */
	@Override
	public void onSharePanelClick(IPanelItem item) {
		onPanelClick(item);
	}

	/**
	 * Bus handler: asks for contacts permission. On grant the contacts are uploaded and an "on"
	 * click event is logged; on denial an "off" click event is logged.
	 */
	@Subscriber
	public void requestPermission(RocketRequestPermissionEvent event) {
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mContext, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionsResultAction() {
			@Override
			public void onGranted() {
				FusionfuelShareBridge.uploadContract();
				onPermissionEvent(false, true);
			}

			@Override
			public void onDenied(String permission) {
				onPermissionEvent(false, false);
			}
		});
		// The show event is logged right after the request is made, before any result arrives.
		onPermissionEvent(true, false);
	}

	/**
	 * 关闭面板
	 */
	@Subscriber
	public void closePanel(RocketShareCloseEvent event) {
		// A synthetic quick-share item closes the panel through onPanelClick without calling the
		// action callback, and it counts as a pick for the close callbacks.
		onPanelClick(new RocketQuickShareItem());
	}

	/**
	 * Logs the contacts-permission dialog: a show event without status, or a click event with
	 * status "on" or "off".
	 */
	private void onPermissionEvent(boolean isShow, boolean isOn) {
		JSONObject params = new JSONObject();
		try {
			params.put("user_enter_type", "quickshare");
			params.put("show_type", "system");
			if (!isShow) {
				params.put("status", isOn ? "on" : "off");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppLogNewUtils.onEventV3(isShow ? "flipchat_contacts_auth_show" : "flipchat_contacts_auth_click", params);
	}

	/**
	 * 监听touch事件，如果手指点击落在面板区域之外的地方，则关闭当前面板
	 */
	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		// The event is consumed only when the panel is showing and the touch falls outside the
		// root view; otherwise it is left to default handling.
		if (isShowing() && shouldCloseOnTouch(event)) {
			dismiss();
			return true;
		}
		return false;
	}

	// 判断能否在外部touch响应时关闭面板
	private boolean shouldCloseOnTouch(MotionEvent event) {
		// With no bound root view, touches never close the panel.
		if (mRootView == null) {
			return false;
		}
		// The rect is created once and reused for every touch.
		if (mTouchArea == null) {
			mTouchArea = new Rect();
		}
		// 获取当前Dialog的可视区域
		boolean touchArea = mRootView.getGlobalVisibleRect(mTouchArea);
		// 获取Touch事件坐标
		int curX = (int) event.getX();
		int curY = (int) event.getY();
		// 如果当前坐标已经不在Dialog的可视区域
		// touchArea == true => 能获取Dialog的可视区域
		return !mTouchArea.contains(curX, curY) && touchArea;
	}

	/**
	 * Scratch rect filled by shouldCloseOnTouch with the root view's visible area.
	 */
	private Rect mTouchArea;
    /**
     * Registered by initView only on foldable screens; any configuration change of the root layout
     * closes the panel.
     */
    BasePanelLinearLayout.ConfigurationCallback mCallback = new BasePanelLinearLayout.ConfigurationCallback() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            dismiss();
        }
    };

	/**
	 * Root layout bound in initView; repost mode inserts the repost layout into it, and
	 * shouldCloseOnTouch tests touches against its visible area.
	 */
	protected BasePanelLinearLayout mRootView;
}
