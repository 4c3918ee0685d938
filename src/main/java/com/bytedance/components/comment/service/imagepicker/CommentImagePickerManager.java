/*
 * Static front for one registered CommentImagePickerService. Each call forwards to it when
 * present; with no registration, picking and listener changes are ignored and getSelectedImage
 * returns null. registerImpl replaces any earlier service, and listeners added to the old service
 * are not carried over to the new one.
 */
package com.bytedance.components.comment.service.imagepicker;

import android.app.Activity;
import android.support.annotation.Keep;

@Keep
public class CommentImagePickerManager {

    private static CommentImagePickerService instance;


    public static void registerImpl(CommentImagePickerService service) {
        instance = service;
    }

    public static void pickImage(Activity activity) {
        if (instance != null) {
            instance.pickImage(activity);
        }
    }

    public static String getSelectedImage() {
        return instance == null ? null : instance.getSelectedImage();
    }

    public static void registerListener(CommentImagePickerService.OnImagePickListener listener) {
        if (instance != null) {
            instance.registerListener(listener);
        }
    }

    public static void unregisterListener(CommentImagePickerService.OnImagePickListener listener) {
        if (instance != null) {
            instance.unregisterListener(listener);
        }
    }

}
