/*
 * Builds a one-line location label for an ad from distance, district, street and a range text
 * passed in by the caller, and can shorten that label by hiding elements one at a time.
 * extractFields fills the location data from JSON. getFullString builds the four-element list on
 * its first call and renders it. Each later getSuitableString call hides one more element and
 * renders the label again. getArrangedString stores every rendering in mLbsString, so getLbsString
 * returns the latest label.
 */
package com.ss.android.ad.model.lbs;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class AdLbsInfo {
    /**
     * Serves two purposes. By add order it is the show priority of each element: distance 3,
     * district 0, street 2, range 1. In getSuitableString it is also used as a list index:
     * filterCount 1, 2 and 3 map to indexes 0, 2 and 1. So distance is hidden first, then street,
     * then district, and the range text is never hidden.
     */
    private static final int[] ELEMENTS_PRIORITY = {3, 0, 2, 1};
    private static final String DOT = " \u00b7 ";

    public String mLocationUrl;
    private LocationData mLocationData = new LocationData();
    private boolean mHasInited = false;
    private int mFilterCount = 0;
    /**
     * Holds the literal text "null" until getArrangedString runs for the first time.
     */
    private String mLbsString = "null";
    /**
     * Becomes "null" only when location_data exists but has no distance; it stays empty when
     * location_data is absent.
     */
    private String mDistanceInfo = "";

    // 元素顺序: 距离, 区域, 街道, 调用方传入的区域文案
    private final List<ElementInfo> mElementsInfoList = new LinkedList<>();

    public void extractFields(JSONObject localJson) {
        mLocationUrl = localJson.optString("location_url");
        JSONObject jsonObject = localJson.optJSONObject("location_data");
        // When location_data is missing, the three fields stay null rather than empty, and isValid
        // and tryInitInfo both treat null as empty.
        if (jsonObject != null) {
            mLocationData.mDistrict = jsonObject.optString("district");
            mLocationData.mStreet = jsonObject.optString("street");
            mLocationData.mDistance = jsonObject.optString("distance");
            mDistanceInfo =
                    TextUtils.isEmpty(mLocationData.mDistance) ? "null" : mLocationData.mDistance;
        }
    }

    private void tryInitInfo(String rangeString) {
        // The guard builds the list only once, so the rangeString passed to later getFullString
        // calls is ignored. After this the list holds exactly four entries, in the order distance,
        // district, street, range. Empty values are still added but start hidden.
        if (!mHasInited) {
            mHasInited = true;
            if (!TextUtils.isEmpty(mLocationData.mDistance)) {
                mElementsInfoList
                        .add(new ElementInfo(mLocationData.mDistance, ELEMENTS_PRIORITY[0], true));
            } else {
                mElementsInfoList
                        .add(new ElementInfo(mLocationData.mDistance, ELEMENTS_PRIORITY[0], false));
            }

            if (!TextUtils.isEmpty(mLocationData.mDistrict)) {
                mElementsInfoList
                        .add(new ElementInfo(mLocationData.mDistrict, ELEMENTS_PRIORITY[1], true));
            } else {
                mElementsInfoList
                        .add(new ElementInfo(mLocationData.mDistrict, ELEMENTS_PRIORITY[1], false));
            }

            if (!TextUtils.isEmpty(mLocationData.mStreet)) {
                mElementsInfoList
                        .add(new ElementInfo(mLocationData.mStreet, ELEMENTS_PRIORITY[2], true));
            } else {
                mElementsInfoList
                        .add(new ElementInfo(mLocationData.mStreet, ELEMENTS_PRIORITY[2], false));
            }

            if (!TextUtils.isEmpty(rangeString)) {
                mElementsInfoList.add(new ElementInfo(rangeString, ELEMENTS_PRIORITY[3], true));
            } else {
                mElementsInfoList.add(new ElementInfo(rangeString, ELEMENTS_PRIORITY[3], false));
            }
        }
    }

    public boolean isInfoValid() {
        return mLocationData.isValid();
    }

    public int getElementsCount() {
        return mElementsInfoList.size();
    }

    public String getFullString(String rangeString) {
        tryInitInfo(rangeString);
        if (mElementsInfoList.isEmpty()) {
            return "";
        } else {
            return getArrangedString();
        }
    }

    /**
     * Returns "" until getFullString has built the list, and also for any filterCount outside
     * 1..3. Repeating a filterCount hides nothing new, so mFilterCount counts only the elements
     * this method actually switched from visible to hidden.
     */
    public String getSuitableString(int filterCount) {
        if (filterCount > 0 && filterCount < getElementsCount()) {
            int priority = ELEMENTS_PRIORITY[filterCount];
            ElementInfo element = mElementsInfoList.get(priority);
            if (element.mIsVisible) {
                element.mIsVisible = false;
                mFilterCount++;
            }

            Logger.d("lbs_shy", "getSuitableString" + mLbsString + "filterCount: " + mFilterCount);
            return getArrangedString();
        } else {
            return "";
        }
    }

    public String getArrangedString() {
        StringBuilder stringBuilder = new StringBuilder();

        boolean needAddDot = false;
        // A separator is written only before the next visible element after the distance, which
        // has show priority 3; the other elements are joined with nothing between them. Example:
        // distance "1km", district "D", street "S" and an empty range give "1km · DS". With the
        // distance hidden, the same data gives "DS".
        for (ElementInfo elementInfo : mElementsInfoList) {
            if (elementInfo.mIsVisible) {
                if (needAddDot) {
                    stringBuilder.append(DOT);
                    needAddDot = false;
                }
                stringBuilder.append(elementInfo.mElement);
                if (elementInfo.mShowPriority == 3) {
                    needAddDot = true;
                }
            }
        }
        // Cached so that getLbsString and the debug log in getSuitableString show the latest
        // rendering.
        mLbsString = stringBuilder.toString();
        return mLbsString;
    }

    public int getFilterCount() {
        return mFilterCount;
    }

    public String getLbsString() {
        return mLbsString;
    }

    public String getDistanceInfo() {
        return mDistanceInfo;
    }

    private static class LocationData {
        String mDistrict;
        String mStreet;
        String mDistance;

        public boolean isValid() {
            return !StringUtils.isEmpty(mDistrict) ||
                    !StringUtils.isEmpty(mStreet) ||
                    !StringUtils.isEmpty(mDistance);
        }
    }

    private static class ElementInfo {
        String mElement;
        int mShowPriority;
        boolean mIsVisible;

        ElementInfo(String element, int showPriority, boolean isVisible) {
            mElement = element;
            mShowPriority = showPriority;
            mIsVisible = isVisible;
        }
    }

}
