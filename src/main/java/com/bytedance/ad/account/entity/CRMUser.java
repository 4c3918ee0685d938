/*
 * Holds a CRM user profile that can be filled from JSON by a custom Gson deserializer and passed
 * between Android components as a Parcelable. The class annotation sends Gson to UserDeserializer.
 * It takes either a bare JSON array, which becomes the accounts list, or a user object, whose keys
 * are read one by one. That object also yields the tenant, role and work-setting arrays and an
 * optional dialog. The nested Tenant, RoleInfo and WorkSetting types each write their own parcel
 * layout, and the outer parcel constructor reads fields in exactly the order writeToParcel writes
 * them. Every method first asks PatchProxy.proxy and returns its result instead when isSupported
 * is set.
 */
package com.bytedance.ad.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.ad.utils.JsonUtils2;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Makes Gson use UserDeserializer instead of reflection for this type, so the SerializedName keys
 * below only take effect where the deserializer or a plain Gson call reads them.
 */
@JsonAdapter(CRMUser.UserDeserializer.class)
public class CRMUser implements Parcelable {
    public static final int MOBILE_WHITE_LIST_CODE = 1;

    /**
     * Role value of an employee.
     */
    public static final int EMPLOYEE_ROLE = 0;
    /**
     * Role value of an administrator.
     */
    public static final int ADMINISTRATORS_ROLE = 1;
    /**
     * Role value of a super administrator.
     */
    public static final int SUPER_ADMINISTRATORS_ROLE = 2;
    /**
     * Role value of a senior administrator.
     */
    public static final int SENIOR_ADMINISTRATORS_ROLE = 4;

    /**
     * Passed to every PatchProxy.proxy call in this class and in its CREATOR; the nested types
     * each keep their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rebuilds users for Parcel reads by calling the Parcel constructor, unless the proxy supplies
     * the instance.
     */
    public static final Parcelable.Creator<CRMUser> CREATOR = new Parcelable.Creator<CRMUser>() {
        @Override
        public CRMUser createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 68);
            if (result.isSupported) {
                return (CRMUser) result.result;
            }
            return new CRMUser(source);
        }

        @Override
        public CRMUser[] newArray(int size) {
            return new CRMUser[size];
        }
    };
    /**
     * The JSON key differs from the field name; parseUserObject reads it with readBoolean, so a
     * missing or non-primitive value gives false.
     */
    @SerializedName("use_uni_refund_view")
    public boolean useClueDetailRefundView;
    /**
     * Customer activation date.
     */
    @SerializedName("active_day")
    public String activeDay;
    /**
     * Customer industry, first level.
     */
    @SerializedName("first_industry_name")
    public String firstIndustryName;
    /**
     * Customer industry, second level.
     */
    @SerializedName("second_industry_name")
    public String secondIndustryName;
    /**
     * CRM user id, not the tt user id.
     */
    @SerializedName("crm_user_id")
    public String crmUserID;

    /**
     * Tt user id.
     */
    @SerializedName("user_id")
    public String ttUserId;

    @SerializedName("account_id")
    public String accountID;

    @SerializedName("login_status")
    public String loginStatus;

    /**
     * Has no SerializedName; the deserializer fills it from the "accounts" key, or from the whole
     * input when that input is a bare array.
     */
    public Tenant[] accounts;

    /**
     * Advertiser id.
     */
    @SerializedName("advertiser_id")
    public String advertiserId;

    public String name;

    /**
     * Avatar display.
     */
    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("origin_user_id")
    public String originUserId;

    /**
     * Employee's id.
     */
    @SerializedName("staff_id")
    public String staffId;

    /**
     * Employee phone number.
     */
    @SerializedName("telphone")
    public String telephone;

    public int gender;

    @SerializedName("gender_str")
    public String genderStr;

    /**
     * Permission scope, 1: all; 2: the user groups in {@link #groupNameList}; 3: personal. Default 1.
     */
    @SerializedName("permission_scope")
    public int permissionScope = 1;

    /**
     * Read from the "super_group_name" key and written last in the parcel, after is_axb.
     */
    public String super_group_name;

    /**
     * Names of the user groups.
     */
    @SerializedName("group_name_list")
    public String[] groupNameList = null;

    @SerializedName("work_setting")
    public WorkSetting[] workSettings;

    @SerializedName("role_info")
    public RoleInfo[] roleInfo;

    @SerializedName("reserved_telphone")
    public String reservedTelephone;

    public String email;

    public int role;

    public int source;

    public int is_axb;

    /**
     * Dialog parsed from the user response; not serialized.
     */
    public transient CommonDialogEntity dialog;

    /**
     * Value of "mobile_refactor_whitelist"; not serialized.
     */
    public transient int inWhitelist;

    public CRMUser() {
    }

    /**
     * Reads the fields in the same order and with the same types that writeToParcel writes them.
     * Any field added, removed or reordered in one method must change in the other, or every later
     * value is read from the wrong offset.
     */
    public CRMUser(Parcel in) {
        // The boolean was written as one byte, 1 or 0, so any non-zero byte reads as true.
        this.useClueDetailRefundView = in.readByte() != 0;
        this.activeDay = in.readString();
        this.firstIndustryName = in.readString();
        this.secondIndustryName = in.readString();
        this.crmUserID = in.readString();
        this.ttUserId = in.readString();
        this.accountID = in.readString();
        this.loginStatus = in.readString();
        // Reads back a null array when writeTypedArray wrote the null marker, so a user without
        // accounts keeps a null array instead of an empty one.
        this.accounts = in.createTypedArray(Tenant.CREATOR);
        this.advertiserId = in.readString();
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.groupId = in.readString();
        this.originUserId = in.readString();
        this.staffId = in.readString();
        this.telephone = in.readString();
        this.gender = in.readInt();
        this.genderStr = in.readString();
        this.workSettings = in.createTypedArray(WorkSetting.CREATOR);
        this.permissionScope = in.readInt();
        this.groupNameList = in.createStringArray();
        this.roleInfo = in.createTypedArray(RoleInfo.CREATOR);
        this.reservedTelephone = in.readString();
        this.email = in.readString();
        this.role = in.readInt();
        this.source = in.readInt();
        this.is_axb = in.readInt();
        this.super_group_name = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy handles the call, nothing is written, and the Parcel constructor would
        // then read fields that are not there.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 83).isSupported) {
            return;
        }
        dest.writeByte((byte) (this.useClueDetailRefundView ? 1 : 0));
        dest.writeString(this.activeDay);
        dest.writeString(this.firstIndustryName);
        dest.writeString(this.secondIndustryName);
        dest.writeString(this.crmUserID);
        dest.writeString(this.ttUserId);
        dest.writeString(this.accountID);
        dest.writeString(this.loginStatus);
        // The same flags are handed to each Tenant's writeToParcel.
        dest.writeTypedArray(this.accounts, flags);
        dest.writeString(this.advertiserId);
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.groupId);
        dest.writeString(this.originUserId);
        dest.writeString(this.staffId);
        dest.writeString(this.telephone);
        dest.writeInt(this.gender);
        dest.writeString(this.genderStr);
        dest.writeTypedArray(this.workSettings, flags);
        dest.writeInt(this.permissionScope);
        dest.writeStringArray(this.groupNameList);
        dest.writeTypedArray(this.roleInfo, flags);
        dest.writeString(this.reservedTelephone);
        dest.writeString(this.email);
        dest.writeInt(this.role);
        dest.writeInt(this.source);
        dest.writeInt(this.is_axb);
        dest.writeString(this.super_group_name);
    }

    /**
     * Display text for the permission range.
     *
     * @return Display text for the permission range.
     */
    public String describePermissionScope() {
        // A supported proxy result replaces the whole text computation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Scope 1 and scope 3 return fixed labels. Scope 2 joins the group names. Every other
        // value, including the 0 that parsing gives for a missing key, returns an empty string.
        if (permissionScope == 1) {
            return "全部";
        } else if (permissionScope == 3) {
            return "个人";
        } else if (permissionScope == 2) {
            // Scope 2 with no group list yields an empty string, not an error.
            if (groupNameList == null) {
                return "";
            }
            StringBuffer buffer = new StringBuffer();
            for (String group : groupNameList) {
                // A separator follows every name, including the last, which the next step removes.
                // For example {"A", "B"} builds "A、B、" and returns "A、B".
                buffer.append(group).append("、");
            }
            // With an empty group array the buffer stays empty, so there is nothing to trim and
            // the result is an empty string.
            if (buffer.length() != 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        } else {
            return "";
        }
    }

    /**
     * Pairs an account id with an account name. Its parcel layout is two strings, id first, and
     * its constructor reads them back in the same order.
     */
    public static class Tenant implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<Tenant> CREATOR = new Creator<Tenant>() {
            @Override
            public Tenant createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 71);
                if (result.isSupported) {
                    return (Tenant) result.result;
                }
                return new Tenant(source);
            }

            @Override
            public Tenant[] newArray(int size) {
                return new Tenant[size];
            }
        };
        @SerializedName("account_id")
        public String accountId;
        @SerializedName("account_name")
        public String accountName;

        public Tenant() {
        }

        public Tenant(Parcel in) {
            this.accountId = in.readString();
            this.accountName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 72).isSupported) {
                return;
            }
            dest.writeString(this.accountId);
            dest.writeString(this.accountName);
        }
    }

    /**
     * Pairs a numeric role id with a role name, parceled as an int followed by a string.
     */
    public static class RoleInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<RoleInfo> CREATOR = new Creator<RoleInfo>() {
            @Override
            public RoleInfo createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 69);
                if (result.isSupported) {
                    return (RoleInfo) result.result;
                }
                return new RoleInfo(source);
            }

            @Override
            public RoleInfo[] newArray(int size) {
                return new RoleInfo[size];
            }
        };
        @SerializedName("role_id")
        public int roleId;
        @SerializedName("role_name")
        public String roleName;

        public RoleInfo() {
        }

        public RoleInfo(Parcel in) {
            this.roleId = in.readInt();
            this.roleName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 70).isSupported) {
                return;
            }
            dest.writeInt(this.roleId);
            dest.writeString(this.roleName);
        }
    }

    /**
     * Holds one work-setting entry: a work day, two forms of work-time string arrays and a
     * clue-assignment limit. All four are parceled in declaration order.
     */
    public static class WorkSetting implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<WorkSetting> CREATOR
                = new Parcelable.Creator<WorkSetting>() {
            @Override
            public WorkSetting createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 79);
                if (result.isSupported) {
                    return (WorkSetting) result.result;
                }
                return new WorkSetting(source);
            }

            @Override
            public WorkSetting[] newArray(int size) {
                return new WorkSetting[size];
            }
        };

        /**
         * Reads one String[] element of workTimeV2 from a Parcel; the constructor passes it to
         * createTypedArrayList.
         */
        public static final Parcelable.Creator<String[]> ArrayCreator
                = new Parcelable.Creator<String[]>() {
            @Override
            public String[] createFromParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 80);
                if (result.isSupported) {
                    return (String[]) result.result;
                }
                return source.createStringArray();
            }

            @Override
            public String[][] newArray(int size) {
                return new String[size][2];
            }
        };

        /**
         * Left at 0 unless the JSON supplies a value.
         */
        @SerializedName("work_day")
        public int workDay = 0;

        @SerializedName("work_time")
        public String[] workTime;

        /**
         * Each list element is a String[] of its own; writeToParcel writes a per-element null flag
         * so that null entries survive the round trip.
         */
        @SerializedName("work_time_v2")
        public List<String[]> workTimeV2;

        /**
         * Maximum number of assigned clues, default -1.
         */
        @SerializedName("max_assign_clue")
        public int maxAssignClue = -1;

        public WorkSetting() {
        }

        /**
         * The read order must match writeToParcel: workDay, workTime, workTimeV2, then
         * maxAssignClue.
         */
        public WorkSetting(Parcel in) {
            this.workDay = in.readInt();
            this.workTime = in.createStringArray();
            this.workTimeV2 = in.createTypedArrayList(ArrayCreator);
            this.maxAssignClue = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 81).isSupported) {
                return;
            }
            dest.writeInt(this.workDay);
            dest.writeStringArray(this.workTime);
            // Same layout as createTypedArrayList(ArrayCreator) reads in the constructor.
            if (this.workTimeV2 == null) {
                // A count of -1 makes createTypedArrayList return null, so a null list reads back
                // as null instead of as an empty list.
                dest.writeInt(-1);
            } else {
                dest.writeInt(this.workTimeV2.size());
                for (String[] times : this.workTimeV2) {
                    dest.writeInt(times != null ? 1 : 0);
                    if (times != null) {
                        dest.writeStringArray(times);
                    }
                }
            }
            dest.writeInt(this.maxAssignClue);
        }
    }

    /**
     * Accepts either a bare array of tenants or a user object.
     */
    static class UserDeserializer implements JsonDeserializer<CRMUser> {
        /**
         * Separate from the outer class's field; every deserializer method passes this one to the
         * proxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CRMUser deserialize(JsonElement jsonElement,
                                   Type type,
                                   JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            // Delegates to parseUser, so both Gson's entry point and direct callers go through the
            // same proxy check.
            return parseUser(jsonElement, type, jsonDeserializationContext);
        }

        public CRMUser parseUser(JsonElement jsonElement,
                                 Type type,
                                 JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{jsonElement, type, jsonDeserializationContext},
                    this,
                    changeQuickRedirect,
                    false,
                    76);
            if (result.isSupported) {
                return (CRMUser) result.result;
            }

            // A bare array becomes a user that holds only its accounts. All other fields keep
            // their defaults, including permissionScope 1.
            if (jsonElement.isJsonArray()) {
                CRMUser user = new CRMUser();
                Gson gson = new Gson();
                // A fresh Gson carries no custom adapter for Tenant, so each element maps by its
                // account_id and account_name keys.
                user.accounts = gson.fromJson(jsonElement.toString(), Tenant[].class);
                return user;
            }

            if (jsonElement.isJsonObject()) {
                return parseUserObject(jsonElement.getAsJsonObject());
            }

            // Primitives and JSON null reach this line and yield a null user, not an exception.
            return null;
        }

        /**
         * Builds a user by reading each known key one at a time. Missing or non-primitive keys
         * give null strings, 0 ints and false booleans.
         */
        CRMUser parseUserObject(JsonObject json) {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{json},
                    this,
                    changeQuickRedirect,
                    false,
                    74);
            if (result.isSupported) {
                return (CRMUser) result.result;
            }
            CRMUser user = new CRMUser();
            user.useClueDetailRefundView = readBoolean("use_uni_refund_view", json);
            user.activeDay = readString("active_day", json);
            user.firstIndustryName = readString("first_industry_name", json);
            user.secondIndustryName = readString("second_industry_name", json);
            user.crmUserID = readString("crm_user_id", json);
            user.ttUserId = readString("user_id", json);
            user.accountID = readString("account_id", json);
            user.loginStatus = readString("login_status", json);
            user.advertiserId = readString("advertiser_id", json);
            user.name = readString("name", json);
            user.avatarUrl = readString("avatar_url", json);
            user.originUserId = readString("origin_user_id", json);
            user.staffId = readString("staff_id", json);
            user.telephone = readString("telphone", json);
            // readInt also accepts numeric strings, so "gender": "2" gives 2; a non-numeric string
            // would make getAsInt throw NumberFormatException.
            user.gender = readInt("gender", json);
            user.genderStr = readString("gender_str", json);
            user.reservedTelephone = readString("reserved_telphone", json);
            user.super_group_name = readString("super_group_name", json);
            user.email = readString("email", json);
            user.role = readInt("role", json);
            user.groupId = readString("group_id", json);
            user.source = readInt("source", json);
            user.is_axb = readInt("is_axb", json);
            // Reads a transient field, so the value lives only in memory and is not part of the
            // parcel.
            user.inWhitelist = readInt("mobile_refactor_whitelist", json);

            // Only the key's presence is tested. When fromJsonList returns null, workSettings stays
            // null.
            JsonElement element = json.get("work_setting");
            // Only the presence of the key is tested, so the value must be something
            // JsonUtils2.fromJsonList can take as the JSON text of a list.
            if (element != null) {
                List<WorkSetting> list = JsonUtils2.fromJsonList(element.toString(), WorkSetting.class);
                if (list != null) {
                    user.workSettings = list.toArray(new WorkSetting[list.size()]);
                }
            }

            // Replaces the field's default of 1, so a response without this key leaves the scope
            // at 0.
            user.permissionScope = readInt("permission_scope", json);

            // A list that fails to parse leaves groupNameList null, which describePermissionScope
            // turns into an empty string for scope 2.
            element = json.get("group_name_list");
            if (element != null) {
                List<String> list = JsonUtils2.fromJsonList(element.toString(), String.class);
                if (list != null) {
                    user.groupNameList = list.toArray(new String[list.size()]);
                }
            }

            element = json.get("accounts");
            if (element != null) {
                // Expects an array of objects. getAsJsonArray and getAsJsonObject throw
                // IllegalStateException for other shapes, and parsing stops there.
                JsonArray array = element.getAsJsonArray();
                Tenant[] tenants = new Tenant[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    Tenant t = new Tenant();
                    JsonObject object = array.get(i).getAsJsonObject();
                    t.accountName = readString("account_name", object);
                    t.accountId = readString("account_id", object);
                    tenants[i] = t;
                }
                user.accounts = tenants;
            }

            // Built like the accounts array; a missing role_id gives 0 and a missing role_name
            // gives null.
            element = json.get("role_info");
            if (element != null) {
                JsonArray array = element.getAsJsonArray();
                RoleInfo[] roles = new RoleInfo[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    RoleInfo role = new RoleInfo();
                    JsonObject object = array.get(i).getAsJsonObject();
                    role.roleId = readInt("role_id", object);
                    role.roleName = readString("role_name", object);
                    roles[i] = role;
                }
                user.roleInfo = roles;
            }

            // The dialog keys sit at the top level of the same user object, next to the profile
            // keys.
            user.dialog = parseDialog(json);

            return user;
        }

        String readString(String key, JsonObject json) {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{key, json},
                    this,
                    changeQuickRedirect,
                    false,
                    77);
            if (result.isSupported) {
                return (String) result.result;
            }
            JsonElement element = json.get(key);
            // A JsonPrimitive covers strings, numbers and booleans, so 123 returns "123" and true
            // returns "true". JSON null and nested objects or arrays return null.
            if (element instanceof JsonPrimitive) {
                return element.getAsString();
            } else {
                return null;
            }
        }

        int readInt(String key, JsonObject json) {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{key, json},
                    this,
                    changeQuickRedirect,
                    false,
                    78);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            JsonElement element = json.get(key);
            if (element instanceof JsonPrimitive) {
                // Numbers map directly, and a string like "5" parses to 5. A fractional value such
                // as 2.7 becomes 2 through Number.intValue.
                return element.getAsInt();
            } else {
                return 0;
            }
        }

        boolean readBoolean(String key, JsonObject json) {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{key, json},
                    this,
                    changeQuickRedirect,
                    false,
                    75);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            JsonElement element = json.get(key);
            if (element instanceof JsonPrimitive) {
                // A boolean primitive returns its value. Any other primitive goes through
                // Boolean.parseBoolean on its text, so "true" gives true but 1 gives false.
                return element.getAsBoolean();
            } else {
                return false;
            }
        }

        /**
         * Builds a dialog from optional top-level keys. It returns null unless at least one of
         * title, msg, link, buttonOne or subButton is present.
         */
        CommonDialogEntity parseDialog(JsonObject jsonObject) {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{jsonObject},
                    this,
                    changeQuickRedirect,
                    false,
                    73);
            if (result.isSupported) {
                return (CommonDialogEntity) result.result;
            }
            // needClose alone cannot make a dialog appear; it only matters once one of the checked
            // fields is present.
            boolean needClose = readBoolean("needClose", jsonObject);
            String title = readString("title", jsonObject);
            String msg = readString("msg", jsonObject);
            String link = null;
            String linkText = null;
            DialogButton buttonOne = null;
            DialogButton subButton = null;

            JsonElement elem;

            // "link" must be an object with url and text keys; linkText is left out of the
            // presence check, so {"link": {"text": "x"}} still counts because link is the non-null
            // object.
            elem = jsonObject.get("link");
            if (null != elem) {
                link = readString("url", elem.getAsJsonObject());
                linkText = readString("text", elem.getAsJsonObject());
            }

            // A present buttonOne object always yields a button, even when all three of its keys
            // are missing.
            elem = jsonObject.get("buttonOne");
            if (null != elem) {
                String titleColor = readString("titleColor", elem.getAsJsonObject());
                String btnLink = readString("link", elem.getAsJsonObject());
                String buttonTitle = readString("title", elem.getAsJsonObject());
                buttonOne = new DialogButton(titleColor, btnLink, buttonTitle);
            }

            elem = jsonObject.get("subButton");
            if (null != elem) {
                String titleColor = readString("titleColor", elem.getAsJsonObject());
                String btnLink = readString("link", elem.getAsJsonObject());
                String buttonTitle = readString("title", elem.getAsJsonObject());
                subButton = new DialogButton(titleColor, btnLink, buttonTitle);
            }

            // For example {"needClose": true} alone returns null, while {"title": "t"} returns a
            // dialog whose msg, link and buttons are null.
            if (title == null && msg == null
                    && link == null && buttonOne == null && subButton == null) {
                return null;
            }

            return new CommonDialogEntity(needClose, title, msg, link, linkText, buttonOne, subButton);
        }
    }
}
