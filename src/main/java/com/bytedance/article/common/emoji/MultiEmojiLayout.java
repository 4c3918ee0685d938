/*
 * Shows a bottom-aligned row of emoji icons with a count under each and a label for the selected
 * one. A tap on another emoji plays spring animations: the tapped icon grows, the old one shrinks,
 * the others slide, the two counts change by one, and the old label sinks and fades while a new
 * one rises. Hiding is driven by WeakHandler messages: an idle timer restarted on every touch, and
 * a 2000 ms timer after each tap on an emoji; handleMsg passes both to
 * EmojiLayoutUtil.hideEmojiPanel. The static EmojiData.SELECTED_POS, mEmojiPosMap (position to
 * type) and mEmojiMap (type to count) are shared by building, hit testing and animation. Each
 * child keeps its own logical position and size (setPosX, setWidthe and similar), which hit
 * testing and target math read instead of layout params.
 */
package com.bytedance.article.common.emoji;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.util.EmojiLayoutUtil;
import com.bytedance.article.common.util.EmojiUtil;
import com.bytedance.businessviewdigglayout.R;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.settings.emoji.EmojiSettingsManager;
import com.ss.android.common.animate.CubicBezierInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// 多表情布局类，点击可更换表情，选中后2秒自动隐藏
public class MultiEmojiLayout extends FrameLayout implements WeakHandler.IHandler {

    /**
     * Both messages are handled the same way in handleMsg. They use separate codes so the idle
     * timer and the post-selection timer can be removed on their own.
     */
    private final static int MSG_HIDE_PANEL = 8;
    private final static int MSG_HIDE_PANEL_SELCT_EMOJI = 9;
    /**
     * Index i in emojiViews, in emojiCountViews and in mEmojiPosMap always refers to the same
     * emoji, in EmojiData.emojiIds order.
     */
    private ArrayList<EmojiView> emojiViews = new ArrayList<>();
    private ArrayList<EmojiCountText> emojiCountViews = new ArrayList<>();
    /**
     * Springs for the current transition. The preSet methods fill these lists, doAnimation starts
     * them, and cancelAnimation or resetViews empties them.
     */
    private List<SpringAnimation> emojiAnimList = new CopyOnWriteArrayList<>();
    private List<SpringAnimation> emojiCountAnimList = new CopyOnWriteArrayList<>();
    /**
     * These lists mix ValueAnimator fades and SpringAnimation moves, so they are typed as Object
     * and each use dispatches with instanceof.
     */
    private List<Object> preEmojiIndicAnimList = new CopyOnWriteArrayList<>(); // 老的indic动画
    private List<Object> curEmojiIndicAnimList = new CopyOnWriteArrayList<>(); // 新的indic动画
    private Handler mHandler;
    /**
     * Set in doAnimation. Cleared when endAnimListener counts down to zero or when a hide message
     * is handled. While it is true, onSelect ignores taps.
     */
    private boolean mIsInAnimation = false; // 是否在动画过程中
    /**
     * The defaults are replaced by settings values in init. mIsFirstHide decides which of the two
     * delays dispatchTouchEvent and hideDelay use.
     */
    private int mFirstHideDelayMs = 5000; // 第一次隐藏时间
    private int mHideDelayMs = 5000; // 正常隐藏时间
    private boolean mIsFirstHide = true; // 是否第一次隐藏
    private Map<Integer, String> mEmojiPosMap = new HashMap<>(); // 表情位置与类型的映射表
    private Map<String, Integer> mEmojiMap = new HashMap<>(); // 表情类型与数目的映射表
    private EmojiIndicView mPreIndicView, mCurIndicView; // 老的indic布局, 新的indic布局
    private Context mContext;
    private String mDefaultEmojiType; // 默认的表情类型
    private String mCurEmojiType; // 当前选中的表情
    private OnEmojiSelectedCallback mEmojiSelectCallback;
    private float mShowAnimShift = 0f; // 显示/隐藏时动画的位移
    /**
     * Both counters are null until cancelAnimation first sets them to 0. onSelect always calls
     * cancelAnimation before any listener that reads them is attached.
     */
    private Integer mAnimEmojiCount; // 表情动画剩余数量
    private Integer mAnimIndicHideCount; // indic隐藏动画剩余数量

    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> emojiMap, String defaultEmoji) {
        this(context, emojiMap, defaultEmoji, null);
    }

    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> emojiMap, String defaultEmoji, @Nullable AttributeSet attrs) {
        this(context, emojiMap, defaultEmoji, attrs, 0);
    }

    /**
     * Passes a null callback, so onSelect skips its selection notification.
     */
    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> emojiMap, String defaultEmoji, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, emojiMap, defaultEmoji, null, attrs, defStyleAttr);
    }

    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> emojiMap, String defaultEmoji, OnEmojiSelectedCallback callback, @Nullable AttributeSet attrs) {
        this(context, emojiMap, defaultEmoji, callback, attrs, 0);
    }

    public MultiEmojiLayout(@NonNull Context context, Map<String, Integer> emojiMap, String defaultEmoji, OnEmojiSelectedCallback callback, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, emojiMap, defaultEmoji, callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Order matters here. The maps and SELECTED_POS are set before any view is built, and
     * initEmojiViews fills mEmojiPosMap, which initEmojiCount and initEmojiIndic both read.
     */
    private void init(Context context, Map<String, Integer> emojiMap, String defaultEmoji, OnEmojiSelectedCallback callback) {
        mContext = context;
        mIsFirstHide = EmojiSettingsManager.INSTANCE.getIsFirstHideEmoji();
        // Copies the entries into this class's own map, so later changes to the caller's map are
        // not seen. A null map throws here, unlike in updateEmojis.
        for(String key : emojiMap.keySet()) {
            mEmojiMap.put(key, emojiMap.get(key));
        }
        mDefaultEmojiType = defaultEmoji;
        mCurEmojiType = mDefaultEmojiType;
        // Points the static SELECTED_POS at the index of the default type. If no id matches, the
        // previous value is kept.
        setEmojiPosByType(mCurEmojiType);
        mEmojiSelectCallback = callback;
        mHideDelayMs = EmojiSettingsManager.INSTANCE.getHideEmojiMs();
        mFirstHideDelayMs = EmojiSettingsManager.INSTANCE.getFirstHideEmojiMs();
        // Added first, so it is drawn beneath the emoji, count and label children added after it.
        FrameLayout anchorLayout = (FrameLayout) View.inflate(context, R.layout.emoji_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(anchorLayout, layoutParams);
        initEmojiViews(context);
        initEmojiCount(context);
        initEmojiIndic(context);
        // The first hide is always scheduled with mFirstHideDelayMs, whatever mIsFirstHide holds.
        mHandler = new WeakHandler(this);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, mFirstHideDelayMs);
    }

    // 展示各表情icon
    private void initEmojiViews(Context context) {
        // Builds one EmojiView per id. The view at SELECTED_POS gets the large size and the others
        // get the small size. Margins come from EmojiUtil, and the left margin depends on the
        // emoji count, the index and the selected index.
        int tmpEmojiNum = EmojiData.emojiIds.size();
        mEmojiPosMap.clear();
        for (int i = 0; i < tmpEmojiNum; i++) {
            String emojiType = EmojiData.emojiIds.get(i);
            mEmojiPosMap.put(i, emojiType);
            // Unboxing to int throws if EmojiData.emojiMap has no entry for this type.
            int emojiResource = EmojiData.emojiMap.get(emojiType);
            boolean isSelect = (i == EmojiData.SELECTED_POS); // 选中的表情把大小放大
            EmojiView emojiView = new EmojiView(context, isSelect);
            emojiView.setImageResource(emojiResource);
            float emojiLeftMargin = EmojiUtil.getEmojiMarginLeft(tmpEmojiNum, i, EmojiData.SELECTED_POS);
            float emojiBottomMargin = EmojiUtil.getEmojiMarginBottom(i, EmojiData.SELECTED_POS);
            LayoutParams emojiParams = new LayoutParams((int) (isSelect ? EmojiUtil.EMOJI_SIZE_LARGE_WIDTH : EmojiUtil.EMOJI_SIZE_SMALL_WIDTH),
                                                                (int) (isSelect ? EmojiUtil.EMOJI_SIZE_LARGE_HEIGHT : EmojiUtil.EMOJI_SIZE_SMALL_HEIGHT));
            emojiParams.gravity = Gravity.BOTTOM;
            emojiParams.leftMargin = (int) emojiLeftMargin;
            emojiParams.bottomMargin = (int) emojiBottomMargin;
            float emojiWidth = (isSelect ? EmojiUtil.EMOJI_SIZE_LARGE_WIDTH : EmojiUtil.EMOJI_SIZE_SMALL_WIDTH); // 当前宽度
            float emojiHeight = (isSelect ? EmojiUtil.EMOJI_SIZE_LARGE_HEIGHT : EmojiUtil.EMOJI_SIZE_SMALL_HEIGHT); // 当前高度
            // Records the logical bounds used for hit testing and animation. The y value is
            // converted from a bottom margin to a top-based value: layout height 200, bottom
            // margin 10 and height 40 give posY 150.
            emojiView.setWidthe(emojiWidth);
            emojiView.setHeighte(emojiHeight);
            emojiView.setPosX(emojiLeftMargin);
            emojiView.setPosY(getEmojiLayoutHeight() - emojiBottomMargin - emojiView.getHeighte());
            addView(emojiView, emojiParams);
            // 把所有的emojiView放到一个列表中，方便动画时使用
            emojiViews.add(emojiView);
        }
    }

    // 展示各表情人数
    private void initEmojiCount(Context context) {
        // Builds one count text per position, with values taken from mEmojiMap through
        // mEmojiPosMap. The selected count is red and bold, the others black and normal.
        int tmpEmojiNum = EmojiData.emojiIds.size();
        // The static text size is reset to large on each build. A count from 1,000,000 to
        // 9,999,999 sets it to medium, and one from 10,000,000 to 99,999,999 sets it to small. The
        // last count in range wins, and counts of 100,000,000 or more leave it unchanged.
        EmojiData.COUNT_TEXT_SIZE = EmojiUtil.NUMBER_TEXT_SIZE_LARGE;
        for (int i = 0; i < tmpEmojiNum; i++) {
            boolean isSelect = (i == EmojiData.SELECTED_POS); // 选中的表情把大小放大
            // Throws on unboxing if mEmojiMap lacks this position's type. The selected position
            // shows its stored count plus one: stored 41 shows 42.
            int numBase = mEmojiMap.get(mEmojiPosMap.get(i));
            numBase += (isSelect ? 1 : 0);
            if (numBase >= 10000000 && numBase < 100000000) {
                EmojiData.COUNT_TEXT_SIZE = EmojiUtil.NUMBER_TEXT_SIZE_SMALL; // 超过7位数字,缩小表情文字大小,使之能装下
            } else if(numBase >= 1000000 && numBase < 10000000) {
                EmojiData.COUNT_TEXT_SIZE = EmojiUtil.NUMBER_TEXT_SIZE_MEDIUM; // 超过6位数字,缩小表情文字大小,使之能装下
            }
            EmojiCountText emojiCount = new EmojiCountText(context, numBase, isSelect);
            float emojiCountLeftMargin = EmojiUtil.getEmojiCountMarginLeft(tmpEmojiNum, i, EmojiData.SELECTED_POS);
            float emojiCountBottomMargin = EmojiUtil.getEmojiCountMarginBottom(i, EmojiData.SELECTED_POS);
            float emojiCountWidth = (isSelect ? EmojiUtil.NUMBER_TEXT_LARGE_WIDTH : EmojiUtil.NUMBER_TEXT_SMALL_WIDTH); // 当前宽度
            float emojiCountHeight = EmojiUtil.NUMBER_TEXT_HEIGHT; // 当前高度
            LayoutParams emojiCountParams = new LayoutParams((int) emojiCountWidth, (int) emojiCountHeight);
            emojiCountParams.gravity = Gravity.BOTTOM;
            emojiCountParams.leftMargin = (int) emojiCountLeftMargin;
            emojiCountParams.bottomMargin = (int) emojiCountBottomMargin;
            emojiCount.setGravity(Gravity.CENTER_HORIZONTAL); // 设置居中，适配padding
            emojiCount.setWidthe((int) emojiCountWidth);
            emojiCount.setPosX(emojiCountLeftMargin);
            if (isSelect) {
                emojiCount.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                emojiCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                emojiCount.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                emojiCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            addView(emojiCount, emojiCountParams);
            // 把所有的countText放到一个列表中，方便动画时使用
            emojiCountViews.add(emojiCount);
        }
    }

    // 展示标准表情
    private void initEmojiIndic(Context context) {
        // The label text is looked up in emojiIndicMap by the selected type. Both position
        // arguments to getEmojiIndicMarginLeft are SELECTED_POS, which places the label for the
        // current selection.
        EmojiIndicView indicLayout = (EmojiIndicView) View.inflate(context, R.layout.emoji_indic_layout, null);
        TextView indicView = (TextView) indicLayout.findViewById(R.id.dig_text);
        indicView.setText(EmojiData.emojiIndicMap.get(getEmojiType(EmojiData.SELECTED_POS)));
        float indicLeftMargin = EmojiUtil.getEmojiIndicMarginLeft(EmojiData.emojiIds.size(), EmojiData.SELECTED_POS, EmojiData.SELECTED_POS);
        float indicBottomMargin = EmojiUtil.getEmojiIndicMarginBottom();
        float indicWidth = EmojiUtil.EMOJI_INDIC_WIDTH; //当前宽度
        float indicHeight = EmojiUtil.EMOJI_INDIC_HEIGHT; //当前高度
        LayoutParams indicParams = new LayoutParams((int) indicWidth, (int) indicHeight);
        indicParams.gravity = Gravity.BOTTOM;
        indicParams.leftMargin = (int) indicLeftMargin;
        indicParams.bottomMargin = (int) indicBottomMargin;
        indicLayout.setGravity(Gravity.CENTER_HORIZONTAL); // 设置居中，适配padding
        indicLayout.setWidthe((int) indicWidth);
        indicLayout.setHeighte(indicHeight);
        indicLayout.setPosX(indicLeftMargin);
        indicLayout.setPosY(getEmojiLayoutHeight() - indicBottomMargin - indicLayout.getHeighte());
        addView(indicLayout, indicParams);
        mCurIndicView = indicLayout;
        // Starts hidden. doAnimation's delayed runnable makes the current label visible when a
        // transition runs.
        mCurIndicView.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever size the parent's specs allowed with the fixed size from EmojiUtil,
        // after super has measured the children.
        setMeasuredDimension(getEmojiLayoutWidth(), getEmojiLayoutHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, not just ACTION_DOWN, restarts the idle hide timer.
        mHandler.removeMessages(MSG_HIDE_PANEL);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, mIsFirstHide ? mFirstHideDelayMs : mHideDelayMs);
        super.dispatchTouchEvent(ev);
        // Always returns true, so this view receives the rest of each gesture whether or not a
        // child handled it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_DOWN, and not while EmojiLayoutUtil.isInHideAnim is set. The hit
        // test uses strict inequalities on the logical bounds, so a touch exactly on an edge
        // misses. The first match in list order wins.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !EmojiLayoutUtil.isInHideAnim) {
            int i = 0;
            for (EmojiView emojiView : emojiViews) {
                // 判断当前点击点是否点在某一个表情上
                if (event.getX() > emojiView.getPosX() && event.getX() < emojiView.getPosX() + emojiView.getWidthe()
                        && event.getY() > emojiView.getPosY() && event.getY() < emojiView.getPosY() + emojiView.getHeighte()) {
                    TLog.i("MultiEmojiDigg", "select emoji pos="+i);
                    onSelect(i);
                    // The 2000 ms hide is scheduled even when onSelect returns early because the
                    // emoji is already selected or an animation is running.
                    mHandler.removeMessages(MSG_HIDE_PANEL);
                    mHandler.removeMessages(MSG_HIDE_PANEL_SELCT_EMOJI);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL_SELCT_EMOJI, 2000);
                    break;
                }
                i++;
            }
        }
        return super.onTouchEvent(event);
    }

    // 选中表情与面板隐藏的回调
    public interface OnEmojiSelectedCallback {
        void onEmojiSelected(String emojiType);

        void onEmojiPanelHide(String curEmojiType);
    }

    // 更新表情类型/图标/数目
    public void updateEmojis(Map<String, Integer> emojiMap, String defaultEmoji) {
        // A null map is ignored. Otherwise the maps, SELECTED_POS, the emoji and count views, and
        // the label are all rebuilt from the new data.
        if (emojiMap == null) {
            return;
        }
        mEmojiMap.clear();
        for(String key : emojiMap.keySet()) {
            mEmojiMap.put(key, emojiMap.get(key));
        }
        mDefaultEmojiType = defaultEmoji;
        mCurEmojiType = mDefaultEmojiType;
        setEmojiPosByType(mCurEmojiType);
        resetViews();
        resetIndicViews();
    }

    // 立即隐藏表情布局
    public void hideImmediately() {
        // Posts the idle hide for the next loop pass. A pending post-selection message is left in
        // the queue.
        mHandler.removeMessages(MSG_HIDE_PANEL);
        mHandler.sendEmptyMessage(MSG_HIDE_PANEL);
    }

    // 延后隐藏表情布局
    public void hideDelay() {
        mHandler.removeMessages(MSG_HIDE_PANEL);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, mIsFirstHide ? mFirstHideDelayMs : mHideDelayMs);
    }

    private void onSelect(int emojiPos) {
        // Returns early for a tap on the already selected emoji or during an animation. In both
        // cases nothing is animated and no callback is sent.
        if (EmojiData.SELECTED_POS == emojiPos || mIsInAnimation) {
            // 如果重复点击的是当前的表情或者处于动画过程，则不转场
            return;
        }
        if(mEmojiSelectCallback != null) {
            mEmojiSelectCallback.onEmojiSelected(getEmojiType(emojiPos)); // 返回当前选中的emoji
        }

        // 取消还未结束的动画
        cancelAnimation();
        // 预设目标位置
        preSetEmojiPosition(emojiPos);
        // 预设指示数字目标位置
        preSetEmojiCountPosition(emojiPos);
        // 预设标准图目标位置
        preSetEmojiIndicPosition(emojiPos, EmojiData.SELECTED_POS);
        // 启动动画
        doAnimation();
        // 更新选中位置,保存该值
        EmojiData.SELECTED_POS = emojiPos;
        mCurEmojiType = getEmojiType(emojiPos);
    }

    public String getDefaultEmojiType() {
        return mDefaultEmojiType;
    }

    public String getCurEmojiType() {
        return mCurEmojiType;
    }

    public boolean getIsFirstHide() {
        return mIsFirstHide;
    }

    public void setFirstHide(boolean isFirstHide) {
        // Writes to the settings only when the value actually changes.
        if (mIsFirstHide == isFirstHide) {
            return;
        }
        mIsFirstHide = isFirstHide;
        EmojiSettingsManager.INSTANCE.setIsFirstHideEmoji(isFirstHide);
    }

    public EmojiView getEmojiView(String emojiType) {
        // Scans positions 0 to size-1 and returns the view at the first position whose type
        // matches. Returns null when none matches, and throws on a null type if the map is
        // non-empty.
        for (int i = 0; i < mEmojiPosMap.size(); i++) {
            if (emojiType.equals(mEmojiPosMap.get(i))) {
                return emojiViews.get(i);
            }
        }
        return null;
    }

    // 取消正在进行的动画
    private void cancelAnimation() {
        // Zeroes both counters, cancels every stored animation, removes an old label that is still
        // on screen, then empties the lists so the next preSet calls start from nothing.
        mAnimEmojiCount = 0;
        mAnimIndicHideCount = 0;
        for (SpringAnimation anim : emojiAnimList) {
            anim.cancel();
        }
        for (SpringAnimation anim : emojiCountAnimList) {
            anim.cancel();
        }
        for (Object obj : preEmojiIndicAnimList) {
            if(obj instanceof Animator) {
                ((Animator)obj).cancel();
            }
            else if(obj instanceof SpringAnimation) {
                ((SpringAnimation)obj).cancel();
            }
        }
        for (Object obj : curEmojiIndicAnimList) {
            if(obj instanceof Animator) {
                ((Animator)obj).cancel();
            }
            else if(obj instanceof SpringAnimation) {
                ((SpringAnimation)obj).cancel();
            }
        }
        if (mPreIndicView != null) {
            removeView(mPreIndicView);
            mPreIndicView = null;
        }
        emojiAnimList.clear();
        emojiCountAnimList.clear();
        preEmojiIndicAnimList.clear();
        curEmojiIndicAnimList.clear();
    }

    // 执行所有的动画，用剩余动画个数统计是否动画全部结束
    private void doAnimation() {
        // Each emoji and count spring decrements this counter on end. Example: with four emojis
        // and a move from 0 to 2, emojis 1 and 3 get one spring each, emojis 2 and 0 get four
        // each, and the four counts get one each, for a total of 14.
        mAnimEmojiCount = emojiAnimList.size() + emojiCountAnimList.size();
        mIsInAnimation = true;

        // 添加监听器，计数
        for (SpringAnimation anim : emojiAnimList) {
            // Listeners are attached before any start, so no end can go uncounted.
            anim.addEndListener(endAnimListener);
        }
        for (SpringAnimation anim : emojiCountAnimList) {
            anim.addEndListener(endAnimListener);
        }
        // 启动动画
        for (SpringAnimation anim : emojiAnimList) {
            anim.start();
        }
        for (SpringAnimation anim : emojiCountAnimList) {
            anim.start();
        }
        // 老的indic的动画
        mAnimIndicHideCount = preEmojiIndicAnimList.size();
        for (Object obj : preEmojiIndicAnimList) {
            if(obj instanceof Animator) {
                ((Animator)obj).start();
            }
            else if(obj instanceof SpringAnimation) {
                ((SpringAnimation)obj).start();
            }
        }
        // 新的indic的动画，延迟启动，先让老的indicView消失再显示新的
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurIndicView == null) {
                    return;
                }
                mCurIndicView.setVisibility(VISIBLE);
                mCurIndicView.setAlpha(0f);
                mCurIndicView.setTranslationY(mCurIndicView.getAnimShiftY());
                for (Object obj : curEmojiIndicAnimList) {
                    if(obj instanceof Animator) {
                        ((Animator)obj).start();
                    }
                    else if(obj instanceof SpringAnimation) {
                        ((SpringAnimation)obj).start();
                    }
                }
            }
        }, 60);
    }

    // 检查表情布局动画是否结束
    private DynamicAnimation.OnAnimationEndListener endAnimListener = new DynamicAnimation.OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
            // One listener is shared by every emoji and count spring. When the last one ends,
            // resetViews rebuilds the row at rest from mEmojiMap and the updated SELECTED_POS,
            // which drops all translations and scales. The rebuilt counts match the animated ones:
            // the new selection shows stored plus one and the old one shows stored.
            synchronized (mAnimEmojiCount) {
                mAnimEmojiCount--;
            }
            if (mAnimEmojiCount == 0) {
                resetViews();
                mIsInAnimation = false;
            }
        }
    };

    // 检查标准表情布局动画是否结束
    private DynamicAnimation.OnAnimationEndListener indicEndAnimListener = new DynamicAnimation.OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
            // Fires when the old label's sink spring ends. This is one of the two events counted
            // by checkIndicAnim.
            checkIndicAnim();
        }
    };

    // 预设表情
    private void preSetEmojiPosition(int emojiPos) {
        // The first pass stores each emoji's target bounds as if emojiPos were selected. The
        // second pass builds springs for three cases: unchanged emojis slide in X only, the new
        // selection moves and grows, and the old selection moves and shrinks. All of them use the
        // same spring stiffness and damping.
        int tmpEmojiNum = emojiViews.size();
        int i = 0;
        for (EmojiView emoji : emojiViews) {
            boolean isSelect = (i == emojiPos);
            // 根据当前选中的emoji和点击的emoji，计算目标位置、目标宽高
            float animatedToPosX = EmojiUtil.getEmojiMarginLeft(tmpEmojiNum, i, emojiPos);
            emoji.setAnimatedToHeight(EmojiUtil.getEmojiHeight(isSelect));
            float animatedToPosY = getEmojiLayoutHeight() - EmojiUtil.getEmojiMarginBottom(i, emojiPos) - emoji.getAnimatedToHeight();
            emoji.setAnimatedToWidth(EmojiUtil.getEmojiWidth(isSelect));
            emoji.setAnimatedToPosX(animatedToPosX);
            emoji.setAnimatedToPosY(animatedToPosY);
            i++;
        }
        // 根据目标位置，创建动画加入到列表中，启动动画之前按顺序进行启动
        i = 0;
        for (EmojiView emoji : emojiViews) {
            // 对不变的emoji做位移
            if (i != emojiPos && i != EmojiData.SELECTED_POS) {
                // The offset is the target minus the current logical x. The end listener then
                // moves the logical x to the target so later hit tests match.
                final float fromPosX = emoji.getPosX();
                final float toPosX = emoji.getAnimatedToPosX();
                SpringAnimation anim = new SpringAnimation(emoji, SpringAnimation.TRANSLATION_X,
                        toPosX - fromPosX);
                anim.getSpring().setStiffness(512.03f);
                anim.getSpring().setDampingRatio(0.82f);
                anim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setPosX(toPosX);
                    }
                });
                emojiAnimList.add(anim);
            }
            // 对选中的emoji做放大
            if (i == emojiPos) {
                // 对选中的表情做位移，由于放大原因，不能直接从原始位置移动到目标位置，而是做一些校正
                final float fromPosX = emoji.getPosX();
                final float toPosX = emoji.getAnimatedToPosX();
                // A view scales about its centre by default, so growing moves its left edge left
                // by half the width gain, and the offset adds that half back. Example: small 40,
                // large 60, from 100 to 90 gives -10 + 10 = 0, and the scaled left edge lands at
                // 100 - 10 = 90.
                float translationX = toPosX - fromPosX + (EmojiUtil.EMOJI_SIZE_LARGE_WIDTH - EmojiUtil.EMOJI_SIZE_SMALL_WIDTH) / 2;
                SpringAnimation anim = new SpringAnimation(emoji, SpringAnimation.TRANSLATION_X,
                        translationX);
                anim.getSpring().setStiffness(512.03f);
                anim.getSpring().setDampingRatio(0.82f);
                anim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setPosX(toPosX);
                    }
                });
                // 选中的表情需要调整Y位置，原理同X
                final float fromPosY = emoji.getPosY();
                final float toPosY = emoji.getAnimatedToPosY();
                // Same correction as in X, using the height gain, so the grown icon's top lands on
                // the bottom-based target y.
                float translationY = toPosY - fromPosY + (EmojiUtil.EMOJI_SIZE_LARGE_HEIGHT - EmojiUtil.EMOJI_SIZE_SMALL_HEIGHT) / 2;
                SpringAnimation transYAnim = new SpringAnimation(emoji, SpringAnimation.TRANSLATION_Y,
                        translationY);
                transYAnim.getSpring().setStiffness(512.03f);
                transYAnim.getSpring().setDampingRatio(0.82f);
                transYAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setPosY(toPosY);
                    }
                });
                // 缩放动画, X、Y同步进行
                SpringAnimation scaleXAnim = new SpringAnimation(emoji, SpringAnimation.SCALE_X, EmojiUtil.EMOJI_SIZE_LARGE_WIDTH / EmojiUtil.EMOJI_SIZE_SMALL_WIDTH);
                scaleXAnim.getSpring().setStiffness(512.03f);
                scaleXAnim.getSpring().setDampingRatio(0.82f);
                scaleXAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setWidthe(EmojiUtil.EMOJI_SIZE_LARGE_WIDTH);
                    }
                });
                SpringAnimation scaleYAnim = new SpringAnimation(emoji, SpringAnimation.SCALE_Y, EmojiUtil.EMOJI_SIZE_LARGE_HEIGHT / EmojiUtil.EMOJI_SIZE_SMALL_HEIGHT);
                scaleYAnim.getSpring().setStiffness(512.03f);
                scaleYAnim.getSpring().setDampingRatio(0.82f);
                scaleYAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setHeighte(EmojiUtil.EMOJI_SIZE_LARGE_HEIGHT);
                    }
                });
                emojiAnimList.add(anim);
                emojiAnimList.add(transYAnim);
                emojiAnimList.add(scaleXAnim);
                emojiAnimList.add(scaleYAnim);

            }
            // 对取消选中的emoji做缩小
            if (i == EmojiData.SELECTED_POS) {
                // 对取消选中的表情做位移，由于缩小原因，不能直接从原始位置移动到目标位置，而是做一些校正
                final float fromPosX = emoji.getPosX();
                final float toPosX = emoji.getAnimatedToPosX();
                // Shrinking about the centre moves the left edge right by half the width loss, so
                // that half is subtracted from the offset.
                float translationX = toPosX - fromPosX - (EmojiUtil.EMOJI_SIZE_LARGE_WIDTH - EmojiUtil.EMOJI_SIZE_SMALL_WIDTH) / 2;
                SpringAnimation anim = new SpringAnimation(emoji, SpringAnimation.TRANSLATION_X,
                        translationX);
                anim.getSpring().setStiffness(512.03f);
                anim.getSpring().setDampingRatio(0.82f);
                anim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setPosX(toPosX);
                    }
                });
                // 取消选中的表情需要调整Y位置，原理同X
                final float fromPosY = emoji.getPosY();
                final float toPosY = emoji.getAnimatedToPosY();
                float translationY = toPosY - fromPosY - (EmojiUtil.EMOJI_SIZE_LARGE_HEIGHT - EmojiUtil.EMOJI_SIZE_SMALL_HEIGHT) / 2;
                SpringAnimation transYAnim = new SpringAnimation(emoji, SpringAnimation.TRANSLATION_Y,
                        translationY);
                transYAnim.getSpring().setStiffness(512.03f);
                transYAnim.getSpring().setDampingRatio(0.82f);
                transYAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setPosY(toPosY);
                    }
                });
                // 缩放动画, X、Y同步进行
                SpringAnimation scaleXAnim = new SpringAnimation(emoji, SpringAnimation.SCALE_X, EmojiUtil.EMOJI_SIZE_SMALL_WIDTH / EmojiUtil.EMOJI_SIZE_LARGE_WIDTH);
                scaleXAnim.getSpring().setStiffness(512.03f);
                scaleXAnim.getSpring().setDampingRatio(0.82f);
                scaleXAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setWidthe(EmojiUtil.EMOJI_SIZE_SMALL_WIDTH);
                    }
                });
                SpringAnimation scaleYAnim = new SpringAnimation(emoji, SpringAnimation.SCALE_Y, EmojiUtil.EMOJI_SIZE_SMALL_HEIGHT / EmojiUtil.EMOJI_SIZE_LARGE_HEIGHT);
                scaleYAnim.getSpring().setStiffness(512.03f);
                scaleYAnim.getSpring().setDampingRatio(0.82f);
                scaleYAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        emoji.setHeighte(EmojiUtil.EMOJI_SIZE_SMALL_HEIGHT);
                    }
                });
                emojiAnimList.add(anim);
                emojiAnimList.add(transYAnim);
                emojiAnimList.add(scaleXAnim);
                emojiAnimList.add(scaleYAnim);
            }
            i++;
        }
    }

    // 预设表情数字
    private void preSetEmojiCountPosition(int emojiPos) {
        // Counts change by one right away, with no animation: plus one on the new selection, minus
        // one on the old. Colour and weight switch right away too, and only the x position is
        // animated.
        int tmpEmojiNum = emojiCountViews.size();
        int i = 0;
        for (EmojiCountText count : emojiCountViews) {
            boolean isSelect = (i == emojiPos);
            // 根据选中的emoji位置，计算数字的目标位置、宽度、动画过程中的数字变化、字体的变化
            int countSum = count.getCount();
            if (isSelect) {
                countSum += 1;
            } else if (i == EmojiData.SELECTED_POS) {
                countSum -= 1;
            }
            count.updateCount(countSum); // 动画过程中的实时数字变化
            float animatedToPosX = EmojiUtil.getEmojiCountMarginLeft(tmpEmojiNum, i, emojiPos);
            count.setAnimatedToWidth(EmojiUtil.getEmojiCountWidth(isSelect));
            count.setAnimatedToPosX(animatedToPosX);

            if (isSelect) {
                count.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                count.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                count.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                count.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            i++;
        }
        // 创建动画，加入到数字动画列表中，启动动画前按顺序进行启动
        i = 0;
        for (EmojiCountText count : emojiCountViews) {
            final float fromPosX = count.getPosX();
            final float toPosX = count.getAnimatedToPosX();
            float translationX = toPosX - fromPosX;
            if (i == emojiPos) {
                // The new selection's count also moves by half the emoji width gain, and the old
                // one by minus that half. With sizes 40 and 60 this is plus or minus 10.
                translationX += (EmojiUtil.EMOJI_SIZE_LARGE_WIDTH - EmojiUtil.EMOJI_SIZE_SMALL_WIDTH) / 2;
            } else if (i == EmojiData.SELECTED_POS) {
                translationX -= (EmojiUtil.EMOJI_SIZE_LARGE_WIDTH - EmojiUtil.EMOJI_SIZE_SMALL_WIDTH) / 2;
            }
            SpringAnimation anim = new SpringAnimation(count, SpringAnimation.TRANSLATION_X,
                    translationX);
            anim.getSpring().setStiffness(512.03f);
            anim.getSpring().setDampingRatio(0.82f);
            anim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                    count.setPosX(toPosX);
                }
            });
            emojiCountAnimList.add(anim);
            i++;
        }
    }

    // 预设标准图
    private void preSetEmojiIndicPosition(int newPos, int oldPos) {
        int tmpEmojiNum = EmojiData.emojiIds.size();
        // 新建indic布局,完成位置配置,添加至当前view
        EmojiIndicView indicLayout = (EmojiIndicView) View.inflate(mContext, R.layout.emoji_indic_layout, null);
        TextView indicView = (TextView) indicLayout.findViewById(R.id.dig_text);
        indicView.setText(EmojiData.emojiIndicMap.get(getEmojiType(newPos)));
        float indicLeftMargin = EmojiUtil.getEmojiIndicMarginLeft(tmpEmojiNum, newPos, newPos);
        float indicBottomMargin = EmojiUtil.getEmojiIndicMarginBottom();
        float indicWidth = EmojiUtil.EMOJI_INDIC_WIDTH; //当前宽度
        float indicHeight = EmojiUtil.EMOJI_INDIC_HEIGHT; //当前高度
        LayoutParams indicParams = new LayoutParams((int) indicWidth, (int) indicHeight);
        indicParams.gravity = Gravity.BOTTOM;
        indicParams.leftMargin = (int) indicLeftMargin;
        indicParams.bottomMargin = (int) indicBottomMargin;
        indicLayout.setGravity(Gravity.CENTER_HORIZONTAL); // 设置居中，适配padding
        indicLayout.setWidthe((int) indicWidth);
        indicLayout.setHeighte(indicHeight);
        indicLayout.setPosX(indicLeftMargin);
        indicLayout.setPosY(getEmojiLayoutHeight() - indicBottomMargin - indicLayout.getHeighte());
        // The horizontal gap between the centre of the tapped emoji, at its position before this
        // move, and the label's centre. Example: emoji x 100 width 40 gives centre 120, label x 80
        // width 60 gives centre 110, so the shift is 10.
        indicLayout.setAnimShiftX(emojiViews.get(newPos).getPosX() + emojiViews.get(newPos).getWidthe() / 2
                                  - (indicLayout.getPosX() + indicLayout.getWidthe() / 2));
        indicLayout.setAnimShiftY(30.0f);
        addView(indicLayout, indicParams);

        // 更新indic布局引用
        mPreIndicView = mCurIndicView;
        mCurIndicView = indicLayout;
        mCurIndicView.setVisibility(GONE);

        // 动画,设置老的indic消失,新的indic出现
        if (mPreIndicView != null) {
            SpringAnimation moveDown = new SpringAnimation(mPreIndicView, SpringAnimation.TRANSLATION_Y,
                    30.0f);
            moveDown.getSpring().setStiffness(533.27f);
            moveDown.getSpring().setDampingRatio(0.78f);
            moveDown.addEndListener(indicEndAnimListener); // 下移动画结束时计数
            ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
            fadeOut.setInterpolator(new CubicBezierInterpolator(0.14, 1.0, 0.34, 1));
            fadeOut.setDuration(180);
            fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPreIndicView.setAlpha((float) animation.getAnimatedValue());
                    // 淡出结束时计数
                    if ((float) animation.getAnimatedValue() == 0.0f) {
                        checkIndicAnim();
                    }
                }
            });
            preEmojiIndicAnimList.add(moveDown);
            preEmojiIndicAnimList.add(fadeOut);
        }

        // Fades in over 380 ms and springs back up to translationY 0 from the 30 offset applied in
        // doAnimation.
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeIn.setInterpolator(new CubicBezierInterpolator(0.14, 1.0, 0.34, 1));
        fadeIn.setDuration(380);
        fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurIndicView.setAlpha((float)animation.getAnimatedValue());
            }
        });

        SpringAnimation moveUp = new SpringAnimation(mCurIndicView, SpringAnimation.TRANSLATION_Y, 0f);
        moveUp.getSpring().setStiffness(533.27f);
        moveUp.getSpring().setDampingRatio(0.78f);
        curEmojiIndicAnimList.add(fadeIn);
        curEmojiIndicAnimList.add(moveUp);
    }

    // 老的indic动画全部结束之后,把老的indic布局删除
    private void checkIndicAnim() {
        // Counts down the old label's animations, and at zero removes that label from the layout.
        synchronized (mAnimIndicHideCount) {
            mAnimIndicHideCount--;
            if (mAnimIndicHideCount == 0 && mPreIndicView != null) {
                removeView(mPreIndicView);
            }
        }
    }

    // 根据表情类型设置对应表情位置
    private void setEmojiPosByType(String emojiType) {
        // Checks every id, so the last match wins. With no match, the static position keeps its
        // previous value.
        for (int i = 0; i < EmojiData.emojiIds.size(); i++) {
            if(emojiType.equals(EmojiData.emojiIds.get(i))) {
                EmojiData.SELECTED_POS = i;
            }
        }
    }

    // 根据表情位置获得对应表情类型
    private String getEmojiType(int emojiPos) {
        // Returns null for a position that mEmojiPosMap lacks.
        return mEmojiPosMap.get(emojiPos);
    }

    // emojiLayout宽度
    private int getEmojiLayoutWidth() {
        // The cast truncates the EmojiUtil constant toward zero.
        return (int) EmojiUtil.EMOJI_LAYOUT_WIDTH;
    }

    // emojiLayout高度
    private int getEmojiLayoutHeight() {
        return (int) EmojiUtil.EMOJI_LAYOUT_HEIGHT;
    }

    public float getAnimShift() {
        return mShowAnimShift;
    }

    public void setAnimShift(float animShift) {
        mShowAnimShift = animShift;
    }

    public EmojiIndicView getCurEmojiIndicView() {
        return mCurIndicView;
    }

    @Override
    public void handleMsg(Message msg) {
        // Both messages clear the animation flag, so onSelect no longer ignores taps. The hide
        // itself is passed to EmojiLayoutUtil along with the callback and the current type.
        if (msg.what == MSG_HIDE_PANEL || msg.what == MSG_HIDE_PANEL_SELCT_EMOJI) {
            mIsInAnimation = false;
            EmojiLayoutUtil.hideEmojiPanel(MultiEmojiLayout.this, mEmojiSelectCallback, getCurEmojiType());
        }
    }

    // 更新已有表情的位置/背景/宽高/数字属性
    private void resetViews() {
        // Empties the spring lists without cancelling them, removes every emoji and count view,
        // then rebuilds both rows from mEmojiMap and the current SELECTED_POS. Label views are
        // left alone.
        emojiAnimList.clear();
        emojiCountAnimList.clear();
        for (EmojiView emoji : emojiViews) {
            removeView(emoji);
        }
        for (EmojiCountText count : emojiCountViews) {
            removeView(count);
        }
        emojiViews.clear();
        emojiCountViews.clear();
        initEmojiViews(mContext);
        initEmojiCount(mContext);
    }

    // 重新生成标准图
    private void resetIndicViews() {
        // Drops the current label and builds a fresh hidden one for SELECTED_POS. mPreIndicView is
        // left unchanged.
        if (mCurIndicView != null) {
            removeView(mCurIndicView);
            mCurIndicView = null;
        }
        initEmojiIndic(mContext);
    }
}
