package com.bytedance.article.common.model;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity implements SerializableCompat {

    private static final long serialVersionUID = -6052831661225238655L;
    public String mSource;
    public int mSourceType;
    public String mChargeUrl;
    public String mCommodityId;
    public long mInsertTime;
    public String mTitle;
    public String mImageUrl;
    public int mPrice;
    public long mDisplayDuration;
    public int mWatchCount;
    public long mProductId;
    public long mPromotionId;
    public boolean mIsCouponType;
    public int mCouponAfterPrice;
    public int mItemType;
    public boolean mHasShowed = false; // 用于标示是否已经显示（包括正在显示和已经隐藏两种情况）
    public boolean mIsShowing = false; // 用于标示是否还在区间时间内

    /**
     * Returns a new empty list for null or empty input. In that case the caller's list is left
     * untouched. Otherwise the given list is cleared, filled and returned.
     */
    public static List<Commodity> extractFromJson(JSONArray jsonArray, List<Commodity> commodityList) {
        if (jsonArray == null || jsonArray.length() == 0 || commodityList == null) {
            return new ArrayList<>();
        }
        if (commodityList.size() > 0) {
            commodityList.clear();
        }
        int len = jsonArray.length();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                // A non-object element is skipped and the rest still parse.
                try {
                    JSONObject item = jsonArray.getJSONObject(i);
                    Commodity mData = new Commodity();
                    mData.mSource = item.optString("source", "");
                    mData.mSourceType = item.optInt("source_type", 0);
                    mData.mChargeUrl = item.optString("charge_url", "");
                    mData.mCommodityId = item.optString("commodity_id", "");
                    mData.mInsertTime = item.optLong("insert_time", 0);
                    mData.mTitle = item.optString("title", "");
                    mData.mImageUrl = item.optString("image_url", "");
                    mData.mPrice = item.optInt("price", 0);
                    mData.mDisplayDuration = item.optLong("display_duration", 0);
                    // Only the value 1 marks a coupon item.
                    mData.mIsCouponType = item.optInt("coupon_type", 0) == 1;
                    mData.mCouponAfterPrice = item.optInt("coupon_after_price", 0);
                    mData.mWatchCount = item.optInt("watch_count", 0);
                    mData.mProductId = item.optLong("product_id", 0);
                    mData.mPromotionId = item.optLong("promotion_id", 0);
                    mData.mItemType = item.optInt("item_type", 0);
                    commodityList.add(mData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return commodityList;
    }

    /**
     * Unlike extractFromJson, this leaves mIsCouponType false and mCouponAfterPrice 0. It throws
     * if item is null.
     */
    public static Commodity parseCommodityStatic(JSONObject item) {
        Commodity mData = new Commodity();
        mData.mSource = item.optString("source", "");
        mData.mSourceType = item.optInt("source_type", 0);
        mData.mChargeUrl = item.optString("charge_url", "");
        mData.mCommodityId = item.optString("commodity_id", "");
        mData.mInsertTime = item.optLong("insert_time", 0);
        mData.mTitle = item.optString("title", "");
        mData.mImageUrl = item.optString("image_url", "");
        mData.mPrice = item.optInt("price", 0);
        mData.mDisplayDuration = item.optLong("display_duration", 0);
        mData.mWatchCount = item.optInt("watch_count", 0);
        mData.mProductId = item.optLong("product_id", 0);
        mData.mPromotionId = item.optLong("promotion_id", 0);
        mData.mItemType = item.optInt("item_type", 0);
        return mData;
    }

    /**
     * Price is stored in hundredths and shown with one decimal. For example, 1250 gives "12.5" and
     * 1999 gives "20.0".
     */
    public String getFormatPrice() {
        float price = mPrice / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(price);
    }

    public String getFormatCouponAfterPrice() {
        float price = mCouponAfterPrice / 100f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(price);
    }

    /**
     * Half-open window. With insert 100 and duration 30, this is true for 100 to 129. A zero
     * duration is never valid.
     */
    public boolean isValidTime(long time) {
        return time >= mInsertTime && time < mInsertTime + mDisplayDuration;
    }

    /**
     * True from the window end onward. For example, with insert 100 and duration 30, it is true
     * from 130. Times before insertion are neither valid nor hidden.
     */
    public boolean isHideTime(long time) {
        return time >= mInsertTime + mDisplayDuration;
    }

    @Override
    public String toString() {
        return "Commodity{" +
                "mSource='" + mSource + '\'' +
                ", mSourceType=" + mSourceType +
                ", mChargeUrl='" + mChargeUrl + '\'' +
                ", mCommodityId='" + mCommodityId + '\'' +
                ", mInsertTime=" + mInsertTime +
                ", mTitle='" + mTitle + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mPrice=" + mPrice +
                ", mDisplayDuration=" + mDisplayDuration +
                ", mHasShowed=" + mHasShowed +
                '}';
    }
}
