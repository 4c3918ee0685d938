/*
 * Gson response wrapper mapping JSON "data" to a typed payload, plus "message".
 */
package com.bytedance.hijack;

import com.google.gson.annotations.SerializedName;

class SsServerModel<T> {
    @SerializedName("data")
    public T mData;

    @SerializedName("message")
    public String mMessage;
}
