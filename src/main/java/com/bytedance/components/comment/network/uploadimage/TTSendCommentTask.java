/*
 * Uploads a comment's images, then passes their server-side info to a publish callback. The
 * constructor puts local file paths first and online GIF uris after them in mImageList. run()
 * starts one upload thread for each image not yet uploaded and waits on a CountDownLatch until
 * every thread has reported through the shared callback. The callback fills mUploadedMap on
 * success and mUploadErrorImageList on failure, and failed images get one more attempt. After an
 * attempt with no failures the ordered results are serialized and passed to publishComment;
 * otherwise the monitor records the failure and a COMMENT_FAIL event is posted on the bus.
 */
package com.bytedance.components.comment.network.uploadimage;

import android.support.annotation.Keep;

import com.bytedance.components.comment.dialog.CommentInputData;
import com.bytedance.components.comment.event.CommentTaskEvent;
import com.bytedance.components.comment.util.CommentGson;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class TTSendCommentTask implements Runnable {
    public static final String LOG_TAG = "TTSendPostTask";

    public final long mId;
    public final long mConcernId;
    private final ArrayList<String> mImageList = new ArrayList<String>();
    private final ArrayList<String> mLocalImages = new ArrayList<>();
    private final ArrayList<Image> mOnlineImages = new ArrayList<>();
    private final HashMap<String, ImageInLink> mUploadedMap = new HashMap<String, ImageInLink>();
    private final ArrayList<String> mUploadErrorImageList = new ArrayList<String>();
    private TTSendCommentMonitor mMonitor = null;
    private SendContentCallback mSendContentCallback;
    /**
     * Upload threads call this concurrently, and it is synchronized on this callback object so
     * their writes to the map and list don't interleave. Each result goes to the monitor first,
     * whatever its error number. A success with null data still stores an ImageInLink holding its
     * default empty fields.
     */
    private OnImageUploadedCallback mImageUploadedCallback = new OnImageUploadedCallback() {

        @Override
        public synchronized void onImageUpload(JSONObject data, String uri, int errNo, long uploadTime) {
            mMonitor.addImgError(uri, errNo, uploadTime);
            if (errNo == 0) {
                ImageInLink ii = new ImageInLink();
                if (data != null) {
                    ii.u = data.optString("web_uri");
                    ii.f = data.optString("format");
                    ii.h = data.optInt("height");
                    ii.w = data.optInt("width");
                }
                mUploadedMap.put(uri, ii);
            } else {
                mUploadErrorImageList.add(uri);
            }
        }
    };

    /**
     * Total number of attempts including the first, so failed images are retried once.
     */
    public static final int RETRY_TIME = 2;


    /**
     * Local paths are added before online images, so mImageList holds local entries at indices 0
     * to local count minus 1 and online uris after them. mImgCount counts only local images
     * because it is read before the online uris are appended.
     */
    public TTSendCommentTask(long forumId, long id, CommentInputData metaData, SendContentCallback callback){
        mId = id;
        mConcernId = forumId;
        mMonitor = new TTSendCommentMonitor();

        if (metaData.imagePaths != null && metaData.imagePaths.size() > 0) {
            mLocalImages.addAll(metaData.imagePaths);
            mImageList.addAll(mLocalImages);
        }

        mMonitor.mImgCount = mImageList.size();

        if (metaData.gifLargeImages != null && metaData.gifLargeImages.size() > 0) {
            mOnlineImages.addAll(metaData.gifLargeImages);
            for (Image image : mOnlineImages) {
                mImageList.add(image.uri);
            }
        }

        mMonitor.mOnlineImgCount = mOnlineImages.size();
        mSendContentCallback = callback;
    }

    @Override
    public void run() {
        mMonitor.mStartTime = System.currentTimeMillis();

        // Each attempt uploads only what getNeededUpload still reports as missing, so images that
        // succeeded in the first attempt are not sent again.
        for (int i = 0; i < RETRY_TIME; i++) {
            // Cleared on each attempt so that only this attempt's failures decide between
            // publishing and retrying.
            mUploadErrorImageList.clear();

            CountDownLatch startSignal = null;
            List<String> needUploadImages = getNeededUpload();
            if (needUploadImages != null && needUploadImages.size() > 0) {
                // The latch count equals the number of threads started, and each thread counts
                // down once at its end, so await returns after all of them have reported.
                startSignal = new CountDownLatch(needUploadImages.size());
                for (int j = 0; j < needUploadImages.size(); j++) {
                    String uri = needUploadImages.get(j);
                    // An online image is found by its offset past the local entries: with 2 local
                    // images and an online uri at index 3, mOnlineImages.get(3 - 2) gives the
                    // second online image.
                    boolean isLocal = checkIsLocal(uri);
                    if (isLocal) {
                        new UploadImageThread(uri, mConcernId, startSignal, mImageUploadedCallback, false, null).start();
                    } else {
                        // online images follow the local ones in mImageList
                        new UploadImageThread(uri, mConcernId, startSignal, mImageUploadedCallback, true, mOnlineImages.get(mImageList.indexOf(uri) - mLocalImages.size())).start();
                    }
                }
            }
            // startSignal is null when nothing needs uploading; the error list then stays empty
            // and the comment is published at once, with "" as image info if nothing was uploaded.
            if (startSignal != null) {
                try {
                    startSignal.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // publishComment runs at most once because the loop breaks right after it.
            if (mUploadErrorImageList.size() == 0) {
                if (mSendContentCallback != null) {
                    mSendContentCallback.publishComment(mId, getUploadSuccessImageInfo());
                }
                break;
            }
        }
        //handle failure,refresh ui
        if(mUploadErrorImageList.size() > 0){
            // Reached only when the last attempt still had failed images.
            mMonitor.mErrorNo = -5001;
            mMonitor.statPostMonitor();
            //use general return error code
            BusProvider.post(new CommentTaskEvent(mId, CommentTaskEvent.COMMENT_FAIL));
        }
    }

    /**
     * A uri counts as local only if it is among the paths the constructor took from imagePaths.
     */
    private boolean checkIsLocal(String uri) {
        return mLocalImages.contains(uri);
    }

    /**
     * 返回上传的图片的信息
     * 发帖时，把这部分信息写进去一起发送给服务器
     */
    private String getUploadSuccessImageInfo() {
        // Walks mImageList rather than the map so the JSON array keeps the constructor's order,
        // local images first, then online ones. A uri listed twice appears twice. Returns "" when
        // there are no images or no successful uploads.
        if (mImageList.size() != 0 && mUploadedMap.size() != 0) {
            ArrayList<ImageInLink> uploadedImages = new ArrayList<ImageInLink>();
            for (String s : mImageList) {
                if (mUploadedMap.containsKey(s)) {
                    uploadedImages.add(mUploadedMap.get(s));
                }
            }
            return CommentGson.toJson(uploadedImages, ArrayList.class);
        }
        return "";
    }

    private ArrayList<String> getNeededUpload() {
        ArrayList<String> needUploadImages = new ArrayList<String>();
        // Drops uploaded entries whose uri is not in mImageList, so only this comment's images can
        // count as done.
        for (Iterator<Map.Entry<String, ImageInLink>> it = mUploadedMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ImageInLink> entry = it.next();
            if (!mImageList.contains(entry.getKey())) {
                it.remove();
            }
        }

        // A uri that is listed twice and not yet uploaded is added twice, so it gets two threads
        // in one attempt but only one map entry.
        for (String s : mImageList) {
            if (!mUploadedMap.keySet().contains(s)) {
                needUploadImages.add(s);
            }
        }

        return needUploadImages;
    }

    /**
     * Filled from the upload reply's web_uri, width, height and format, then serialized by field
     * name into the publish payload.
     */
    @Keep
    public static class ImageInLink {
        public String u = "";
        public int w = 0;
        public int h = 0;
        public String f = "";
    }

    /**
     * Receives the comment id and the uploaded-image JSON, or "" when there is none; it is called
     * on the thread that runs run().
     */
    public interface SendContentCallback {
        void publishComment(long id, String uploadImgInfo);
    }
}
