/*
 * Turns a click on a rich-text link into an action chosen by link.type: most types open the link's
 * schema through IJumpBySchemaService, and one type opens an image preview through
 * IPreviewImageService. Both services are looked up from ServiceManager at each click, and the
 * action is skipped without error when a service is unavailable. Before the jump, the URL may have
 * its scheme lower-cased, may get the external-link query parameters appended, or both, depending
 * on the type. When no Link is given, a non-empty linkUrl is opened with both transformations.
 */
package com.bytedance.ttrichtext.listener;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.image.Image;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultClickListener implements IDefaultClickListener {

    @Override
    public void defaultClick(View view, Link link, String linkUrl) {
        Context context = view.getContext();
        if (link != null) {
            switch (link.type) {
                case -1:
                case 1:
                case 2:
                    // These types only lower-case the scheme and pass an empty package name.
                    jumpSchema(context, lowerCaseUrlSchema(link.link), "");
                    break;
                case 3:
                    // Appends the external-link parameters without lower-casing the scheme.
                    jumpSchema(context, addExternalLinkParams(link.link), "");
                    break;
                case 6:
                case 7:
                    // Same as the first group, but passes the app's own package name to the jump
                    // service.
                    jumpSchema(context, lowerCaseUrlSchema(link.link), context.getPackageName());
                    break;
                case 5:
                    if (link.largeImageList != null && !link.largeImageList.isEmpty()) {
                        // Opens the preview at the first image; a null or empty image list does
                        // nothing.
                        previewImage(context, link.largeImageList, 0);
                    }
                    break;
                case 9:
                    // Lower-cases the scheme first, then appends the parameters, so the builder
                    // works on the normalized URL.
                    jumpSchema(context, addExternalLinkParams(lowerCaseUrlSchema(link.link)), "");
                    break;
                case 10:
                    // phone number link: jump without the query part, then log the click
                    String schema = link.link;
                    if (schema.contains("?")) {
                        // Keeps only the part before the first '?', so "a:b?c=d" becomes "a:b".
                        // This schema then goes through the two-argument jump, without a package
                        // name.
                        schema = schema.split("\\?")[0];
                    }
                    jumpSchema(context, schema);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("position", "article_detail");
                        // The uid is 0 when no account data is available; a JSON failure is logged
                        // and does not undo the jump that has already happened.
                        jsonObject.put("uid", getUserId());
                        AppLogNewUtils.onEventV3("phone_num_click", jsonObject);
                    } catch (JSONException e) {
                        TLog.e("DefaultClickListener", "getEventObj error ", e);
                    }
                    break;
                default:
                    jumpSchema(context, addExternalLinkParams(lowerCaseUrlSchema(link.link)), "");
                    break;
            }
        } else if (!TextUtils.isEmpty(linkUrl)) {
            jumpSchema(context, addExternalLinkParams(lowerCaseUrlSchema(linkUrl)), "");
        }
    }

    private long getUserId() {
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        if (accountService == null || accountService.getSpipeData() == null) {
            // Returns 0 when the account service or its data is missing, so logging still has a
            // value.
            return 0;
        }
        return accountService.getSpipeData().getUserId();
    }

    private String lowerCaseUrlSchema(String url) {
        if (!StringUtils.isEmpty(url)) {
            String scheme = Uri.parse(url).getScheme();
            if (!StringUtils.isEmpty(scheme)) {
                // String.replace changes every occurrence of the scheme text in the URL, not only
                // the prefix.
                url = url.replace(scheme, scheme.toLowerCase());
            }
        }
        return url;
    }

    private String addExternalLinkParams(String url) {
        if (TextUtils.isEmpty(url)) {
            // Empty input gives "" rather than null, so jumpSchema always receives a non-null
            // string from this path.
            return "";
        }

        UrlBuilder builder = new UrlBuilder(url);
        builder.addParam("from_external_link", 1);
        builder.addParam("back_button_icon", "back_arrow");
        builder.addParam("back_button_position", "top_left");
        return builder.toString();
    }

    private void jumpSchema(Context context, String schema) {
        IJumpBySchemaService jumpService = ServiceManager.getService(IJumpBySchemaService.class);
        if (jumpService != null) {
            jumpService.startAdsAppActivity(context, schema);
        }
    }

    private void jumpSchema(Context context, String schema, String packageName) {
        IJumpBySchemaService jumpService = ServiceManager.getService(IJumpBySchemaService.class);
        if (jumpService != null) {
            jumpService.startAdsAppActivity(context, schema, packageName);
        }
    }

    private void previewImage(Context context, List<Image> images, int position) {
        IPreviewImageService previewImageService
                = ServiceManager.getService(IPreviewImageService.class);
        if (previewImageService != null) {
            previewImageService.previewImage(context, images, position);
        }
    }
}
