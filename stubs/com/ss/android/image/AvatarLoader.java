// Stand-in for the image SDK's avatar loader: loads an image URL on a background thread, shapes it
// with the avatar maker and sets it on the view (the default drawable until then); stopped with its task.
package com.ss.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;

import java.io.InputStream;
import java.net.URL;

public class AvatarLoader {
    public abstract static class RoundedAvatarMaker {
        public RoundedAvatarMaker(int size, boolean round) {
        }

        public abstract Bitmap makeAvatar(Bitmap origin);
    }

    private final TaskInfo mTaskInfo;
    private final RoundedAvatarMaker mMaker;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Drawable mDefaultDrawable;
    private volatile boolean mStopped;

    public AvatarLoader(int defaultResId, TaskInfo taskInfo, BaseImageManager imageManager, int size, boolean circle,
                        RoundedAvatarMaker maker) {
        // Only the task and the maker are kept. defaultResId, imageManager, size and circle are
        // ignored, so the placeholder comes only from setDefaultDrawable and the shape only from
        // the maker.
        mTaskInfo = taskInfo;
        mMaker = maker;
    }

    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
    }

    public void bindAvatar(final ImageView view, final String url) {
        view.setImageDrawable(mDefaultDrawable);
        view.setTag(url);
        new Thread(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return;
            }
            if (bitmap == null) {
                return;
            }
            final Bitmap shaped = mMaker != null ? mMaker.makeAvatar(bitmap) : bitmap;
            mHandler.post(() -> {
                if (!mStopped && !mTaskInfo.isCanceled() && url.equals(view.getTag())) {
                    view.setImageBitmap(shaped);
                }
            });
        }, "AvatarLoader").start();
    }

    public void stop() {
        mStopped = true;
    }
}
