/*
 * Process-wide registry, created lazily through a holder class, that maps template IDs to their
 * preload task and a TemplateSnapshot. Registering again replaces a task with the same ID but
 * keeps its existing snapshot. Unregistering drops both the task and the snapshot and asks
 * TemplateManager to release that template's cache. Every method synchronizes on the instance, so
 * the list and the map change together.
 */
package com.bytedance.bytewebview.template;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.bytedance.bytewebview.precreate.IWebViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PreloadTaskManager {

    private static final String TAG = "PreloadTaskManager";
    /**
     * Holds at most one task per template ID, because registration removes any earlier task with
     * the same ID.
     */
    private final List<PreloadTask> preloadTaskList = new ArrayList<>();
    /**
     * Each ID gets an IDLE snapshot with no WebView on its first registration.
     */
    private final Map<String, TemplateSnapshot> templateSnapshots = new HashMap<>();

    private static class Holder{
        private static final PreloadTaskManager INSTANCE = new PreloadTaskManager();
    }

    public static PreloadTaskManager getInstance(){
        return Holder.INSTANCE;
    }

    private PreloadTaskManager(){}

    synchronized void registerPreloadTask(@NonNull TemplateInfo templateInfo, IWebViewFactory factory, IPreloadCallback preloadCallback){
        PreloadTask preloadTask = new PreloadTask(templateInfo, factory, preloadCallback);
        Iterator<PreloadTask> iterator = preloadTaskList.iterator();
        while (iterator.hasNext()){
            if (iterator.next().getTemplateInfo().getTemplateId().equals(templateInfo.getTemplateId())) {
                iterator.remove();
            }
        }
        preloadTaskList.add(preloadTask);
        // A repeated registration keeps the current snapshot, so the state of a preloaded WebView
        // survives.
        if (!templateSnapshots.containsKey(templateInfo.getTemplateId())) {
            TemplateSnapshot templateSnapshot = new TemplateSnapshot(null, new WebViewInfo(WebViewState.IDLE));
            templateSnapshots.put(templateInfo.getTemplateId(), templateSnapshot);
        }
    }

    synchronized void unregisterPreloadTask(String templateKey){
        Iterator<PreloadTask> iterator = preloadTaskList.iterator();
        while (iterator.hasNext()){
            TemplateInfo templateInfo = iterator.next().getTemplateInfo();
            // Matches by ID, whereas the overload below matches by TemplateInfo.equals.
            if (templateInfo.getTemplateId().equals(templateKey)) {
                iterator.remove();
                templateSnapshots.remove(templateInfo.getTemplateId());
                TemplateManager.getInstance().releaseCache(templateInfo.getTemplateId());
            }
        }
    }

    synchronized void unregisterPreloadTask(TemplateInfo info){
        Iterator<PreloadTask> iterator = preloadTaskList.iterator();
        while (iterator.hasNext()){
            TemplateInfo templateInfo = iterator.next().getTemplateInfo();
            if (templateInfo.equals(info)) {
                iterator.remove();
                templateSnapshots.remove(templateInfo.getTemplateId());
                TemplateManager.getInstance().releaseCache(info.getTemplateId());
            }
        }
    }

    synchronized PreloadTask getPreloadTask(String templateId){
        if (TextUtils.isEmpty(templateId)) {
            TemplateUtils.logD(TAG, "TextUtils.isEmpty(templateId)");
            return null;
        }
        for (PreloadTask task : preloadTaskList) {
            if (task.getTemplateInfo().getTemplateId().equals(templateId)) {
                return task;
            }
        }
        return null;
    }

    synchronized TemplateInfo getTemplateInfo(String templateId){
        if (TextUtils.isEmpty(templateId)) {
            TemplateUtils.logD(TAG, "TextUtils.isEmpty(templateId)");
            return null;
        }

        // The lock is re-entrant, so this nested synchronized call cannot block.
        PreloadTask task = getPreloadTask(templateId);
        if (task != null)
            return task.getTemplateInfo();

        return null;
    }

    synchronized TemplateSnapshot getTemplateSnapshot(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            TemplateUtils.logD(TAG, "TextUtils.isEmpty(templateId)");
            return null;
        }
        return templateSnapshots.get(templateId);
    }

    /**
     * Returns the previous snapshot, or null. Unlike the getters, it does not check for an empty
     * ID.
     */
    synchronized TemplateSnapshot replaceTemplateSnapshot(String templateId, TemplateSnapshot templateSnapshot) {
        return templateSnapshots.put(templateId, templateSnapshot);
    }

    synchronized void releaseSnapshot(String templateId) {
        // The snapshot is released but stays in the map under its ID.
        TemplateSnapshot snapshot =  templateSnapshots.get(templateId);
        if (snapshot != null) {
            snapshot.release();
        }
    }

    @VisibleForTesting
    synchronized void clear() {
        preloadTaskList.clear();
        templateSnapshots.clear();
    }
}
