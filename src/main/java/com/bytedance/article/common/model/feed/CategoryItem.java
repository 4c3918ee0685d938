/*
 * Describes one feed category, with its name, display name, type, icons and web address, filled
 * either through the constructor chain or from a JSON object by extractFields. isValid and
 * supportJs check the type and flags against the TYPE_ and FLAG_ constants. Equality and hashing
 * use only categoryName. The ImpressionItem methods expose the category name, plus gid and
 * channel_id as extras. toString writes the fields back as a JSON-like string whose keys mostly
 * match those extractFields reads, except that image goes out as icon_url rather than icon.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CategoryItem implements ImpressionItem, Serializable {

    public static final int TYPE_IMAGE = 1;// 图集
    public static final int TYPE_ESSAY = 3;// 段子
    public static final int TYPE_ARTICLE = 4;// 文章
    public static final int TYPE_WEB = 5;// 网页
    public static final int TYPE_SUBSCRIPTION = 6; // 微头条
    public static final int TYPE_SHORT_VIDEO = 8; //短视频
    public static final int TYPE_LONGVIDEO_VIDEO = 10; //长视频

    public static final int FLAG_JS = 1;

    /**
     * Set from feed_list_style by extractFields and written back under that key by toString;
     * defaults to 0.
     */
    public int feedListType = 0;

    public int articleType;
    public String screenName;
    public String description;
    public String image;
    public String categoryName;
    public String url;
    public String image_url;
    public String reason;
    public String concernId;//用于关联关注的频道
    public String channelId;
    public String gid;
    public boolean tip_new = false;
    public boolean default_add = false;
    public boolean selected = false;
    public boolean download = false;
    public boolean isLoading = false;
    public String horImmersiveCategoryName;
    /**
     * Bit set read from the flags key; supportJs tests the FLAG_JS bit.
     */
    public int flags;


    public String categoryId;
    public String web_url;
    /**
     * Set only by the constructors; extractFields and toString never touch it.
     */
    public int stick;

    /**
     * Every other constructor ends here, so fields not passed in (url, image_url, reason,
     * channelId, gid, flags, horImmersiveCategoryName) stay null or zero unless set afterwards.
     */
    public CategoryItem(String categoryId, String concernId, int articleType,
                        String categoryName, String screenName, String description,
                        String image, String web_url, int stick) {
        this.categoryId = categoryId;
        this.concernId = concernId;
        this.articleType = articleType;
        this.categoryName = categoryName;
        this.screenName = screenName;
        this.description = description;
        this.image = image;
        this.web_url = web_url;
        this.stick = stick;
    }

    /**
     * Defaults to TYPE_ARTICLE with an empty concernId and a null description, image and web_url.
     */
    public CategoryItem(String categoryName, String screenName){
        this(TYPE_ARTICLE, categoryName, screenName, "");
    }

    public CategoryItem(String categoryName, String screenName, String concernId){
        this(TYPE_ARTICLE, categoryName, screenName, concernId);
    }

    /**
     * categoryId is set to an empty string and stick to 0 through the eight-argument constructor.
     */
    public CategoryItem(int articleType, String categoryName, String screenName, String concernId) {
        this("", concernId, articleType, categoryName, screenName, null, null, null);
    }

    public CategoryItem(int articleType, String categoryName, String screenName, String description,
                        String image, String web_url) {
        this("", "", articleType, categoryName, screenName, description, image, web_url);
    }

    public CategoryItem(String categoryId, String concernId, int articleType,
                        String categoryName, String screenName, String description,
                        String image, String web_url) {
        this(categoryId, concernId, articleType, categoryName, screenName, description, image, web_url, 0);
    }

    /**
     * ackId is stored as categoryId; channelId and gid are assigned after the chained constructor
     * returns.
     */
    public CategoryItem(String ackId, String gid, String channelId, String concernId, int articleType,
                        String categoryName, String screenName, String description,
                        String image, String web_url, int stick) {
        this(ackId, concernId, articleType, categoryName, screenName, description, image, web_url, stick);
        this.channelId = channelId;
        this.gid = gid;
    }


    /**
     * Requires a non-empty categoryName and a listed type; TYPE_WEB also needs a non-empty
     * web_url, so type 5 with web_url "" gives false, and an unlisted type such as 2 or 7 gives
     * false.
     */
    public boolean isValid() {
        if (StringUtils.isEmpty(categoryName)) {
            return false;
        }
        switch (articleType) {
            case TYPE_IMAGE:
                return true;
            case TYPE_ESSAY:
                return true;
            case TYPE_ARTICLE:
                return true;
            case TYPE_WEB:
                return !StringUtils.isEmpty(web_url);
            case TYPE_SUBSCRIPTION:
                return true;
            case TYPE_SHORT_VIDEO:
                return true;
            case TYPE_LONGVIDEO_VIDEO:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only web categories can enable JS: type 5 with flags 3 gives true since 3 & 1 is 1, while
     * type 4 with flags 1 gives false.
     */
    public boolean supportJs() {
        return articleType == TYPE_WEB && (flags & FLAG_JS) > 0;
    }

    public String getDisplayName() {
        return screenName;
    }

    /**
     * Overwrites each listed field, taking optString's empty string or optInt's 0 for missing
     * keys; fields not read here, such as tip_new, selected and stick, keep their values.
     */
    public void extractFields(JSONObject jsonObj) {
        description = jsonObj.optString("description");
        image = jsonObj.optString("icon");
        categoryName = jsonObj.optString("category");
        screenName = jsonObj.optString("name");
        url = jsonObj.optString("url");
        web_url = jsonObj.optString("web_url");
        image_url = jsonObj.optString("image_url");
        articleType = jsonObj.optInt("type");
        categoryId = jsonObj.optString("category_id");
        gid = jsonObj.optString("gid");
        channelId = jsonObj.optString("channel_id");
        concernId = jsonObj.optString("concern_id");
        flags = jsonObj.optInt("flags");
        reason = jsonObj.optString("reason");
        // default_add is true only for a positive integer, so 0, a missing key or a negative value
        // give false.
        default_add = jsonObj.optInt("default_add") > 0;
        feedListType = jsonObj.optInt("feed_list_style");
    }

    /**
     * Items are equal when their categoryName strings match, whatever their type or other fields,
     * which agrees with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof CategoryItem)) return false;
        CategoryItem item = (CategoryItem)o;
        return item.categoryName.equals(this.categoryName);
    }

    @Override
    public int hashCode() {
        return categoryName == null ? 0 : categoryName.hashCode();
    }

    @Override
    public String getImpressionId() {
        return categoryName;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject jsonObject = new JSONObject();
		// JSONObject.put can throw JSONException; it is caught here, so the object is returned
		// with whatever was added before the failure.
		try {
			jsonObject.put("gid",gid);
			jsonObject.put("channel_id",channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public int getImpressionType() {
		return 108;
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

    /**
     * Values are appended without quoting or escaping, so a null field shows as the text null
     * inside quotes, for example "gid":"null", and booleans are written as 1 or 0.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"default_add\":").append(default_add ? 1 : 0).append(",");
        sb.append("\"web_url\":\"").append(web_url).append("\",");
        sb.append("\"category\":\"").append(categoryName).append("\",");
        sb.append("\"name\":\"").append(screenName).append("\",");
        sb.append("\"icon_url\":\"").append(image).append("\",");
        sb.append("\"concern_id\":\"").append(concernId).append("\",");
        sb.append("\"channel_id\":\"").append(channelId).append("\",");
        sb.append("\"gid\":\"").append(gid).append("\",");
        sb.append("\"image_url\":\"").append(image_url).append("\",");
        sb.append("\"tip_new\":").append(tip_new ? 1 : 0).append(",");
        sb.append("\"hor_immersive_category\":").append("\"").append(horImmersiveCategoryName).append("\",");
        sb.append("\"flags\":").append(flags).append(",");
        sb.append("\"type\":").append(articleType).append(",");
        sb.append("\"feed_list_style\":").append(feedListType);
        sb.append("}");
        return sb.toString();
    }
}
