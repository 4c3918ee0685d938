/*
 * Declares the service the UGC module uses to reach host features: IM image preview and saving,
 * theme-based colors and text sizes, feed component registration, stay-time reporting, slice
 * classes for cell parts, event helpers, and building a service for a given host. Many methods
 * come in overloads that take an explicit value or fall back to a default.
 */
package com.bytedance.ugc.ugcapi.depend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.ugc.ugcapi.helper.IUgcEventHelper;
import com.bytedance.ugc.ugcapi.model.feed.redpacket.RedPacketEntity;
import com.bytedance.ugc.ugcapi.module.IRedEnvelopeHelper;
import com.ss.android.image.Image;
import com.ss.android.ugc.slice.slice.Slice;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public interface IUgcDepend extends IService {

    void refreshData(final Context context);

    boolean isImReady();

    String getConfigString();

    /**
     * Shows the image list for preview, starting at the given position.
     */
    void toImThumbPreview(ImageView imageView, List<Image> imageList, List<Image> currentList,
                          int position);

    /**
     * The overloads without a color or size let the implementation choose the value for the theme.
     */
    void updateBackgroundColor(int themeChoice, View view, int color);

    void updateBackgroundColor(int themeChoice, View view);

    void updateTextColor(int themeChoice, TextView textView, int color);

    void updateTextColor(int themeChoice, TextView textView);

    void updateTextSize(int themeChoice, TextView textView, int size);

    void updateTextSize(int themeChoice, TextView textView);

    boolean getImEnable();

    /**
     * Maps a font-size preference to the size used for comments.
     */
    int getCommentFontSize(int prefSize);

    IRedEnvelopeHelper getRedEnvelopeHelper(Context context,RedPacketEntity redPacketEntity,long groupId);

    /**
     * Both save methods return an int status.
     */
    int saveImFrescoCacheToSdcard(Context context, String imageUrl, String fileName);

    int saveImFileToSdcard(Context context, File srcFile);


    /**
     * The two register calls add UGC components to the feed.
     */
    void registerUGCFeedComponentCreator();

    void registerUGCFeedComponentAdapter();

    boolean isAggrSectionMapBugFixOpened();

    void toThumbPreview(Context context, ImageView imageView, Bundle bundle);

    boolean isReportStayTimeOpened();

    /**
     * The CellRef may be null.
     */
    boolean reportStayTimeByThumbPreview(@Nullable CellRef cellRef);

    /**
     * Each method returns the Slice class used for one part of a UGC cell.
     */
    Class<Slice> getUserActionSliceClass();

    Class<Slice> getExtraInfoSliceClass();

    Class<Slice> getUserInfoSliceClass();

    IUgcEventHelper newUgcEventHelper(Context context, CellRef ref, String categoryName, long repostId, int repostType);

    /**
     * Setters that store state on the implementation for later use.
     */
    void setCellRef(CellRef ref);
    void setLogExtra(JSONObject logExtra);

    void extractUgcActionData(CellRef ref);


    <S> S createTopicOkService(String urlHost, Class<S> service);

}
