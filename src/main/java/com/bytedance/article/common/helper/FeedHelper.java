/*
 * Static helpers for feed cells. They size video and image covers from an article's aspect ratio
 * or from a 16:9 fallback, format durations as mm:ss, and show a verified-user icon from a JSON
 * auth string. They also animate a recommendation panel's height and build log labels, impression
 * groups and cell keys. The read-status and image-tag methods delegate to the feed service's
 * helper from ServiceManager, and do nothing or return null when the service or its helper is
 * absent. Apart from two public mutable static fields, no state is kept, but the view and animator
 * methods touch views and so belong on the UI thread.
 */
package com.bytedance.article.common.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.feed.IFeedRecentFragment;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.model.authentication.UserAuthInfoHelper;
import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.feed.api.IFeedService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.utils.JsonBuilder;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.DeviceUtils;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedHelper {
    /**
     * Distinct integer keys 1 through 8, each tagging one kind of feed text block.
     */
    public static final int TEXT_LINES_KEY_RIGHT_IMAGE      = 1;
    public static final int TEXT_LINES_KEY_NORMAL           = 2;
    public static final int TEXT_LINES_KEY_ABSTRACT         = 3;
    public static final int TEXT_LINES_KEY_POST_CONTENT     = 4;
    public static final int TEXT_LINES_KEY_COMMENT          = 5;
    public static final int TEXT_LINES_KEY_TOPIC_COMMENT    = 6;
    public static final int TEXT_LINES_KEY_TOPIC_TITLE      = 7;
    public static final int TEXT_LINES_KEY_TOPIC_CONTENT    = 8;

    /**
     * A value of -1 means no card position is recorded; being public and static, the value is
     * shared by every caller for the life of the process.
     */
    public static int footerClickedCardPositionInFeed = -1;
    public static boolean sForwardDetailItemIsFavored = false;

    /**
     * The result depends only on isVideoCover: true picks the list cover ratio and false the
     * detail cover ratio, since both isUgcOrHuoshan branches call the same getters. A null article
     * gives -1, which getArticleHeight reads as "no ratio".
     */
    private static float aspectRatio(Article article, boolean isVideoCover, String categoryName) {
        if (article == null) {
            return -1f;
        }

        if (article.isUgcOrHuoshan()) {
            return isVideoCover ? article.getVideoCoverAspectRatio()
                    : article.getVideoDetailCoverAspectRatio();
        } else {
            return isVideoCover ? article.getVideoCoverAspectRatio()
                    : article.getVideoDetailCoverAspectRatio();
        }
    }

    /**
     * aspectInList true selects the cover ratio for the list and false the one for the detail
     * page. The -1 returned for a null article makes getArticleHeight fall back to its 16:9
     * sizing.
     */
    public static float aspectRatio(Article article, boolean aspectInList) {
        if (article == null) {
            return -1f;
        }

        if (article.isUgcOrHuoshan()) {
            return aspectInList ? article.getVideoCoverAspectRatio()
                    : article.getVideoDetailCoverAspectRatio();
        } else {
            return aspectInList ? article.getVideoCoverAspectRatio()
                    : article.getVideoDetailCoverAspectRatio();
        }
    }


    /**
     * A null article counts as not portrait; otherwise aspectInList chooses between the list flag
     * and the detail flag.
     */
    public static boolean isPortraitFullScreen(Article article, boolean aspectInList) {
        if (article == null) {
            return false;
        }

        return aspectInList ? article.isPortrait() : article.isPortraitDetail();
    }

    /**
     * Outside a list the height is capped at maxHeigh, while inside a list only the 3000 cap
     * applies.
     */
    public static int getArticleHeight(ImageInfo imageInfo, int maxWidth, boolean insideList,
                                       int maxHeigh) {
        // Returning 0 here for a missing image, a non-positive width or a zero image width also
        // keeps the division below from dividing by zero.
        if (null == imageInfo || maxWidth <= 0 || imageInfo.mWidth == 0) {
            return 0;
        }

        // Keeps the image's proportions at maxWidth: for example, a 600x400 image at maxWidth 300
        // gives 300 * 400 / 600 = 200.
        int measureHeight = maxWidth * imageInfo.mHeight / imageInfo.mWidth;
        if (!insideList && measureHeight > maxHeigh) {
            measureHeight = maxHeigh;
        }

        // Oversize picures must be cut.
        if (insideList && measureHeight > 3000) {
            measureHeight = 3000;
        }
        return measureHeight;
    }

    /**
     * The null article makes aspectRatio return -1, so the height always comes from the 16:9
     * fallback of the seven-argument getArticleHeight.
     */
    public static int getVideoArticleHeight(ImageInfo imageInfo, int maxWidth, boolean insideList,
                                            int maxHeigh) {
        return FeedHelper.getArticleHeight(imageInfo, maxWidth, insideList, maxHeigh, null,
                false, null);
    }

    /**
     * article must be non-null, because mLargeImage is read before any check. forcePlay is false,
     * so the article's detail cover ratio drives the size.
     */
    public static int getVideoArticleHeight(Article article, int maxWidth, boolean insideList,
                                            int maxHeight, String categoryName) {
        return FeedHelper.getArticleHeight(article.mLargeImage, maxWidth, insideList, maxHeight,
                article, false, categoryName);
    }

    /**
     * As with the four-argument form, the null article means the ratio is -1 and the 16:9 fallback
     * decides the height.
     */
    public static int getVideoArticleHeight(ImageInfo imageInfo, int maxWidth, boolean insideList,
                                            int maxHeight, String categoryName) {
        return FeedHelper.getArticleHeight(imageInfo, maxWidth, insideList, maxHeight, null,
                false, categoryName);
    }

    /**
     * Same as the seven-argument form, with no category name.
     */
    public static int getArticleHeight(ImageInfo imageInfo, int maxWidth, boolean insideList,
                                       int maxHeight, Article article, boolean forcePlay) {
        return getArticleHeight(imageInfo, maxWidth, insideList, maxHeight, article, forcePlay, null);
    }

    /**
     * Prefers the article's ratio. With a positive ratio the height is maxWidth divided by it,
     * capped at maxHeight and at 60% of the device height. For example, maxWidth 1080, ratio 1.5,
     * maxHeight 800 and device height 1920 give min(720, 800, 1152) = 720. Without a ratio the
     * result is a 16:9 box whose size ignores the image's own dimensions; the image only has to
     * exist with a nonzero width.
     */
    public static int getArticleHeight(ImageInfo imageInfo, int maxWidth, boolean insideList,
                                       int maxHeight, Article article, boolean forcePlay,
                                       String categoryName) {
        float aspectRatio;
        // A non-empty category selects the private overload, but both overloads return the same
        // ratio for the same article and flag.
        if (!StringUtils.isEmpty(categoryName)) {
            aspectRatio = aspectRatio(article, forcePlay, categoryName);
        } else {
            aspectRatio = aspectRatio(article, forcePlay);
        }

        // On this path imageInfo and insideList are not consulted; a ratio of -1 or 0 falls
        // through to the fallback below.
        if (aspectRatio > 0) {
            int maxHeightByRatio = (int) (DeviceUtils.getEquipmentHeight(AbsApplication.getInst()) * 0.6f);
            int measureHeight = (int) (maxWidth / aspectRatio);
            return Math.min(Math.min(measureHeight, maxHeight), maxHeightByRatio);
        }
        if (null == imageInfo || maxWidth <= 0 || imageInfo.mWidth == 0) {
            return 0;
        }

        // Fixed 16:9 box: for example, maxWidth 720 gives 720 * 9 / 16 = 405, which is then capped
        // at maxHeight outside lists or at 3000 inside them.
        int measureHeight = maxWidth * 9 / 16;
        if (!insideList && measureHeight > maxHeight) {
            measureHeight = maxHeight;
        }

        // Oversize picture must be cut.
        if (insideList && measureHeight > 3000) {
            measureHeight = 3000;
        }
        return measureHeight;
    }

    /**
     * Minutes are not reduced by hours, so 125 gives "02:05" and 3725 gives "62:05". The extra %
     * 3600 does not change the seconds for non-negative input. Any negative count prints "00:00",
     * because neither part is positive.
     */
    public static String secondsToTimer(int duration) {
        StringBuilder stringBuilder = new StringBuilder();
        int minutes = duration / 60;
        int seconds = duration % 3600 % 60;

        // Values 1 to 9 get a leading 0, and zero or a negative value becomes "00", so each part
        // is at least two digits.
        if (minutes >= 10) {
            stringBuilder.append(minutes);
        } else if (minutes > 0) {
            stringBuilder.append(0);
            stringBuilder.append(minutes);
        } else {
            stringBuilder.append(0);
            stringBuilder.append(0);
        }
        stringBuilder.append(":");
        if (seconds >= 10) {
            stringBuilder.append(seconds);
        } else if (seconds > 0) {
            stringBuilder.append(0);
            stringBuilder.append(seconds);
        } else {
            stringBuilder.append(0);
            stringBuilder.append(0);
        }
        return stringBuilder.toString();
    }

    /**
     * Forwards to the feed service's helper and silently does nothing when either the service or
     * its helper is missing.
     */
    public static void updateCardArticleReadStatus(Context mContext, CellRef data, int libraId) {
        IFeedService feedService = ServiceManager.getService(IFeedService.class);
        if (feedService == null || feedService.getFeedHelper() == null) {
            return;
        }
        feedService.getFeedHelper().updateCardArticleReadStatus(mContext, data, libraId);
    }


    /**
     * The placeholder is set before the tag step, so the view still shows it when the service is
     * missing and bindImageTag returns early.
     */
    public static void bindItemImage(ImageView imageView, ImageInfo imageInfo) {
        ViewUtils.setImageDefaultPlaceHolder(imageView);
        bindImageTag(imageView, imageInfo);
    }

    public static void bindImageTag(ImageView view, ImageInfo imageInfo) {
        IFeedService feedService = ServiceManager.getService(IFeedService.class);
        if (feedService == null || feedService.getFeedHelper() == null) {
            return;
        }
        feedService.getFeedHelper().bindImageTag(view, imageInfo);
    }

    /**
     * Returns null when the feed service or its helper is unavailable, so callers must handle a
     * null result.
     */
    public static ImageInfo getInfo(ImageView view) {
        IFeedService feedService = ServiceManager.getService(IFeedService.class);
        if (feedService == null || feedService.getFeedHelper() == null) {
            return null;
        }
        return feedService.getFeedHelper().getInfo(view);
    }

    /**
     * Clears both the stored image info and the displayed drawable, so no earlier image or its
     * info stays attached to the view.
     */
    public static void resetImageView(ImageView imageView) {
        ViewUtils.setImageInfo(imageView, null);
        if (null != imageView) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Category number 1 uses the category name, with "__all__" turned into "headline"; numbers 2,
     * 3 and 4 give fixed labels. Any other number, or 1 with an empty name, gives an empty string.
     */
    public static String getSuffixLabel(int categoryNumber, String categoryName) {
        String suffix = "";
        if (categoryNumber == 1) {
            if ("__all__".equals(categoryName)) {
                suffix = "headline";
            } else if (!StringUtils.isEmpty(categoryName)) {
                suffix = categoryName;
            }
        } else if (categoryNumber == 3) {
            suffix = "search";
        } else if (categoryNumber == 4) {
            suffix = "pgc_list";
        } else if (categoryNumber == 2) {
            suffix = "favorite";
        }
        return suffix;
    }

    /**
     * authIconIv must be non-null, while newAuthIconIv may be null. An empty authInfo returns
     * before either view's visibility is touched, so the views keep whatever state they had. A
     * missing config, avatar_icon object or icon URL hides both views.
     */
    public static void bindVIcon(final NightModeAsyncImageView authIconIv,
                                 final ImageView newAuthIconIv, String authInfo, String categoryName) {
        if (TextUtils.isEmpty(authInfo)) {
            return;
        }
        String authType = null;
        // If parsing fails, the exception is caught and authType stays null, which is then looked
        // up like any other type.
        try {
            JSONObject jsonObject = new JSONObject(authInfo);
            authType = jsonObject.optString("auth_type");

            if (!TextUtils.isEmpty(authType)) {
                // In the "__all__" category, a type not enabled for the feed is cleared before the
                // config lookup.
                if ("__all__".equals(categoryName) &&
                        !UserAuthInfoHelper.isEnabledTypeForFeed(authType)) {
                    authType = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject iconObj = UserAuthInfoHelper.getConfigObject(authType);
        if (null == iconObj) {
            authIconIv.setVisibility(View.GONE);
            if (newAuthIconIv != null) {
                newAuthIconIv.setVisibility(View.GONE);
            }
            return;
        }
        JSONObject avatarIconObj = iconObj.optJSONObject("avatar_icon");
        if (null == avatarIconObj) {
            authIconIv.setVisibility(View.GONE);
            if (newAuthIconIv != null) {
                newAuthIconIv.setVisibility(View.GONE);
            }
            return;
        }
        String avatarIconUrl = avatarIconObj.optString("icon");
        if (StringUtils.isEmpty(avatarIconUrl)) {
            authIconIv.setVisibility(View.GONE);
            if (newAuthIconIv != null) {
                newAuthIconIv.setVisibility(View.GONE);
            }
            return;
        }

        ViewGroup.LayoutParams layoutParams = authIconIv.getLayoutParams();
        int iconWidth = avatarIconObj.optInt("width");
        int iconHeight = avatarIconObj.optInt("height");
        // The width follows the icon's width/height proportion at the view's current height. For
        // example, a 60x20 icon in a 15-pixel-high view gets 15 / (20 / 60) = 45. A missing width
        // makes optInt return 0, so the ratio is infinite or NaN and the width ends up 0.
        float ratio = 1f * iconHeight / iconWidth;
        layoutParams.width = (int) ((layoutParams.height) / ratio);

        if (authIconIv.getVisibility() != View.VISIBLE) {
            authIconIv.setVisibility(View.VISIBLE);
        }
        if (newAuthIconIv != null && newAuthIconIv.getVisibility() != View.VISIBLE) {
            newAuthIconIv.setVisibility(View.VISIBLE);
        }

        // The URL is stored as the view's tag so that rebinding the same icon skips building a
        // controller; passing the old controller lets Fresco reuse it.
        if (!avatarIconUrl.equals(authIconIv.getTag())) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(avatarIconUrl))
                    .setAutoPlayAnimations(true)
                    .setOldController(authIconIv.getController())
                    .build();
            authIconIv.setController(controller);
            authIconIv.setTag(avatarIconUrl);
        }
    }

    /**
     * Animates parentLayout's height between 0 and 235dp over 250 ms, opening when isShow is true
     * and collapsing otherwise. Each frame also calls notifyAdapterListScroll on a host fragment
     * that implements IFeedRecentFragment. The method returns without animating if the context or
     * either view is null; listContext is not checked and must be non-null.
     */
    public static void recommendCardsAnimation(Context context, final View parentLayout,
                                               final View arrowFrameLayout, final boolean isShow,
                                               final boolean showArrowAnim,
                                               final DockerListContext listContext) {
        if (context == null || parentLayout == null || arrowFrameLayout == null) {
            return;
        }
        // Cubic Bezier with control points (.39, .575) and (.565, 1): the start slope is steeper
        // than linear and the end slope is flat, so motion eases into the final height.
        Interpolator interpolator = PathInterpolatorCompat.create(.39f, .575f, .565f, 1f);
        final int layoutheight = (int) UIUtils.dip2Px(context, 235);
        ValueAnimator animator;

        if (isShow) {
            animator = ValueAnimator.ofInt(0, layoutheight);
        } else {
            animator = ValueAnimator.ofInt(layoutheight, 0);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                parentLayout.setLayoutParams(params);
                if (showArrowAnim) {
                    // The arrow's alpha tracks the height fraction: for example, a 705-pixel
                    // target at 352 pixels gives about 0.5, so the arrow fades in while opening
                    // and out while collapsing.
                    arrowFrameLayout.setAlpha(((float) params.height) / layoutheight);
                }

                Fragment fragment = listContext.getFragment();
                if (fragment instanceof IFeedRecentFragment) {
                    ((IFeedRecentFragment) fragment).notifyAdapterListScroll();
                }
            }
        });
        animator.setInterpolator(interpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (showArrowAnim) {
                    // The arrow starts at the alpha the first frame would give: 0 when opening and
                    // 1 when collapsing.
                    arrowFrameLayout.setAlpha(isShow ? 0.0f : 1.0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A collapsed panel is set to GONE rather than left at zero height. The arrow ends
                // visible when opening and gone when collapsing, with its alpha back at 1 either
                // way.
                if (!isShow) {
                    UIUtils.setViewVisibility(parentLayout, View.GONE);
                }
                if (showArrowAnim) {
                    UIUtils.setViewVisibility(arrowFrameLayout,
                            isShow ? View.VISIBLE : View.GONE);
                    arrowFrameLayout.setAlpha(1.0f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel applies the same final state as a normal end, so an interrupted
                // animation still leaves both views matching isShow.
                if (!isShow) {
                    UIUtils.setViewVisibility(parentLayout, View.GONE);
                }
                if (showArrowAnim) {
                    UIUtils.setViewVisibility(arrowFrameLayout,
                            isShow ? View.VISIBLE : View.GONE);
                    arrowFrameLayout.setAlpha(1.0f);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Returns an empty string for a null cell. A category of "__all__" maps to "click_headline",
     * any other non-empty category to "click_category", and no category to "click_others".
     */
    public static String getEnterFrom(CellRef cellRef) {
        if (cellRef == null) {
            return "";
        }

        String enterFrom;

        if (!TextUtils.isEmpty(cellRef.getCategory())) {
            enterFrom = "__all__".equals(cellRef.getCategory()) ? "click_headline" : "click_category";
        } else {
            enterFrom = "click_others";
        }
        return enterFrom;
    }

    /**
     * get the key for the cell.
     */
    public static String calculateCellKey(@NonNull CellRef foo) {
        String key = foo.getKey();

        // Non-article cells, and article cells whose article is null, return getKey() unchanged.
        if (foo.isArticle() && foo.article != null) {
            // Append the video id so that article cells are told apart by their video.
            key += foo.article.getVideoId();
        }
        return key;
    }

    /**
     * The anonymous group captures the arguments. Its key is "u11_recommend_user" followed by the
     * category and the follow id, each after an underscore: for example, category "news" and
     * followId 42 give "u11_recommend_user_news_42". The extra JSON holds source when non-empty
     * plus the profile user id as text.
     */
    public static ImpressionGroup getRecommendCardsImpreGroup(final int listType,
                                                              final String categoryName, final long userId,
                                                              final long followId, final String source) {
        ImpressionGroup group = new ImpressionGroup() {
            @Override
            public int getListType() {
                return listType;
            }

            @Override
            public String getKeyName() {
                StringBuilder stringBuilder = new StringBuilder();
                String tag = "u11_recommend_user";
                stringBuilder.append(tag);
                if (!StringUtils.isEmpty(categoryName)) {
                    stringBuilder.append("_");
                    stringBuilder.append(categoryName);
                }
                // followId and userId are turned into text before the emptiness check, so they are
                // appended even when 0.
                if (!StringUtils.isEmpty(followId + "")) {
                    stringBuilder.append("_");
                    stringBuilder.append(followId);
                }
                return stringBuilder.toString();
            }

            @Override
            public JSONObject getExtra() {
                JsonBuilder jsonBuilder = new JsonBuilder();
                if (!StringUtils.isEmpty(source)) {
                    jsonBuilder.put("source", source);
                }
                if (!StringUtils.isEmpty(userId + "")) {
                    jsonBuilder.put("profile_user_id", userId + "");
                }
                return jsonBuilder.create();
            }
        };
        return group;
    }

    /**
     * Both id getters return 0 when the cell or its article is null, so 0 stands for "no id".
     */
    public static long getGroupId(CellRef cellRef) {
        return cellRef != null && cellRef.article != null ? cellRef.article.getGroupId() : 0;
    }

    public static long getItemId(CellRef cellRef) {
        return cellRef != null && cellRef.article != null ? cellRef.article.getItemId() : 0;
    }

}
