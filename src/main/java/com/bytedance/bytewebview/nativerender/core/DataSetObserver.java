package com.bytedance.bytewebview.nativerender.core;

import java.util.List;

/**
 * Callbacks for NativeAdapter. Each call receives the batch of components that were added, removed
 * or updated, and onClean runs after all components are dropped.
 */
public abstract class DataSetObserver {

    public abstract void onDataAdded(List<NativeComponentInterface> arrayList);

    public abstract void onDataRemoved(List<NativeComponentInterface> arrayList);

    public abstract void onDataUpdted(List<NativeComponentInterface> arrayList);

    public abstract void onClean();

}
