/*
 * Appends tracking parameters to the URL of each link in a RichContent, editing each Link's link
 * field in place. Which parameters go on which link depends on its numeric type. Types 1 and 2 get
 * from_page values, type 9 gets log_pb, and the optional gd_ext_json is added only when the URL
 * does not already contain it. Most methods go through modifyUrl, which replaces an existing key
 * or appends a new one; the four-argument processRichTextFromPageEvent instead appends every
 * parameter through UrlBuilder.
 */
package com.bytedance.article.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TTRichTextEventUtils {

    /**
     * 给文章图文正文链接添加from_page参数
     *
     * @param richContent richContent
     */
    public static void processRichTextFromPageEvent(RichContent richContent, String fromPage, String fromPageForum) {
        // Type 1 links get fromPage and every other type gets fromPageForum; modifyUrl replaces
        // any existing from_page.
        if (null == richContent || richContent.isLinkEmpty()) {
            return;
        }

        for (Link link : richContent.links) {
            if (!StringUtils.isEmpty(link.link)) {
                if (link.type == 1) {
                    link.link = modifyUrl(link.link, "from_page", fromPage);
                } else {
                    link.link = modifyUrl(link.link, "from_page", fromPageForum);
                }

            }
        }
    }

    /**
     * 给文章图文正文链接添加from_page参数
     *
     * @param richContent richContent
     */
    public static void processRichTextFromPageEvent(RichContent richContent, RichTextDataTracker.RichTextTrackParam mRichTextTrackParam, String fromPage, String fromPageForum) {
        // The track param and its group and concern ids must be non-null, as they are dereferenced
        // and unboxed for every link with a URL.
        if (null == richContent || richContent.isLinkEmpty()) {
            return;
        }

        for (Link link : richContent.links) {
            if (!StringUtils.isEmpty(link.link)) {
                UrlBuilder builder = new UrlBuilder(link.link);
                // Type 1 gets user-related parameters and type 2 forum ones; any other type gets
                // only the shared parameters added after this.
                if (link.type == 1) {
                    builder.addParam("from_page", fromPage);
                    builder.addParam("group_source", mRichTextTrackParam.getGroupSource());
                    builder.addParam("item_id", mRichTextTrackParam.getItemId());
                    builder.addParam("to_user_id", link.id);
                } else if (link.type == 2) {
                    builder.addParam("from_page", fromPageForum);
                    builder.addParam("forum_id", mRichTextTrackParam.getConcernId().longValue());
                }
                builder.addParam("enter_from", mRichTextTrackParam.getEnterFrom());
                builder.addParam("group_id", mRichTextTrackParam.getGroupId().longValue());
                builder.addParam("category_name", mRichTextTrackParam.getCategoryName());
                // concern_id is added only when positive, so zero or a negative id leaves it out.
                if (mRichTextTrackParam.getConcernId() > 0) {
                    builder.addParam("concern_id", mRichTextTrackParam.getConcernId().longValue());
                }
                link.link = builder.toString();
            }
        }
    }

    /**
     * Skips null links and empty URLs; each parameter is added only when its value passes the
     * check before it.
     */
    public static void processRichTextForU12U13(RichContent richContent, String fromPage, String fromPageForum, String categoryName, String orginCategoryName ,String logPb) {
        if (richContent == null || richContent.isLinkEmpty()) {
            return;
        }
        for (Link link : richContent.links) {
            if (link == null || StringUtils.isEmpty(link.link)) {
                continue;
            }

            // For type 2, a non-null but empty fromPageForum sets no from_page, yet gd_ext_json
            // may still be added.
            if (null != fromPageForum) {
                if (link.type == 2) {
                    if (!StringUtils.isEmpty(fromPageForum)) {
                        link.link = modifyUrl(link.link, "from_page", fromPageForum);
                    }
                    // The contains check looks anywhere in the URL, so even a value holding
                    // "gd_ext_json" stops the add.
                    if (!StringUtils.isEmpty(logPb) && !link.link.contains("gd_ext_json")) {
                        link.link = modifyUrl(link.link, "gd_ext_json", logPb);
                    }
                }
            }

            if (null != fromPage && link.type == 1) {
                link.link = modifyUrl(link.link, "from_page", fromPage);
            }
            // category_name and enter_from go on every link type, not just 1, 2 and 9.
            if (!StringUtils.isEmpty(categoryName)) {
                link.link = modifyUrl(link.link, "category_name", categoryName);
            }
            if (!StringUtils.isEmpty(orginCategoryName)) {
                link.link = modifyUrl(link.link, "enter_from", orginCategoryName);
            }
            if (9 == link.type && !StringUtils.isEmpty(logPb)) {
                link.link = modifyUrl(link.link, "log_pb", logPb);
            }
        }
    }

    /**
     * 给文章图文正文link里增加enter_from and category_name
     */
    public static void processRichTextTopicFromPage(RichContent richContent, String fromPage, String fromPageForum, String categoryName, String orginCategoryName) {
        // Unlike processRichTextForU12U13, only null is checked here, so an empty fromPageForum or
        // fromPage is still written into type 2 or type 1 links.
        if (richContent == null || richContent.isLinkEmpty()) {
            return;
        }
        for (Link link : richContent.links) {
            if (link == null || StringUtils.isEmpty(link.link)) {
                continue;
            }
            if (null != fromPageForum && link.type == 2) {
                link.link = TTRichTextEventUtils.modifyUrl(link.link, "from_page", fromPageForum);
            }

            if (null != fromPage && link.type == 1) {
                link.link = TTRichTextEventUtils.modifyUrl(link.link, "from_page", fromPage);
            }

            if (!StringUtils.isEmpty(categoryName)) {
                link.link = TTRichTextEventUtils.modifyUrl(link.link, "category_name", categoryName);
            }
            if (!StringUtils.isEmpty(orginCategoryName)) {
                link.link = TTRichTextEventUtils.modifyUrl(link.link, "enter_from", orginCategoryName);
            }

        }
    }

    /**
     * Only type 2 links get gd_ext_json, and only when the URL does not already contain that text.
     */
    public static void processRichTextTopicLogPb(RichContent richContent, String logPbForum) {
        if (richContent == null || richContent.isLinkEmpty()) {
            return;
        }
        for (Link link : richContent.links) {
            if (link != null && 2 == link.type && !StringUtils.isEmpty(link.link) && !StringUtils.isEmpty(logPbForum) && !link.link.contains("gd_ext_json")) {
                link.link = TTRichTextEventUtils.modifyUrl(link.link, "gd_ext_json", logPbForum);
            }
        }
    }

    /**
     * Only type 9 links are changed; empty values for a parameter leave it out.
     */
    public static void processRichTextVideoLink(RichContent richContent, String logPb, String categoryName, String orginCategoryName) {
        if (richContent == null || richContent.isLinkEmpty()) {
            return;
        }
        for (Link link : richContent.links) {
            if (link == null || 9 != link.type || StringUtils.isEmpty(link.link)) {
                continue;
            }
            if (!StringUtils.isEmpty(logPb)) {
                link.link = modifyUrl(link.link, "log_pb", logPb);
            }
            if (!StringUtils.isEmpty(categoryName)) {
                link.link = modifyUrl(link.link, "category_name", categoryName);
            }
            if (!StringUtils.isEmpty(orginCategoryName)) {
                link.link = modifyUrl(link.link, "enter_from", orginCategoryName);
            }

        }
    }

    /**
     * modifyUrl
     *
     * @param url   原始url
     * @param key   被修改的key
     * @param value key对应的value
     */
    public static String modifyUrl(String url, String key, String value) {
        // An empty or null URL returns "" instead of a URL with only the parameter.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // \b requires a non-word character before the key, so "myfrom_page=" does not match
        // "from_page"; the lazy .*? stops at the first "&" or at the end.
        String regex = "\\b" + key + "=.*?(&|$)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(url);
        String newUrl;
        if (m.find()) {
            // $1 restores the "&" or end that closed the match. Only the first occurrence is
            // replaced, and value is encoded as the add path does, so it is inserted literally.
            String replacement = key + "=" + Uri.encode(value) + "$1";
            newUrl = url.replaceFirst(regex, replacement);
        } else {
            // No existing key, so the parameter is appended by UrlBuilder instead.
            UrlBuilder builder = new UrlBuilder(url);
            builder.addParam(key, value);
            newUrl = builder.build();
        }

        return newUrl;
    }
}
