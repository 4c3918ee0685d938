/*
 * Extends DiggLayout to show one of several emoji reaction types instead of a single digg icon.
 * updateDiggInfo stores per-type counts and dug flags, and calculateDefaultEmoji picks the default
 * and current types from them. updateEmoji then loads that type's selected and unselected images
 * from EmojiData. Selecting the view can play a one-shot spring scale animation when setAllowAnim
 * has allowed it. Types are string keys, with "0" as the fallback.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.article.common.emoji.EmojiData;
import com.bytedance.article.common.model.digg.EmojiDiggInfo;
import com.bytedance.article.common.monitor.TLog;
import com.ss.android.article.base.ui.multidigg.OnMultiDiggClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiEmojiDiggLayout extends DiggLayout {
    private String mDefaultEmojiType;
    /**
     * Type order used to break ties in calculateDefaultEmoji, scanned from the last entry back to
     * "0".
     */
    private ArrayList<String> mEmojiPriority;  //表情优先级
    private Map<String, Integer> mEmojiMap;  //表情包：当前类别表情数字
    private Map<String, Boolean> mEmojiDigMap;  //表情包：当前类别表情是否digg过
    private String mCurEmojiType;  //当前表情类别
    /**
     * Guards doEmojiScaleAnimation against overlapping runs; it is cleared when the Y spring ends.
     */
    private boolean mIsEmojiAnim = false;
    /**
     * One-shot permission for the selection animation; setSelected clears it after playing.
     */
    private boolean mAllowAnim = false;
    private boolean mHasRealData = false;

    public MultiEmojiDiggLayout(Context context) {
        this(context, null);
    }

    public MultiEmojiDiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiEmojiDiggLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default must be set before initData, which immediately loads images for it through
        // updateEmoji.
        mDefaultEmojiType = "0";
        mCurEmojiType = mDefaultEmojiType;
        initData();
    }

    public void initData() {
        mEmojiPriority = new ArrayList<>();
        mEmojiPriority.add("0");
        mEmojiPriority.add("4");
        mEmojiPriority.add("3");
        mEmojiPriority.add("2");
        mEmojiPriority.add("1");

        mEmojiMap = new HashMap<>();
        mEmojiDigMap = new HashMap<>();
        updateEmoji(mDefaultEmojiType);
        TLog.i("MultiEmojiDigg", "defaultEmoji=" + mDefaultEmojiType);
    }

    protected void displayImage(String url) {

    }

    @Override
    public void initDiggView(Context context, boolean changeBackground) {
        super.initDiggView(context, changeBackground);
    }

    @Override
    public void handleClick(View view, float lastTouchX, float lastTouchY) {

    }

    @Override
    public ImageView getDiggView() {
        return super.getDiggView();
    }

    // override to change touch listener
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stores the multi-digg listener and installs the inherited mMultiDiggListener as the
        // actual touch listener in its place; any other listener is installed unchanged.
        if (l instanceof OnMultiDiggClickListener) {
            setOnMultiDiggClickListener((OnMultiDiggClickListener) l);
            super.setOnTouchListener(mMultiDiggListener);
        } else {
            super.setOnTouchListener(l);
        }
    }

    // 如果digg过某类型的表情，则显示之前digg的类型
    // 如果没有digg, 则取赞数最多的表情（并列时按优先级列表从后往前取第一个）。如果所有表情类型赞数都为0，则默认赞。
    private void calculateDefaultEmoji(Map<String, Integer> emojiMap, Map<String, Boolean> emojiDigMap) {
        // With no counts or no dug flags, falls back to the first priority type, "0".
        if (emojiMap == null || emojiMap.isEmpty() || emojiDigMap == null || emojiDigMap.isEmpty()) {
            mDefaultEmojiType = mEmojiPriority.get(0);
            mCurEmojiType = mDefaultEmojiType;
            return;
        }

        boolean hasDefaultEmoji = false;
        // Starts below zero so that any count, including 0, becomes the first maximum.
        int maxNum = -1;
        // 最大赞数，以及是否有大于0的类别
        for (String type : emojiMap.keySet()){
            int num = emojiMap.get(type);
            if (num > maxNum){
                maxNum = num;
            }
            if (num > 0){
                hasDefaultEmoji = true;
            }
        }

        if (!hasDefaultEmoji){
            mDefaultEmojiType = "0";
            mCurEmojiType = mDefaultEmojiType;
            return;
        }

        //取赞数最多的类型
        for (int i = mEmojiPriority.size() - 1; i >= 0; i--) {
            String type = mEmojiPriority.get(i);
            Integer num = emojiMap.get(type);
            if (num != null && num >= maxNum) {
                mDefaultEmojiType = type;
                mCurEmojiType = mDefaultEmojiType;
                break;
            }
        }

        // 如果用户点过赞，则显示用户点了表情包
        for (String type : emojiMap.keySet()){
            if (emojiDigMap.get(type)){
                mCurEmojiType = type;
                return;
            }
        }
        mCurEmojiType = mDefaultEmojiType;
    }

    // 更新缓存表情包字典
    public void setEmojis(Map<String, Integer> emojiMap) {
        // Cleared first, so a null argument leaves the count map empty; dug flags and the chosen
        // types are not recalculated here.
        mEmojiMap.clear();
        if (emojiMap == null || emojiMap.keySet() == null){
            TLog.w("MultiEmojiDigg", "empty emojis");
            return;
        }
        for (String type : emojiMap.keySet()) {
            mEmojiMap.put(type, emojiMap.get(type));
        }
    }

    public Map<String, Integer> getEmojis(){
        // Returns the internal map itself, so changes made by the caller alter this view's counts.
        return mEmojiMap;
    }

    public void setDefaultEmoji(String emojiType) {
        mDefaultEmojiType = emojiType;
    }

    public String getDefaultEmoji() {
        return mDefaultEmojiType;
    }

    public String getCurrentEmoji() {
        return mCurEmojiType;
    }

    public boolean getAllowAnim() {
        return mAllowAnim;
    }

    public void setAllowAnim(boolean isAnim) {
        mAllowAnim = isAnim;
    }

    public boolean getHasRealData(){
        return mHasRealData;
    }

    public void setHasRealData(boolean hasRealData) {
        mHasRealData = hasRealData;
    }

    public void updateDiggInfo(List<EmojiDiggInfo> infoList) {
        // A null or empty list returns early and keeps the previous counts, flags and emoji.
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        mEmojiMap.clear();
        mEmojiDigMap.clear();
        for (int i = 0; i < infoList.size(); i++) {
            mEmojiMap.put(infoList.get(i).getType(), infoList.get(i).getDigNum());
            mEmojiDigMap.put(infoList.get(i).getType(), infoList.get(i).isDig());
        }
        // Both maps are filled completely before the types are chosen, and only then is the chosen
        // current type drawn.
        calculateDefaultEmoji(mEmojiMap, mEmojiDigMap);
        updateEmoji(mCurEmojiType);
        TLog.i("MultiEmojiDigg", "updateDiggInfo, defaultEmoji=" + mDefaultEmojiType
                + ", mCurEmojiType=" + mCurEmojiType);
    }

    public void updateEmoji(String type) {
        mCurEmojiType = type;
        // isNight is inherited and selects which image set the parent applies.
        setResource(EmojiData.emojiSelectMap.get(mCurEmojiType),
                EmojiData.emojiUnselectMap.get(mCurEmojiType), isNight);
    }

    public void setImageSize(int width, int height) {
        // Writes only the inherited size fields; no relayout or image reload is triggered here.
        imageWidth = width;
        imageHeight = height;
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // Plays only on selection, with a digg view present and permission set. The permission is
        // consumed, so the next selection needs setAllowAnim(true) again.
        if (isSelected && getDiggView() != null && mAllowAnim) {
            //添加表情包的scale缩放动画
            doEmojiScaleAnimation(getDiggView());
            mAllowAnim = false;
        }
    }

    protected void doEmojiScaleAnimation(final View view) {
        if (mIsEmojiAnim) return;
        mIsEmojiAnim = true;

        // Both axes jump to half size, then springs with identical stiffness and damping pull them
        // back to 1, so they move together.
        view.setScaleX(0.5f);
        final SpringAnimation anim1 = new SpringAnimation(view, SpringAnimation.SCALE_X, 1);
        anim1.getSpring().setStiffness(554.51f);
        anim1.getSpring().setDampingRatio(0.74f);

        view.setScaleY(0.5f);
        final SpringAnimation anim2 = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1);
        anim2.getSpring().setStiffness(554.51f);
        anim2.getSpring().setDampingRatio(0.74f);
        // Only the Y spring clears the guard, since both springs share parameters and start
        // together.
        anim2.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
                mIsEmojiAnim = false;
            }
        });

        anim1.start();
        anim2.start();
    }
}
