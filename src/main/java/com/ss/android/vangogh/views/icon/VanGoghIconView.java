/*
 * Renders one glyph from a font supplied as Base64 text, in a centred text view that also forwards
 * script calls to a ViewJsImpl. A load is queued on VanGoghAsyncController only once both the
 * Base64 font and the glyph text are set. The queued IconStoreRunnable looks for the typeface in a
 * shared in-memory LRU cache, then on disk, and decodes the Base64 into a font file only when
 * neither has it. The result goes through IconHandler to the main thread, which applies the
 * typeface and the current glyph text if the view still exists. All instances share the cache and
 * one class-wide lock.
 */
package com.ss.android.vangogh.views.icon;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.vangogh.api.utils.VanGoghAsyncController;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.util.VanGoghBase64;
import com.ss.android.vangogh.util.VanGoghFileStroage;
import com.ss.android.vangogh.views.base.IJSView;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VanGoghIconView extends AppCompatTextView implements IJSView {

    private static final String TAG = "VanGoghIconView";

    /**
     * Message code that IconHandler acts on; IconHandler ignores every other what value.
     */
    private static final int ICON_FILE_STORE_SUCCESS = 200;

    /**
     * Base64 font data; a load is queued only while both this and mIconText are non-null.
     */
    private String mIconBase64;

    /**
     * Glyph text; IconHandler reads it again when the typeface arrives, so the latest value set is
     * the one shown.
     */
    private CharSequence mIconText;

    /**
     * Typefaces keyed by the decimal hash of their Base64 string and shared by all views. With
     * LruCache's default entry size of one it holds at most five, evicting the least recently
     * used.
     */
    private static LruCache<String, Typeface> sTypeFaceCache = new LruCache<>(5);

    /**
     * Posts load results to the main looper; each queued runnable gets this handler so it can
     * reach back to the view.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private Handler mIconHandler;
    private ViewJsImpl mViewJsImpl;

    public VanGoghIconView(Context context) {
        this(context, null);
    }

    public VanGoghIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VanGoghIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Removes the font's extra top and bottom padding so the centred glyph sits on the middle
        // of the view's bounds.
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);

        // Created before any load can start, since startLoadIcon hands this handler to every
        // runnable.
        mIconHandler = new IconHandler(this);

        mViewJsImpl = new ViewJsImpl(this);
    }

    /**
     * An empty string still queues a load once text is set, but IconStoreRunnable returns at once
     * on empty data, so the view does not change.
     */
    public void setIconType(@NonNull String iconBase64) {
        mIconBase64 = iconBase64;

        startLoadIcon();
    }

    public void setIconColor(int color) {
        VanGoghIconView.this.setTextColor(color);
    }

    /**
     * Every call made while both values are present queues a new load, even when the font is
     * unchanged; the typeface cache makes repeats cheap.
     */
    public void setIconText(CharSequence iconText) {
        mIconText = iconText;

        startLoadIcon();
    }

    /**
     * setIconType and setIconText can be called in either order, because whichever comes second
     * triggers the load. For example, setting the code and then the type queues exactly one load.
     */
    private void startLoadIcon() {
        if (mIconBase64 == null || mIconText == null) {
            return;
        }

        // The runnable holds the context only weakly, so a pending load does not keep the activity
        // alive.
        VanGoghAsyncController.equeue(new IconStoreRunnable(getContext(), mIconBase64, mIconHandler));
    }

    @Override
    public ViewJsImpl getViewJsImpl() {
        return mViewJsImpl;
    }

    @Override
    @JavascriptMethod
    public void show() {
        // Here and in every script method below, the call goes unchanged to mViewJsImpl.
        mViewJsImpl.show();
        // GrowingIO tracking hooks for show() calls
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mViewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mViewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mViewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mViewJsImpl);
        }
    }

    @Override
    @JavascriptMethod
    public void hide() {
        mViewJsImpl.hide();
    }

    @Override
    @JavascriptMethod
    public void update(JSONObject jsonObject) {
        mViewJsImpl.update(jsonObject);
    }

    @Override
    @JavascriptMethod
    public void removeVangoghView() {
        mViewJsImpl.removeVangoghView();
    }

    @Override
    @JavascriptMethod
    public void removeVangoghAllViews() {
        mViewJsImpl.removeVangoghAllViews();
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View child) {
        mViewJsImpl.addVangoghView(child);
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View child, int index) {
        mViewJsImpl.addVangoghView(child, index);
    }

    @Override
    @JavascriptMethod
    public void startAnimation(JSONObject jsonObject) {
        mViewJsImpl.startAnimation(jsonObject);
    }

    @Override
    @JavascriptMethod
    public void onLoad(int jsId) {
        mViewJsImpl.onLoad(jsId);
    }

    @Override
    @JavascriptMethod
    public void onUnload(int jsId) {
        mViewJsImpl.onUnload(jsId);
    }

    @Override
    @JavascriptMethod
    public void onShow(int jsId) {
        mViewJsImpl.onShow(jsId);
    }

    @Override
    @JavascriptMethod
    public void onHide(int jsId) {
        mViewJsImpl.onHide(jsId);
    }

    @Override
    @JavascriptMethod
    public void onClick(int jsId) {
        mViewJsImpl.onClick(jsId);
    }

    @Override
    @JavascriptMethod
    public void onVisibleRect(int jsId) {
        mViewJsImpl.onVisibleRect(jsId);
    }

    /**
     * Runs off the main thread. It finds or builds the typeface for one Base64 string and reports
     * it through the handler, and it holds no reference to the view itself.
     */
    private static class IconStoreRunnable implements Runnable {

        private WeakReference<Context> mContextRef;

        private String mIconBase64Str;

        private Handler mIconHandler;

        public IconStoreRunnable(Context context, String iconBase64Str, Handler iconHandler) {
            mContextRef = new WeakReference<Context>(context);
            mIconBase64Str = iconBase64Str;
            mIconHandler = iconHandler;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(mIconBase64Str)) {
                return;
            }

            // The cache key and the file name are the string's decimal hash: "abc" gives "96354",
            // and a negative hash keeps its minus sign.
            String fileName = String.valueOf(mIconBase64Str.hashCode());
            if (TextUtils.isEmpty(fileName)) {
                return;
            }

            // Returns quietly if the context was collected before the task ran.
            Context context = mContextRef.get();
            if (context == null) {
                return;
            }

            // hashCode() here is the runnable's own identity hash; it only ties together the log
            // lines of one load.
            Log.i(TAG, "start create font icon, code == " + hashCode());

            // One lock for all runnables, so two views asking for the same font cannot both write
            // its file. The second view finds the typeface the first one cached.
            synchronized (IconStoreRunnable.class) {
                Typeface typeface = findIconTypeWithOutBase64(context, fileName);
                if (typeface != null) {
                    sendSuccessMessage(typeface);
                    return;
                }

                Log.i(TAG, "start create font file, code == " + hashCode());
                // The file is read back only after a successful write. If the write fails, no
                // message is sent and the view keeps its current typeface.
                if (VanGoghBase64.decodeString2File(context, fileName, mIconBase64Str)) {
                    Log.i(TAG, "finish create font file, code == " + hashCode());
                    typeface = findIconTypeWithOutBase64(context, fileName);
                    sendSuccessMessage(typeface);
                }
            }
        }

        /**
         * The Typeface travels in message.obj, and the handler receives it on the main looper
         * rather than on this worker thread.
         */
        private void sendSuccessMessage(Typeface typeface) {
            Log.i(TAG, "create icon font success, code == " + hashCode());
            Message message = new Message();
            message.what = ICON_FILE_STORE_SUCCESS;
            message.obj = typeface;
            mIconHandler.sendMessage(message);
        }

        /**
         * Checks memory first, then disk. A readable font file is turned into a typeface and
         * cached, so later lookups skip the file.
         */
        private Typeface findIconTypeWithOutBase64(Context context, String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }

            Typeface typeface = sTypeFaceCache.get(fileName);
            if (typeface != null) {
                Log.i(TAG, "find font in cache, code == " + hashCode());
                return typeface;
            }

            File fontFile = VanGoghFileStroage.obtainFontFile(context, fileName);
            if (fontFile != null && fontFile.exists() && fontFile.canRead()) {
                Log.i(TAG, "find font file in disk cache, code == " + hashCode());
                // Any failure to create a typeface from the file is swallowed, and the lookup then
                // returns null.
                try {
                    typeface = Typeface.createFromFile(fontFile);
                    if (typeface != null) {
                        sTypeFaceCache.put(fileName, typeface);
                        return typeface;
                    }
                } catch (Throwable ignore) {
                }
            }

            return null;
        }
    }

    /**
     * Receives load results on the main thread. It holds the view weakly so a finished load does
     * not keep a detached view in memory.
     */
    private static class IconHandler extends Handler {

        public WeakReference<VanGoghIconView> mIconViewRef;

        public IconHandler(VanGoghIconView iconView) {
            super(Looper.getMainLooper());
            mIconViewRef = new WeakReference<VanGoghIconView>(iconView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ICON_FILE_STORE_SUCCESS:
                    // The view may have been collected while the font loaded; in that case the
                    // result is dropped.
                    VanGoghIconView vanGoghIconView = mIconViewRef.get();
                    if (vanGoghIconView == null) {
                        return;
                    }

                    Typeface typeface = (Typeface) msg.obj;
                    // The typeface and the text are set together, using the text current at
                    // delivery time rather than the text when the load was queued.
                    if (vanGoghIconView.mIconText != null) {
                        vanGoghIconView.setTypeface(typeface);
                        vanGoghIconView.setText(vanGoghIconView.mIconText);
                    }
                    break;
            }
        }
    }

}
