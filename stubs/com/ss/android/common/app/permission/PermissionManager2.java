// Stand-in for the permission SDK's manager: checks permissions, asks the system for the missing
// ones, hands each result to the request's PermissionResultHandler and, when some were refused, to
// the result listener (which may then explain them to the user). Results come back through the
// activity's onRequestPermissionsResult.
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager2 {

    public interface PermissionResultListener {
        /** The refused permissions, with the activity, the request's permissions, their results and its handler. */
        boolean onResult(Activity activity, String[] refused, String[] requested, int[] grantResults,
                         PermissionResultHandler handler);
    }

    private static final PermissionManager2 INSTANCE = new PermissionManager2();
    private static final int REQUEST_CODE = 0x7f00;

    private final Map<String, PermissionResultHandler> pending = new HashMap<>();
    private final Map<String, Integer> lastResults = new HashMap<>();
    private PermissionResultListener resultListener;

    public static PermissionManager2 getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void setPermissionResultListener(PermissionResultListener listener) {
        this.resultListener = listener;
    }

    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionResultHandler handler) {
        if (handler != null) {
            handler.addPendingPermissions(permissions);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkPermission(activity, permission)) {
                if (handler != null) {
                    handler.resolvePermission(permission, PackageManager.PERMISSION_GRANTED);
                }
            } else {
                missing.add(permission);
                if (handler != null) {
                    pending.put(permission, handler);
                }
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        PermissionResultHandler lastHandler = null;
        PermissionResultListener listener;
        synchronized (this) {
            listener = resultListener;
            for (int i = 0; i < permissions.length; i++) {
                int result = i < grantResults.length ? grantResults[i] : PackageManager.PERMISSION_DENIED;
                if (result != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
                PermissionResultHandler handler = pending.remove(permissions[i]);
                if (handler != null) {
                    lastHandler = handler;
                    handler.resolvePermission(permissions[i], result);
                }
            }
        }
        if (!refused.isEmpty() && listener != null) {
            listener.onResult(activity, refused.toArray(new String[0]), permissions, grantResults, lastHandler);
        }
    }

    /** Result of a permission as the handler reported it: 0 granted, 1 refused, 2 not known to the system. */
    public synchronized void notifyResult(String permission, int result) {
        lastResults.put(permission, result);
    }
}
