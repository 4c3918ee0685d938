// Stand-in for the account SDK's com.ss.android.account.model.UserInfoModel: the observable view model of a user header that UserAuthView binds; not joinable with com.ss.android.account.share.model.UserInfoModel, a Gson/Parcelable record of an account's plain profile fields with no observable fields.
package com.ss.android.account.model;

import com.bytedance.common.databinding.ObservableField;

public class UserInfoModel {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<Boolean> userNameVisible = new ObservableField<>();
    public final ObservableField<String> avatarUrl = new ObservableField<>();
    public final ObservableField<Boolean> avatarViewVisible = new ObservableField<>();
    public final ObservableField<String> verifiedInfo = new ObservableField<>();
    public final ObservableField<Boolean> verifiedInfoVisible = new ObservableField<>();
    /** Key of the verification config entry (IAccountService.getConfigObject) whose icons the badges show. */
    public final ObservableField<String> userAuthType = new ObservableField<>();
    /** 1: the avatar icon; 2: the avatar icon where the layout has an avatar, else the label icon. */
    public final ObservableField<Integer> verifiedImageType = new ObservableField<>(2);
    public final ObservableField<Boolean> verifiedViewVisible = new ObservableField<>();
    public final ObservableField<String> recommendReason = new ObservableField<>();
    public final ObservableField<Boolean> recommendReasonVisible = new ObservableField<>();
    public final ObservableField<String> followStatus = new ObservableField<>();
    public final ObservableField<Boolean> followStatusVisible = new ObservableField<>();
    public final ObservableField<String> updateCountTips = new ObservableField<>();
    public final ObservableField<Boolean> updateCountTipsVisible = new ObservableField<>();
    public final ObservableField<String> publishTime = new ObservableField<>();
    public final ObservableField<Boolean> publishTimeVisible = new ObservableField<>();
    public final ObservableField<String> lastUpdateTime = new ObservableField<>();
    public final ObservableField<Boolean> lastUpdateTimeVisible = new ObservableField<>();
    /** Time of the visit in seconds. */
    public final ObservableField<Integer> visitTime = new ObservableField<>();
    public final ObservableField<Boolean> visitTimeVisible = new ObservableField<>();
    public final ObservableField<Boolean> redDotVisible = new ObservableField<>();
    public final ObservableField<Boolean> toutiaohaoImageVisible = new ObservableField<>();
    private String mUserDecoration;

    private static boolean isTrue(ObservableField<Boolean> field) {
        return Boolean.TRUE.equals(field.get());
    }

    public String getName() {
        return name.get();
    }

    public void setName(String value) {
        name.set(value);
    }

    public boolean isUserNameVisible() {
        return isTrue(userNameVisible);
    }

    public String getAvatarUrl() {
        return avatarUrl.get();
    }

    public void setAvatarUrl(String value) {
        avatarUrl.set(value);
    }

    public boolean getAvatarViewVisible() {
        return isTrue(avatarViewVisible);
    }

    public String getVerifiedInfo() {
        return verifiedInfo.get();
    }

    public void setVerifiedInfo(String value) {
        verifiedInfo.set(value);
    }

    public boolean isVerifiedInfoVisible() {
        return isTrue(verifiedInfoVisible);
    }

    public String getUserAuthType() {
        return userAuthType.get();
    }

    public void setUserAuthType(String value) {
        userAuthType.set(value);
    }

    public int getVerifiedImageType() {
        return verifiedImageType.get();
    }

    public boolean isVerifiedViewVisible() {
        return isTrue(verifiedViewVisible);
    }

    public void setVerifiedViewVisible(boolean value) {
        verifiedViewVisible.set(value);
    }

    public String getRecommendReason() {
        return recommendReason.get();
    }

    public boolean isRecommendReasonVisible() {
        return isTrue(recommendReasonVisible);
    }

    public String getFollowStatus() {
        return followStatus.get();
    }

    public boolean isFollowStatusVisible() {
        return isTrue(followStatusVisible);
    }

    public String getUpdateCountTips() {
        return updateCountTips.get();
    }

    public boolean isUpdateCountTipsVisible() {
        return isTrue(updateCountTipsVisible);
    }

    public String getPublishTime() {
        return publishTime.get();
    }

    public boolean getPublishTimeVisible() {
        return isTrue(publishTimeVisible);
    }

    public String getLastUpdateTime() {
        return lastUpdateTime.get();
    }

    public boolean isLastUpdateTimeVisible() {
        return isTrue(lastUpdateTimeVisible);
    }

    public int getVisitTime() {
        return visitTime.get();
    }

    public boolean isVisitTimeVisible() {
        return isTrue(visitTimeVisible);
    }

    public boolean isRedDotVisible() {
        return isTrue(redDotVisible);
    }

    public boolean getToutiaohaoImageVisible() {
        return isTrue(toutiaohaoImageVisible);
    }

    /** URL of the ornament drawn around the avatar. */
    public void setUserDecoration(String value) {
        mUserDecoration = value;
    }
}
