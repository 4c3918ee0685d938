/*
 * Gson-mapped record of one sales clue as the server sends it; two fields accept either of two key
 * spellings, the telephone-encryption flag arrives as an integer, and checked is a transient flag
 * kept outside JSON.
 */
package com.bytedance.ad.business.sale.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClueEntity {
    @SerializedName("id")
    public String id;
    @SerializedName("clue_owner_id")
    public String clueOwnerId;
    @SerializedName("name")
    public String name;
    @SerializedName(value = "create_time", alternate = "clue_create_time")
    public String createTime;
    @SerializedName("clue_modify_time")
    public String modifyTime;
    @SerializedName(value = "telphone", alternate = "telephone")
    public String telephone;
    @SerializedName("business_encrypt_telephone")
    public int encryptTelephone;
    @SerializedName("weixin")
    public String weChat;
    @SerializedName("email")
    public String email;
    @SerializedName("system_tags")
    public int[] systemTags;
    @SerializedName("tags")
    public ArrayList<LabelEntity> tags;
    @SerializedName("clue_state")
    public int clueState;
    @SerializedName("clue_owner")
    public String clueOwner;
    @SerializedName("is_new_clue")
    public int isNew;
    public transient boolean checked;

    /**
     * Only the value 1 counts as encrypted; 0, a missing key (which leaves the int at 0) and any
     * other number all read as not encrypted.
     */
    public boolean isTelephoneEncrypted(){
        return encryptTelephone == 1;
    }
}
