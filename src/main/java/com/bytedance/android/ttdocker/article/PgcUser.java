/*
 * Holds one followable user account for feed cards and impression logging, filled either by
 * extractFields from a user JSON or by extractFromMediaInfoJson from a media-info JSON. Both
 * parsers unpack the nested user_auth_info string into authInfo and authType. When the JSON
 * carries a follow flag, both copy the follow state plus any non-empty name, avatar and
 * description into the EntryItem shared for this id. Equality and hashing use only id, sorting
 * uses modifyTime, and convertUserInfoModel turns the parsed fields into a UserInfoModel for
 * display.
 */
package com.bytedance.android.ttdocker.article;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.detail.EntryItem;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.model.UserInfoModel;
import com.ss.android.common.AbsApiThread;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PgcUser implements Comparable<PgcUser>, IDockerItem, ImpressionItem {

    private static final String TAG = "PgcUser";

    public long id;
    public String name;
    public String avatarUrl;
    public String desc;
    public String reason;
    public String scheme;
    public String shareUrl;
    public String user_auth_info;
    public String authType = "";
    public String authInfo = "";
    public long modifyTime;

    public long cardId; //feed卡片id
    public boolean isCardItem;

    @Deprecated
    public boolean userVerified;
    public String ornamentUrl;

    public final EntryItem entry;

    private AtomicInteger versionCode = new AtomicInteger(0);

    //是否刷新
    public MutableLiveData<Boolean> refreshStatus = new MutableLiveData<>();

    /**
     * entry is final and is obtained here for the constructor's id; nothing else in the class
     * assigns it.
     */
    public PgcUser(long id) {
        this.id = id;
        this.entry = EntryItem.obtain(id);
    }

    /**
     * Overwrites every parsed field: a missing key gives 0 for id and an empty string for the text
     * fields, because opt* never throws.
     */
    public void extractFields(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        avatarUrl = json.optString("avatar_url");
        desc = json.optString("description");
        reason = json.optString("reason");
        scheme = json.optString("open_url");
        // Runs after name, avatarUrl and desc are read so applyToEntry copies the new values; any
        // positive is_like such as 2 counts as followed, 0 or below as not, and an absent key
        // leaves the entry untouched.
        if (json.has("is_like")) {
            int subscribeType = json.optInt("is_like");
            boolean isSubscribe = (subscribeType > 0);
            applyToEntry(isSubscribe);
        }

        user_auth_info = json.optString("user_auth_info");
        // user_auth_info is itself a JSON string; if it fails to parse, authInfo and authType keep
        // their previous values, which start as empty strings.
        if (!TextUtils.isEmpty(user_auth_info)) {
            try {
                JSONObject authJson = new JSONObject(user_auth_info);
                authInfo = authJson.optString("auth_info");
                authType = authJson.optString("auth_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ornamentUrl = json.optString("user_decoration");
    }

    /**
     * Returns null for a null object or a media_id that is missing or not positive, so callers get
     * either null or a user with a positive id.
     */
    public static PgcUser extractFromMediaInfoJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        long userId = json.optLong("media_id");
        if (userId <= 0) {
            return null;
        }
        PgcUser pgcUser = new PgcUser(userId);
        pgcUser.avatarUrl = json.optString("avatar_url");
        pgcUser.name = json.optString("name");
        pgcUser.scheme = json.optString("open_url");
        pgcUser.desc = json.optString("description");
        pgcUser.userVerified = json.optBoolean("user_verified");
        pgcUser.user_auth_info = json.optString("user_auth_info");
        pgcUser.ornamentUrl = json.optString("user_decoration");

        if (!TextUtils.isEmpty(pgcUser.user_auth_info)) {
            try {
                JSONObject authJson = new JSONObject(pgcUser.user_auth_info);
                pgcUser.authInfo = authJson.optString("auth_info");
                pgcUser.authType = authJson.optString("auth_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The key is matched as spelled; it is applied after the text fields are set so the entry
        // receives them.
        if (json.has("subcribed")) {
            if (pgcUser.entry != null) {
                pgcUser.applyToEntry(AbsApiThread.optBoolean(json, "subcribed", false));
            }
        }
        return pgcUser;
    }

    public String getExtraJson() {
        return "";
    }

    public void parseFromExtraJson(String extra) {
    }

    @Override
    public int viewType() {
        return -1;
    }

    public boolean isLoading() {
        return entry.mIsLoading;
    }

    public boolean isLike() {
        return entry.isSubscribed();
    }

    /**
     * Sets the follow state and type 1, then copies name, avatar and description only when
     * non-empty, so a blank field never erases what the shared entry already holds.
     */
    private void applyToEntry(boolean subscribed) {
        entry.setSubscribed(subscribed);
        entry.mType = 1;
        if (!StringUtils.isEmpty(name)) {
            entry.mName = name;
        }
        if (!StringUtils.isEmpty(avatarUrl)) {
            entry.mIconUrl = avatarUrl;
        }
        if (!StringUtils.isEmpty(desc)) {
            entry.mDescription = desc;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PgcUser pgcUser = (PgcUser) o;
        return id == pgcUser.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for example id
        // 0x1_0000_0003 gives 1 ^ 3 = 2.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "id:" + id + ";name: " + name;
    }

    /**
     * Sorts newest first: a modifyTime of 200 against 100 returns -1, so the 200 user comes first;
     * equal times return 0 whatever the ids.
     */
    @Override
    public int compareTo(PgcUser o) {
        if (o == null) {
            return 1;
        }

        if (modifyTime > o.modifyTime) {
            return -1;
        } else if (modifyTime == o.modifyTime) {
            return 0;
        } else {
            return 1;
        }
    }

    public UserInfoModel convertUserInfoModel() {
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setAvatarUrl(this.avatarUrl);
        userInfoModel.setVerifiedViewVisible(this.isUserVerified());
        userInfoModel.setUserAuthType(this.authType);
        userInfoModel.setVerifiedInfo(this.authInfo);
        userInfoModel.setName(this.name);
        userInfoModel.setUserDecoration(ornamentUrl);
        return userInfoModel;
    }

    public boolean isUserVerified() {
        // Verified status comes from user_auth_info being non-empty, not from the userVerified
        // field.
        return !TextUtils.isEmpty(user_auth_info);
    }

    @Override
    public String getImpressionId() {
        return this.id + "";
    }

    @Override
    public int getImpressionType() {
        return 51;
    }

    @Override
    public JSONObject getImpressionExtras() {
        // A non-card user gives null extras; a card user gives an object that carries card_id only
        // when cardId is positive, else an empty object.
        if (this.isCardItem) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (this.cardId > 0) {
                    jsonObject.put("card_id", this.cardId);
                }
            } catch (JSONException e) {
            }
            return jsonObject;
        } else {
            return null;
        }
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public String getItemKey() {
        // Plain string concatenation, so a null mName becomes the text "null" in the key.
        return entry.mName + entry.mGroupId + id;
    }

    @Override
    public boolean getRefreshStatus() {
        // postValue delivers on the main thread later, so a read right after updateRefreshStatus
        // may still see the old value; before any post the value is null and this returns false.
        if (refreshStatus.getValue() != null) {
            return refreshStatus.getValue();
        }
        return false;
    }

    @Override
    public void updateRefreshStatus() {
        refreshStatus.postValue(true);
    }

    @Override
    public void resetRefreshStatus() {
        refreshStatus.postValue(false);
    }
}
