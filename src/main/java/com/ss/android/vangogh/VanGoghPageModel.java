/*
 * Holds everything parsed for one page: styles keyed by theme, rule lists keyed by rule type,
 * view-node trees keyed by component entry, and a few page-level values (business info, runtime
 * script, global info). Callers fill it through the putStyle/putRules/set methods and read it back
 * through the getters. write and read turn the whole model into one JSON object and back. Each
 * nested model writes itself into its own sub-object and is rebuilt by its own read. Every map is
 * created lazily on first use, so each getter may return null until something has been stored.
 */
package com.ss.android.vangogh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.ss.android.vangogh.components.ComponentsEntry;
import com.ss.android.vangogh.rules.VanGoghAnimationRule;
import com.ss.android.vangogh.rules.VanGoghFontFaceRules;
import com.ss.android.vangogh.rules.VanGoghRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VanGoghPageModel implements IVanGoghCssHelper, IVanGoghModelCacher<VanGoghPageModel> {
    /**
     * Keyed by theme; created on the first putStyle or setStyleMap, so getStyle returns null until
     * then.
     */
    @Nullable
    private Map<String, VanGoghStyle> mVanGoghStyleMap;
    /**
     * Keyed by rule type such as text/fontface; each list keeps rules in the order they were
     * added.
     */
    @Nullable
    private Map<String, List<VanGoghRules<?>>> mVanGoghRulesMap;
    /**
     * Keyed by the long value of a ComponentsEntry.
     */
    @Nullable
    private LongSparseArray<VanGoghViewNode> mViewNodeComponents;
    /**
     * Flat string pairs; read replaces the whole map rather than merging into it.
     */
    @Nullable
    public Map<String, String> bizInfo;
    private String mRuntimeJs;
    private JSONObject mGlobalInfo;

    @Override
    public void putStyle(@NonNull String theme, @NonNull String style) {
        if (mVanGoghStyleMap == null) {
            mVanGoghStyleMap = new HashMap<>();
        }

        // A second put for the same theme replaces the earlier style instead of merging their
        // class maps.
        VanGoghStyle vanGoghStyle = new VanGoghStyle(theme);
        vanGoghStyle.extractStyle(style);
        mVanGoghStyleMap.put(theme, vanGoghStyle);
    }

    @Override
    public void putStyle(@NonNull String theme, @NonNull JSONObject style) {
        if (mVanGoghStyleMap == null) {
            mVanGoghStyleMap = new HashMap<>();
        }

        VanGoghStyle vanGoghStyle = new VanGoghStyle(theme);
        vanGoghStyle.extractStyle(style);
        mVanGoghStyleMap.put(theme, vanGoghStyle);
    }

    @Nullable
    @Override
    public VanGoghStyle getStyle(@Nullable String theme) {
        VanGoghStyle result = null;
        // A null or empty theme, or a model with no styles yet, yields null.
        if (!TextUtils.isEmpty(theme) && mVanGoghStyleMap != null) {
            result = mVanGoghStyleMap.get(theme);
        }

        return result;
    }

    @Override
    public void putRules(@NonNull String type, @NonNull String rules) {
        if (mVanGoghRulesMap == null) {
            mVanGoghRulesMap = new HashMap<>();
        }

        // The list is registered before the type is checked, so an unrecognised type still leaves
        // an empty list behind and getRules then returns that empty list, not null.
        List<VanGoghRules<?>> rulesList = mVanGoghRulesMap.get(type);
        if (rulesList == null) {
            rulesList = new ArrayList<>();
            mVanGoghRulesMap.put(type, rulesList);
        }

        switch (type) {
            case "text/fontface": {
                // Each fontface call parses the whole string into one rule object.
                VanGoghRules<VanGoghFontFaceRules> vanGoghRule = new VanGoghFontFaceRules();
                vanGoghRule.extractRules(rules);
                rulesList.add(vanGoghRule);
                break;
            }
            case "text/animation": {
                // Animation text may yield several rules, all appended after any earlier rules of
                // this type.
                rulesList.addAll(VanGoghAnimationRule.extractRuleList(rules));
                break;
            }
            default: {
                // NO OP
                break;
            }
        }
    }

    @Nullable
    @Override
    public List<VanGoghRules<?>> getRules(@NonNull String type) {
        if (mVanGoghRulesMap == null) {
            return null;
        }

        return mVanGoghRulesMap.get(type);
    }

    public void setRules(@NonNull Map<String, List<VanGoghRules<?>>> rulesMap) {
        if (mVanGoghRulesMap == null) {
            mVanGoghRulesMap = new HashMap<>();
        }
        // putAll stores the given list objects as they are and replaces lists under types already
        // present.
        mVanGoghRulesMap.putAll(rulesMap);
    }

    public void setStyleMap(@NonNull Map<String, VanGoghStyle> styleMap) {
        if (mVanGoghStyleMap == null) {
            mVanGoghStyleMap = new HashMap<>();
        }

        mVanGoghStyleMap.putAll(styleMap);
    }

    public Map<String, List<VanGoghRules<?>>> getRulesMap() {
        return mVanGoghRulesMap;
    }

    public void setViewNode(@NonNull ComponentsEntry entry, VanGoghViewNode viewNode) {
        if (mViewNodeComponents == null) {
            mViewNodeComponents = new LongSparseArray<>();
        }
        // A later node for the same entry value replaces the earlier one.
        mViewNodeComponents.put(entry.entryValue(), viewNode);
    }

    public VanGoghViewNode getViewNode(@NonNull ComponentsEntry entry) {
        if (mViewNodeComponents == null) {
            return null;
        }
        return mViewNodeComponents.get(entry.entryValue());
    }

    /**
     * Returns the live array, or null if no node was ever set.
     */
    public LongSparseArray<VanGoghViewNode> getViewNodeComponents() {
        return mViewNodeComponents;
    }

    public String getRuntimeJs() {
        return mRuntimeJs;
    }

    public void setRuntimeJs(String runtimeJs) {
        mRuntimeJs = runtimeJs;
    }

    public JSONObject getGlobalInfo() {
        return mGlobalInfo;
    }

    public void setGlobalInfo(JSONObject globalInfo) {
        this.mGlobalInfo = globalInfo;
    }

    @Override
    public void write(JSONObject out) {
        // Sections whose field is null are left out; putOpt also skips runtimeJs and globalInfo
        // when they are null.
        if (out == null) {
            return;
        }
        try {
            if (bizInfo != null) {
                JSONObject bizInfoJson = new JSONObject();
                for (Map.Entry<String, String> entry : bizInfo.entrySet()) {
                    bizInfoJson.putOpt(entry.getKey(), entry.getValue());
                }
                out.putOpt("bizInfo", bizInfoJson);
            }

            if (mViewNodeComponents != null) {
                JSONObject jsonObject = new JSONObject();
                // Keys are written as decimal strings, e.g. entry value 12 goes under "12".
                for (int index = 0; index < mViewNodeComponents.size(); index++) {
                    long key = mViewNodeComponents.keyAt(index);
                    VanGoghViewNode value = mViewNodeComponents.get(key);

                    JSONObject valueJsonObject = new JSONObject();
                    value.write(valueJsonObject);

                    jsonObject.putOpt(String.valueOf(key), valueJsonObject);
                }
                out.putOpt("viewNodeComponents", jsonObject);
            }

            if (mVanGoghStyleMap != null) {
                JSONObject vanGoghStyleMapJson = new JSONObject();
                for (Map.Entry<String, VanGoghStyle> Entry : mVanGoghStyleMap.entrySet()) {
                    String key = Entry.getKey();
                    VanGoghStyle value = Entry.getValue();

                    JSONObject valueJsonObject = new JSONObject();
                    value.write(valueJsonObject);
                    vanGoghStyleMapJson.putOpt(String.valueOf(key), valueJsonObject);
                }
                out.putOpt("styleMap", vanGoghStyleMapJson);
            }

            if (mVanGoghRulesMap != null) {
                JSONObject rulesMapJson = new JSONObject();
                for (Map.Entry<String, List<VanGoghRules<?>>> Entry : mVanGoghRulesMap.entrySet()) {
                    String key = Entry.getKey();
                    List<VanGoghRules<?>> value = Entry.getValue();

                    JSONArray ruleArray = new JSONArray();
                    // Each rule writes itself into its own object; read later tells the rule kinds
                    // apart by the keys they wrote.
                    for (VanGoghRules<?> item : value) {
                        JSONObject itemJson = new JSONObject();
                        item.write(itemJson);
                        ruleArray.put(itemJson);
                    }
                    rulesMapJson.putOpt(key, ruleArray);
                }
                out.putOpt("rulesMap", rulesMapJson);
            }

            out.putOpt("runtimeJs", mRuntimeJs);

            out.putOpt("globalInfo", mGlobalInfo);

        } catch (JSONException e) {
            // A JSONException stops the write partway, leaving out with only the sections already
            // added.
            e.printStackTrace();
        }
    }

    @Override
    public VanGoghPageModel read(JSONObject in) {
        if (in == null) {
            return this;
        }

        // Each section present in the input replaces its field wholesale; absent sections keep the
        // current value, except runtimeJs and globalInfo, which are always overwritten.
        JSONObject bizInfoJsonObject = in.optJSONObject("bizInfo");
        if (bizInfoJsonObject != null) {
            bizInfo = new HashMap<>();
            Iterator<String> iterator = bizInfoJsonObject.keys();
            Map<String, String> tempMaps = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                tempMaps.put(key, bizInfoJsonObject.optString(key));
            }
            bizInfo = tempMaps;
        }

        JSONObject viewNodeComponentsJsonObject = in.optJSONObject("viewNodeComponents");
        if (viewNodeComponentsJsonObject != null) {
            mViewNodeComponents = new LongSparseArray<>();
            Iterator<String> iterator = viewNodeComponentsJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject valueJsonObject = viewNodeComponentsJsonObject.optJSONObject(key);
                VanGoghViewNode viewNode = new VanGoghViewNode();
                viewNode.read(valueJsonObject);
                // Keys are parsed back from their decimal text, so "12" becomes 12 again.
                mViewNodeComponents.append(Integer.parseInt(key), viewNode);
            }
        }

        JSONObject styleMapJsonObject = in.optJSONObject("styleMap");
        if (styleMapJsonObject != null) {
            mVanGoghStyleMap = new HashMap<>();
            Iterator<String> iterator = styleMapJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject valueJsonObject = styleMapJsonObject.optJSONObject(key);
                VanGoghStyle vanGoghStyle = new VanGoghStyle();
                vanGoghStyle.read(valueJsonObject);
                mVanGoghStyleMap.put(key, vanGoghStyle);
            }
        }

        JSONObject rulesMapJsonObject = in.optJSONObject("rulesMap");
        if (rulesMapJsonObject != null) {
            mVanGoghRulesMap = new HashMap<>();
            Iterator<String> keyIterator = rulesMapJsonObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                JSONArray rulesArrayJSON = rulesMapJsonObject.optJSONArray(key);
                if (rulesArrayJSON != null) {
                    List<VanGoghRules<?>> rulesList = new ArrayList<>();
                    for (int i = 0; i < rulesArrayJSON.length(); i++) {
                        JSONObject vanGoghRulesObject = rulesArrayJSON.optJSONObject(i);
                        // An object with both key and data becomes an animation rule, one with
                        // font-family and base64 a fontface rule; any other object is dropped.
                        if (vanGoghRulesObject.has("key") && vanGoghRulesObject.has("data")) {
                            VanGoghAnimationRule animationRule = new VanGoghAnimationRule();
                            animationRule.read(vanGoghRulesObject);
                            rulesList.add(animationRule);
                        } else if (vanGoghRulesObject.has("font-family") && vanGoghRulesObject.has("base64")) {
                            VanGoghFontFaceRules fontFaceRules = new VanGoghFontFaceRules();
                            fontFaceRules.read(vanGoghRulesObject);
                            rulesList.add(fontFaceRules);
                        }
                    }
                    // A type whose value is not a JSON array gets no entry at all.
                    mVanGoghRulesMap.put(key, rulesList);
                }
            }
        }

        // optString yields an empty string for a missing key, so a null runtimeJs reads back as
        // empty.
        mRuntimeJs = in.optString("runtimeJs");

        // optJSONObject yields null when the key is missing, so a null globalInfo reads back as
        // null.
        mGlobalInfo = in.optJSONObject("globalInfo");

        return this;
    }
}
