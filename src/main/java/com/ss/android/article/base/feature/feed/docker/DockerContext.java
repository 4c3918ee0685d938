/*
 * Gives the docker framework a fragment-backed context that doubles as a registry of controllers
 * keyed by interface class. The constructor registers the fragment under each interface declared
 * by its class and by every superclass. Callers can then fetch the fragment through getController
 * with any of those interfaces. addController can add or replace entries afterwards.
 */
package com.ss.android.article.base.feature.feed.docker;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bytedance.android.feedayers.docker.IDockerContext;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.app.context.FragmentContext;

import java.util.HashMap;

/**
 * 该类为业务层Docker框架底层提供基本的Context。 FragmentContext -> DockerContext
 *
 */
public class DockerContext extends FragmentContext implements IDockerContext {

    /**
     * Maps a class key to the one object serving it; a later put with the same key replaces the
     * earlier object.
     */
    private final HashMap<Class, Object> controllers = new HashMap<>(); // Single
    // instance
    // interface

    public DockerContext(Context context, @NonNull Fragment fragment) {
        super(context, fragment);
        Class<?> cls = fragment.getClass();
        // Put Single Instance Interface
        do {
            // getInterfaces lists only interfaces named directly on cls, which is why the loop
            // climbs the superclass chain. Superinterfaces of those interfaces are not registered
            // unless some class in the chain names them too.
            Class<?>[] tmp = cls.getInterfaces();
            for (int i = 0; i < tmp.length; i++) {
                addController(tmp[i], fragment);
            }
        } while ((cls = cls.getSuperclass()) != null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Fragment fragment = getFragment();
        // A missing or detached fragment cannot start an activity for a result, so the intent is
        // started plainly instead.
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    public void addController(Class cls, Object instance) {
        // Null instances are ignored, so any existing entry for cls is kept.
        if (instance == null)
            return;
        controllers.put(cls, instance);
    }

    @SuppressWarnings("unchecked")
    public <T> T getController(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        try {
            // The cast is unchecked, so a wrong type surfaces only where the caller uses the
            // result; an unregistered class yields null.
            return (T)controllers.get(cls);
        } catch (Exception e) {
            Logger.alertErrorInfo("Should find controller classes.");
            return null;
        }
    }
}
