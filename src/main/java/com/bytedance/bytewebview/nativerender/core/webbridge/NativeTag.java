/*
 * Parses one tag description from page JSON (id, type and data object) and derives display
 * properties from the data: z-index, corner radii scaled to device pixels, background color and an
 * extra string. All parsing happens during construction, so the getters only return stored values.
 * Malformed style values fall back to zero instead of throwing. Only a missing id, type or data
 * raises JSONException. Construction reads display density through NativeRenderManger's
 * application, so that must already be available.
 */
package com.bytedance.bytewebview.nativerender.core.webbridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.JsonUtils;
import com.bytedance.bytewebview.nativerender.NativeRenderManger;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeTag {

    private static final String TAG = "NativeTag";
    /**
     * Four radii in pixels, kept in the order the tokens appeared in borderRadius.
     */
    private float[] mRadius = new float[]{0, 0, 0, 0};
    private int mBackgroundColor;
    public int mId;
    public String mType;
    public JSONObject mData;
    private int mZIndex;
    private String mDataExtra;

    /**
     * getInt, getString and getJSONObject throw JSONException when the key is missing or has the
     * wrong type, which aborts the tag.
     */
    public NativeTag(JSONObject dataJson) throws JSONException {
        mBackgroundColor = 0;
        mZIndex = 0;
        mDataExtra = null;
        this.mId = dataJson.getInt("id");
        this.mType = dataJson.getString("type");
        this.mData = dataJson.getJSONObject("data");
        init();
    }

    /**
     * Any value that is not a plain integer gives 0. For example, "3" gives 3, while the default
     * "auto" gives 0.
     */
    private void parseIndex(String zIndexStr) {
        try {
            mZIndex = Integer.parseInt(zIndexStr);
        } catch (Throwable e) {
            mZIndex = 0;
        }
    }

    private void init() {
        parseIndex(mData.optString("zIndex", "auto"));
        // optString returns an empty string when the key is absent. parseRadius then gets one
        // empty token and yields all zeros.
        String borderRadiusStr = mData.optString("borderRadius");
        float[] radius = parseRadius(borderRadiusStr);

        DisplayMetrics displayMetrics = NativeRenderManger.getInstance().getApplication().getResources().getDisplayMetrics();
        // Radii are treated as dp and scaled by density. For example, "8" at density 2.0 becomes
        // 16 pixels on every corner.
        for (int i = 0; i < radius.length; i++) {
            radius[i] = radius[i] * displayMetrics.density;
        }

        String backgroundColorStr = mData.optString("backgroundColor");
        mDataExtra = JsonUtils.opt(mData, "dataExtra", null);
        mBackgroundColor = parseBackground(backgroundColorStr);
        mRadius = radius;
    }

    /**
     * Accepts only the form rgb(r, g, b) with decimal parts from 0 to 255 and returns an opaque
     * color. Any other input returns 0. For example, "rgb(255, 0, 128)" gives 0xFFFF0080, while
     * "#fff", "rgba(...)" and "rgb(300,0,0)" give 0.
     */
    public static int parseBackground(String backgroundColorStr) {
        if (TextUtils.isEmpty(backgroundColorStr)) {
            return 0;
        }
        backgroundColorStr = backgroundColorStr.trim();
        boolean parseSucc = true;
        int state = 0;//  0 none 1 parsing (  2 parsing , 3 parsing ) 4 end
        int length = backgroundColorStr.length();
        int index = 0;
        StringBuilder r = new StringBuilder();
        StringBuilder g = new StringBuilder();
        StringBuilder b = new StringBuilder();
        while (index < length && parseSucc) {
            char temp = backgroundColorStr.charAt(index++);
            if (temp == ' ') {
                continue;
            }
            switch (temp) {
                case 'r':
                case 'g':
                case 'b':
                    // Letters are only allowed before the opening parenthesis and are not checked
                    // for order. Any letter other than r, g or b fails in the default case.
                    if (state != 0) {
                        parseSucc = false;
                    }
                    continue;
                case '(':
                    if (state == 0) {
                        state = 1;
                    } else {
                        parseSucc = false;
                    }
                    continue;
                case ',':
                    if (state == 1) {
                        state = 2;
                    } else if (state == 2) {
                        state = 3;
                    } else {
                        parseSucc = false;
                    }
                    continue;
                case ')':
                    if (state == 3) {
                        state = 4;
                    } else {
                        parseSucc = false;
                    }
                    continue;
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // Digits are added to whichever component the current state is reading. A
                    // digit outside the parentheses fails the parse.
                    if (state == 1) {
                        r.append(temp);
                    } else if (state == 2) {
                        g.append(temp);
                    } else if (state == 3) {
                        b.append(temp);
                    } else {
                        parseSucc = false;
                    }
                    continue;
                default:
                    parseSucc = false;
                    continue;
            }
        }
        if (parseSucc) {
            String rs = r.toString();
            String gs = g.toString();
            String bs = b.toString();
            // Throws NumberFormatException when a part is empty, as in "rgb(,1,2)", or too long
            // for an int. That is logged and falls through to 0.
            try {
                int ri = Integer.parseInt(rs);
                int gi = Integer.parseInt(gs);
                int bi = Integer.parseInt(bs);
                if (ri >= 0 && ri <= 255
                        && gi >= 0 && gi <= 255
                        && bi >= 0 && bi <= 255) {
                    return Color.rgb(ri, gi, bi);
                }
            } catch (NumberFormatException e) {
                ByteLog.e(TAG, e);
            }
        }
        return 0;
    }

    /**
     * Splits on whitespace and takes up to four tokens. Each token is reduced to its leading
     * decimal digits, so units and fractions are dropped. For example, "10px 5.5px" gives [10, 5,
     * 0, 0]. A leading "-" or leading whitespace gives 0 for that token.
     */
    private float[] parseRadius(String borderRadiusStr) {
        String[] array = borderRadiusStr.split("\\s+");
        float[] result = new float[]{0, 0, 0, 0};
        int i = 0;
        for (String element : array) {
            if (i >= result.length) {
                break;
            }
            // 只取开头的整数部分
            int k = 0;
            for (int j = 0; j < element.length(); j++) {
                char c = element.charAt(j);
                int number = c - '0';
                if (number < 0 || number > 9) {
                    break;
                }
                k = k * 10 + number;
            }
            result[i++] = k;
        }
        // Only a single value is copied to all four corners, so "8px" gives [8, 8, 8, 8]. Two or
        // three values leave the remaining corners at 0.
        if (i == 1) {
            Arrays.fill(result, result[0]);
        }
        return result;
    }

    /**
     * Returns a copy, so callers cannot change the stored radii.
     */
    public float[] getRadius() {
        float[] copy = new float[mRadius.length];
        System.arraycopy(mRadius, 0, copy, 0, copy.length);
        return copy;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public int getId() {
        return mId;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public JSONObject getData() {
        return mData;
    }

    public String getType() {
        return mType;
    }

    public String getDataExtra() {
        return mDataExtra;
    }
}
