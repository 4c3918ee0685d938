/*
 * Keeps one page's native components in a SparseArray keyed by id and tells registered observers
 * about each change. It also registers or unregisters each id as a platform view with the
 * TTWebViewExtension. An add notifies observers first and then queues registration on the main
 * handler. Removals and clean queue unregistration for each id, and then notify. Observer
 * callbacks run on the caller's thread, while the extension calls always run later as main-handler
 * tasks.
 */
package com.bytedance.bytewebview.nativerender.core;

import android.util.SparseArray;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.NativeRender;
import com.bytedance.bytewebview.nativerender.core.webbridge.NativeTag;
import com.bytedance.lynx.webview.extension.TTWebViewExtension;

import java.util.ArrayList;
import java.util.List;

public class NativeAdapter {

    public static final String TAG = "NativeAdapter";
    ArrayList<DataSetObserver> mDataSetObservers = new ArrayList<>();

    /**
     * Holds at most one component per id, and add skips ids already present.
     */
    private SparseArray<NativeComponentInterface> mChildren = new SparseArray<>();

    NativeContext mNativeContext;

    private final TTWebViewExtension mTTWebViewExtension;

    public NativeAdapter(NativeContext context, TTWebViewExtension treeRenderNative) {
        mNativeContext = context;
        mTTWebViewExtension = treeRenderNative;
    }

    public NativeComponentInterface get(int id) {
        return mChildren.get(id);
    }

    /**
     * SparseArray keeps keys sorted, so the copy is in ascending id order. An empty adapter gives
     * an empty list with capacity 4, and changing the returned list does not change the adapter.
     */
    public List<NativeComponentInterface> getAll() {

        int size = mChildren.size();
        ArrayList<NativeComponentInterface> list = new ArrayList<>(size > 0 ? size : 4);
        for (int i = 0; i < size; i++) {
            int key = mChildren.keyAt(i);
            list.add(mChildren.get(key));
        }
        return list;
    }

    public void registerObserver(DataSetObserver observer) {
        mDataSetObservers.add(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        mDataSetObservers.remove(observer);
    }

    public boolean contains(int id) {
        return mChildren.indexOfKey(id) >= 0;
    }

    /**
     * A null list is ignored. If ids 5 and 7 are given while 5 is already held, the old 5 is kept
     * and a warning is logged. Observers then receive only [7], and only 7 is registered. A
     * repeated id later in the same list is skipped too. Observers are notified even when nothing
     * was new.
     */
    public void add(List<NativeComponentInterface> components) {
        if (components == null) {
            return;
        }

        int[] ids = new int[components.size()];
        int i = 0;
        ArrayList<NativeComponentInterface> insertInterfaces = new ArrayList<>(components.size());
        for (NativeComponentInterface component : components) {
            int componentId = component.getId();

            ids[i++] = componentId;
            if (mChildren.indexOfKey(componentId) < 0) {
                insertInterfaces.add(component);
                mChildren.put(component.getId(), component);
            } else {
                ByteLog.w(TAG, "already added id=", componentId, "do not add again");
            }
        }
        notifyDataAdded(insertInterfaces);
        // Registration is posted, so observers always hear about the addition before the extension
        // sees the id.
        for (NativeComponentInterface component : insertInterfaces) {
            registerPlatformView(component.getId());
        }
    }

    /**
     * Passes the list straight to observers and does not change the stored components.
     */
    public void updateNativeComponentInterfaces(List<NativeComponentInterface> notify) {
        notifyDataUpdated(notify);
    }

    private void registerPlatformView(final int id) {
        ByteLog.i(TAG, "dispatch registerPlatformView id=", id);
        NativeRender.getMainHandler().post(new Runnable() {
            @Override public void run() {
                ByteLog.i(TAG, "registerPlatformView id=", id);
                // Registers with a null first argument and the component id.
                mTTWebViewExtension.registerPlatformView(null, id);
            }
        });
    }

    private void unRegisterPlatformView(final int id) {
        ByteLog.i(TAG, "dispatch unRegisterPlatformView id=", id);
        NativeRender.getMainHandler().post(new Runnable() {
            @Override public void run() {
                ByteLog.i(TAG, "unRegisterPlatformView id=", id);
                mTTWebViewExtension.unregisterPlatformView(null, id);
            }
        });
    }

    /**
     * Posts unregistration for every id held at this moment, then empties the map before observers
     * get onClean.
     */
    public void clean() {
        int size = mChildren.size();
        for (int i = 0; i < size; i++) {
            int key = mChildren.keyAt(i);
            unRegisterPlatformView(key);
        }
        mChildren.clear();
        notifyClean();
    }

    /**
     * An id that is not held leaves the map unchanged, but unregistration is still posted for it.
     * Observers receive the given list as it is.
     */
    public void remove(List<NativeComponentInterface> components) {
        int[] ids = new int[components.size()];
        int i = 0;
        for (NativeComponentInterface component : components) {
            int componentId = component.getId();
            ids[i++] = componentId;
            mChildren.remove(componentId);
            unRegisterPlatformView(componentId);
        }
        notifyDataRemoved(components);
    }

    /**
     * The list for observers is filled from map lookups, so an id that is not held, or a repeated
     * id, adds null to that list.
     */
    public void remove(int[] ids) {
        List<NativeComponentInterface> list = new ArrayList<>();
        for (int i : ids) {
            list.add(mChildren.get(i));
            mChildren.remove(i);
            unRegisterPlatformView(i);
        }
        notifyDataRemoved(list);
    }

    // notify observer
    private void notifyDataAdded(List<NativeComponentInterface> newComponents) {
        for (DataSetObserver observer : mDataSetObservers) {
            observer.onDataAdded(newComponents);
        }
    }

    // notify observer
    private void notifyDataRemoved(List<NativeComponentInterface> removeComponents) {
        for (DataSetObserver observer : mDataSetObservers) {
            observer.onDataRemoved(removeComponents);
        }
    }

    // notify observer
    private void notifyDataUpdated(List<NativeComponentInterface> updateComponents) {
        for (DataSetObserver observer : mDataSetObservers) {
            observer.onDataUpdted(updateComponents);
        }
    }

    private void notifyClean() {
        for (DataSetObserver observer : mDataSetObservers) {
            observer.onClean();
        }
    }

    /**
     * Builds a component for the tag's id and type through the context's factory and binds the tag
     * to it. The result is not stored; callers pass it to add.
     */
    public NativeComponentInterface onCreateNativeComponentInterface(NativeTag nativeTag) {
        NativeComponentInterface component = mNativeContext.getNativeComponentFactory()
                                                      .create(mNativeContext, nativeTag.mId,
                                                              nativeTag.mType);
        component.bindData(nativeTag);
        return component;
    }
}
