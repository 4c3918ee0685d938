/*
 * Thin front to JsonUtils's shared Gson that parses JSON arrays into typed lists and turns objects
 * into JSON.
 */
package com.bytedance.ad.crm.utils;

import java.util.List;

public class CrmJsonUtils {
    public static <T> List<T> fromJsonArr(String json, Class<T> type) {
        return JsonUtils.fromJsonArr(json, type);
    }

    public static String toJson(Object value) {
        return JsonUtils.GSON.toJson(value);
    }
}
