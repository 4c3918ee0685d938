/*
 * Shows one user's avatar, name, verification badges, times and hints inside a LinearLayout. The
 * child views come from an optional content layout named by a styleable attribute, and any of them
 * may be missing from that layout, so nearly every method null-checks its view first. Data arrives
 * either through the plain setters or through bind(), which registers change callbacks on a
 * UserInfoModel's observable fields between startBinding and commitBinding. Badge images and their
 * click URL come from a JSON config that the account service returns for an auth type. Colour
 * filters for night mode are applied at construction, on attach (unless forbidAutoRefreshNightMode
 * was called), and on every bus event while the view is attached.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.databinding.ObservableField;
import com.bytedance.common.databinding.OnDataChangedCallback;
import com.bytedance.common.databinding.ViewDataBinding;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.com.bytedance.constants.IUserAuthConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.TempAccountServices.IAccountOpenUrlService;
import com.ss.android.account.model.UserInfoModel;
import com.ss.android.article.base.feature.feed.activity.AvatarImageView;
import com.ss.android.common.theme.NightModeTextView;
import com.ss.android.common.util.UiUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.middleview.R;
import com.ss.android.night.NightModeChangedEvent;
import com.ss.android.night.NightModeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class UserAuthView extends LinearLayout implements IUserAuthConstants {

    /**
     * Scales red, green and blue by 0.95 with no offset and leaves alpha untouched, so a channel
     * value of 200 becomes 190. Only the avatar gets this filter in day mode; the badges get no
     * filter by day.
     */
    public static final ColorFilter sDayColorFilter;
    public static final ColorFilter sNightColorFilter;
    private static final String TAG = "UserAuthView";
    /**
     * Offset added to each colour channel and the multiplier for each channel in the day matrix.
     * With an offset of 0 the matrix only scales.
     */
    static final float CF_bright = 0.0F;
    static final float CF_contr = 0.95F;

    static {
        sDayColorFilter = new ColorMatrixColorFilter(new float[]{
                CF_contr, 0, 0, 0, CF_bright,
                0, CF_contr, 0, 0, CF_bright,
                0, 0, CF_contr, 0, CF_bright,
                0, 0, 0, 1, 0});
        // Night filter comes from the shared UiUtils helper, so the avatar and badges dim the same
        // way as other views that use it.
        sNightColorFilter = UiUtils.getNightColorFilter();
    }

    /**
     * Layout resource taken from the contentLayout attribute. It stays 0 when the attribute is
     * absent, and then nothing is inflated and the lookups in initView can only find children the
     * view already holds.
     */
    private int mContentLayoutID;
    private View mAvatarWrapper;
    private AvatarImageView mAvatarView;
    private AsyncImageView mVerifiedView;
    private AsyncImageView mVerifiedView2;
    private AsyncImageView mVerifiedWrapperView;
    private NightModeTextView mUserName;
    private TextView mVerifiedInfoDesc;
    private TextView mPublishTime;
    private TextView mFollowStatus;
    private TextView mNewHint;
    private TextView mLastUpdateTime;
    private TextView mRecommendReason;
    private NightModeTextView mFollowNumView;
    private ImageView mTouTiaoHaoView;
    private ImageView mPlatformView;
    private TextView mVisitTime;
    private View mRedDotView;
    private TextView mFollowTips;
    private View mDotView;
    /**
     * 24-hour pattern with no leading zero on the hour: 9:05 and 14:30. It formats visit times in
     * bind() using the default time zone.
     */
    private SimpleDateFormat mVisitorTimeFormat = new SimpleDateFormat("H:mm", Locale.US);
    /**
     * Binding obtained for this view in init(). bind() registers every model callback on it.
     */
    private ViewDataBinding mDataBinding;
    /**
     * Read only by init() and onAttachedToWindow. Bus events in
     * onNightModeChanged(NightModeChangedEvent) apply whatever this flag holds.
     */
    private boolean mForbidAutoRefresh = false;

    /**
     * Resolved once per instance when the fields are initialised. Every click listener here opens
     * its URL through this service.
     */
    private IAccountOpenUrlService service = ServiceManager.getService(IAccountOpenUrlService.class);

    public UserAuthView(Context context) {
        this(context, null);
    }

    public UserAuthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The steps run in a fixed order: read the attribute, recycle the TypedArray, inflate and look
     * up children, then bind and apply night mode. init() must come after initView() because
     * onNightModeChanged reads the view fields that initView fills.
     */
    public UserAuthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAuthView);
        // The hasValue check keeps the ID at 0 when the attribute is missing, which makes initView
        // skip inflation.
        if (typedArray.hasValue(R.styleable.UserAuthView_contentLayout)) {
            mContentLayoutID = typedArray.getResourceId(R.styleable.UserAuthView_contentLayout,
                            mContentLayoutID);
        }
        typedArray.recycle();
        initView();
        init();
    }

    /**
     * Inflates the content layout into this view, then caches each child by ID. A field stays null
     * when the layout has no view with that ID.
     */
    private void initView() {
        if (mContentLayoutID != 0) {
            inflate(getContext(), mContentLayoutID, this);
        }
        mAvatarWrapper = findViewById(com.ss.android.middleview.R.id.user_wrapper);
        mAvatarView = (AvatarImageView) findViewById(com.ss.android.middleview.R.id.user_avatar_view);
        if (mAvatarView != null) {
            // Stroke width and colour are read back from the avatar view so that the circular
            // avatar setup keeps what the layout configured.
            int strokeWidth = mAvatarView.getStrokeWidth();
            int strokeColor = mAvatarView.getStrokeColor();
            mAvatarView.setAvatarInfo(
                    AvatarImageView.AvatarInfo.newCircleAvatarInfo(R.drawable.uniform_avatar_bg, 0, strokeWidth, strokeColor));
        }
        mVerifiedView =
                (AsyncImageView) findViewById(com.ss.android.middleview.R.id.verified_view);
        mVerifiedView2 = (AsyncImageView) findViewById(com.ss.android.middleview.R.id.verified_view2);
        mVerifiedWrapperView =
                (AsyncImageView) findViewById(com.ss.android.middleview.R.id.verified_view_wrapper);
        // The badge wrapper starts hidden. bindVerifiedImage shows it when it loads a new icon,
        // and the visibility callback in bind() or showVerifiedImage can also toggle it.
        if (mVerifiedWrapperView != null) {
            mVerifiedWrapperView.setVisibility(View.GONE);
        }
        mUserName =
                (NightModeTextView) findViewById(com.ss.android.middleview.R.id.user_name);
        mVerifiedInfoDesc =
                (TextView) findViewById(com.ss.android.middleview.R.id.verified_info_desc);
        mFollowNumView =
                (NightModeTextView) findViewById(com.ss.android.middleview.R.id.follow_num);
        mFollowStatus = (TextView) findViewById(com.ss.android.middleview.R.id.follow_status);
        mDotView = findViewById(com.ss.android.middleview.R.id.vertical_dot_view);
        mRedDotView = findViewById(com.ss.android.middleview.R.id.red_dot);
        mPublishTime = (TextView) findViewById(com.ss.android.middleview.R.id.publish_time);
        mNewHint = (TextView) findViewById(com.ss.android.middleview.R.id.new_hint);
        mPlatformView = (ImageView) findViewById(com.ss.android.middleview.R.id.social_platform);
        mLastUpdateTime = (TextView) findViewById(com.ss.android.middleview.R.id.social_adapter_last_update);
        mRecommendReason = (TextView) findViewById(com.ss.android.middleview.R.id.recommend_reason);
        mFollowTips = (TextView) findViewById(com.ss.android.middleview.R.id.social_adapter_tips);
        mTouTiaoHaoView =
                (ImageView) findViewById(com.ss.android.middleview.R.id.img_toutiaohao);
        mVisitTime = (TextView) findViewById(com.ss.android.middleview.R.id.txt_visit_time);
    }

    /**
     * Night mode is always applied here, because the flag cannot yet have been set during
     * construction.
     */
    private void init() {
        mDataBinding = ViewDataBinding.getBinding(this);
        if (!mForbidAutoRefresh) {
            onNightModeChanged(NightModeManager.isNightMode());
        }
    }

    public AvatarImageView getAvatarView() {
        return mAvatarView;
    }

    public NightModeTextView getUserNameView() {
        return mUserName;
    }

    public NightModeTextView getFollowNumView() {
        return mFollowNumView;
    }

    /**
     * True when either the main badge or the second badge next to the name is visible.
     */
    public boolean isVerifiedViewVisible() {
        return UIUtils.isViewVisible(mVerifiedView) || UIUtils.isViewVisible(mVerifiedView2);
    }

    public void bindAvatar(String avatarUrl) {
        if (mAvatarView != null) {
            mAvatarView.bindAvatar(avatarUrl);
        }
    }

    /**
     * Replaces any listener set earlier, including one from setAvatarClickListener, so the last
     * call wins. A click is first reported to VdsAgent, then the captured URL is opened through
     * the service.
     */
    public void setAvatarClickUrl(final String clickUrl) {
        if (mAvatarView != null) {
            mAvatarView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            service.startAdsAppActivity(getContext(), clickUrl, null);
                        }
                    }
            );
        }
    }

    public void setUserNameClickListener(OnClickListener onClickListener) {
        if (mUserName != null) {
            mUserName.setOnClickListener(onClickListener);
        }
    }

    public void setAvatarClickListener(OnClickListener onClickListener) {
        if (mAvatarView != null) {
            mAvatarView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Call this after construction and before the view is attached. From then on, attaching no
     * longer re-applies night mode, but bus events still do.
     */
    public void forbidAutoRefreshNightMode() {
        mForbidAutoRefresh = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers on the bus only while attached and unregisters on detach. Night mode
        // is re-applied on attach because events sent while the view was detached never reached
        // it.
        BusProvider.register(this);
        if (!mForbidAutoRefresh) {
            onNightModeChanged(NightModeManager.isNightMode());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);
    }

    public AsyncImageView getVerifiedView() {
        return mVerifiedView;
    }

    /**
     * Loads the auth config for userAuthInfo and picks an entry by image type. Type 1 uses
     * avatar_icon. Type 2 uses avatar_icon if an avatar view exists and label_icon otherwise. Any
     * other type leaves the key null, so no entry is found and the method returns. The chosen
     * entry's icon goes into the main badge. The second badge, when present, always takes the
     * label_icon entry, sized with the same width-to-height ratio.
     */
    public void bindVerifiedImage(String userAuthInfo, int verifiedImageType) {
        if (StringUtils.isEmpty(userAuthInfo) || mVerifiedView == null) {
            // 当认证图标或信息为空时, 不显示信息
            return;
        }
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        // A null config means the auth type is unknown, and then the badges are left exactly as
        // they were.
        final JSONObject userAuthTypeMap = accountService.getConfigObject(userAuthInfo);
        if (userAuthTypeMap == null) {
            return;
        }

        String verifiedInfoKey = null;
        switch (verifiedImageType) {
            case 1:
                verifiedInfoKey = "avatar_icon";
                break;
            case 2:
                if (mAvatarView != null) {
                    verifiedInfoKey = "avatar_icon";
                } else {
                    verifiedInfoKey = "label_icon";
                }
                break;
            default:
                break;
        }
        JSONObject ObJs = userAuthTypeMap.optJSONObject(verifiedInfoKey);

        if (ObJs == null) {
            return;
        }
        Logger.d(TAG, ObJs.toString());

        String icon = ObJs.optString("icon");
        if (StringUtils.isEmpty(icon)) {
            return;
        }

        int width = ObJs.optInt("width");
        int height = ObJs.optInt("height");
        // Ratio of height to width from the config entry. For an icon of 30 by 15 the ratio is
        // 0.5, so a badge 40 px high gets a width of 40 / 0.5 = 80 px. The second badge reuses
        // this ratio.
        float ration = height * 1.0f / width;

        // 头像认证标示图片最终宽高取决于原始宽高比
        ViewGroup.LayoutParams lp = mVerifiedView.getLayoutParams();
        lp.width = (int) (lp.height / ration);

        // The view tag holds the last icon URL loaded. A matching tag skips rebuilding the
        // controller, and the wrapper is shown only when a new icon is loaded. setOldController
        // lets Fresco reuse the existing controller.
        if (!icon.equals(mVerifiedView.getTag())) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(icon))
                    .setAutoPlayAnimations(true)
                    .setOldController(mVerifiedView.getController())
                    .build();
            mVerifiedView.setController(controller);
            mVerifiedView.setTag(icon);
            if (mVerifiedWrapperView != null) {
                mVerifiedWrapperView.setVisibility(View.VISIBLE);
            }
        }

        // The click URL is read from the top level of the config rather than from the chosen
        // entry. setVerifiedViewClickUrl ignores an empty URL, which leaves any earlier listener
        // in place.
        String url = userAuthTypeMap.optString("url");
        this.setVerifiedViewClickUrl(url);

        // The second badge is optional. When it is missing, or has no label_icon entry or icon,
        // only the main badge is updated.
        if (mVerifiedView2 == null) return;

        JSONObject object = userAuthTypeMap.optJSONObject("label_icon");
        if (object == null) return;

        String labelIcon = object.optString("icon");
        if (StringUtils.isEmpty(labelIcon)) return;

        lp = mVerifiedView2.getLayoutParams();
        lp.width = (int) (lp.height / ration);

        if (!labelIcon.equals(mVerifiedView2.getTag())) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(labelIcon))
                    .setAutoPlayAnimations(true)
                    .setOldController(mVerifiedView2.getController())
                    .build();
            mVerifiedView2.setController(controller);
            mVerifiedView2.setTag(labelIcon);
        }

        // A listener is installed only for a non-empty URL. Otherwise whatever listener was set
        // earlier stays attached.
        if (mVerifiedView2 != null && !StringUtils.isEmpty(url)) {
            mVerifiedView2.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            service.startAdsAppActivity(getContext(), url, null);
                        }
                    }
            );
        }
    }

    /**
     * An empty or null name is ignored and the previous text stays. setVerifiedInfo,
     * setPublishTime, setFollowStatus and setVisitTime follow the same rule.
     */
    public void setUserName(String userName) {
        if(!StringUtils.isEmpty(userName) && mUserName != null){
            mUserName.setText(userName);
        }
    }

    public void setVerifiedInfo(String verifiedInfo) {
        if (!StringUtils.isEmpty(verifiedInfo) && mVerifiedInfoDesc != null) {
            mVerifiedInfoDesc.setText(verifiedInfo);
        }

    }

    /**
     * The badge click opens the given URL through the service after reporting the click to
     * VdsAgent. It replaces any earlier badge listener.
     */
    public void setVerifiedViewClickUrl(String verifiedViewClickUrl) {
        if (mVerifiedView != null && !StringUtils.isEmpty(verifiedViewClickUrl)) {
            mVerifiedView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            service.startAdsAppActivity(getContext(), verifiedViewClickUrl, null);
                        }
                    }
            );
        }

    }

    public void setPublishTime(String publishTime) {
        if (mPublishTime != null && !StringUtils.isEmpty(publishTime)) {
            mPublishTime.setText(publishTime);
        }

    }

    public void setFollowStatus(String followStatus) {
        if (mFollowStatus != null && !StringUtils.isEmpty(followStatus)) {
            mFollowStatus.setText(followStatus);
        }

    }

    public void setVisitTime(String visitTime) {
        if (mVisitTime != null && !StringUtils.isEmpty(visitTime)) {
            mVisitTime.setText(visitTime);
        }

    }

    public void showToutiaoHao(boolean show) {
        UIUtils.setViewVisibility(mTouTiaoHaoView, show ? View.VISIBLE : View.GONE);
    }

    public void showRedDot(boolean show) {
        UIUtils.setViewVisibility(mRedDotView, show ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the main badge and its wrapper together. The second badge is left as it is.
     */
    public void showVerifiedImage(boolean show) {
        if (mVerifiedView != null)
            UIUtils.setViewVisibility(mVerifiedView, show ? View.VISIBLE : View.GONE);
        if (mVerifiedWrapperView != null)
            UIUtils.setViewVisibility(mVerifiedWrapperView, show ? View.VISIBLE : View.GONE);
    }

    public void showUserName(boolean show) {
        UIUtils.setViewVisibility(mUserName, show ? View.VISIBLE : View.GONE);
    }

    /**
     * When the avatar is hidden while the main badge is visible, the second badge is turned on so
     * the verification mark stays on screen. Showing the avatar again does not hide the second
     * badge.
     */
    public void showAvatar(boolean show) {
        UIUtils.setViewVisibility(mAvatarView, show ? View.VISIBLE : View.GONE);
        if (mAvatarWrapper != null) {
            UIUtils.setViewVisibility(mAvatarWrapper, show ? View.VISIBLE : View.GONE);
        }
        // 头像被强行隐藏时, "头条加V"强行显示
        if (mVerifiedView != null && mVerifiedView2 != null && !show) {
            if (mVerifiedView.getVisibility() == View.VISIBLE)
                UIUtils.setViewVisibility(mVerifiedView2, View.VISIBLE);
        }
    }

    public void showLastUpdateTime(boolean show) {
        UIUtils.setViewVisibility(mLastUpdateTime, show ? View.VISIBLE : View.GONE);
    }

    public void showNewHint(boolean show) {
        UIUtils.setViewVisibility(mNewHint, show ? View.VISIBLE : View.GONE);
    }

    @Subscriber
    public void onNightModeChanged(NightModeChangedEvent event) {
        if (event == null) {
            return;
        }
        onNightModeChanged(event.isNightMode);
    }

    /**
     * The avatar always gets a filter: the night filter, or the day filter that dims it by 5%. The
     * two badges get the night filter or no filter at all.
     */
    public void onNightModeChanged(boolean isNightMode) {
        if (mAvatarView != null) {
            mAvatarView.setColorFilter(isNightMode ? sNightColorFilter : sDayColorFilter);
        }
        if (mVerifiedView != null) {
            mVerifiedView.setColorFilter(isNightMode ? sNightColorFilter : null);
        }
        if (mVerifiedWrapperView != null) {
            // The wrapper's border is changed only when its hierarchy already has rounding params.
            // The border colour is read from resources on each call, and both the border and the
            // padding are 1 dp, which is 3 px on a density-3.0 screen.
            RoundingParams roundingParams =
                    mVerifiedWrapperView.getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setBorder(getContext().getResources().getColor(R.color.ssxinxian11),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getContext().getResources().getDisplayMetrics()));
                roundingParams.setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getContext().getResources().getDisplayMetrics()));
                mVerifiedWrapperView.getHierarchy().setRoundingParams(roundingParams);
            }
        }
        if (mVerifiedView2 != null) {
            mVerifiedView2.setColorFilter(isNightMode ? sNightColorFilter : null);
        }
    }

    /**
     * A null model is ignored. Each bind call below ties one callback to the model fields listed
     * after it, and a callback is registered only when its view exists, except for the name
     * callback. Every callback checks that a field's value is non-null before calling its getter,
     * so unset fields leave their views untouched.
     */
    public void bind(final UserInfoModel model) {
        if (model == null) {
            return;
        }
        mDataBinding.startBinding();

        // 区分UserName 和 UserName 是否可见分别绑定数据
        mDataBinding.bind(new OnDataChangedCallback() {
            @Override
            public void onDataChanged(Object target, int observableId) {
                // This callback is registered even without a name view, so it checks the view
                // itself. Its visibility update relies on UIUtils being given the possibly null
                // view.
                if (mUserName != null) {
                    if (model.name.get() != null) {
                        mUserName.setText(model.getName());
                    }
                }

                if (model.userNameVisible.get() != null) {
                    UIUtils.setViewVisibility(mUserName, model.isUserNameVisible() ? View.VISIBLE : View.GONE);
                }
            }
        }, model.name, model.userNameVisible);

        if (mAvatarView != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    // When an ObservableField triggered the call, the avatar is rebound only if
                    // that field is avatarUrl, so a change to avatarViewVisible alone does not
                    // reload the image. For any other target, the avatar is rebound whenever a URL
                    // is set.
                    if(target instanceof ObservableField){
                        if (target.equals(model.avatarUrl) && model.avatarUrl.get() != null) {
                            mAvatarView.bindAvatar(model.getAvatarUrl());
                        }
                    }else {
                        if (model.avatarUrl.get() != null) {
                            mAvatarView.bindAvatar(model.getAvatarUrl());
                        }
                    }

                    // Visibility is re-applied whichever of the two fields changed. The avatar
                    // wrapper follows the avatar.
                    if (model.avatarViewVisible.get() != null) {
                        UIUtils.setViewVisibility(mAvatarView, model.getAvatarViewVisible() ? View.VISIBLE : View.GONE);

                        if (mAvatarWrapper != null) {
                            UIUtils.setViewVisibility(mAvatarWrapper, model.getAvatarViewVisible() ? View.VISIBLE : View.GONE);
                        }

                        // 当头像不显示而verified显示的时候，将verified_View2显示，否则隐藏
                        if (mVerifiedView2 != null) {
                            // The second badge is shown only when the avatar is hidden and the
                            // model marks verification visible. In every other case this callback
                            // hides it.
                            if (!model.getAvatarViewVisible() && model.verifiedViewVisible != null && model.isVerifiedViewVisible()) {
                                UIUtils.setViewVisibility(mVerifiedView2, View.VISIBLE);
                            } else {
                                UIUtils.setViewVisibility(mVerifiedView2, View.GONE);
                            }
                        }
                    }
                }
            }, model.avatarUrl, model.avatarViewVisible);
        }

        if (mRecommendReason != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.recommendReason.get() != null) {
                        mRecommendReason.setText(model.getRecommendReason());
                    }
                    if (model.recommendReasonVisible.get() != null) {
                        UIUtils.setViewVisibility(mRecommendReason, model.isRecommendReasonVisible() ? View.VISIBLE : View.GONE);
                    }
                }
            }, model.recommendReason, model.recommendReasonVisible);
        }

        if (mFollowStatus != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.followStatus.get() != null) {
                        mFollowStatus.setText(model.getFollowStatus());
                    }
                    if (model.followStatusVisible.get() != null) {
                        UIUtils.setViewVisibility(mFollowStatus, model.isFollowStatusVisible() ? View.VISIBLE : View.GONE);
                    }
                }
            }, model.followStatus, model.followStatusVisible);
        }

        if (mFollowTips != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.updateCountTips.get() != null) {
                        mFollowTips.setText(model.getUpdateCountTips());
                    }
                    if (model.updateCountTipsVisible.get() != null) {
                        UIUtils.setViewVisibility(mFollowTips, model.isUpdateCountTipsVisible() ? View.VISIBLE : View.GONE);
                    }
                }
            }, model.updateCountTips, model.updateCountTipsVisible);
        }


        if (mPublishTime != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.publishTime.get() != null) {
                        mPublishTime.setText(model.getPublishTime());
                    }

                    if (model.publishTimeVisible.get() != null) {
                        UIUtils.setViewVisibility(mPublishTime, model.getPublishTimeVisible()? View.VISIBLE : View.GONE);
                    }
                }
            }, model.publishTime, model.publishTimeVisible);
        }

        if (mLastUpdateTime != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.lastUpdateTime.get() != null) {
                        mLastUpdateTime.setText(model.getLastUpdateTime());
                    }
                    if (model.lastUpdateTimeVisible.get() != null) {
                        UIUtils.setViewVisibility(mLastUpdateTime, model.isLastUpdateTimeVisible() ? View.VISIBLE : View.GONE);
                    }
                }
            }, model.lastUpdateTime, model.lastUpdateTimeVisible);
        }

        if (mVerifiedInfoDesc != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.verifiedInfo.get() != null) {
                        mVerifiedInfoDesc.setText(model.getVerifiedInfo());
                    }

                    if (model.verifiedInfoVisible.get() != null) {
                        UIUtils.setViewVisibility(mVerifiedInfoDesc, model.isVerifiedInfoVisible() ? View.VISIBLE : View.GONE);
                    }
                }
            }, model.verifiedInfo, model.verifiedInfoVisible);
        }

        if (mVisitTime != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.visitTime.get() != null) {
                        Date date = new Date();
                        // The visit time is in seconds. It is cast to long before multiplying so
                        // the millisecond value cannot overflow an int: 1,500,000,000 s times 1000
                        // is 1.5e12, far past the int limit of about 2.1e9. The result is
                        // formatted as H:mm into the string resource.
                        date.setTime(((long) model.getVisitTime()) * 1000);
                        mVisitTime.setText(getContext().getString(R.string.visitors_visit_time_in_one_day,
                                mVisitorTimeFormat.format(date)));
                    }
                    if (model.visitTimeVisible.get() != null) {
                        UIUtils.setViewVisibility(mVisitTime, model.isVisitTimeVisible() ?
                                View.VISIBLE : View.GONE);
                    }
                }
            }, model.visitTime, model.visitTimeVisible);
        }

        if (mVerifiedView != null) {
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {

                    // Both the auth type and the image type must be set before the badge image is
                    // loaded.
                    if (model.userAuthType.get() != null && model.verifiedImageType.get() != null) {
                        bindVerifiedImage(model.getUserAuthType(), model.getVerifiedImageType());
                    }

                    if (model.verifiedViewVisible.get() != null) {
                        // The badge and its wrapper become visible only when the model says so,
                        // both values are set, and the account service has a config for the auth
                        // type. Otherwise they are hidden, so an unknown auth type never shows an
                        // empty badge.
                        if (model.isVerifiedViewVisible() && model.userAuthType.get() != null && model.verifiedImageType.get() != null
                                && ServiceManager.getService(IAccountService.class).getConfigObject(model.getUserAuthType()) != null) {
                            UIUtils.setViewVisibility(mVerifiedView, View.VISIBLE);
                            if (mVerifiedWrapperView != null) {
                                UIUtils.setViewVisibility(mVerifiedWrapperView, View.VISIBLE);
                            }
                        } else {
                            UIUtils.setViewVisibility(mVerifiedView, View.GONE);
                            if (mVerifiedWrapperView != null) {
                                UIUtils.setViewVisibility(mVerifiedWrapperView, View.GONE);
                            }

                        }
                    }
                }
            }, model.userAuthType, model.verifiedImageType, model.verifiedViewVisible);
        }

        if (mRedDotView != null) {
            // The red dot follows only its visibility field and has no text to bind.
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.redDotVisible.get() != null) {
                        UIUtils.setViewVisibility(mRedDotView,
                                model.isRedDotVisible() ? View.VISIBLE : View.GONE);
                    }
                }
            }, model.redDotVisible);
        }

        if (mTouTiaoHaoView != null) {
            // The image next to the name follows only its visibility field, in the same way as the
            // red dot.
            mDataBinding.bind(new OnDataChangedCallback() {
                @Override
                public void onDataChanged(Object target, int observableId) {
                    if (model.toutiaohaoImageVisible.get() != null) {
                        UIUtils.setViewVisibility(mTouTiaoHaoView,
                                model.getToutiaohaoImageVisible() ? View.VISIBLE : View.GONE);
                    }
                }
            }, model.toutiaohaoImageVisible);
        }

        // ui 强制刷新
        mDataBinding.commitBinding();
    }

}
