/*
 * Uploads a JSON list of hook names to a remote HTTP endpoint, only in debuggable builds and at
 * most once per 24 hours. uploadHooks checks the build flag and the last upload time stored in
 * SharedPreferences. It then runs buildRequestBody and postJson on a short-lived HandlerThread.
 * postJson stores the new upload time only after an HTTP 200, so a failed attempt can be retried
 * on the next call.
 */
package com.bytedance.mpaas.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleHookUploader {
    private static List<String> hookNames = new ArrayList<>();

    public static void uploadHooks() {
        // 仅在 debug 包打开
        if (!AppInfo.getInstatnce().isApkDebuggable()) {
            return;
        }
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. With no stored time the default 0 makes the first
        // call always pass.
        boolean canUpload = System.currentTimeMillis() - getLastUploadTime() > 24 * 60 * 60 * 1000;
        if (!canUpload) {
            return;
        }
        // The request runs off the calling thread on its own looper. The task quits that looper
        // when done so the thread ends.
        final HandlerThread handlerThread = new HandlerThread("uploadHookThread");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String response = postJson("https://cloudapi.example/faas/services/SERVICE_ID/invoke/MultiUpload", buildRequestBody());
                logDebug("moduleHookUpload", "response:" + response);
                handler.getLooper().quit();
            }
        });
    }

    private static long getLastUploadTime() {
        return LaunchApplication.getInstance().getSharedPreferences(
                "module_hook_upload", Context.MODE_PRIVATE)
                .getLong("last_upload_time", 0);
    }

    /**
     * commit writes synchronously; in this class it is reached only from the upload worker thread.
     */
    private static void saveLastUploadTime(long currentTime) {
        SharedPreferences.Editor editor = LaunchApplication.getInstance().getSharedPreferences(
                "module_hook_upload", Context.MODE_PRIVATE).edit();
        editor.putLong("last_upload_time", currentTime);
        editor.commit();
    }

    /**
     * Builds {"user_id":"hook","events":[...]} with one module_hook event per entry in hookNames,
     * each carrying app id, hook name and platform. An empty list gives an empty events array, and
     * a JSON error returns an empty string.
     */
    private static String buildRequestBody() {
        String requestBody = new String();
        try {
            JSONObject body = new JSONObject();
            body.put("user_id", "hook");
            JSONArray list = new JSONArray();
            for (String name : hookNames) {
                JSONObject item = new JSONObject();
                item.put("name", "module_hook");
                JSONObject params = new JSONObject();
                params.put("app_id", AppInfo.getInstatnce().getAid());
                params.put("hook_name", name);
                params.put("platform", "android");
                item.put("params", params);
                list.put(item);
            }
            body.put("events", list);
            requestBody = body.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logDebug("moduleHookUpload", "requestBody:" + requestBody);
        return requestBody;
    }

    /**
     * POST JSON数据到接口
     */
    private static String postJson(String address, String params) {
        URL url;
        HttpURLConnection con = null;

        // Stays empty unless the response code is 200, so errors and exceptions all yield an empty
        // string.
        StringBuffer result = new StringBuffer();

        try {
            url = new URL(address);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type",
                    "application/json;charset=UTF-8");
            con.setDoOutput(true);
            con.setUseCaches(false);

            OutputStream os = con.getOutputStream();

            os.write(params.getBytes());
            os.flush();

            if (con.getResponseCode() == 200) {
                saveLastUploadTime(System.currentTimeMillis());
                InputStream is = con.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                // Lines are joined without separators, so a multi-line reply comes back as one
                // line.
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }
                is.close();
            }

            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return result.toString();
    }

    public static int logDebug(String tag, String msg) {
        return 0;
    }
}
