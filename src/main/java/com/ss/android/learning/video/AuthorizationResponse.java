/*
 * Holds a paid video's authorization reply: pay-state flags, vid and play token, group and column
 * ids, open URL, and optional purchase tips with subscription and single-article prices. parse
 * fills it from JSON; hasSubscribe and hasSinglePuchase then decide which purchase options exist,
 * each requiring both a URL and a positive price.
 */
package com.ss.android.learning.video;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationResponse {

    private long groupId;

    private String vid;

    private int needPay;

    private int recommendFree;

    private int restriction;

    private int hasBought;

    private String url;

    private String openUrl;

    private float price;

    private float articlePrice;

    private String articleUrl;

    private String columnId;

    private String playAuthToken;


    /**
     * Returns null only for a null input. A missing required key throws, which stops parsing at
     * that point but still returns the object with later fields left at 0 or null; e.g. a missing
     * "vid" leaves vid, playAuthToken, hasBought, groupId, columnId, openUrl and all tip fields
     * unset, while needPay, recommendFree and restriction are kept.
     */
    public static AuthorizationResponse parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AuthorizationResponse authorization = new AuthorizationResponse();
        try {
            authorization.needPay = jsonObject.getInt("need_pay");
            authorization.recommendFree = jsonObject.getInt("recommend_free");
            authorization.restriction = jsonObject.getInt("restriction");
            authorization.vid = jsonObject.getString("vid");
            authorization.playAuthToken = jsonObject.getString("play_auth_token");
            authorization.hasBought = jsonObject.getInt("has_bought");
            authorization.groupId = jsonObject.getLong("group_id");
            authorization.columnId = jsonObject.getString("column_id");
            authorization.openUrl = jsonObject.getString("open_url");
            // "tip" is optional; without it url, articleUrl and both prices stay null or 0, so
            // hasSubscribe and hasSinglePuchase both return false.
            JSONObject tipJson = jsonObject.optJSONObject("tip");
            if (tipJson != null) {
                authorization.url = tipJson.optString("url");
                // Unlike the other tip keys, price is required once tip exists: getString throws
                // when it is absent, and the catch then leaves articleUrl and articlePrice unset
                // even if they are present.
                String priceStr = tipJson.getString("price");
                if (!TextUtils.isEmpty(priceStr)) {
                    float price = Float.parseFloat(priceStr);
                    authorization.price = price;
                }
                authorization.articleUrl = tipJson.optString("article_url");

                // optString returns an empty string for a missing key, which the check below
                // skips, leaving articlePrice at 0.
                String articlePriceStr = tipJson.optString("article_price");
                if (!TextUtils.isEmpty(articlePriceStr)) {
                    float articlePrice = Float.parseFloat(articlePriceStr);
                    authorization.articlePrice = articlePrice;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return authorization;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public int getRecommendFree() {
        return recommendFree;
    }

    public void setRecommendFree(int recommendFree) {
        this.recommendFree = recommendFree;
    }

    public int getRestriction() {
        return restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuthToken() {
        return playAuthToken;
    }

    public void setPlayAuthToken(String playAuthToken) {
        this.playAuthToken = playAuthToken;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getArticlePrice() {
        return articlePrice;
    }


    public String getArticleUrl() {
        return articleUrl;
    }

    public String getColumnId() {
        return columnId;
    }

    public boolean hasSinglePuchase() {
        // Prices at or below 0.00001, including 0 and negatives, count as no price; e.g.
        // article_price "0" gives false, while "0.01" with a non-empty article_url gives true.
        return !TextUtils.isEmpty(articleUrl) && articlePrice > 0.00001f;
    }

    public boolean hasSubscribe() {
        // Same rule as the single-purchase check, applied to the subscription url and price.
        return !TextUtils.isEmpty(url) && price > 0.00001f;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getHasBought() {
        return hasBought;
    }

    public void setHasBought(int hasBought) {
        this.hasBought = hasBought;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
