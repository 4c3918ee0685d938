/*
 * Shows a row of post info (read count, an edited label, and either location or brand text) as a
 * custom ViewGroup over an inflated layout. bindData fills the children from U11NewBottomInfoData
 * and builds mInfoString and mSumSpace, the text and spacing that share the row with the first
 * child. onMeasure uses them to decide whether the first two children sit side by side or on two
 * lines, and onLayout places them from that same mNeedChangeLine flag. A nested observer follows
 * live read counts for the bound group only while the view is attached. Tapping the edited label
 * opens the post history screen and logs an event.
 */
package com.bytedance.ugc.ugcapi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.ugc.glue.UGCTools;
import com.bytedance.ugc.glue.UGCViewUtils;
import com.bytedance.ugc.ugcapi.R;
import com.bytedance.ugc.ugcapi.depend.IUgcDetailNewDepend;
import com.bytedance.ugc.ugcapi.model.u13.U11NewBottomInfoData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.ugc.ugcdockersapi.settings.IUGCDockersSettingsService;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver;
import com.bytedance.ugc.ugcwidget.UGCServiceManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.ui.NightModeImageView;
import com.ss.android.article.base.utils.TouchDelegateHelper;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.module.manager.ModuleManager;

import org.json.JSONException;
import org.json.JSONObject;

public class U11NewBottomInfoLayout extends ViewGroup implements View.OnClickListener {
    private static final String TAG = "U11NewBottomInfoLayout";
    private Context mContext;
    private TextView mLocationText;
    private TextView mReadNumText;
    private NightModeImageView mReadNumPopIcon;
    private LinearLayout mReadNumContainer;
    private TextView mBrandInfoText;
    private TextView mHasEditText;
    private U11NewBottomInfoData mData;
    private long mGroupId;
    private boolean hasSendProfileDataEvent;

    private boolean mNeedChangeLine;
    private int mItemSpace;
    private Paint mReadNumTextPaint;//阅读量的Text Paint
    private String mInfoString = "";
    private int mSumSpace;
    /**
     * Registered only while both attached and bound to a positive group id; onAttachedToWindow,
     * onDetachedFromWindow and bindData each feed one of those two inputs.
     */
    private final LiveDataObserver liveDataObserver = new LiveDataObserver();

    private class LiveDataObserver extends SimpleUGCLiveDataObserver<UGCInfoLiveData> {
        private long groupId;
        private boolean attached;

        @Override
        public void doChanged(@NonNull UGCInfoLiveData data) {
            // The live value only replaces the number, so read count stays hidden when the bound
            // data had no read-count text to begin with.
            if (mData == null || !UGCTools.notEmpty(mData.mReadNum)) {
                mReadNumText.setVisibility(GONE);
            } else {
                String number = UGCViewUtils.getDisplayNum(data.getReadNum());
                CharSequence originText = mData == null ? null : mData.mReadNum; //原始的"阅读语气词"
                int oldLength = originText == null ? 0 : originText.length(); //原始的字符个数
                // Keeps the last two characters of the bound text as the suffix: with bound text
                // "120阅读" (length 5) and a live display number "130", the text becomes "130阅读";
                // shorter bound text falls back to the string resource.
                final String number1;
                //最后2个字符的content:多少阅读
                if (oldLength < 2) {
                    //处理只有1个阅读语气词的情况
                    number1 = UGCTools.getString(R.string.ugc_read_num_tips, number);
                } else {
                    //处理有>= 2个阅读语气词的情况，取原始content的最后2个字符
                    number1 = (number + originText.toString().substring(oldLength - 2));
                }
                mReadNumText.setText(number1);
                mReadNumText.setVisibility(VISIBLE);
            }
        }

        /**
         * Both setters call this, so bindData and attach can happen in either order; a detached
         * view or a group id of zero or less is unregistered.
         */
        private void updateRegisterState() {
            if (attached && groupId > 0) {
                register(UGCInfoLiveData.get(groupId));
            } else {
                unregister();
            }
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
            updateRegisterState();
        }

        public void setAttached(boolean attached) {
            this.attached = attached;
            updateRegisterState();
        }
    }

    public U11NewBottomInfoLayout(Context context) {
        this(context, null);
    }

    public U11NewBottomInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U11NewBottomInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // onMeasure and onLayout read getChildAt(0) and getChildAt(1) directly, so the inflated
        // layout must give this view at least two children.
        inflate(mContext, R.layout.u11_new_bottom_info_lay, this);
        mLocationText = findViewById(R.id.u11_new_location);
        mReadNumText = findViewById(R.id.u11_new_read_num);
        mReadNumPopIcon = findViewById(R.id.u11_new_read_num_pop_icon);
        mReadNumContainer = findViewById(R.id.u11_read_num_container);
        mBrandInfoText = findViewById(R.id.u11_new_brand_info);
        mHasEditText = findViewById(R.id.u11_new_has_edit);

        // 8dp gap, added to mSumSpace once for each text that shares the row with the first child.
        mItemSpace = (int) UIUtils.dip2Px(mContext, 8);

        mHasEditText.setOnClickListener(this);
    }

    /**
     * Only the text is hidden; a later live read-count change or bindData can make it visible
     * again.
     */
    public void hideReadCount() {
        UIUtils.setViewVisibility(mReadNumText, GONE);
    }

    public boolean isLocationVisible() {
        return mLocationText.getVisibility() == View.VISIBLE;
    }

    /**
     * Colors and the place icon are read again from resources, so calling this after a theme
     * switch picks up the new values.
     */
    public void checkAndRefreshTheme() {
        mLocationText.setTextColor(mContext.getResources().getColor(R.color.ssxinzi3));
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_place);
        mLocationText.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        mReadNumText.setTextColor(mContext.getResources().getColor(R.color.ssxinzi3));
        mHasEditText.setTextColor(mContext.getResources().getColor(R.color.ssxinzi3));
        mBrandInfoText.setTextColor(mContext.getResources().getColor(R.color.ssxinzi3));
    }


    @Deprecated
    public void bindData(U11NewBottomInfoData data, boolean isDetailPage) {
        bindData(data);
    }


    public void bindData(U11NewBottomInfoData data) {
        if (data == null) {
            UIUtils.setViewVisibility(this, GONE);
            return;
        }
        mData = data;
        // Reset on every bind so the width check in onMeasure reflects only the current data, not
        // text from an earlier bind.
        mInfoString = "";//为字符串拼接做准备
        mSumSpace = 0;
        mGroupId = data.mGroupId;
        String locationInfo = data.mLocationInfo;
        String readNum = data.mReadNum;
        String brandInfo = data.mBrandInfo;
        boolean hasEdit = data.mHasEdit;
        // The whole row is hidden only when all three strings are empty and the post is not
        // edited.
        if ((StringUtils.isEmpty(readNum) && StringUtils.isEmpty(locationInfo) &&
                StringUtils.isEmpty(brandInfo) && !hasEdit)) {
            UIUtils.setViewVisibility(this, GONE);
            return;
        } else {
            //任一条件满足即可展示view
            UIUtils.setViewVisibility(this, VISIBLE);
        }
        IUGCDockersSettingsService settingsService = UGCServiceManager.getService(IUGCDockersSettingsService.class);
        String postEditText = "";
        // When editing is disabled, the edited label keeps its visibility from before and
        // postEditText stays empty, so it is not counted below.
        if(settingsService.isPostCanEdit()){
            postEditText = settingsService.getPostEditText();
            if(!TextUtils.isEmpty(postEditText)) {
                UIUtils.setTxtAndAdjustVisible(mHasEditText, hasEdit ? postEditText : "");
            }else{
                hideOrShowEditText(View.GONE);
            }
        }
        UIUtils.setTxtAndAdjustVisible(mReadNumText, readNum);
        // Two shown texts give mSumSpace of 16dp; the text widths come later from the read-count
        // paint.
        if (!StringUtils.isEmpty(readNum)) {
            mInfoString += readNum;
            mSumSpace += mItemSpace;
        }
        if (hasEdit && !TextUtils.isEmpty(postEditText)) {
            mInfoString += postEditText;
            mSumSpace += mItemSpace;
        }

        //具体的浮层icon显示与否，由数据判断即可
        UIUtils.setViewVisibility(mReadNumPopIcon,
                (UIUtils.isViewVisible(mReadNumText) && mData.canShowReadCountIcon) ? VISIBLE : GONE);
        //mReadNumContainer显示与否取决于阅读量是否展示即可
        UIUtils.setViewVisibility(mReadNumContainer, UIUtils.isViewVisible(mReadNumText) ? VISIBLE : GONE);
        TouchDelegateHelper.getInstance(mReadNumContainer, (View) mReadNumContainer.getParent()).delegate(2.f);
        // The flag is never reset, so the show event is logged at most once per view instance,
        // even if it is rebound to another group.
        if (UIUtils.isViewVisible(mReadNumPopIcon) && !hasSendProfileDataEvent) {
            //mReadNumPopIcon 的显示才来触发埋点事件
            onProfileDataShowEvent(data.mGroupId);
            hasSendProfileDataEvent = true;
        }
        // Location and brand are exclusive: brand is shown and counted only when location is
        // empty, and location text is never added to mInfoString.
        if (StringUtils.isEmpty(locationInfo)) {
            mLocationText.setVisibility(View.GONE);
            UIUtils.setTxtAndAdjustVisible(mBrandInfoText, brandInfo);
            if (!StringUtils.isEmpty(brandInfo)) {
                mInfoString += brandInfo;
                mSumSpace += mItemSpace;
            }
        } else {
            mLocationText.setVisibility(View.VISIBLE);
            UIUtils.setTxtAndAdjustVisible(mLocationText, locationInfo);
            //brandInfo 不在显示区域内
            UIUtils.setViewVisibility(mBrandInfoText, View.GONE);
        }
        // Forces a new measure pass, which recomputes mNeedChangeLine from the new mInfoString and
        // mSumSpace.
        requestLayout();

        // Done after mData is assigned, so any live-data callback reads the newly bound data.
        liveDataObserver.setGroupId(mGroupId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        liveDataObserver.setAttached(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        liveDataObserver.setAttached(false);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // All three factories return MarginLayoutParams because onMeasure and onLayout cast child
        // params to that type.
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call only stores a provisional size; the real height is set at the end from
        // the line decision.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int resultWidth = width - getPaddingLeft() - getPaddingRight();
        int childCount = getChildCount();
        int maxHeight = 0;
        mNeedChangeLine = false;

        mReadNumTextPaint = mReadNumText.getPaint();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                // Only the first child is tested, and only when visible, so a gone first child
                // always gives a single line.
                if (i == 0) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
                    // 此子view的宽度大于过安全距离，将mNeedChangeLine置为true
                    if (mReadNumTextPaint != null) {
                        // Wraps when the first child plus margins exceeds the width left after the
                        // other texts and gaps: width 360px, info text 100px, mSumSpace 48px
                        // leaves 212px, so a 220px child wraps.
                        if (view.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin > resultWidth - mReadNumTextPaint.measureText(mInfoString) - mSumSpace) {
                            mNeedChangeLine = true;
                        }
                    } else {
                        if (view.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin > resultWidth) {
                            mNeedChangeLine = true;
                        }
                    }
                }
            }
        }
        // 根据是否换行进行高度的计算
        if (mNeedChangeLine) {
            // 换行时高度的计算
            int line5dp = (int) UIUtils.dip2Px(mContext, 5);
            // Two-line height is both children plus the 5dp gap; margins and padding are not added
            // here.
            maxHeight += line5dp + getChildAt(0).getMeasuredHeight() + getChildAt(1).getMeasuredHeight();
        } else {
            // Single-line height follows the first child when visible, else the second, each with
            // its vertical margins.
            View child0 = getChildAt(0);
            if (child0.getVisibility() == VISIBLE) {
                //child0可展示
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child0.getLayoutParams();
                maxHeight += getChildAt(0).getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            } else {
                //反之，则采用：
                View child1 = getChildAt(1);
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child1.getLayoutParams();
                maxHeight += child1.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
        }

        // Width is the full spec size regardless of mode, so the row always takes all offered
        // width.
        setMeasuredDimension(width, maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View first = getChildAt(0);
        View two = getChildAt(1);
        MarginLayoutParams params1 = (MarginLayoutParams) first.getLayoutParams();
        MarginLayoutParams params2 = (MarginLayoutParams) two.getLayoutParams();
        int firstViewHeight = first.getMeasuredHeight();
        int twoViewHeight = two.getMeasuredHeight();
        if (first.getVisibility() == VISIBLE) {
            int firstLeft = left + params1.leftMargin;
            int firstTop = top + params1.topMargin;
            int firstRight = firstLeft + first.getMeasuredWidth();
            int firstBottom = firstTop + +first.getMeasuredHeight();
            // 布置第一个view,距离与父viewleft为align, top为align
            first.layout(firstLeft, firstTop, firstRight, firstBottom);
            // 根据是否换行来布置第二个view的位置
            int twoLeft;
            int twoTop;
            int twoRight;
            int twoBottom;
            // Must match the decision and the 5dp gap used in onMeasure, or the second child falls
            // outside the measured height.
            if (mNeedChangeLine) {
                twoLeft = left + params2.leftMargin;
                twoTop = firstBottom + (int) UIUtils.dip2Px(mContext, 5);
                twoRight = twoLeft + two.getMeasuredWidth();
                twoBottom = twoTop + two.getMeasuredHeight();
                two.layout(twoLeft, twoTop, twoRight, twoBottom);

            } else {
                twoLeft = firstRight + params1.rightMargin + params2.leftMargin;
                // Centers the second child against the first: heights 60 and 40 give twoTop = top
                // + 10; the first child's top margin is not included.
                twoTop = top + (firstViewHeight - twoViewHeight) / 2;
                twoRight = twoLeft + two.getMeasuredWidth();
                twoBottom = twoTop + two.getMeasuredHeight();
                two.layout(twoLeft, twoTop, twoRight, twoBottom);

            }
        } else {
            //只需要布置two即可
            int twoLeft;
            int twoTop;
            int twoRight;
            int twoBottom;
            // With the first child gone, the second is placed at the padded top-left, offset by
            // its own margins.
            twoLeft = left + params2.leftMargin;
            twoTop = top + params2.topMargin;
            twoRight = twoLeft + two.getMeasuredWidth();
            twoBottom = twoTop + two.getMeasuredHeight();
            two.layout(twoLeft, twoTop, twoRight, twoBottom);
        }

    }

    /**
     * The listener is attached only if the icon is visible at call time, so this must run after
     * bindData; a later bind does not add or remove it.
     */
    public void setOnReadCountPopIconClickListener(DebouncingOnClickListener l) {
        if (UIUtils.isViewVisible(mReadNumPopIcon)) {
            mReadNumContainer.setOnClickListener(l);
        }
    }

    /**
     * anchor view of the read count pop icon
     */
    public View getReadCountAnchor() {
        return mReadNumPopIcon;
    }

    /**
     * A JSON failure is only logged; the event is still sent with whatever the object holds.
     */
    private void onProfileDataShowEvent(long groupId) {
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", groupId);
        } catch (JSONException e) {
            TLog.e(TAG, "[onProfileDataShowEvent] json op error. ", e);
        }
        AppLogNewUtils.onEventV3("profile_content_data_button_show", object);
    }

    /**
     * group_id is always sent; category and source are added only once data has been bound.
     */
    private void onEditAndHistoryEvent() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_id", mGroupId);
        if (mData != null) {
            bundle.putSerializable("category_name", mData.mCategoryName);
            bundle.putSerializable("source", mData.mSource);
        }
        AppLogNewUtils.onEventV3Bundle("view_article_edit_history", bundle);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to the GrowingIO agent before handling; only the edited label has
        // this view as its listener.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.u11_new_has_edit) {
            startPostHistoryActivity();
        }
    }

    /**
     * Nothing happens unless the detail module is present and the context is an Activity; the
     * history event is logged only after the screen is started.
     */
    private void startPostHistoryActivity() {
        IUgcDetailNewDepend depend = ModuleManager.getModuleOrNull(IUgcDetailNewDepend.class);
        if (depend != null) {
            if (mContext instanceof Activity) {
                depend.startPostHistoryActivity((Activity) mContext, mGroupId);
                onEditAndHistoryEvent();
            }
        }
    }

    /**
     * Also called by bindData to hide the label when the settings give no edit text.
     */
    public void hideOrShowEditText(int visibility) {
        UIUtils.setViewVisibility(mHasEditText, visibility);
    }
}
