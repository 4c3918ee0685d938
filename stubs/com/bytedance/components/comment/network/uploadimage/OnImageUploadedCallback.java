// Stand-in for the comment SDK's upload callback: one picture uploaded (errNo 0) or failed.
package com.bytedance.components.comment.network.uploadimage;

import org.json.JSONObject;

public interface OnImageUploadedCallback {
    void onImageUpload(JSONObject data, String uri, int errNo, long uploadTime);
}
