/*
 * Runs a JS UI call on a native view. The IUIService looks up the view named by params.viewID, and
 * the view is tagged with the caller's runtime id if it has none. The named method is then invoked
 * by reflection on the main thread while the calling thread waits for the result. setUIService
 * must be called before parser, and MessageParser does so. The names addView, removeView and
 * removeAllViews are renamed to their native forms, and string arguments starting with "ViewID:"
 * become the views they name.
 */
package com.ss.android.vangogh.message.js.parse;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.message.js.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIModuleParser extends BaseModuleParser {
    public static final String VIEW_ID_PREFIX = "ViewID:";
    private static final String KEY_VIEW_ID = "viewID";
    /**
     * Static, so every instance shares one wait/notify monitor. A waiting call releases it, so
     * calls can overlap; each waits for its own task.
     */
    private static final Object mLock = new Object();
    /**
     * Bound to the main looper, so the reflective view calls run on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    private static final String JS_METHOD_NAME_ADD_VIEW = "addView";
    private static final String NATIVE_METHOD_NAME_ADD_VIEW = "addVangoghView";

    private static final String JS_METHOD_NAME_REMOVE_VIEW = "removeView";
    private static final String NATIVE_METHOD_NAME_REMOVE_VIEW = "removeVangoghView";

    private static final String JS_METHOD_NAME_REMOVE_ALL_VIEW = "removeAllViews";
    private static final String NATIVE_METHOD_NAME_REMOVE_ALL_VIEW = "removeVangoghAllViews";

    private IUIService mUIService;

    public void setUIService(IUIService service) {
      this.mUIService = service;
    }

    @Override
    public String parser(int jsRuntimeId, final String methodName, JSONObject params, int callbackId) {
        synchronized (mLock) {
            if (params == null || TextUtils.isEmpty(methodName)) {
                return "";
            }

            if (!params.has(KEY_VIEW_ID)) {
                return "";
            }
            // One-element arrays let the posted Runnable hand back its result and completion flag;
            // out starts as "", which is returned if anything fails before the post.
            final String[] out = {""};
            final boolean[] done = {false};
            try {
                String viewId = params.getString(KEY_VIEW_ID);
                final View view =
                    mUIService.getViewById(viewId);
                // A view that already has a tag keeps its first runtime id; 0 stands for no tag.
                if (getRuntimeId(view) == 0) {
                    view.setTag(Constants.VIEW_TAG_JS_RUNTIME_ID_KEY, jsRuntimeId);
                  }
                  final JSONArray viewParams = params.optJSONArray("params");
                  mUIHandler.post(new Runnable() {
                    public void run() {
                      try {
                        Object result = reflectMethod(view, methodName, viewParams);
                        // A method with no return value, or one that returns null, gives null
                        // rather than an empty string.
                        out[0] = result == null ? null : result.toString();
                      } catch (Exception e) {
                      } finally {
                        synchronized (UIModuleParser.mLock) {
                          done[0] = true;
                          UIModuleParser.mLock.notifyAll();
                        }
                      }

                    }
                  });
                  synchronized (mLock) {
                    // notifyAll wakes every waiting call, so each loops until its own flag is set.
                    // wait releases the monitor, including the outer hold, so the posted task can
                    // lock it.
                    while (!done[0]) {
                      mLock.wait();
                    }
                  }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return out[0];
        }
    }
    @Override
    protected String convertMethodName(String name) {
      if (JS_METHOD_NAME_REMOVE_VIEW.equals(name)) {
        return NATIVE_METHOD_NAME_REMOVE_VIEW;
      } else if (JS_METHOD_NAME_ADD_VIEW.equals(name)) {
        return NATIVE_METHOD_NAME_ADD_VIEW;
      } else if (JS_METHOD_NAME_REMOVE_ALL_VIEW.equals(name)) {
        return NATIVE_METHOD_NAME_REMOVE_ALL_VIEW;
      }
      return super.convertMethodName(name);
    }

    @Override
    protected Object convertValue(Object param) {
        // Example: "ViewID:banner" is looked up as "banner"; replace strips every occurrence of
        // the prefix, not only the leading one.
        if (param instanceof String && param.toString().startsWith(VIEW_ID_PREFIX)) {
            return mUIService.getViewById(
                param.toString().replace(VIEW_ID_PREFIX, ""));
        }
        return super.convertValue(param);
    }

    /**
     * A missing tag cannot unbox and a non-Integer tag cannot cast; either one throws and is
     * reported as 0.
     */
    private int getRuntimeId(View view) {
        try {
            Object runtimeId = view.getTag(Constants.VIEW_TAG_JS_RUNTIME_ID_KEY);
            return (int) runtimeId;
        } catch (Exception e) {
            return 0;
        }
    }
}
