// Stand-in for GrowingIO's auto-tracking agent, which instrumented code calls after each click,
// dialog, toast, popup, page load or fragment change. There is no GrowingIO server here: each
// call is kept in memory as an event (its kind and the class of its first argument), the newest
// MAX_EVENTS of them. isRightClass answers, as the agent does, whether the class a call was made
// on is the target class or a subclass of it.
package com.growingio.android.sdk.agent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class VdsAgent {
    private static final int MAX_EVENTS = 200;
    private static final ArrayDeque<String> EVENTS = new ArrayDeque<>();

    private VdsAgent() {
    }

    public static boolean isRightClass(String owner, String method, String desc, String target) {
        if (owner == null || target == null) {
            return false;
        }
        if (owner.equals(target)) {
            return true;
        }
        try {
            ClassLoader loader = VdsAgent.class.getClassLoader();
            Class<?> ownerClass = Class.forName(owner.replace('/', '.'), false, loader);
            Class<?> targetClass = Class.forName(target.replace('/', '.'), false, loader);
            return targetClass.isAssignableFrom(ownerClass);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The events kept so far, oldest first. */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    private static synchronized void track(String kind, Object... args) {
        Object first = args.length > 0 ? args[0] : null;
        EVENTS.addLast(kind + (first != null ? " " + first.getClass().getName() : ""));
        while (EVENTS.size() > MAX_EVENTS) {
            EVENTS.removeFirst();
        }
    }

    public static void onClick(Object... args) {
        track("click", args);
    }

    public static void onItemClick(Object... args) {
        track("itemClick", args);
    }

    public static void onFocusChange(Object... args) {
        track("focusChange", args);
    }

    public static void showDialog(Object... args) {
        track("dialog", args);
    }

    public static void showToast(Object... args) {
        track("toast", args);
    }

    public static void showPopupMenu(Object... args) {
        track("popupMenu", args);
    }

    public static void showAtLocation(Object... args) {
        track("popup", args);
    }

    public static void showAsDropDown(Object... args) {
        track("popup", args);
    }

    public static void loadUrl(Object... args) {
        track("loadUrl", args);
    }

    public static void loadData(Object... args) {
        track("loadData", args);
    }

    public static void loadDataWithBaseURL(Object... args) {
        track("loadData", args);
    }

    public static void setWebChromeClient(Object... args) {
        track("webChromeClient", args);
    }

    public static void onNewIntent(Object... args) {
        track("newIntent", args);
    }

    public static void onFragmentResume(Object... args) {
        track("fragmentResume", args);
    }

    public static void onFragmentPause(Object... args) {
        track("fragmentPause", args);
    }

    public static void onFragmentHiddenChanged(Object... args) {
        track("fragmentHidden", args);
    }

    public static void setFragmentUserVisibleHint(Object... args) {
        track("fragmentVisible", args);
    }
}
