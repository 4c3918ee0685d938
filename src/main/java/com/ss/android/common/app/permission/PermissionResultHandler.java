/*
 * Tracks which requested permissions still await a result and turns each result into a callback
 * posted to a looper, the main looper by default. Callers register the requested permissions with
 * addPendingPermissions and then feed each result through resolvePermission or dispatchPermission.
 * A grant fires onAllPermissionsGranted only once no permission is left pending, while a denial
 * fires onPermissionDenied at once. Each posted callback first reports a code to
 * PermissionManager2 and then calls the subclass hook. All mutating methods are synchronized on
 * the handler instance, so results arriving on different threads update the pending set one at a
 * time.
 */
package com.ss.android.common.app.permission;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handler result for requested permissions.
 */
public abstract class PermissionResultHandler {

    private static final String TAG = PermissionResultHandler.class.getSimpleName();

    /**
     * Permissions still waiting for a result; a grant fires the all-granted callback only when
     * this set becomes empty.
     */
    private final Set<String> pendingPermissions = new HashSet<>(1);
    private Looper looper = Looper.getMainLooper();

    public abstract void onAllPermissionsGranted();

    public abstract void onPermissionDenied(String permission);

    /**
     * Returning true treats a permission the system does not know as acceptable, like a grant; a
     * subclass returning false makes it count as a denial.
     */
    public synchronized boolean handleNotFound(String permission) {
        log(TAG, "Permission not found: " + permission);
        return true;
    }

    /**
     * Only PackageManager.PERMISSION_GRANTED maps to GRANTED; any other result value, such as
     * PERMISSION_DENIED (-1), is dispatched as DENIED.
     */
    protected final synchronized boolean resolvePermission(final String permission, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            return dispatchPermission(permission, Permissions.GRANTED);
        } else {
            return dispatchPermission(permission, Permissions.DENIED);
        }
    }

    /**
     * Returns true when a callback was posted and false while other permissions are still pending;
     * for example with {A, B} pending, granting A leaves {B} and returns false, then granting B
     * empties the set, posts the callback and returns true.
     */
    protected final synchronized boolean dispatchPermission(final String permission, Permissions result) {
        log(TAG, permission + ":" + result);
        // Removal comes before the checks so the emptiness test already excludes this permission;
        // removing one that was never added changes nothing.
        pendingPermissions.remove(permission);

        if (result == Permissions.GRANTED) {
            if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 is reported for the final grant, 1 for a denial and 2 when the
                        // last pending permission was one not found but accepted.
                        PermissionManager2.getInstance().notifyResult(permission, 0);
                        onAllPermissionsGranted();
                    }
                });
                return true;
            }
        } else if (result == Permissions.DENIED) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    PermissionManager2.getInstance().notifyResult(permission, 1);
                    onPermissionDenied(permission);
                }
            });
            return true;
        } else if (result == Permissions.NOT_FOUND) {
            if (!handleNotFound(permission)) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        PermissionManager2.getInstance().notifyResult(permission, 1);
                        onPermissionDenied(permission);
                    }
                });
                return true;
            } else {
                if (pendingPermissions.isEmpty()) {
                    new Handler(looper).post(new Runnable() {
                        @Override
                        public void run() {
                            PermissionManager2.getInstance().notifyResult(permission, 2);
                            onAllPermissionsGranted();
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    // Logging is a no-op here.
    public static int log(String tag, String msg) {
        return 0;
    }

    /**
     * Must run before results arrive, or the first grant would find an empty set and report all
     * granted early; duplicate names collapse in the set.
     */
    protected final synchronized void addPendingPermissions(String[] permissions) {
        Collections.addAll(pendingPermissions, permissions);
    }
}
