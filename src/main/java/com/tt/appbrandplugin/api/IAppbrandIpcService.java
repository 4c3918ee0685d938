/*
 * Deprecated contract that creates an async IPC handler from a Bundle or Uri, carries handlers
 * through a JSONObject or Intent, and sends a schema back through a handler; handlers are typed as
 * Object throughout.
 */
package com.tt.appbrandplugin.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

@Deprecated
public interface IAppbrandIpcService extends IService {

    Object generateAsyncIpcHandlerFromBundle(Bundle bundle);

    Object generateAsyncIpcHandlerFromUri(Uri uri);

    void transferAsyncIpcHandlerInJSONObject(Object asyncIpcHandler, JSONObject json);

    void transferAsyncIpcHandlerInIntent(JSONObject json, Intent intent);

    void callbackMircoAppSchema(Object asyncIpcHandler, String scheme);

}
