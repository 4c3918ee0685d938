/*
 * Shares a title, a short link and an image through an ACTION_SEND intent aimed at a fixed
 * timeline share activity of another app, without the SDK. share() starts two asynchronous jobs at
 * once: a Retrofit request that shortens the target URL and a Fresco image download. Each job sets
 * its own loaded flag and then calls tryDismissLoadingDialog and tryShareToTimeLine, so the intent
 * is sent only when both flags are set, whichever job finishes last. Failures dismiss the loading
 * dialog, show a toast and, except for transport errors on the short URL, report an error code to
 * the monitor.
 */
package com.bytedance.services.share.impl.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.impl.config.WXTimeLineShareSwitch;
import com.bytedance.services.share.impl.ui.token.SSProgressDialog;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.FrescoUtils;
import com.tt.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class WXTimelineShareWithoutSDK {

    private static final String SHORT_URL_KEY = "data";
    private static final String TIMELINE_PACKAGE_NAME = "com.tencent.mm";
    private static final String TIMELINE_SHARE_ACTIVITY_NAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String TIMELINE_SHARE_TEXT_KEY = "Kdescription";
    private static final String SHARE_FILE_PROVIDER_NAME = "com.ss.android.uri.key";
    private static final String BLANK_LINES = "\n\n";
    /**
     * Static and set only by the first constructor call, so every instance writes the same temp
     * file location.
     */
    private static String SHARE_TEMP_IMAGE_PATH;
    private static final String SHARE_TEMP_IMAGE_FILE_NAME = "wx_share_temp.jpg";
    //日志监控错误类型
    private static final int ERROR_SHORT_URL_NULL = 0;
    private static final int ERROR_SHORT_URL_FAIL = 1;
    private static final int ERROR_DOWNLOAD_IMAGE_FAILED = 2;

    private String mTitle;
    private String mImageUrl;
    private String mShortUrl;
    private String mRawUrl;
    private Context mContext;
    private SSProgressDialog mLoadingDialog;
    /**
     * Set after a freshly downloaded bitmap has been written to the temp file, so getTempImageFile
     * then skips copying from the Fresco disk cache.
     */
    private boolean mIsTempFileReady = false;
    private boolean mIsImageLoaded = false;
    private boolean mIsShortUrlLoaded = false;
    private String mClickHint;
    private Callback<String> mOnGetShortUrlCallback = new OnGetShortUrlCallback();
    private final static String TAG = WXTimelineShareWithoutSDK.class.getSimpleName();

    /**
     * When external storage is mounted this returns the app's cache folder ending in a slash;
     * otherwise it returns a fixed folder's path without one. Callers join it with the file name
     * through new File(parent, child), so the missing slash does not matter there.
     */
    private static String getCacheDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + context.getPackageName() + "/"
                    + "cache" + "/";
        }
        File file = new File("/sdcard/");
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public WXTimelineShareWithoutSDK(Context context) {
        if (SHARE_TEMP_IMAGE_PATH == null) {
            SHARE_TEMP_IMAGE_PATH = getCacheDirectory(context);
        }
        mContext = context;
    }

    /**
     * The URL shortening request and the image download run in parallel, and the loading dialog
     * stays up until both report back.
     */
    public void share(ShareModel shareModel) {
        mTitle = shareModel.getTitle();
        mImageUrl = shareModel.mImageUrl;
        mRawUrl = shareModel.getTargetUrl();
        WXTimeLineShareSwitch shareSwitch = WXTimeLineShareSwitch.getInstance();
        mClickHint = shareSwitch.isVideoType() ? mContext.getString(R.string.timeline_non_sdk_share_click_to_see_video)
                : mContext.getString(R.string.timeline_non_sdk_share_click_to_see);
        // get short url
        GetShortUrl api = RetrofitUtils.createOkService("https://api.example", GetShortUrl.class);
        Call<String> call = api.getShortUrl(shareModel.getTargetUrl());
        mLoadingDialog = new SSProgressDialog();
        mLoadingDialog.show(mContext);
        call.enqueue(mOnGetShortUrlCallback);
        // download image
        Uri imageUri = Uri.parse(mImageUrl);
        // An image already known to Fresco counts as loaded at once; its file is then taken from
        // the Fresco disk cache in getTempImageFile.
        if (!FrescoUtils.isImageDownloaded(imageUri)) {
            FrescoUtils.downLoadImage(imageUri, new OnShareImageDownloadSubscriber());
        } else {
            mIsImageLoaded = true;
        }
        // The switch is told to always use the SDK as soon as this share starts, whether or not
        // the share later succeeds.
        shareSwitch.switchToAlwaysUseSDK(true);
    }

    private class OnGetShortUrlCallback implements Callback<String> {
        @Override
        public void onResponse(Call<String> call, SsResponse<String> response) {
            if (response.isSuccessful()) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    mShortUrl = jsonObject.optString(SHORT_URL_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString returns an empty string for a missing data field, so that case is
                // handled like a server error and the share never starts.
                if (TextUtils.isEmpty(mShortUrl)) {
                    showServerError();
                    onTimelineShareNonSDKError(mRawUrl, ERROR_SHORT_URL_NULL);
                } else {
                    mIsShortUrlLoaded = true;
                    tryDismissLoadingDialog();
                    tryShareToTimeLine();
                }
            } else {
                showServerError();
                onTimelineShareNonSDKError(mRawUrl, ERROR_SHORT_URL_FAIL);
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            // Transport failures get the no-connection toast but, unlike server errors, send no
            // monitor report.
            networkRequestFail();
        }

        private void showServerError() {
            ToastUtils.showToast(mContext, mContext.getString(R.string.ss_error_api_error));
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    private void tryDismissLoadingDialog() {
        if (mLoadingDialog == null) {
            return;
        }
        // The dialog stays up until both results are in; failure paths dismiss it directly
        // instead.
        if (mIsImageLoaded && mIsShortUrlLoaded) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    private void tryShareToTimeLine() {
        // Both completion callbacks call this, and only the one that arrives second finds both
        // flags set and starts the share.
        if (mIsImageLoaded && mIsShortUrlLoaded && !TextUtils.isEmpty(mShortUrl)) {
            shareToTimeLine();
        }
    }

    private void shareToTimeLine() {
        final Intent intent = new Intent();
        tryMakeCacheDirectory();
        File tempImageFile = getTempImageFile();
        // When no image file is available the share stops without a message; the loading dialog
        // was already dismissed just before this call.
        if (tempImageFile == null) {
            return;
        }
        ComponentName comp = new ComponentName(TIMELINE_PACKAGE_NAME, TIMELINE_SHARE_ACTIVITY_NAME);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(TIMELINE_SHARE_TEXT_KEY, getShareText(mShortUrl));
        Uri uri;
        // From Android N on, file URIs may not be passed to other apps, so a FileProvider content
        // URI is used. One specific package builds its authority from its own package name; all
        // others use the shared fixed authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mContext != null && !TextUtils.isEmpty(mContext.getPackageName()) && "com.ss.android.article.local".equals(mContext.getPackageName())) {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".key", tempImageFile);
            } else {
                uri = FileProvider.getUriForFile(mContext, SHARE_FILE_PROVIDER_NAME, tempImageFile);
            }
        } else {
            uri = Uri.fromFile(tempImageFile);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        // NEW_TASK is needed because mContext may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        mContext.startActivity(intent);
    }

    private void tryMakeCacheDirectory() {
        File file = new File(SHARE_TEMP_IMAGE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private File getTempImageFile() {
        File newFile = new File(SHARE_TEMP_IMAGE_PATH, SHARE_TEMP_IMAGE_FILE_NAME);
        if (mIsTempFileReady) {
            return newFile;
        } else {
            // This path is reached when no bitmap was written, that is, when the image was already
            // known to Fresco at share time; a missing disk cache file aborts the share.
            File imageFile = FrescoUtils.getCachedImageOnDisk(Uri.parse(mImageUrl));
            if (imageFile == null) {
                return null;
            }
            try {
                FileUtil.fileCopy(imageFile.getPath(), newFile.getPath(), false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newFile;
        }
    }

    private String getShareText(String shortUrl) {
        String title = mTitle == null ? "" : mTitle;
        // A null mTitle counts as empty. A title of 70 or more chars is cut to its first 70 plus "...".
        // For example, 80 chars become 73, and exactly 70 also become 73.
        if (title.length() >= 70) {
            title = title.substring(0, 70) + "...";
        }
        // The text is the title, a blank line, then the click hint followed directly by the short
        // URL with no separator.
        return title +
                BLANK_LINES +
               mClickHint +
               shortUrl;
    }

    private class OnShareImageDownloadSubscriber extends BaseBitmapDataSubscriber {

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // write the downloaded bitmap to the temp file directly
            writeBitmapWhenFrescoNotReady(bitmap);
            mIsImageLoaded = true;
            tryDismissLoadingDialog();
            tryShareToTimeLine();
        }

        private void writeBitmapWhenFrescoNotReady(Bitmap bitmap) {
            try {
                File file = new File(SHARE_TEMP_IMAGE_PATH, SHARE_TEMP_IMAGE_FILE_NAME);
                OutputStream output = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                mIsTempFileReady = true;
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Image failures show the no-connection toast and also report
            // ERROR_DOWNLOAD_IMAGE_FAILED together with the image URL.
            networkRequestFail();
            onTimelineShareNonSDKError(mImageUrl, ERROR_DOWNLOAD_IMAGE_FAILED);
        }
    }

    private interface GetShortUrl{
        /**
         * Appended to the base URL passed to createOkService in share(). The target URL goes in
         * the target query parameter, and the raw body string is parsed as JSON by the callback.
         */
        @GET("/shorten/")
        Call<String> getShortUrl(@Query("target") String targetUrl);
    }

    private void networkRequestFail() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        ToastUtils.showToast(mContext, mContext.getString(R.string.ss_error_no_connections));
    }

    /**
     * The monitor payload holds only the failing URL under target_url, with errorCode as the
     * status value.
     */
    public static void onTimelineShareNonSDKError(String url, int errorCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("target_url", url);
            MonitorToutiao.monitorStatusRate("share_timeline_without_sdk_error_message", errorCode, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
