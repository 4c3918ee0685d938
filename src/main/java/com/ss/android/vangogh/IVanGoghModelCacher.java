/*
 * Writes a model of type M into a JSONObject and reads one back from it.
 */
package com.ss.android.vangogh;

import org.json.JSONObject;

public interface IVanGoghModelCacher<M> {

    /**
     * 将model写入jsonObject
     */
    void write(JSONObject jsonObject);

    /**
     * 从jsonObject中读取model数据
     */
    M read(JSONObject jsonObject);
}
