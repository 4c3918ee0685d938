/*
 * Maps each integer view type to a feed docker and forwards holder creation, binding, preloading,
 * impression, visibility and unbinding calls to it. A docker enters the registry either through
 * registerDocker, where the first one for a type wins, or on its first lookup through the abstract
 * findDocker and findDockerName hooks. After either path it is cached in the same concurrent map.
 * The class also keeps a name-to-type index, a one-shot latch that callers can wait on until
 * finishInit runs, and a set of component creators.
 */
package com.bytedance.android.feedayers.docker;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.feedayers.R;
import com.bytedance.android.feedayers.fragment.dispatch.BaseFeedComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class DockerManager {

    private static final String TAG = "DockerManager";

    private static final String UNKNOWN = "UnknownDocker";
    /**
     * Placeholder value for sFeedComponentCreators, which is used as a concurrent set of creators.
     */
    private final Object sObj = new Object();
    /**
     * View type to docker cache, filled by registerDocker and by lookups in getDockerByViewType.
     */
    private final ConcurrentHashMap<Integer, NamedFeedDocker> sDockers = new ConcurrentHashMap<>();
    /**
     * Docker name to view type, filled by named registration or rebuilt from getAllTypes while it
     * is empty.
     */
    private final Map<String, Integer> sDockerViewType = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<IFeedComponentCreator, Object> sFeedComponentCreators = new ConcurrentHashMap<>();
    /**
     * Per-type bind statistics keyed like sDockers; an entry is created alongside each named or
     * looked-up docker.
     */
    private final ConcurrentHashMap<Integer, BindDockerCount> sCountDockers = new ConcurrentHashMap<>();
    /**
     * Count of one, so a single finishInit call releases every current and later waitInit caller.
     */
    private final CountDownLatch INIT_LOCK = new CountDownLatch(1);
    /**
     * Told of each view type that is newly stored; a duplicate registration does not trigger it.
     */
    private RegisterDockerDone dockerListener = null;

    public int getViewTypeCount() {
        // Fixed at IDockerItem.TOTAL_COUNT (1001), however many dockers are registered.
        return IDockerItem.TOTAL_COUNT;
    }

    @NonNull
    public List<Integer> getAllDockerViewTypes() {
        List<Integer> viewTypes = getAllTypes();
        // Never returns null; a null from getAllTypes becomes a new empty list.
        return viewTypes == null ? new ArrayList<Integer>() : viewTypes;
    }

    public void setDockerListener(RegisterDockerDone dockerListener) {
        this.dockerListener = dockerListener;
    }

    public void registerDocker(final IFeedDocker docker, String dockerName) {
        // Only the first docker registered for a view type is kept; later ones are dropped without
        // a callback.
        if (sDockers.get(docker.viewType()) != null) {
            // 以先注册的为准
            return;
        }
        sDockers.put(docker.viewType(), new NamedFeedDocker(dockerName, docker));
        // Unlike the unnamed overload, this also creates a statistics entry and a name-to-type
        // mapping.
        sCountDockers.put(docker.viewType(), new BindDockerCount(dockerName));
        sDockerViewType.put(dockerName, docker.viewType());
        if (dockerListener != null) {
            dockerListener.done(docker.viewType());
        }
    }

    public boolean initDockerViewType() {
        try {
            // The index is built from the subclass only while nothing is stored, so even one named
            // registration stops the rebuild.
            if (sDockerViewType.size() == 0) {
                List<Integer> allDockerViewTypes = getAllTypes();
                for (int viewType : allDockerViewTypes) {
                    sDockerViewType.put(findDockerName(viewType), viewType);
                }
            }
        } catch (Exception e) {
            // Any failure while building reports not ready, for example a null list from
            // getAllTypes or a null name, which ConcurrentHashMap rejects.
            return false;
        }
        return sDockerViewType.size() != 0;
    }

    public int getViewTypeByDockerName(String dockerName) {
        // Returns 0, the same value as IDockerItem.VIEW_TYPE_UNKNOWN, when the index cannot be
        // built or lacks the name.
        if (initDockerViewType() && sDockerViewType.containsKey(dockerName)) {
            return sDockerViewType.get(dockerName);
        }
        return 0;
    }

    public void registerDocker(final IFeedDocker docker) {
        if (sDockers.get(docker.viewType()) != null) {
            // 以先注册的为准
            return;
        }
        // Stored under the UnknownDocker name, with no name-to-type entry and no statistics entry.
        sDockers.put(docker.viewType(), new NamedFeedDocker(UNKNOWN, docker));
        if (dockerListener != null) {
            dockerListener.done(docker.viewType());
        }
    }

    public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, ViewGroup parent, int viewType) {
        IFeedDocker docker = getDockerByViewType(viewType);
        if (docker != null) {
            ViewHolder vh = docker.onCreateViewHolder(inflater, parent);
            if (vh != null) {
                // Tagging the root view lets getViewHolder and getDocker recover this holder from
                // a View later.
                vh.itemView.setTag(R.id.tag_view_holder, vh);
                return vh;
            }
        }
        // An unknown type, or a docker that returns null, yields a blank holder, which every
        // dispatch method below skips.
        return new EmptyViewHolder(parent.getContext(), viewType);
    }

    public void bindView(@NonNull IDockerContext context, @NonNull ViewHolder vh, IDockerItem data, int position) {
        // The docker is chosen from the type the holder was created with, not from the item.
        IFeedDocker docker = getDockerByViewType(vh.viewType);
        if (docker == null || vh instanceof EmptyViewHolder) {
            return;
        }
        // A null item leaves the holder's previous data in place, but the docker is still called
        // with null.
        if (data != null) {
            vh.data = data;
        }
        docker.onBindViewHolder(context, vh, data, position);
    }

    public void bindView(@NonNull IDockerContext context, @NonNull ViewHolder vh, IDockerItem data, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, as in RecyclerView's convention.
        if (payloads.isEmpty()) {
            bindView(context, vh, data, position);
            return;
        }
        IFeedDocker docker = getDockerByViewType(vh.viewType);
        if (docker == null || vh instanceof EmptyViewHolder) {
            return;
        }
        if (data != null) {
            vh.data = data;
        }
        docker.onBindViewHolder(context, vh, data, position, payloads);
    }

    public void preloadContent(@NonNull IDockerContext context, @NonNull ViewHolder vh, IDockerItem item) {
        IFeedDocker docker = getDockerByViewType(vh.viewType);
        if (docker == null || vh instanceof EmptyViewHolder) {
            return;
        }
        docker.preloadContent(context, vh, item);
    }

    public void onImpression(@NonNull IDockerContext context, @NonNull ViewHolder vh, IDockerItem data, int pos, boolean impressed) {
        IFeedDocker docker = getDockerByViewType(vh.viewType);
        if (docker == null || vh instanceof EmptyViewHolder) {
            return;
        }
        docker.onImpression(context, vh, data, pos, impressed);
    }

    public void onVisibilityChanged(@NonNull IDockerContext context, @NonNull ViewHolder vh, IDockerItem data, boolean isVisible) {
        IFeedDocker docker = getDockerByViewType(vh.viewType);
        // Only dockers that implement IVisibilityObserverDocker receive visibility changes; other
        // dockers are skipped without notice.
        if (docker == null || !(docker instanceof IVisibilityObserverDocker) || vh instanceof EmptyViewHolder) {
            return;
        }
        ((IVisibilityObserverDocker) docker).onVisibilityChanged(context, vh, data, isVisible);
    }

    public void unbindView(@NonNull IDockerContext context, ViewHolder vh) {
        IFeedDocker docker = getDockerByViewType(vh.viewType);
        if (docker == null || vh instanceof EmptyViewHolder) {
            return;
        }
        docker.onUnbindViewHolder(context, vh);
    }

    public ViewHolder getViewHolder(View view) {
        if (view != null) {
            Object holder = view.getTag(R.id.tag_view_holder);
            if (holder instanceof ViewHolder) {
                return (ViewHolder) holder;
            }
        }
        return null;
    }

    /**
     * Combines the view tag with the registry; returns null for views not created through
     * createViewHolder.
     */
    public IFeedDocker getDocker(View view) {
        ViewHolder holder = getViewHolder(view);
        if (holder != null) {
            return getDockerByViewType(holder.viewType);
        }
        return null;
    }

    public String getDockerNameByViewType(int viewType) {
        // Prefers the subclass's full name, which is not trimmed at '/', then the cached
        // registered name, then UnknownDocker.
        String name = findDockerName(viewType);
        if (name != null) {
            return name;
        }
        NamedFeedDocker namedDocker = sDockers.get(viewType);
        if (namedDocker != null) {
            return namedDocker.dockerName;
        }
        return UNKNOWN;
    }

    public String getDockerSimpleNameByViewType(int viewType) {
        // Reads only the cache, so it never triggers a lookup and returns UnknownDocker for types
        // not yet resolved.
        NamedFeedDocker namedDocker = sDockers.get(viewType);
        if (namedDocker != null) {
            return namedDocker.dockerName;
        }
        return UNKNOWN;
    }

    protected IFeedDocker getDockerByViewType(int viewType) {
        NamedFeedDocker namedDocker = sDockers.get(viewType);
        // On a cache miss the subclass is asked for the docker; if found, it is cached under the
        // part of its name after the last '/', so 'feed/card/TextDocker' is stored as
        // 'TextDocker'. A type the subclass cannot resolve is looked up again on each call.
        if (namedDocker == null) {
            IFeedDocker docker = findDocker(viewType);
            if (docker != null) {
                String dockerName = findDockerName(viewType);
                dockerName = dockerName.substring(dockerName.lastIndexOf('/') + 1);
                sDockers.put(viewType, new NamedFeedDocker(dockerName, docker));
                sCountDockers.put(viewType, new BindDockerCount(dockerName));
            }
            return docker;
        }
        return namedDocker.docker;
    }

    /**
     * Hooks a subclass implements to list all known types and to resolve a type to its docker and
     * its name.
     */
    public abstract List<Integer> getAllTypes();
    public abstract IFeedDocker findDocker(int viewType);
    public abstract String findDockerName(int viewType);

    public boolean waitInit(long time, TimeUnit timeUnit) throws InterruptedException {
        // Returns false if the timeout passes before finishInit has been called.
        return INIT_LOCK.await(time, timeUnit);
    }

    public void finishInit() {
        INIT_LOCK.countDown();
    }

    public void registerFeedComponentCreator(IFeedComponentCreator creator) {
        // Registering the same creator again adds nothing, since creators are map keys.
        sFeedComponentCreators.put(creator, sObj);
    }

    public List<BaseFeedComponent> createFeedComponents(IDockerContext context) {
        return createFeedComponents(context, BaseFeedComponent.class);
    }

    /**
     * Creates one new component per registered creator on each call; the order follows the map's
     * key iteration rather than registration order.
     */
    public <T extends BaseFeedComponent> List createFeedComponents(IDockerContext context, Class<T> baseComp) {
        List<T> comps = new ArrayList<>();
        for (IFeedComponentCreator creator : sFeedComponentCreators.keySet()) {
            comps.add((T) creator.create(context));
        }
        return comps;
    }

    /**
     * Callback fired from registerDocker after a new view type is stored.
     */
    public interface RegisterDockerDone {
        void done(int viewType);
    }

    /**
     * Pairs a docker with the name it was registered or resolved under.
     */
    private static class NamedFeedDocker {
        String dockerName;
        IFeedDocker docker;

        NamedFeedDocker(String dockerName, IFeedDocker docker) {
            this.dockerName = dockerName;
            this.docker = docker;
        }
    }

    /**
     * Bind statistics per docker; dump prints tick as the total and totalTime times 100 divided by
     * tick as the average, so totalTime 50 over 10 ticks prints 500.
     */
    private static class BindDockerCount {
        private static final int TIME_UNIT = 100;
        String dockerName;
        public long tick;
        public long maxDuration;
        public long totalTime;
        BindDockerCount(String docker) {
            this.dockerName = docker;
        }
        public void dump() {
            Log.e(TAG, " BindDockerCount for " + dockerName
                    + ", total:" + tick
                    + ", average:" + ((totalTime * TIME_UNIT / tick))
                    + ", maxDuration:" + maxDuration);
        }
    }
}
