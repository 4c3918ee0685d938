/*
 * Static helpers that read and act on state stored in view tags: context data, view manager, click
 * and visibility listeners, section context, event manager and visibility watcher. Lookups such as
 * ids, event bus, rules and section views go through the context data tagged on the view. Theme
 * changes restyle the views registered under each style class. Removal can first play an onunload
 * animation. Impression tracking is paused or resumed across the whole tree under the context's
 * root view.
 */
package com.ss.android.vangogh.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.vangogh.BaseContextData;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.VanGoghEventBus;
import com.ss.android.vangogh.VanGoghStyle;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.animation.AnimatorUtils;
import com.ss.android.vangogh.animation.IAnimatorListener;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.bridge.event.ViewEventObserverManager;
import com.ss.android.vangogh.bridge.event.ViewVisibilityWatcher;
import com.ss.android.vangogh.rules.VanGoghAnimationRule;
import com.ss.android.vangogh.rules.VanGoghRules;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.uimanager.VanGoghStyleAttrBinder;
import com.ss.android.vangogh.uimanager.VanGoghStyleAttrInterpreter;
import com.ss.android.vangogh.views.OnVisibilityChangeListener;
import com.ss.android.vangogh.yoga.TTYogaLayout;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class VanGoghViewUtils {
    public static void setOnVisibilityChangeListener(@NonNull View view,
            @Nullable OnVisibilityChangeListener listener) {
        // The listener is kept only as a tag. Passing null clears it.
        view.setTag(R.id.visibility_listener, listener);
    }

    /**
     * If the view has a listener tagged as its on-click listener, the new listener is wrapped so
     * it runs first and the tagged one runs after it; otherwise the new listener simply replaces
     * the current one. The tag itself is never updated, so a second call wraps the tagged listener
     * again and drops the listener added by the first call.
     */
    public static void setOnClickListener(@NonNull View view, @NonNull final View.OnClickListener clickListener) {
        Object tag = view.getTag(R.id.click_listener);
        if (tag instanceof View.OnClickListener) {
            // 当前是由 on-click属性设置的 click listener,hook住它
            final View.OnClickListener l = (View.OnClickListener) tag;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before either listener runs.
                    VdsAgent.onClick(this, v);
                    // 先执行自己的逻辑
                    clickListener.onClick(v);

                    // 再执行原有的 on-click 逻辑
                    l.onClick(v);
                }
            });
        } else {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Returns null when no context data is tagged. A tag of another type fails the cast.
     */
    public static ViewContextData getContextDataByView(@NonNull View view) {
        return (ViewContextData) view.getTag(R.id.context_data);
    }

    public static BaseViewManager getViewManagerByView(@NonNull View view) {
        return (BaseViewManager) view.getTag(R.id.view_manager);
    }

    /**
     * Ids resolve within the view's own context id map, not Android view ids. Returns null when
     * there is no context, no map or no entry for the id.
     */
    @Nullable
    public static View findViewById(@NonNull View view, String id) {
        ViewContextData contextData = getContextDataByView(view);
        if (contextData != null) {
            Map<String, View> viewIdMap = contextData.getViewIdMap();
            if (viewIdMap != null) {
                return viewIdMap.get(id);
            }
        }
        return null;
    }

    @Nullable
    public static VanGoghEventBus getVanGoghEventBus(@NonNull View view) {
        ViewContextData contextData = getContextDataByView(view);
        if (contextData != null) {
            return contextData.bus();
        }
        return null;
    }

    /**
     * Returns null when the view carries no context data, like the other context-based getters.
     */
    public static Map<String, List<VanGoghRules<?>>> getVanGoghRules(@NonNull View view) {
        ViewContextData contextData = getContextDataByView(view);
        if (contextData != null) {
            return contextData.getVanGoghRulesMap();
        }
        return null;
    }

    @Nullable
    public static VanGoghEventBus.DownloadStatusSender getVanGoghDownloadStatusSender(@NonNull View view) {
        // Chained lookup: without an event bus there is no sender either.
        VanGoghEventBus bus = getVanGoghEventBus(view);
        if (bus == null) {
            return null;
        }

        return bus.downloadStatusSender();
    }

    @Nullable
    public static List<View> getVanGoghSectionViews(@NonNull View view) {
        ViewContextData contextData = getContextDataByView(view);
        if (contextData != null) {
            return contextData.getSectionViews();
        }
        return null;
    }

    @Nullable
    public static BaseContextData getVanGoghSectionContextData(@NonNull View view) {
        // Checks the view's own tag first, then walks up only while each parent is a TTYogaLayout.
        // The first parent of another type ends the search with null.
        Object contextData = view.getTag(R.id.section_context);
        if (contextData == null) {
            ViewParent parent = view.getParent();
            // Recursively walk up through yoga layouts to find the section context.
            if (parent instanceof TTYogaLayout) {
                contextData = getVanGoghSectionContextData((View) parent);
            }
        }

        return (BaseContextData) contextData;
    }

    /**
     * The view must carry context data, because it is used without a null check.
     */
    public static void viewThemeChange(@NonNull View view, String theme) {
        ViewContextData contextData = getContextDataByView(view);
        VanGoghStyle style = contextData.getStyle(theme);
        // An unknown theme changes nothing, and the current theme keeps its old value.
        if (style == null) {
            return;
        }

        Map<String, List<View>> viewListMap = contextData.getViewListClassMap();
        if (viewListMap == null) {
            return;
        }

        VanGoghStyleAttrInterpreter interpreter = new VanGoghStyleAttrInterpreter();
        VanGoghStyleAttrBinder binder = new VanGoghStyleAttrBinder();

        Map<String, Map<String, String>> classStyleMap = style.getClassStyleMap();
        // Each style class in the theme is matched by name against the views registered under that
        // class. Classes with no registered views are skipped.
        for (Map.Entry<String, Map<String, String>> entry: classStyleMap.entrySet()) {
            String k = entry.getKey();
            Map<String, String> styleMap = entry.getValue();
            List<View> views = viewListMap.get(k);
            if (views == null) {
                continue;
            }

            // The current theme is recorded only when at least one class matches registered views,
            // so a theme that matches none leaves getCurrentTheme unchanged.
            contextData.setCurrentTheme(theme);

            for (View v : views) {
                BaseViewManager vm = getViewManagerByView(v);
                if (vm == null) {
                    // A view without a manager ends styling for the rest of this class's list, not
                    // just for that view.
                    break;
                }

                // Recycler views are styled through the binder.
                if (v instanceof RecyclerView) {
                    // RecyclerView instances are styled through the binder. All other views go
                    // through the interpreter.
                    binder.applyStyleAttributes(vm, v, styleMap);
                } else {
                    interpreter.applyStyleAttributes(vm, v, styleMap);
                }
            }
        }
    }

    public static String getCurrentTheme(View view) {
        ViewContextData contextData = getContextDataByView(view);
        if (contextData == null) {
            // Views without context data report "default".
            return "default";
        }
        return contextData.getCurrentTheme();
    }

    /**
     * Reverse lookup by identity over the id map, which is linear in its size. If one view is
     * stored under several ids, the first one in the map's iteration order wins.
     */
    public static String getViewId(View view) {
        if (view == null) {
            return null;
        }
        ViewContextData viewContextData = (ViewContextData) view.getTag(R.id.context_data);
        if (viewContextData == null) {
            return null;
        }
        Map<String, View> viewIdMap = viewContextData.getViewIdMap();
        if (viewIdMap == null) {
            return null;
        }
        Set<Map.Entry<String, View>> entries = viewIdMap.entrySet();
        for (Map.Entry<String, View> entry : entries) {
            if (entry.getValue() == view) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Nullable
    public static String getAnimationData(View view, String key) {
        // Returns null for an empty key, when there are no rules, or when no animation rule has a
        // matching key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, List<VanGoghRules<?>>> VanGoghRulesMap = getVanGoghRules(view);

        if (VanGoghRulesMap == null)
            return null;

        if (VanGoghRulesMap.containsKey("text/animation")) {

            List<VanGoghRules<?>> vanGoghAnimationRuleList = VanGoghRulesMap.get("text/animation");
            if (vanGoghAnimationRuleList != null) {
                for (VanGoghRules vanGoghRules : vanGoghAnimationRuleList) {
                    // Rules in the "text/animation" list that are not animation rules are skipped.
                    // The first animation rule whose key matches supplies the data.
                    if (vanGoghRules instanceof VanGoghAnimationRule) {
                        VanGoghAnimationRule animationRule = (VanGoghAnimationRule) vanGoghRules;
                        if (key.equals(animationRule.getKey())) {
                            return animationRule.getData();
                        }
                    }
                }
            }
        }
        return null;
    }

    public static void removeView(final View parent, final View child) {
        // The parent argument is only checked for null. The child is always detached from whatever
        // parent it currently has.
        if (child == null || parent == null) {
            return;
        }

        Object tag = child.getTag(R.id.view_event_manager);
        if (tag instanceof ViewEventObserverManager) {
            ViewEventObserverManager viewEventObserverManager = (ViewEventObserverManager) tag;
            ViewEventInfo eventInfo = viewEventObserverManager.getViewEventInfo(child, "onunload");
            // Example: if the onunload event is "start_animation" with params
            // {"animation":"fade"}, the animation runs and the child is removed in onEnd. An empty
            // or missing "animation" value removes the child at once.
            if (eventInfo != null && "start_animation".equals(eventInfo.getEventName())) {
                JSONObject paramsObject = eventInfo.getParamsObject();
                if (paramsObject != null) {
                    String animation = paramsObject.optString("animation");
                    if (!TextUtils.isEmpty(animation)) {
                        AnimatorUtils.startAnimation(child, animation, new IAnimatorListener() {
                            @Override
                            public void onStart(int currentLoop) {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onEnd() {
                                removeSelf(child);
                            }
                        });
                        // Returning here keeps the child attached until the animation ends.
                        return;
                    }
                }
            }
        }

        removeSelf(child);
    }

    private static void removeSelf(View child) {
        // Does nothing when the child is detached or its parent is not a ViewGroup.
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
    }

    /**
     * Any view in the tree works, because the walk always starts at the context's root view. Views
     * without context data are ignored.
     */
    public static void resumeImpression(@NonNull View view) {
        ViewContextData contextData = getContextDataByView(view);
        if (contextData == null) {
            return;
        }

        View rootView = contextData.getRootVanGoghView();
        resumeViewImpression(rootView);
    }

    public static void pauseImpression(@NonNull View view) {
        ViewContextData contextData = getContextDataByView(view);
        if (contextData == null) {
            return;
        }

        View rootView = contextData.getRootVanGoghView();
        pauseViewImpression(rootView);
    }

    /**
     * Depth-first and children before their parent, so every watcher in the subtree is resumed.
     */
    private static void resumeViewImpression(@NonNull View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                View child = ((ViewGroup) view).getChildAt(i);
                resumeViewImpression(child);
            }
        }

        // Views without a visibility watcher tag are passed over.
        Object visibilityWatcher = view.getTag(R.id.visibility_watcher);
        if (visibilityWatcher instanceof ViewVisibilityWatcher) {
            ViewVisibilityWatcher watcher = (ViewVisibilityWatcher) visibilityWatcher;
            watcher.resumeImpression();
        }
    }

    /**
     * Mirrors resumeViewImpression, pausing every watcher in the subtree with children first.
     */
    private static void pauseViewImpression(@NonNull View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                View child = ((ViewGroup) view).getChildAt(i);
                pauseViewImpression(child);
            }
        }

        Object visibilityWatcher = view.getTag(R.id.visibility_watcher);
        if (visibilityWatcher instanceof ViewVisibilityWatcher) {
            ViewVisibilityWatcher watcher = (ViewVisibilityWatcher) visibilityWatcher;
            watcher.pauseImpression();
        }
    }
}
