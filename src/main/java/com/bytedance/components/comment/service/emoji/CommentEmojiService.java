/*
 * Overridable hook for emoji support: the static entry points forward to whichever instance is
 * current, starting with a built-in default whose hooks do nothing and whose helper returns null
 * for the board and the helper object. A subclass calls register on itself to become the current
 * instance and to store the Application, which saveCommonEmojiList later passes to the save hook.
 * Before any registration that Application is null.
 */
package com.bytedance.components.comment.service.emoji;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

@Keep
public class CommentEmojiService {

    @NonNull
    private static CommentEmojiService instance = new CommentEmojiService();

    public static CommentEmojiHelper newCommentEmojiHelper() {
        return instance.newCommentEmojiHelperImpl();
    }

    protected CommentEmojiService() {
    }

    protected CommentEmojiHelper newCommentEmojiHelperImpl() {
        return new CommentEmojiHelper();
    }

    public static void setEmojiViewHeight(View emojiView, int height) {
        instance.setEmojiViewHeightImpl(emojiView, height);
    }

    protected void setEmojiViewHeightImpl(View emojiView, final int height) {
    }

    public static void saveCommonEmojiList(String key, final long originalValue, final long convertedValue) {
        instance.saveCommonEmojiListImpl(instance.application, key, originalValue, convertedValue);
    }

    protected void saveCommonEmojiListImpl(Context context, String key, final long originalValue, final long convertedValue) {
    }

    private Application application;

    /**
     * Final so that the instance swap and the application capture always happen; subclasses
     * customise startup through registerImpl, which runs last.
     */
    public final void register(Application application) {
        this.instance = this;
        this.application = application;
        registerImpl(application);
    }

    protected void registerImpl(Application application) {
    }

    @Keep
    public static class CommentEmojiHelper {

        public void init(Context context) {

        }

        public View getEmojiBoard() {
            return null;
        }

        public void refreshTheme() {

        }

        public Object getEmojiHelper() {
            return null;
        }

    }

}
