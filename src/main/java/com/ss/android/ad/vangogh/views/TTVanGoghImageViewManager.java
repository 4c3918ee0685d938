/*
 * Binds the "image-info" and "image-name" styles to TTVanGoghImageView. For "image-info", it
 * parses image metadata given as either one JSON object or a JSON array, then uses the first
 * entry's URL and size to load the image and size the view. For "image-name", it maps a fixed set
 * of resource names to drawables and hands any other name to the superclass. JSON and empty-list
 * errors are reported through VanGoghErrorHandler instead of thrown.
 */
package com.ss.android.ad.vangogh.views;

import android.content.Context;

import com.bytedance.article.common.utils.ViewBaseUtils;
import com.ss.android.ad.util.ImageUtils;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.night.NightModeManager;
import com.ss.android.uiview.R;
import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTVanGoghImageViewManager extends
        AbsTTVanGoghFrescoImageViewManager<TTVanGoghImageView> {
    @VanGoghViewStyle("image-info")
    public void setImageInfo(TTVanGoghImageView frescoImageView, String imageInfoText) {
        try {
            List<ImageInfo> imageInfoList = new ArrayList<>();
            // Text starting with "{" is parsed as a single object; any other text is parsed as a
            // JSON array of objects.
            if (imageInfoText.startsWith("{")) {
                ImageInfo imageInfo = ImageInfo.fromJson(new JSONObject(imageInfoText),
                        true);
                imageInfoList.add(imageInfo);
            } else {
                imageInfoList.addAll(ImageInfo.optImageList(new JSONArray(imageInfoText),
                        true));
            }

            // An empty list makes get(0) throw IndexOutOfBoundsException, which is reported like
            // a JSON error.
            Image image = ImageUtils.convert(imageInfoList.get(0));
            // The URL is loaded through editImageUrl, so the background is cleared once the final
            // image is set.
            frescoImageView.editImageUrl(image.url);
            // The ratio is width over height, for example 690 by 388 gives about 1.778.
            float aspectRatio = ((float) image.width) / image.height;
            frescoImageView.setAspectRatio(aspectRatio);
            // An "aspect-ratio" attribute that is already present wins; the computed ratio is
            // recorded only when none was given.
            if (!getAttributes().containsKey("aspect-ratio")) {
                getAttributes().put("aspect-ratio", String.valueOf(aspectRatio));
            }
            // Puts the default list-page placeholder on the view, chosen according to the current
            // night-mode state.
            ViewBaseUtils.setImageDefaultPlaceHolder(frescoImageView,
                    R.drawable.simple_image_holder_listpage, NightModeManager.isNightMode());
        } catch (JSONException | IndexOutOfBoundsException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "Json解析错误!");
        }
    }

    @Override
    @VanGoghViewStyle("image-name")
    public void setImageSrc(TTVanGoghImageView view, String imageName) {
        try {
            // Names listed here map to drawables in the ad module's resources; any other name
            // falls through to the superclass's lookup. An exception from either path, including a
            // null name in the switch, is reported with the same message.
            switch (imageName) {
                case "lbs_ad_feed":
                    view.setImageDrawable(view.getContext().getResources()
                            .getDrawable(com.ss.android.ad.R.drawable.lbs_ad_feed));
                    break;
                case "ad_phone_icon_bg":
                    view.setImageDrawable(view.getContext().getResources()
                            .getDrawable(com.ss.android.ad.R.drawable.ad_phone_icon_bg));
                    break;
                case "ad_counsel_icon_bg":
                    view.setImageDrawable(view.getContext().getResources()
                            .getDrawable(com.ss.android.ad.R.drawable.ad_counsel_icon_bg));
                    break;
                case "ad_download_icon_bg":
                    view.setImageDrawable(view.getContext().getResources()
                            .getDrawable(com.ss.android.ad.R.drawable.ad_download_icon_bg));
                    break;
                case "ad_discount_icon_bg":
                    view.setImageDrawable(view.getContext().getResources()
                            .getDrawable(com.ss.android.ad.R.drawable.ad_discount_icon_bg));
                    break;
                case "add_textpage_normal":
                    view.setImageDrawable(view.getContext().getResources()
                            .getDrawable(com.ss.android.ad.R.drawable.add_textpage_normal));
                    break;
                case "callicon_ad_textpage":
                    view.setImageDrawable(view.getContext().getResources()
                            .getDrawable(com.ss.android.ad.R.drawable.callicon_ad_textpage));
                    break;
                default:
                    super.setImageSrc(view, imageName);
                    break;
            }
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "image-name资源ID解析错误！");
        }
    }

    @Override
    public TTVanGoghImageView createViewInstance(Context context) {
        return new TTVanGoghImageView(context);
    }
}
