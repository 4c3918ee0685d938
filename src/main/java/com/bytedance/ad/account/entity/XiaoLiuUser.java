/*
 * Models a user response with a status, user details and company details, each mapped from JSON
 * keys by Gson's SerializedName annotations. Only the user details are Parcelable. They are
 * written and read back through the same field order, and each step first asks PatchProxy.proxy,
 * whose result replaces the normal work when isSupported is set.
 */
package com.bytedance.ad.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

/**
 * Not Parcelable itself; only its UserInfo part can go into a Parcel.
 */
public class XiaoLiuUser {
    @SerializedName("status")
    public int status;
    @SerializedName("user_info")
    public UserInfo userInfo;
    @SerializedName("corp_info")
    public CorpInfo corpInfo;

    /**
     * Holds the user details. Its only constructor takes a Parcel, so there is no no-arg
     * constructor.
     */
    public static class UserInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 157);
                if (result.isSupported) {
                    return (UserInfo) result.result;
                }
                return new UserInfo(source);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("core_user_id")
        public String coreUserId;
        @SerializedName("core_user_type")
        public int coreUserType;
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("role")
        public String role;
        @SerializedName("sex")
        public String sex;
        @SerializedName("uid")
        public String uid;
        @SerializedName("user_name")
        public String userName;

        @SerializedName("mgr_type")
        public int mgrType;
        @SerializedName("staff")
        public String staff;

        /**
         * mgrType is read right after coreUserType, not in declaration order. This matches
         * writeToParcel, and the two orders must stay the same.
         */
        public UserInfo(Parcel in) {
            this.avatar = in.readString();
            this.coreUserId = in.readString();
            this.coreUserType = in.readInt();
            this.mgrType = in.readInt();
            this.nickName = in.readString();
            this.role = in.readString();
            this.sex = in.readString();
            this.staff = in.readString();
            this.uid = in.readString();
            this.userName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // When the proxy handles the call, none of the fields are written.
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 158).isSupported) {
                return;
            }
            dest.writeString(this.avatar);
            dest.writeString(this.coreUserId);
            dest.writeInt(this.coreUserType);
            dest.writeInt(this.mgrType);
            dest.writeString(this.nickName);
            dest.writeString(this.role);
            dest.writeString(this.sex);
            dest.writeString(this.staff);
            dest.writeString(this.uid);
            dest.writeString(this.userName);
        }
    }

    /**
     * An inner class, not a static one, so every instance is tied to an enclosing XiaoLiuUser. It
     * carries two int ids, which default to 0 when absent from the JSON.
     */
    public class CorpInfo {
        @SerializedName("corp_id")
        public int corpId;
        @SerializedName("corp_type")
        public int corpType;
    }
}
