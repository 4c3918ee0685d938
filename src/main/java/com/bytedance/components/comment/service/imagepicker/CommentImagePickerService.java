/*
 * Contract for an image picker: it starts picking from an activity, manages OnImagePickListener
 * registrations and returns the selected image as a string.
 */
package com.bytedance.components.comment.service.imagepicker;

import android.app.Activity;
import android.support.annotation.Keep;

@Keep
public interface CommentImagePickerService {

    void pickImage(Activity activity);

    void registerListener(OnImagePickListener listener);

    void unregisterListener(OnImagePickListener listener);

    String getSelectedImage();

    interface OnImagePickListener {
        void onImagePick(String images);
    }
}
