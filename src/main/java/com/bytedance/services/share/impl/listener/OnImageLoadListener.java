/*
 * Callback for an image load that passes the image bytes, which may be null, together with a hash
 * code string.
 */
package com.bytedance.services.share.impl.listener;

import android.support.annotation.Nullable;

public interface OnImageLoadListener {

	public void onLoaded(@Nullable byte[] bitmapBytes, String hashCode);

}
