/*
 * Replaceable provider of a GIF chooser layout; the static methods delegate to the current
 * instance, which starts as a default that reports the feature disabled and hands out helpers with
 * empty methods. A subclass becomes current by calling register on itself, after which enable and
 * newGifLayoutHelper use its overrides.
 */
package com.bytedance.components.comment.service.gifchooser;

import android.app.Dialog;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.ss.android.image.Image;

@Keep
public class CommentGifLayoutService {

    @NonNull
    private static CommentGifLayoutService instance = new CommentGifLayoutService();

    protected CommentGifLayoutService() {
    }

    public final void register() {
        this.instance = this;
    }

    protected GifLayoutHelper newGifLayoutHelperImpl() {
        return new GifLayoutHelper();
    }

    protected boolean enableImpl() {
        return false;
    }

    public static GifLayoutHelper newGifLayoutHelper() {
        return instance.newGifLayoutHelperImpl();
    }

    public static boolean enable() {
        return instance.enableImpl();
    }

    @Keep
    public static class GifLayoutHelper {

        protected GifLayoutHelper() {
        }

        public void showGifLayout(boolean hasGifPermission) {
        }

        public void close() {
        }

        public void bindDialog(Dialog bottomSoftKeyboardDialog, GifLayoutListener gifLayoutListener) {
        }
    }

    /**
     * Receives a picked GIF, a picked image path, or notice that the layout closed.
     */
    @Keep
    public interface GifLayoutListener {
        void onGifSelected(Image rawGifItem);

        void onGifLayoutClosed();

        void onImagePathSelected(String path);
    }
}
