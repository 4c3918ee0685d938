/*
 * Builds a list of image albums from the device's MediaStore. getAlbumList asks loadRecentMedia
 * for one album holding every JPEG and PNG image, newest first, with each row turned into a
 * MediaModel by readMediaFromCursor. groupMediaIntoAlbums then files those same MediaModel objects
 * into one album per bucket name. The combined album comes first in the returned list, followed by
 * the bucket albums. Each method first offers the call to PatchProxy with changeQuickRedirect and
 * returns that result instead of running its body when it is reported as supported.
 */
package com.bytedance.ad.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.ad.album.model.AlbumModel;
import com.bytedance.ad.album.model.MediaModel;
import com.bytedance.ad.utils.AdLogger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaAlbumUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized on the class, so concurrent callers run the query and grouping one at a time.
     * Example: images from buckets A, B, A, newest first, give [combined (3 items), A (2), B (1)].
     */
    public static synchronized List<AlbumModel> getAlbumList(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 230);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        AlbumModel albumModel = loadRecentMedia(context);
        // The LinkedHashMap keeps buckets in the order their first item is met. Because the query
        // sorts newest first, each bucket album is placed by its newest image.
        Map<String, AlbumModel> linkedHashMap = new LinkedHashMap<>();
        groupMediaIntoAlbums(linkedHashMap, albumModel);
        List<AlbumModel> arrayList = new ArrayList<>();
        // The combined album is always at index 0, even when no image was found, so the returned
        // list is never empty.
        arrayList.add(albumModel);
        for (Map.Entry<String, AlbumModel> entry : linkedHashMap.entrySet()) {
            arrayList.add(entry.getValue());
        }
        return arrayList;
    }

    /**
     * Fills the map in place. An item whose bucket name equals the combined album's name is
     * skipped, so no bucket album shares that name. Null bucket names all fall under the map's
     * null key.
     */
    private static void groupMediaIntoAlbums(Map<String, AlbumModel> map, AlbumModel albumModel) {
        if (PatchProxy.proxy(new Object[]{map, albumModel}, null, changeQuickRedirect, true, 238).isSupported) {
            return;
        }
        for (MediaModel mediaModel : albumModel.getPhotoList()) {
            if (!"\u6700\u8fd1\u9879\u76ee".equals(mediaModel.getAlbumName())) {
                AlbumModel bucketAlbum = map.get(mediaModel.getAlbumName());
                if (bucketAlbum == null) {
                    bucketAlbum = new AlbumModel(mediaModel.getAlbumName());
                }
                // Adds the same MediaModel instance that stays in the combined album, so a change
                // made through one album is seen in both.
                bucketAlbum.getPhotoList().add(mediaModel);
                // Putting an existing key again keeps its original position in the LinkedHashMap,
                // so album order is unaffected.
                map.put(mediaModel.getAlbumName(), bucketAlbum);
            }
        }
    }

    /**
     * Returns the combined album. If the query throws an Exception, it returns whatever rows were
     * read before the failure, possibly none.
     */
    private static AlbumModel loadRecentMedia(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 236);
        if (proxy.isSupported) {
            return (AlbumModel) proxy.result;
        }
        AlbumModel albumModel = new AlbumModel("\u6700\u8fd1\u9879\u76ee");
        Cursor cursor = null;
        // readMediaFromCursor looks columns up by these exact names, so they must stay in this
        // projection.
        List arrayList = new ArrayList(Arrays.asList("_id", "_data", "mime_type", "_size", "bucket_display_name"));
        // The three values bind in order to the three placeholders in the selection string below.
        String[] mimeTypes = new String[3];
        mimeTypes[0] = "image/jpeg";
        mimeTypes[1] = "image/jpg";
        mimeTypes[2] = "image/png";
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            String[] projection = new String[arrayList.size()];
            arrayList.toArray(projection);
            cursor = context.getContentResolver().query(uri, projection, "mime_type =? or mime_type=? or mime_type=?", mimeTypes, "date_modified DESC");
            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    albumModel.getPhotoList().add(readMediaFromCursor(cursor));
                    cursor.moveToNext();
                }
            }
            if (cursor == null) {
                return albumModel;
            }
        } catch (Exception e) {
            AdLogger.e("MediaSearchUtil", "image cursor exception: " + e.getMessage());
            if (cursor == null) {
                return albumModel;
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        cursor.close();
        return albumModel;
    }

    /**
     * Reads only the cursor's current row and never moves the cursor; the caller advances it.
     */
    private static MediaModel readMediaFromCursor(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 231);
        if (proxy.isSupported) {
            return (MediaModel) proxy.result;
        }
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
        String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
        long size = cursor.getLong(cursor.getColumnIndex("_size"));
        // Content URIs on newer Android versions, plain file URIs before
        Uri withAppendedId = AndroidQFileHelper.isAndroidQOrLater() ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id) : Uri.fromFile(new File(path));
        MediaModel mediaModel = new MediaModel(id);
        mediaModel.setFileUriString(withAppendedId.toString());
        mediaModel.setAlbumName(bucketName);
        // Stores the full MIME type, e.g. "image/png"; MediaModel.getSuffix later cuts it down to
        // "png".
        mediaModel.setSuffix(mimeType);
        mediaModel.setFileSize(size);
        // Every image row gets type 0 and a duration of 3000.
        mediaModel.setType(0);
        mediaModel.setDuration(3000L);
        return mediaModel;
    }
}
