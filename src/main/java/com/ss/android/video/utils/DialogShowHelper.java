/*
 * Process-wide singleton that registers itself on the message bus and tracks which dialogs are
 * showing. DialogShowEvent values are added on show and removed on hide. When a removal leaves
 * nothing tracked, the RESHOW_END_COVER callback is notified. isDlgShow reports whether any dialog
 * is still tracked.
 */
package com.ss.android.video.utils;

import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.common.dialog.DialogShowEvent;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.video.api.player.controller.IVideoController;

import java.util.WeakHashMap;

public final class DialogShowHelper {

    private int show = 0;
    /**
     * The keys are held weakly and the values are always null, so this acts as a set. A dialog
     * that is garbage-collected without a hide event drops out silently, and no callback fires for
     * it.
     */
    private WeakHashMap<Object, Object> mDialogMap = new WeakHashMap<Object, Object>();

    private volatile static DialogShowHelper sInstance;

    private DialogShowHelper() {
        BusProvider.register(this);
    }

    /**
     * This is double-checked locking on a volatile field, so only the first caller constructs the
     * instance and registers it on the bus.
     */
    public static DialogShowHelper getInst() {
        if (sInstance == null) {
            synchronized(DialogShowHelper.class) {
                if (sInstance == null) {
                    sInstance = new DialogShowHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean isDlgShow() {
        return mDialogMap.size() != 0;
    }

    public void addDialog(Object dlg) {
        if (mDialogMap != null) {
            mDialogMap.put(dlg, null);
        }
    }

    /**
     * The callback fires on every call that leaves the map empty. That includes removing a dialog
     * that was never added, and repeated hides.
     */
    public void removeDialog(Object dlg) {
        if (mDialogMap != null) {
            mDialogMap.remove(dlg);
        }
        if (mDialogMap.size() == 0){
            //所有弹出框隐藏
            CallbackCenter.notifyCallback(IVideoController.RESHOW_END_COVER);
        }

    }

    /**
     * Events with a null value are ignored, so they neither add nor remove anything.
     */
    @Subscriber
    public void onDialogShowEvent(DialogShowEvent event) {
        if (event == null || event.getValue() == null) {
            return;
        }
        if (event.isShow()) {
            addDialog(event.getValue());
        } else {
            removeDialog(event.getValue());
        }
    }

}
