/*
 * Uploads one image and reports the outcome through OnImageUploadedCallback and a CountDownLatch.
 * An online GIF is sent as its uri and url to the upload_url endpoint. A local file is sent as a
 * multipart upload: GIFs as they are, other images after compression, with the compressed copy
 * deleted afterwards. The JSON reply is checked by a different success rule on each path. The
 * result becomes an error number: 0, -1 when compression yields no file, -2 for an empty reply, 16
 * for a failure the server reports, or a code derived from a thrown exception. Each run fills a
 * TTUploadImgMonitor and sends its log before calling the callback and counting down the latch.
 */
package com.bytedance.components.comment.network.uploadimage;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.components.comment.util.CommentNetUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.mime.g;
import com.bytedance.retrofit2.mime.h;
import com.bytedance.retrofit2.mime.i;
import com.bytedance.ttnet.http.RequestContext;
import com.ss.android.image.Image;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageThread extends AbsCommentApiThread {
    /**
     * Set when compression returns no file, so no request was made.
     */
    public static final int ERROR_CODE_IMAGELOAD_FAIL = -1;
    /**
     * Set when no request was made or the reply body was empty.
     */
    public static final int ERROR_CODE_RESPONSE_EMPTY = -2;

    private static final String PARAM_WATER_MARK = "watermark";
    private static final String PARAMS_WEB_URI = "web_uri";
    private static final int IO_TIMEOUT = 30000;
    private static final String PARAM_NAME = "image";
    private static final String PARAM_CONCERN_ID = "concern_id";
    private String mImgUri;
    private CountDownLatch mCountDownLatch;
    private OnImageUploadedCallback mCallback;
    private long mConcernId;
    private TTUploadImgMonitor monitor;
    private boolean isImageOnline;
    private Image mGifLargeImage;
    private boolean isResend = false;

    public UploadImageThread(String imgUri, long concernId, CountDownLatch countDownLatch, OnImageUploadedCallback callback, boolean isImageOnline, Image gifLargeImage) {
        this(imgUri, concernId, countDownLatch, callback, isImageOnline, gifLargeImage, false);
    }

    /**
     * isResend only selects the monitor's stat key. The latch may be null, and then nothing is
     * counted down.
     */
    public UploadImageThread(String imgUri, long concernId, CountDownLatch countDownLatch, OnImageUploadedCallback callback, boolean isImageOnline, Image gifLargeImage, boolean isResend) {
        mImgUri = imgUri;
        mCountDownLatch = countDownLatch;
        mCallback = callback;
        mConcernId = concernId;
        monitor = new TTUploadImgMonitor();
        monitor.isResend = isResend;
        this.isImageOnline = isImageOnline;
        this.mGifLargeImage = gifLargeImage;
        this.isResend = isResend;
    }

    @Override
    public void run() {
        int errNo = 0;
        JSONObject data = null;
        File imageFile = null;
        JSONObject response = null;
        long uploadTime = 0;
        long startTime = 0;
        File smallImageFile = null;
        // The online path needs the Image as well as the flag; with a null Image the uri is
        // handled as a local file URI instead.
        final boolean isImageOnline = this.isImageOnline && mGifLargeImage != null;
        try {
            Map<String, String> params = new HashMap<>();
            params.put(PARAM_WATER_MARK, "0");//默认不加水印
            params.put(PARAM_CONCERN_ID, String.valueOf(mConcernId));

            String ret = "";

            if (isImageOnline) {//外链gif
                Map<String, String> uriParams = new LinkedHashMap<>();
                uriParams.put("uri", mGifLargeImage.uri);
                uriParams.put("url", mGifLargeImage.url);

                monitor.mImgPath = mGifLargeImage.url;
                startTime = System.currentTimeMillis();
                Call<String> uploadCall = UploadImageHelper.postGifUrl(uriParams);
                // When no call exists, ret stays empty and is reported as an empty response at the
                // end of run().
                if (uploadCall != null) {
                    ret = uploadCall.execute().body();
                }
            } else {
                boolean compressFail = false;

                // mImgUri must be an absolute URI such as a file: URI; a bare path has no scheme,
                // so new File(URI) throws IllegalArgumentException and the catch below sets an
                // exception-derived error.
                imageFile = new File(new URI(mImgUri));
                // Starts as the original file so that the cleanup path comparisons never delete
                // the source when no compressed copy was made.
                smallImageFile = imageFile;

                Map<String, h> postParams = new LinkedHashMap<>();
                for (Map.Entry<String, String> paramEntry : params.entrySet()) {
                    postParams.put(paramEntry.getKey(), new i(paramEntry.getValue()));
                }

                g fileBody = null;
                RequestContext requestContext = new RequestContext();
                requestContext.timeout_connect = IO_TIMEOUT;
                requestContext.timeout_read = IO_TIMEOUT;
                // The setting is multiplied by 1000, so a value of 60 gives a write timeout of
                // 60000, the same unit as IO_TIMEOUT.
                requestContext.timeout_write = CommentSettingsManager.instance().openUgcVideoUploadTimeout() * 1000L;
                monitor.mImgPath = mImgUri == null ? "" : mImgUri;
                monitor.mOriginSize = getFileSize(imageFile);
                // Records the ordinal of the detected image type, so reordering that enum changes
                // the reported numbers.
                monitor.mPicType = FileUtils.getImageType(imageFile).ordinal();

                //判断gif，gif不压缩
                if (FileUtils.isGif(imageFile)) {
                    // startTime is taken just before the request, so uploadTime measures the
                    // network call and not compression or setup.
                    startTime = System.currentTimeMillis();
                    fileBody = new g(null, imageFile);
                    postParams.put(PARAM_NAME, fileBody);
                    Call<String> uploadCall = UploadImageHelper.postMultiPart(params, postParams, requestContext);
                    if (uploadCall != null) {
                        ret = uploadCall.execute().body();
                    }
                    // GIFs are sent uncompressed, so the compressed size is reported as the
                    // original size.
                    monitor.mCompressSize = monitor.mOriginSize;
                } else {
                    try {
                        // The new strategy is used when the setting is positive, and the old one
                        // runs if it throws or returns null. If the old strategy throws, the catch
                        // below uploads the original file. If it returns null, compressFail is set
                        // and no request is made.
                        if (CommentSettingsManager.instance().getImageCompressStrategy().ttShouldUseNewCompressStrategy > 0) { //新压缩
                            monitor.mCompressStra = 1;
                            try {
                                smallImageFile = ImageCompressStrategyFactory.compressImage2FileNew(imageFile.getAbsolutePath(),3.0f);
                            } catch (Exception e) {
                                smallImageFile = null;
                            }
                            if (smallImageFile == null) {//压缩失败后使用老的策略
                                monitor.mCompressStra = 0;
                                smallImageFile = ImageCompressStrategyFactory.compressImage2File(imageFile.getAbsolutePath(),3.0f);
                            }
                        } else {//老压缩
                            monitor.mCompressStra = 0;
                            smallImageFile = ImageCompressStrategyFactory.compressImage2File(imageFile.getAbsolutePath(),3.0f);
                        }
                    } catch (Exception e) {
                        // 压缩出错时上传原图
                        smallImageFile = imageFile;
                    }

                    // null only when the old strategy returned null without throwing.
                    if (smallImageFile != null) {
                        try {
                            monitor.mCompressSize = getFileSize(smallImageFile);
                            startTime = System.currentTimeMillis();
                            fileBody = new g(null, smallImageFile);
                            postParams.put(PARAM_NAME, fileBody);
                            Call<String> uploadCall = UploadImageHelper.postMultiPart(params, postParams, requestContext);
                            if (uploadCall != null) {
                                ret = uploadCall.execute().body();
                            }

                            // Deletes only a separate compressed copy, and the path comparison
                            // keeps the user's original. The finally below repeats this when the
                            // upload throws.
                            if (!StringUtils.equal(imageFile.getAbsolutePath(), smallImageFile.getAbsolutePath())) {
                                smallImageFile.delete();
                            }
                        } finally {
                            try {
                                if (smallImageFile != null && !StringUtils.equal(imageFile.getAbsolutePath(), smallImageFile.getAbsolutePath())) {
                                    smallImageFile.delete();
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        compressFail = true;
                    }
                }
                if (compressFail) {// 压缩失败，统一返回fail回调
                    errNo = ERROR_CODE_IMAGELOAD_FAIL;
                }
            }

            // startTime stays 0 when no request was started, so uploadTime remains 0 after a
            // compression failure.
            if (startTime > 0) {
                uploadTime = System.currentTimeMillis() - startTime;
                monitor.mUploadTime = uploadTime;
            }

            if (errNo == 0) {
                // The empty check runs before parsing, so a reply left empty because no call
                // existed gives -2 and not a JSON exception.
                if (TextUtils.isEmpty(ret)) {
                    errNo = ERROR_CODE_RESPONSE_EMPTY;
                    postQualityEvent("upload_img", startTime, false, 1);
                } else {
                    response = new JSONObject(ret);
                    if (isImageOnline) {
                        // Online uploads report failure with a non-zero err_no and give the tip in
                        // err_tips. Local uploads are judged by isApiSuccess and take the tip from
                        // message. On success both paths keep the reply's data object.
                        if (response.optInt("err_no") != 0) {
                            errNo = 16;
                            monitor.mErrorTip = response.optString("err_tips");
                            postQualityEvent("upload_img", startTime, false, 1);
                        } else {
                            data = response.optJSONObject("data");
                            postQualityEvent("upload_img", startTime, true, 0);
                        }
                    } else {
                        if (!AbsCommentApiThread.isApiSuccess(response)) {
                            errNo = 16;
                            monitor.mErrorTip = response.optString("message");
                            postQualityEvent("upload_img", startTime, false, 1);
                        } else {
                            data = response.optJSONObject("data");
                            postQualityEvent("upload_img", startTime, true, 0);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ExceptionMonitor.ensureNotReachHere(e);
            // Turns the exception into an error number; a reply that is not valid JSON also lands
            // here, thrown by new JSONObject.
            errNo = CommentNetUtils.checkApiException(null, e);

            if(e.getMessage() != null){
                monitor.exceptionMsg = e.getMessage();
            }

            postQualityEvent("upload_img", startTime, false, CommentNetUtils.checkHttpRequestException(e, new String[1]));
        } finally {
            try {
                // Last cleanup of a compressed copy on the local path; equal paths mean no copy
                // was made.
                if (!isImageOnline && imageFile != null && smallImageFile != null && !StringUtils.equal(imageFile.getAbsolutePath(), smallImageFile.getAbsolutePath())) {
                    smallImageFile.delete();
                }
            } catch (Exception e) {
            }
        }
        // Logging and the callback run before countDown, so when the waiting task's await returns,
        // this image's result is already in the callback's collections.
        monitor.mErrorCode = errNo;
        monitor.sendMonitorLog();
        mCallback.onImageUpload(data, mImgUri, errNo, uploadTime);
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
        }
    }

    private void postQualityEvent(String url, long beginTime, boolean success, int errorCode) {
        // Builds duration, status 1 or 0, and an error code only on failure. When beginTime is
        // still 0, duration is the whole current epoch-millisecond value.
        long duration = System.currentTimeMillis() - beginTime;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("status", success ? 1 : 0);
            if (!success) {
                jsonObject.put("code", errorCode);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * A directory's size is the sum of its readable direct children and does not recurse. A
     * missing or unreadable file gives 0.
     */
    private long getFileSize(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] subFiles = file.listFiles();
                File subFile;
                for (int i = 0, len = subFiles.length; i < len; i++) {
                    subFile = subFiles[i];
                    if (subFile == null || !subFile.exists() || !subFile.canRead()) {
                        continue;
                    }
                    size += subFile.length();
                }
            } else {
                if (file.isFile() && file.canRead()) {
                    size = file.length();
                }
            }
        }
        return size;
    }
}
