/*
 * Supplies the images for the multi-digg effect: random splash icons, one image per decimal digit,
 * and a description image chosen by count threshold. The constructor lets the config helper fill
 * the id containers and then fills in built-in text and digit ids where they are empty. Every
 * public getter first asks the config helper for an external result and falls back to local
 * resources only when that result is null or empty. getMaxNumberWidth gives MultiDiggNumberView a
 * width estimate for centering.
 */
package com.ss.android.article.base.ui.multidigg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.components.multidigg.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MultiDiggResourceManager {
    /**
     * Splash icon resource ids; there are no built-in defaults, so this list may stay empty.
     */
    private List<Integer> mSplashIconIdList;
    private ArrayMap<Integer, Integer> mNumberIdMap;
    /**
     * Thresholds from the configured text map, sorted descending; this list stays empty when the
     * defaults are used.
     */
    private  List<Integer> mTextKeyList;
    private  ArrayMap<Integer, Integer> mTextIconIdMap;
    /**
     * True when the built-in text icons are used, so getDescriptionDrawable applies fixed
     * thresholds instead of mTextKeyList.
     */
    private boolean mIsDefault;

    public MultiDiggResourceManager() {
        init();
    }

    private void init() {
        mNumberIdMap = new ArrayMap<>();
        mTextIconIdMap = new ArrayMap<>();
        mSplashIconIdList = new ArrayList<>();
        mTextKeyList = new ArrayList<>();

        MultiDiggConfigHelper.getInstance().initDefaultResources(mSplashIconIdList, mTextIconIdMap, mNumberIdMap);

        if (mTextIconIdMap.size() == 0) {
            mTextIconIdMap.put(2, R.drawable.multi_like_guli);
            mTextIconIdMap.put(21, R.drawable.multi_like_jiayou);
            mTextIconIdMap.put(41, R.drawable.multi_like_taibangle);
            mIsDefault = true;
        } else {
            for (Map.Entry<Integer, Integer> integerIntegerEntry : mTextIconIdMap.entrySet()) {
                mTextKeyList.add(integerIntegerEntry.getKey());
            }
            // o2 - o1 sorts descending: keys 2, 41, 21 become 41, 21, 2.
            Collections.sort(mTextKeyList, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2 - o1;
                }
            });
            mIsDefault = false;
        }

        // 添加数字对应的文案
        if (mNumberIdMap.size() == 0) {
            // Each decimal digit 0–9 is looked up here by getNumberIcon.
            mNumberIdMap.put(0, R.drawable.multi_like_0);
            mNumberIdMap.put(1, R.drawable.multi_like_1);
            mNumberIdMap.put(2, R.drawable.multi_like_2);
            mNumberIdMap.put(3, R.drawable.multi_like_3);
            mNumberIdMap.put(4, R.drawable.multi_like_4);
            mNumberIdMap.put(5, R.drawable.multi_like_5);
            mNumberIdMap.put(6, R.drawable.multi_like_6);
            mNumberIdMap.put(7, R.drawable.multi_like_7);
            mNumberIdMap.put(8, R.drawable.multi_like_8);
            mNumberIdMap.put(9, R.drawable.multi_like_9);
        }
    }

    protected float getMaxNumberWidth(Context context, float description, float numberMargin, int number) {
        Drawable description_drawable = getDescriptionDrawable(context, number);
        int numLength = getNumberLength(number);
        // The estimate is 20dp plus 20dp per digit, plus the description margin, one inner margin
        // per digit, and the description width. At density 2, for 35 with margins 5 and 2 and a
        // 60px image: 40.5+80.5+5+4+60=190.
        return dip2Px(context, 20) + dip2Px(context, 20 * numLength) + description + numberMargin * numLength + (description_drawable == null ? 0 : description_drawable.getIntrinsicWidth());
    }

    private int getNumberLength(int number) {
        // Values below 10 count as two digits. Otherwise ceil(log10(n+1)) is used: 99 gives 2, 100
        // gives 3.
        if (number < 10) {
            return 2;
        } else {
            return (int) Math.ceil(Math.log10((double) (number + 1)));
        }
    }

    /**
     * 先获取外部配置的推荐icon，如果没有的话从默认中随机获取。
     */
    @NonNull
    public List<Drawable> getRandomIconDrawable(Context context, int number) {
        List<Drawable> list = MultiDiggConfigHelper.getInstance().getSplashListExternal(number);
        if (!CollectionUtils.isEmpty(list)) {
            return list;
        }

        List<Drawable> resultList = new ArrayList<>();
        Random random = new Random();
        int addSize = 5;
        // Five icons per call, or ten on positive multiples of ten: 30 gives 10, 0 gives 5.
        if (number > 0 && number % 10 == 0) {
            addSize = 10;
        }
        int size = mSplashIconIdList.size();
        if (size > 0) {
            for (int i = 0; i < addSize; i++) {
                // 总共定义了多个icon， 随机出来 addSize个icon
                int index = random.nextInt(size);
                try {
                    // mutate() gives each copy its own state, so the splash view's setAlpha does
                    // not affect other users of the resource. Failed loads are skipped, so the
                    // list can hold fewer than addSize icons.
                    resultList.add(context.getResources().getDrawable(mSplashIconIdList.get(index)).mutate());
                } catch (Exception e) {
                    continue;
                }
            }
        }
        return resultList;
    }

    public Drawable getDescriptionDrawable(Context context, int number) {
        Drawable drawable = MultiDiggConfigHelper.getInstance().getDescriptionExternal(number);
        if (drawable != null) {
            return drawable;
        }
        int resId = 0;
        if (mIsDefault) {
            // Fixed default bands: above 40, above 20, and everything else, including 0 and
            // negative numbers. For example, 25 picks key 21.
            if (number > 40) {
                resId = mTextIconIdMap.get(41);
            } else if (number > 20) {
                resId = mTextIconIdMap.get(21);
            } else {
                resId = mTextIconIdMap.get(2);
            }
        } else {
            // keys are sorted descending, so the first match is the highest threshold reached
            for (int i = 0; i < mTextKeyList.size(); i++) {
                int key = mTextKeyList.get(i);
                // A number below every configured key leaves resId 0, so null is returned.
                if (number >= key) {
                    resId = mTextIconIdMap.get(key);
                    break;
                }
            }
        }

        if (resId != 0) {
            try {
                return context.getResources().getDrawable(resId);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @NonNull
    public List<Drawable> getNumberIcon(Context context, int number) {
        List<Drawable> list = MultiDiggConfigHelper.getInstance().getNumberDrawableExternal(number);
        if (list != null && list.size() > 0 ) {
            return list;
        }
        int temp = number;
        list = new ArrayList<>();
        Resources resources = context.getResources();
        // Peels off the last digit and inserts it at the front: 305 yields 5, 0, 3, giving
        // [3,0,5]. Numbers of 0 or below yield an empty list.
        while (temp > 0) {
            int remain = number % 10;
            int id = mNumberIdMap.get(remain);
            try {
                // Digits whose image fails to load are skipped, so the list can be shorter than
                // the digit count.
                list.add(0, resources.getDrawable(id));
            } catch (Resources.NotFoundException e) {
                // to avoid exception， such as get icon error
            }

            temp = number / 10;
            number = number / 10;
        }

        return list;
    }

    private float dip2Px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dip * scale + 0.5f;
    }
}
