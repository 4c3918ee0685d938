/*
 * Holds the shared data of one rendered view tree: views grouped by class name, parsed styles
 * keyed by selector, parsed rule lists keyed by tag name, section views, an opaque business object
 * and the current theme name. Each collection is created lazily on its first put, so its getter
 * returns null until something is stored. Styles and rules are parsed from raw text or JSON when
 * put, then looked up by selector or tag name, while resetRules swaps the whole rules set in one
 * step.
 */
package com.ss.android.vangogh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.rules.VanGoghAnimationRule;
import com.ss.android.vangogh.rules.VanGoghFontFaceRules;
import com.ss.android.vangogh.rules.VanGoghRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ViewContextData extends BaseContextData implements IVanGoghCssHelper {

    private Map<String, VanGoghStyle> mVanGoghStyleMap;
    /**
     * Starts as "default"; setCurrentTheme stores any value unchecked, null included.
     */
    private String mCurrentTheme = "default";

    /**
     * Registers the view under each class name in the array; a name listed twice, or a repeated
     * call, adds the same view again because the lists are never de-duplicated. A null array or
     * view is ignored.
     */
    public void putViewClass(String[] classNames, View view) {
        if (null == classNames || null == view) {
            return;
        }

        if (mViewListClassMap == null) {
            mViewListClassMap = new HashMap<>();
        }

        for (String className : classNames) {
            List<View> classViews = mViewListClassMap.get(className);
            if (classViews == null) {
                classViews = new ArrayList<>();
                mViewListClassMap.put(className, classViews);
            }
            classViews.add(view);
        }
    }

    public void setBizInfo(Object info) {
        mBizInfo = info;
    }

    @Override
    public void putStyle(String key, String styleValue) {
        if (mVanGoghStyleMap == null) {
            mVanGoghStyleMap = new HashMap<>();
        }
        // A later put with the same key replaces the earlier style instead of merging with it.
        VanGoghStyle style = new VanGoghStyle(key);
        style.extractStyle(styleValue);
        mVanGoghStyleMap.put(key, style);
    }

    @Override
    public void putStyle(String key, JSONObject styleValue) {
        if (mVanGoghStyleMap == null) {
            mVanGoghStyleMap = new HashMap<>();
        }
        VanGoghStyle style = new VanGoghStyle(key);
        style.extractStyle(styleValue);
        mVanGoghStyleMap.put(key, style);
    }

    @Nullable
    public Object getBizInfo() {
        return mBizInfo;
    }

    @Nullable
    public Map<String, List<View>> getViewListClassMap() {
        return mViewListClassMap;
    }

    @Nullable
    @Override
    public VanGoghStyle getStyle(String selector) {
        // Null or empty selectors, and lookups before any style was put, yield null rather than
        // throwing.
        return TextUtils.isEmpty(selector) || mVanGoghStyleMap == null ? null : mVanGoghStyleMap.get(selector);
    }

    @Override
    public void putRules(String tagName, String rules) {
        if (mVanGoghRulesMap == null) {
            mVanGoghRulesMap = new HashMap<>();
        }
        // The list is registered before the tag is recognised, so an unknown tag still leaves an
        // empty list that getRules returns; repeated calls for a known tag append rather than
        // replace. A null tagName throws NullPointerException at the switch after that list is
        // stored.
        List<VanGoghRules<?>> list = mVanGoghRulesMap.get(tagName);
        if (list == null) {
            list = new ArrayList<>();
            mVanGoghRulesMap.put(tagName, list);
        }

        switch (tagName) {
            case "text/fontface":
                VanGoghFontFaceRules rule = new VanGoghFontFaceRules();
                rule.extractRules(rules);
                list.add(rule);
                break;
            case "text/animation":
                list.addAll(VanGoghAnimationRule.extractRuleList(rules));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public List<VanGoghRules<?>> getRules(String tagName) {
        return mVanGoghRulesMap == null ?
                null : mVanGoghRulesMap.get(tagName);
    }

    public Map<String, List<VanGoghRules<?>>> getVanGoghRulesMap() {
        return mVanGoghRulesMap;
    }

    /**
     * Copies the entries, not the lists, so the lists stay shared with rulesMap; an existing map
     * is cleared and refilled in place so callers already holding it from getVanGoghRulesMap see
     * the new rules.
     */
    public void resetRules(@NonNull Map<String, List<VanGoghRules<?>>> rulesMap) {
        if (mVanGoghRulesMap == null) {
            mVanGoghRulesMap = new HashMap<>(rulesMap);
        } else {
            mVanGoghRulesMap.clear();
            mVanGoghRulesMap.putAll(rulesMap);
        }
    }

    public String getCurrentTheme() {
        return mCurrentTheme;
    }

    public void setCurrentTheme(String theme) {
        mCurrentTheme = theme;
    }

    private Object mBizInfo;

    private List<View> mSectionViews;

    public void addSectionView(View view) {
        if (mSectionViews == null) {
            mSectionViews = new ArrayList<>();
        }
        mSectionViews.add(view);
    }

    public List<View> getSectionViews() {
        return mSectionViews;
    }

    private Map<String, List<VanGoghRules<?>>> mVanGoghRulesMap;
    private Map<String, List<View>> mViewListClassMap;
}
