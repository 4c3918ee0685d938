/*
 * Page script calls this JavaScript interface with JSON strings to insert, update, delete or act
 * on native components. Each entry point parses its request on the calling thread, which for
 * JavaScript interface calls is a WebView background thread. It then posts the work to the main
 * handler, where the NativeAdapter is changed and a result is sent back through
 * NativeComponetCallBack using the request's callbackId. The adapter is held weakly, and if it has
 * been collected the request is logged and dropped without a callback. Parse failures are likewise
 * only logged.
 */
package com.bytedance.bytewebview.nativerender.core.webbridge;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.NativeRender;
import com.bytedance.bytewebview.nativerender.WebBridgeInterface;
import com.bytedance.bytewebview.nativerender.component.UnSupportComponent;
import com.bytedance.bytewebview.nativerender.core.NativeAdapter;
import com.bytedance.bytewebview.nativerender.core.NativeComponentInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebBridge implements WebBridgeInterface {


    private static final String TAG = "WebBridge";

    private WebView mWebView;
    /**
     * A weak reference, so the bridge does not keep the adapter alive after its container is
     * released.
     */
    WeakReference<NativeAdapter> mNativeAdatperWeakReference;

    public WebBridge(WebView webView, NativeAdapter nativeAdapter) {
        this.mWebView = webView;
        this.mNativeAdatperWeakReference = new WeakReference<NativeAdapter>(nativeAdapter);
    }

    @Override
    @JavascriptInterface
    public void insertNativeTag(String data) {
        ByteLog.i(TAG, "insertNativeTag params=", data);
        try {
            JSONObject dataJson = new JSONObject(data);
            String callbackId = dataJson.getString("callbackId");

            insertNativeTags(getNativeTags(dataJson), callbackId);
        } catch (JSONException e) {
            ByteLog.eWithThrowable(TAG, "insertNativeTag error", e);
        }
    }

    @Override
    @JavascriptInterface
    public void deleteNativeTag(String json) {
        ByteLog.i(TAG, "deleteNativeTag params=", json);
        try {
            JSONObject dataJson = new JSONObject(json);
            String callbackId = dataJson.getString("callbackId");
            deleteNativeTags(getNativeTags(dataJson), callbackId);
        } catch (JSONException e) {
            ByteLog.eWithThrowable(TAG, "deleteNativeTag error", e);
        }
    }

    @Override
    @JavascriptInterface
    public void updateNativeTag(String json) {
        ByteLog.i(TAG, "updateNativeTag params=", json);
        try {
            JSONObject dataJson = new JSONObject(json);
            String callbackId = dataJson.getString("callbackId");
            updateNativeTags(getNativeTags(dataJson), callbackId);
        } catch (JSONException e) {
            ByteLog.eWithThrowable(TAG, "updateNativeTag error", e);
        }
    }

    @NonNull
    private ArrayList<NativeTag> getNativeTags(JSONObject dataJson) throws JSONException {
        JSONObject tempdata = dataJson.getJSONObject("data");
        JSONArray nativeTags = tempdata.getJSONArray("data");
        ArrayList<NativeTag> nativeTagList = new ArrayList<NativeTag>();
        for (int i = 0; i < nativeTags.length(); ++i) {
            JSONObject nativeTagJson = nativeTags.getJSONObject(i);
            nativeTagList.add(new NativeTag(nativeTagJson));
        }
        return nativeTagList;
    }

    /**
     * Returns null once the adapter has been collected. Every caller checks for that and returns
     * early.
     */
    private NativeAdapter checkAndGet() {
        NativeAdapter nativeAdapter = mNativeAdatperWeakReference.get();
        if (null == nativeAdapter) {
            ByteLog.e(TAG, "nativeAdapter 被回收");
            return null;
        }
        return nativeAdapter;
    }

    /**
     * Runs on the main handler. Each tag yields one {result, id, type} entry in request order,
     * where result is 0 on success and -1 otherwise. Created components are handed to the adapter
     * together after the loop, so a JSONException partway through adds nothing and sends no
     * callback.
     */
    private void insertNativeTags(final List<NativeTag> nativeTags, final String callbackId) {
        final NativeAdapter nativeAdapter = checkAndGet();
        if (null == nativeAdapter) {
            return;
        }

        NativeRender.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                NativeComponetCallBack nativeComponetCallBack = new NativeComponetCallBack(mWebView, callbackId);
                try {
                    JSONArray jsonArray = new JSONArray();
                    List<NativeComponentInterface> result = new ArrayList<NativeComponentInterface>();
                    boolean isSuccess;
                    for (NativeTag tag : nativeTags) {
                        NativeComponentInterface nativeComponentInterface = nativeAdapter.onCreateNativeComponentInterface(tag);
                        // An UnSupportComponent is still kept in the list but reported as -1. A
                        // null from the adapter is reported as -1 and not kept.
                        isSuccess = nativeComponentInterface != null && !(nativeComponentInterface instanceof UnSupportComponent);
                        if (nativeComponentInterface != null) { // 创建失败 也创建占位标签，不影响问题排查
                            result.add(nativeComponentInterface);
                        }
                        JSONObject tagJsonObj = new JSONObject();
                        tagJsonObj.put("result", isSuccess ? 0 : -1);
                        tagJsonObj.put("id", tag.mId);
                        tagJsonObj.put("type", tag.mType);
                        jsonArray.put(tagJsonObj);
                    }
                    nativeAdapter.add(result);
                    JSONObject response = new JSONObject();
                    response.put("data", jsonArray);
                    nativeComponetCallBack.invokeHandler(response);
                } catch (JSONException e) {
                    ByteLog.eWithThrowable(TAG, "insertNativeTags error", e);
                }
            }
        });
    }


    /**
     * Each tag's result records whether the adapter held its id before removal. Because all ids
     * are removed in one call after the loop, a duplicated id reports 0 both times.
     */
    private void deleteNativeTags(final List<NativeTag> nativeTags, String callbackId) {

        final NativeAdapter nativeAdapter = checkAndGet();
        if (null == nativeAdapter) {
            return;
        }
        final NativeComponetCallBack nativeComponetCallBack = new NativeComponetCallBack(mWebView, callbackId);
        NativeRender.getMainHandler().post(new Runnable() {

            @Override
            public void run() {

                try {
                    JSONArray jsonArray = new JSONArray();
                    int size = nativeTags.size();
                    int[] ids = new int[size];
                    int i = 0;
                    for (NativeTag tag : nativeTags) {
                        ids[i++] = tag.mId;
                        boolean result = nativeAdapter.contains(tag.mId);
                        JSONObject tagJsonObj = new JSONObject();
                        tagJsonObj.put("result", result ? 0 : -1);
                        tagJsonObj.put("id", tag.mId);
                        tagJsonObj.put("type", tag.mType);
                        jsonArray.put(tagJsonObj);
                    }
                    nativeAdapter.remove(ids);
                    JSONObject response = new JSONObject();
                    response.put("data", jsonArray);
                    nativeComponetCallBack.invokeHandler(response);
                } catch (JSONException e) {
                    ByteLog.eWithThrowable(TAG, "deleteNativeTags error", e);
                }
            }
        });
    }

    /**
     * Only updates components that already exist. Each tag found by id is re-bound with the new
     * tag's data, and unknown ids get -1 without anything being created.
     */
    private void updateNativeTags(final List<NativeTag> nativeTags, String callbackId) {
        final NativeAdapter nativeAdapter = checkAndGet();
        if (null == nativeAdapter) {
            return;
        }
        final NativeComponetCallBack nativeComponetCallBack = new NativeComponetCallBack(mWebView, callbackId);
        NativeRender.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                JSONArray jsonArray = new JSONArray();
                try {
                    List<NativeComponentInterface> result = new ArrayList<NativeComponentInterface>();
                    boolean resultCode;
                    for (NativeTag tag : nativeTags) {
                        final NativeComponentInterface nativeComponentInterface = nativeAdapter.get(tag.mId);
                        resultCode = nativeComponentInterface != null;
                        if (resultCode) {
                            result.add(nativeComponentInterface);
                            nativeComponentInterface.bindData(tag);
                        }
                        // Runs once per tag with the list built so far, so a component found
                        // earlier is passed again on each later pass.
                        nativeAdapter.updateNativeComponentInterfaces(result);
                        JSONObject tagJsonObj = new JSONObject();
                        tagJsonObj.put("result", resultCode ? 0 : -1);
                        tagJsonObj.put("id", tag.mId);
                        tagJsonObj.put("type", tag.mType);
                        jsonArray.put(tagJsonObj);
                    }
                    JSONObject response = new JSONObject();
                    response.put("data", jsonArray);
                    nativeComponetCallBack.invokeHandler(response);
                } catch (JSONException e) {
                    ByteLog.eWithThrowable(TAG, "updateNativeTags error because of json exception", e);
                }
            }
        });

    }

    @Override
    @JavascriptInterface
    public void nativeTagAction(String data) {
        dispatchAction(data);
    }

    @Override
    @JavascriptInterface
    public void dispatchAction(String data) {
        try {
            ByteLog.i(TAG, "nativeTagAction params=", data);
            JSONObject jsonObj = new JSONObject(data);
            JSONObject jsonData = jsonObj.getJSONObject("data");
            JSONObject tempData = jsonData.getJSONObject("data");
            String callbackId = jsonObj.optString("callbackId");
            ArrayList<Action> actions = new ArrayList<Action>();
            Action action = new Action();
            action.id = tempData.getInt("id");
            action.actionName = tempData.getString("methodName");
            action.data = tempData.getJSONObject("data");
            actions.add(action);
            performNativeActions(actions, callbackId);
        } catch (JSONException e) {
            ByteLog.eWithThrowable(TAG, "dispatchAction", e);
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void deleteAllNativeTag(String data) {
        ByteLog.i(TAG, "deleteAllNativeTag");

        final NativeAdapter nativeAdapter = checkAndGet();
        if (null == nativeAdapter) {
            return;
        }
        String callbackId = null;
        try {
            JSONObject dataJsonObj = new JSONObject(data);
            callbackId = dataJsonObj.optString("callbackId");
        } catch (JSONException e) {
            ByteLog.eWithThrowable(TAG, "deleteNativeTag error", e);
        }
        final String finalCallBackString = callbackId;

        NativeRender.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                nativeAdapter.clean();
                if (!TextUtils.isEmpty(finalCallBackString)) {
                    NativeComponetCallBack nativeComponetCallBack = new NativeComponetCallBack(mWebView, finalCallBackString);
                    nativeComponetCallBack.invokeHandler(new JSONObject());
                }
            }
        });

    }

    /**
     * Actions whose id is not in the adapter are skipped without notice. The empty reply is still
     * sent whenever a callbackId was given, so it does not show whether any action ran.
     */
    private void performNativeActions(final List<Action> actions, final String callBackId) {
        final NativeAdapter nativeAdapter = checkAndGet();
        if (null == nativeAdapter) {
            return;
        }
        NativeRender.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Action action : actions) {
                    NativeComponentInterface component = nativeAdapter.get(action.id);
                    if (component != null) {
                        component.performAction(action.actionName, action.data);
                    }
                }
                if (!TextUtils.isEmpty(callBackId)) {
                    NativeComponetCallBack nativeComponetCallBack = new NativeComponetCallBack(mWebView, callBackId);
                    nativeComponetCallBack.invokeHandler(new JSONObject());
                }
            }
        });
    }

}
