/*
 * Holds a card attached to a post. It can be filled by Gson from snake_case keys, or from a JSON
 * object whose keys carry the attach_card_ prefix. toPublishParamMap flattens it back into that
 * same prefixed key set for publishing. isValidate is the gate before use, and extra is read or
 * written by neither the JSON constructor nor the publish map.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import android.support.annotation.Keep
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable
import java.util.HashMap

/**
 * 发贴附带的卡片信息。
 *
 * @param id：卡片id
 * @param cardType：卡片类型
 * @param coverImage：卡片封面
 * @param title：卡片标题
 * @param description：描述
 * @param schema：卡片跳转链接
 * @param button：卡片附加按钮信息
 * @param extra：拓展字段
 *
 */
@Keep
data class PostAttachCardInfo(
    //卡片id
    @SerializedName("id")
    var id:String? = "",
    //卡片类型
    @SerializedName("card_type")
    var cardType:Int = 0,
    //卡片封面图片
    @SerializedName("cover_image")
    var coverImage:PostAttachCardCoverImage? = null,
    //卡片标题
    @SerializedName("title")
    var title:String? = "",
    //卡片描述
    @SerializedName("description")
    var description:String? = "",
    //卡片跳转链接
    @SerializedName("schema")
    var schema:String? = "",
    //卡片附件按钮信息
    @SerializedName("button")
    var button:PostAttachCardButton? = null,
    //拓展字段
    @SerializedName("extra")
    var extra:ExtraInfo? = null
) :Serializable {

    //从 attach_card_* 字段解析卡片数据
    constructor(productInfo: JSONObject?) : this() {
        // A null productInfo leaves every default in place: empty strings, type 0, and no image or
        // button. That state always fails isValidate.
        productInfo?.let {
            // optString returns an empty string rather than null for a missing key, so the string
            // fields set here are never null.
            id = it.optString("attach_card_id")
            // A missing or non-numeric type becomes 0, which isValidate rejects.
            cardType = it.optInt("attach_card_type")
            // A cover image object is created even when the URL key is absent.
            coverImage = PostAttachCardCoverImage(it.optString("attach_card_image_url"))
            title = it.optString("attach_card_title")
            description = it.optString("attach_card_desc")
            schema = it.optString("attach_card_schema")

            //读取按钮文本和跳转链接作为按钮数据
            button = PostAttachCardButton(it.optString("attach_card_button_text"),it.optString("attach_card_button_schema"))
        }
    }

    /**
     * 数据是否正确
     */
    fun isValidate():Boolean{
        //id非空 卡片类型要大于0 标题不为空
        if(TextUtils.isEmpty(id) || cardType<=0 || TextUtils.isEmpty(title)){
            // For example, id "12", type 0 and title "x" fail on the type check alone.
            return false
        }

        return true
    }

    //转换为发布用的参数
    fun toPublishParamMap():MutableMap<String,Any?>{
        // HashMap keeps no key order, so publish parameters come out unordered.
        val map = HashMap<String,Any?>()
        map["attach_card_id"] = id
        map["attach_card_type"] = cardType
        // A null cover image or button writes its keys with null values rather than leaving them
        // out.
        map["attach_card_image_url"] = coverImage?.url
        map["attach_card_title"] = title
        map["attach_card_desc"] = description
        map["attach_card_schema"] = schema

        map["attach_card_button_text"] = button?.name
        map["attach_card_button_schema"] = button?.schema

        return map
    }



}
