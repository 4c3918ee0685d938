/*
 * Singleton that owns the floating debug windows and the in-memory log list they share. showEntry
 * checks the config held by DebugToolsManager, then showWindow builds one WindowManager, one
 * LayoutParams object and the entry window on its first call, and addWindow attaches a window by
 * its code 0, 1 or 2 after checking the overlay permission. The three added flags track what
 * addWindow attached, so a repeat add or a hide of a detached window does nothing. Every window
 * added by addWindow uses the same LayoutParams instance, so its type, flags and x/y position are
 * shared state. DebugToolsManager.init must have run before showWindow, because the application is
 * read from it.
 */
package com.bytedance.debugtools.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.debugtools.model.ToolsConfig;
import com.bytedance.debugtools.view.ADDebugCustomFloatingWindow;
import com.bytedance.debugtools.view.ADDebugEnterFloatingWindow;
import com.bytedance.debugtools.view.ADDebugLoggerFloatingWindow;

import java.util.ArrayList;

public class DebugFloatingManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DebugFloatingManager instance;
    private Application application;
    /**
     * getLogs returns this list itself, so any holder of it sees the effect of clearLogs.
     */
    private ArrayList<String> logs = new ArrayList<>();
    private ADDebugLoggerFloatingWindow loggerWindow;
    private ADDebugCustomFloatingWindow customWindow;
    private ADDebugEnterFloatingWindow enterWindow;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Each flag records whether addWindow attached that window; together they stop a view being
     * added twice or removed while not attached.
     */
    private boolean loggerAdded = false;
    private boolean customAdded = false;
    private boolean enterAdded = false;

    private DebugFloatingManager() {
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check, under
     * the lock, stops two threads that both saw null from each creating one.
     */
    public static DebugFloatingManager getInstance() {
        if (instance == null) {
            synchronized (DebugFloatingManager.class) {
                if (instance == null) {
                    instance = new DebugFloatingManager();
                }
            }
        }
        return instance;
    }

    public ADDebugLoggerFloatingWindow getLoggerWindow() {
        return this.loggerWindow;
    }

    public ADDebugCustomFloatingWindow getCustomWindow() {
        return this.customWindow;
    }

    public ADDebugEnterFloatingWindow getEnterWindow() {
        return this.enterWindow;
    }

    public WindowManager getWindowManager() {
        return this.windowManager;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    public ArrayList<String> getLogs() {
        return this.logs;
    }

    public void clearLogs() {
        this.logs.clear();
    }

    /**
     * Shows the entry window only when DebugToolsManager holds a config with floating enabled;
     * with no config or floating off the call does nothing. add decides whether a missing overlay
     * permission opens the settings screen.
     */
    public void showEntry(boolean add) {
        ToolsConfig config = DebugToolsManager.getInstance().getConfig();
        if (config != null && config.isFloatingEnabled()) {
            showWindow(add);
        }
    }

    /**
     * Always adds window type 2, the entry window. The first call makes the window manager, the
     * shared params and the entry window over the application DebugToolsManager.init was given.
     * On API 26+ the shared params get their window type and flags set first. On API 21-22 only a
     * toast is shown. Earlier versions do nothing.
     */
    public void showWindow(boolean add) {
        // layoutParams doubles as the first-call marker: once set, the window manager, application
        // and entry window already exist and are reused.
        if (this.layoutParams == null) {
            this.application = DebugToolsManager.getInstance().getApplication();
            this.windowManager = (WindowManager) this.application.getSystemService(Context.WINDOW_SERVICE);
            // Starts as a wrap-content TYPE_PHONE window that is neither touch modal nor
            // focusable, so touches outside it and key input still reach the app beneath.
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            this.enterWindow = new ADDebugEnterFloatingWindow(this.application);
            this.enterWindow.setWm(this.windowManager);
            this.enterWindow.setWmParams(this.layoutParams);
        }
        // Below API 23 addWindow is never reached, which matters because it calls
        // Settings.canDrawOverlays, added in API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY, so the shared
                // params are switched on every call, and the flags are reset to the pair used at
                // creation.
                this.getLayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                this.getLayoutParams().flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            this.addWindow(2, add);
        } else if (Build.VERSION.SDK_INT >= 21) {
            Toast.makeText(this.application, "浮窗功能要高于6.0哦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes the logger window only if addWindow attached it, then clears the flag so a later
     * addWindow(0, ...) can attach it again.
     */
    public void hideLoggerWindow() {
        if (this.loggerWindow != null && this.loggerAdded) {
            this.getWindowManager().removeView(this.loggerWindow);
            this.loggerAdded = false;
        }
    }

    public void hideCustomWindow() {
        if (this.customWindow != null && this.customAdded) {
            this.getWindowManager().removeView(this.customWindow);
            this.customAdded = false;
        }
    }

    /**
     * Attaches one window by code: 0 logger, 1 custom, 2 entry, each with the shared params.
     * Without overlay permission and with add true, it opens the system overlay permission screen
     * for this package, shows a toast asking for another call once granted, and attaches nothing.
     * Without permission and with add false, it goes on to the add branches. A null window manager
     * or window, or a window already attached, makes the call do nothing, as does any other code.
     */
    private void addWindow(int type, boolean add) {
        if (!Settings.canDrawOverlays(this.application) && add) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + this.application.getPackageName()));
            // NEW_TASK is needed because the activity is started from the application's context,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.application.getBaseContext().startActivity(intent);
            Toast.makeText(this.application, "授权之后要再次调用一次showLoggerView()方法哦", Toast.LENGTH_LONG).show();
        } else if (type == 0) {
            if (this.getWindowManager() == null || this.getLoggerWindow() == null || this.loggerAdded) {
                return;
            }
            this.getWindowManager().addView(this.getLoggerWindow(), this.getLayoutParams());
            // The flag is set only after addView returns, so an add that throws leaves the window
            // marked as not attached.
            this.loggerAdded = true;
        } else if (type == 1) {
            if (this.getWindowManager() == null || this.getCustomWindow() == null || this.customAdded) {
                return;
            }
            this.getWindowManager().addView(this.getCustomWindow(), this.getLayoutParams());
            this.customAdded = true;
        } else if (type == 2 && this.getWindowManager() != null && this.getEnterWindow() != null && !this.enterAdded) {
            this.getWindowManager().addView(this.getEnterWindow(), this.getLayoutParams());
            this.enterAdded = true;
        }

    }
}
