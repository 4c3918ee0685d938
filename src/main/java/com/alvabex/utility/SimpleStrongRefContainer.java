/*
 * Holds strong references in a lazily created list with no duplicates by equals, so the objects
 * stay reachable as long as this container does. LifeCycleObjectContainer keeps one of these per
 * host.
 */
package com.alvabex.utility;

import com.bytedance.android.gaia.IStrongRefContainer;

import java.util.ArrayList;
import java.util.List;

public class SimpleStrongRefContainer implements IStrongRefContainer {
    private List<Object> mStrongRefContainer;

    @Override
    public <T> T putToStrongRefContainer(T object) {
        if (object ==null) {
            return object;
        }
        if (mStrongRefContainer ==null) {
            mStrongRefContainer = new ArrayList<>();
        }else {
            if (mStrongRefContainer.contains(object)) {
                return object;
            }
        }
        mStrongRefContainer.add(object);
        return object;
    }

    @Override
    public <T> void removeFromStrongRefContainer(T object) {
        if (object != null && mStrongRefContainer !=null) {
            mStrongRefContainer.remove(object);
        }
    }

    public void clear() {
        if (mStrongRefContainer !=null) {
            mStrongRefContainer.clear();
        }
    }
}
