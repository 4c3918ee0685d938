/*
 * Supplies the feed's DockerManager singleton and delegates docker lookups to DockerFinder. View
 * holder creation, binding and unbinding run the base implementation first, then pass
 * FeedTimeMonitor a System.nanoTime start stamp taken before that call. No report is made for view
 * types that getDockerByViewType cannot resolve, nor, on the bind paths, for EmptyViewHolder
 * instances.
 */
package com.bytedance.android.ttdocker.manager;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bytedance.android.feedayers.docker.DockerManager;
import com.bytedance.android.feedayers.docker.EmptyViewHolder;
import com.bytedance.android.feedayers.docker.IDockerContext;
import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.docker.IFeedDocker;
import com.bytedance.android.feedayers.docker.ViewHolder;
import com.bytedance.android.ttdocker.dynamic.DockerFinder;
import com.bytedance.ttstat.FeedTimeMonitor;

import java.util.List;

public class TTDockerManager extends DockerManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DockerManager instance;

    private TTDockerManager() {}

    public static DockerManager getInstance() {
        // The unsynchronized first check keeps later calls lock-free. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TTDockerManager.class) {
                if (instance == null) {
                    instance = new TTDockerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public IFeedDocker findDocker(int viewType) {
        return DockerFinder.findDocker(viewType);
    }

    @Override
    public String findDockerName(int viewType) {
        return DockerFinder.findDockerName(viewType);
    }

    @Override
    public List<Integer> getAllTypes() {
        return DockerFinder.getAllTypes();
    }

    @Override
    public ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater,
                                       ViewGroup parent,
                                       int viewType) {
        long startTime = System.nanoTime();
        ViewHolder holder = super.createViewHolder(layoutInflater, parent, viewType);
        // Only view types that resolve to a docker are timed, so unknown types produce no report.
        if (getDockerByViewType(viewType) != null) {
            FeedTimeMonitor.monitorPeriodTime("createViewHolder",
                    getDockerSimpleNameByViewType(viewType),startTime);
        }
        return holder;
    }

    @Override
    public void bindView(@NonNull IDockerContext context, @NonNull ViewHolder holder, IDockerItem item, int position) {
        long startTime = System.nanoTime();
        super.bindView(context, holder, item, position);
        // The docker is resolved after super.bindView returns, using the holder's viewType rather
        // than the item.
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        if (docker != null && !(holder instanceof EmptyViewHolder)) {
            FeedTimeMonitor.monitorPeriodTime("bindView",
                    getDockerSimpleNameByViewType(holder.viewType),startTime);
        }
    }

    @Override
    public void bindView(@NonNull IDockerContext context, @NonNull ViewHolder holder, IDockerItem item, int position, @NonNull List<Object> payloads) {
        long startTime = System.nanoTime();
        super.bindView(context, holder, item, position, payloads);
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        // With an empty payload list this overload reports nothing, so only rebinds that carry
        // payloads are timed here.
        if (!payloads.isEmpty()) {
            if (docker != null && !(holder instanceof EmptyViewHolder)) {
                FeedTimeMonitor.monitorPeriodTime("bindView",
                        getDockerSimpleNameByViewType(holder.viewType), startTime);
            }
        }
    }

    @Override
    public void unbindView(@NonNull IDockerContext context, ViewHolder holder) {
        long startTime = System.nanoTime();
        super.unbindView(context, holder);
        IFeedDocker docker = getDockerByViewType(holder.viewType);
        if (docker != null && !(holder instanceof EmptyViewHolder)) {
            FeedTimeMonitor.monitorPeriodTime("unbindView",
                    getDockerSimpleNameByViewType(holder.viewType),startTime);
        }
    }
}
