/*
 * A queued network request record whose identity is its type, key and time; the other stored
 * fields, such as url, method, payloads and retry count, appear only in toString.
 */
package com.ss.android.model;

import com.bytedance.article.common.action.db.model.NetRequestEntity;

public class NetRequestModel extends NetRequestEntity {

    public static final String TAG = "NetRequestModel";

    public static final int TYPE_ENTITY_LIKE = 1;

    public static final int METHOD_GET = 0;

    public static final int METHOD_POST = 1;

    public static final int MAX_RETRY_COUNT_WITH_NET = 5;

    public NetRequestModel() {

    }

    public NetRequestModel(int type, String key, long time) {
        // A null key becomes the empty string, so equals and hashCode, which call methods on
        // getKey(), do not fail for objects built by this constructor.
        if (key == null) {
            key = "";
        }
        setType(type);
        setKey(key);
        setTime(time);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        sb.append(" mType:").append(getType());
        sb.append("; mKey:").append(getKey());
        sb.append("; mUrl:").append(getUrl());
        sb.append("; mRequestMethod:").append(getRequestMethod());
        sb.append("; mEentityJson:").append(getEntityData());
        sb.append("; mExtraJson:").append(getExtraData());
        sb.append("; mTime:").append(getTime());
        sb.append("; retry_count:").append(getRetryCount());

        sb.append(" }");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Two requests with the same type, key and time are equal even if url, entity data or
        // retry count differ; comparing getClass() rather than using instanceof keeps subclasses
        // unequal.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        NetRequestModel that = (NetRequestModel) o;
        if (getType() != that.getType())
            return false;
        if (getTime() != that.getTime())
            return false;
        return getKey().equals(that.getKey());
    }

    @Override
    public int hashCode() {
        int result = getType();
        result = 31 * result + getKey().hashCode();
        // Folds the 64-bit time into 32 bits by xoring its high and low halves.
        result = 31 * result + (int) (getTime() ^ (getTime() >>> 32));
        return result;
    }

}
