/*
 * Holds one recommended-user card as filled by Gson and reports it to the impression system
 * through ImpressionItem. A card may carry nested supplement cards; when exactly three are
 * present, hasSupplement makes getImpressionId return an empty id and getImpressionExtras return
 * null. Besides the user and recommendation fields, action-card fields hold a schema and title,
 * and the stats_place_holder value feeds the impression extras.
 */
package com.bytedance.ugc.ugcapi.view.usercard.model;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.ugc.ugcapi.model.ugc.UgcPopActivity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUserCard implements ImpressionItem {
    @SerializedName("user")
    private TTUser user;
    @SerializedName("card_type")
    private int cardType;
    @SerializedName("recommend_reason")
    private String recommendReason;
    @SerializedName("recommend_type")
    private long recommendType;
    @SerializedName("is_star_user")
    private boolean isStarUser;
    @SerializedName("activity")
    private UgcPopActivity ugcPopActivity;
    @SerializedName("profile_user_id")
    private long profileUserId;
    /**
     * The JSON key is stats_place_holder; the value is reported back under server_extra in
     * getImpressionExtras.
     */
    @SerializedName("stats_place_holder")
    private String serverExtra;

    @SerializedName("is_action_card")
    private boolean isActionCard;

    @SerializedName("action_schema")
    private String actionSchema;

    @SerializedName("action_card_title")
    private String actionTitle;

    /**
     * Nested cards of the same type; their count decides, through hasSupplement, whether this card
     * reports an impression id and extras.
     */
    @SerializedName("supplement_user_cards")
    private List<RecommendUserCard> supplementUserCards;

    /**
     * Sets only the card type; every other field keeps its default until a setter or Gson fills
     * it.
     */
    public RecommendUserCard(int cardType) {
        this.cardType = cardType;
    }

    public TTUser getUser() {
        return user;
    }

    public void setUser(TTUser user) {
        this.user = user;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public long getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(long recommendType) {
        this.recommendType = recommendType;
    }

    public boolean isStarUser() {
        return isStarUser;
    }

    public void setStarUser(boolean starUser) {
        isStarUser = starUser;
    }

    @Override
    public int getImpressionType() {
        return 51;
    }

    @Override
    public String getImpressionId() {
        // The id is the user's id as text, so 12345 becomes "12345"; a missing user or info, or a
        // card with three supplements, yields "" instead.
        if (user != null && user.getInfo() != null && !hasSupplement()) {
            return user.getInfo().getUserId() + "";
        }
        return "";
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public JSONObject getImpressionExtras() {
        // No extras when serverExtra is null or empty, or when the card has three supplements.
        if (TextUtils.isEmpty(serverExtra) || hasSupplement()) {
            return null;
        }
        JSONObject extras = new JSONObject();
        try {
            // profile_user_id is added only when positive, so with 0 the extras hold server_extra
            // alone.
            if (profileUserId > 0) {
                extras.put("profile_user_id", profileUserId);
            }
            extras.put("server_extra", serverExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extras;
    }

    private boolean hasSupplement() {
        // Only a list of exactly three counts; null, two or four cards all give false.
        return supplementUserCards != null && supplementUserCards.size() == 3;
    }

    public UgcPopActivity getUgcPopActivity() {
        return ugcPopActivity;
    }

    public void setUgcPopActivity(UgcPopActivity ugcPopActivity) {
        this.ugcPopActivity = ugcPopActivity;
    }

    public void setServerExtra(String extra) {
        this.serverExtra = extra;
    }

    public String getServerExtra() {
        return serverExtra;
    }

    public long getProfileUserId() {
        return profileUserId;
    }

    public void setProfileUserId(long profileUserId) {
        this.profileUserId = profileUserId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public boolean isActionCard() {
        return isActionCard;
    }

    public void setActionCard(boolean actionCard) {
        isActionCard = actionCard;
    }

    public String getActionSchema() {
        return actionSchema;
    }

    public void setActionSchema(String actionSchema) {
        this.actionSchema = actionSchema;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public List<RecommendUserCard> getSupplementUserCards() {
        return supplementUserCards;
    }

    public void setSupplementUserCards(List<RecommendUserCard> supplementUserCards) {
        this.supplementUserCards = supplementUserCards;
    }
}
