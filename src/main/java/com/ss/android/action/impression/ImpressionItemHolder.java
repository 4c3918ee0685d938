/*
 * Holds one item's impression fields: type, key, id, value, two named extra values and log extra,
 * plus ad fields and image stats. initImpression fills the identity, and clearImpression returns
 * everything to an empty state.
 */
package com.ss.android.action.impression;

import com.bytedance.common.utility.StringUtils;

public class ImpressionItemHolder {
    public int i_type;
    public String i_key;

    public String i_id;
    public String i_value;

    public String i_ext_name1;
    public long i_ext_value1;

    public String i_ext_name2;
    public int i_ext_value2;

    public String i_log_extra;

    /**
     * Package-private time; a value above zero is what isImpressionResume reports as resumed.
     */
    long i_time;

    private String mAdIDForImpressionUse;   // 印象上ad id，ad id都是字符串形式的
    private String mAdLogExtraForImpressionUse;//印象上扩展字段

    private int mHolderCategory;
    private int mHolderImgStyle;

    /**
     * Shortest form: the ad id also serves as i_id, with empty value and log extra and no extra
     * fields.
     */
    public void initImpression(int i_type, String string_ad_id) {
        initImpression(i_type, string_ad_id, "", "");
    }

    public void initImpression(int i_type, String string_ad_id, String i_value, String log_extr) {
        initImpression(i_type, string_ad_id, string_ad_id, i_value, null, 0, null, 0, log_extr);
    }

    public void initImpression(int i_type, String string_ad_id, String i_id, String i_value,
                               String i_ext_name1, long i_ext_value1,
                               String i_ext_name2, int i_ext_value2,
                               String log_extr) {
        this.i_type = i_type;
        // For type 3 and id "42" the key is "3_42".
        this.i_key = i_type + "_" + string_ad_id;
        this.i_id = i_id;
        this.i_value = i_value;
        this.i_ext_name1 = i_ext_name1;
        this.i_ext_value1 = i_ext_value1;
        this.i_ext_name2 = i_ext_name2;
        this.i_ext_value2 = i_ext_value2;
        this.i_log_extra = log_extr;
    }

    /**
     * Resets every field. Ad id and log extra become "" rather than null, so
     * getIsAdForImpressionUse returns false afterward.
     */
    public void clearImpression() {
        this.i_time = 0;
        this.i_type = 0;
        this.i_id = null;
        this.i_key = null;

        this.i_value = null;
        this.i_ext_name1 = null;
        this.i_ext_value1 = 0;
        this.i_ext_name2 = null;
        this.i_ext_value2 = 0;

        this.i_log_extra = null;
        this.mAdIDForImpressionUse = "";
        this.mAdLogExtraForImpressionUse = "";

        this.mHolderImgStyle = 0;
        this.mHolderCategory = 0;
    }

    /**
     * Clears only the time, keeping the identity fields.
     */
    public void resetImpressionTime() {
        this.i_time = 0;
    }

    public boolean isImpressionResume() {
        return this.i_time > 0;
    }

    /**
     * 以下是内部功能使用的方法和变量
     */
    public final void setAdidForImpressionUse(String ad_id) {
        this.mAdIDForImpressionUse = ad_id;
    }

    public final void setAdLogExtraForImpressionUse(String log_extra) {
        this.mAdLogExtraForImpressionUse = log_extra;
    }

    public final void setHolderImgStatData(int category, int imgStyle) {
        this.mHolderCategory = category;
        this.mHolderImgStyle = imgStyle;
    }

    public final boolean getIsAdForImpressionUse() {
        // True only for a non-empty ad id.
        return !StringUtils.isEmpty(mAdIDForImpressionUse);
    }

    public final String getAdIDForImpressionUse() {
        return mAdIDForImpressionUse;
    }

    public final String getAdLogExtraForImpressionUse() {
        return mAdLogExtraForImpressionUse;
    }

    public int getHolderCategory() {
        return mHolderCategory;
    }

    public int getHolderImgStyle() {
        return mHolderImgStyle;
    }
}
