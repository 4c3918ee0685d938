/*
 * MVP fragment base that keeps the same lifecycle flags, monitor fan-out, common LifecycleObserver
 * and strong-reference list as the plain fragment base, but on top of AbsMvpFragment. Monitors
 * registered through registerLifeCycleMonitor get resume, pause, stop and destroy events in the
 * order the fragment receives them. onDestroy notifies them, then drops both the monitors and the
 * held references. There are no VdsAgent hooks here.
 */
package com.bytedance.android.gaia.fragment.mvp;

import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.IComponent;
import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.gaia.util.WeakContainer;
import com.bytedance.frameworks.app.fragment.AbsMvpFragment;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desciption SSMvpFragment which implement the IComponent interface
 */
public abstract class SSMvpFragment<P extends MvpPresenter> extends AbsMvpFragment<P> implements IComponent, LifeCycleInvoker, IStrongRefContainer{

    private static final String TAG = "SSMvpFragment";

    private LifecycleObserver commonLifeCycleObserver;
    /**
     * Lazily creates the common observer from the interceptor's factory and caches it. A null
     * result leaves the cache empty, so the next call asks again.
     */
    private LifecycleObserver getCommonLifeCycleObserver(){
        if(commonLifeCycleObserver == null && BaseAppInterceptor.INSTANCE.getCommonFragmentLifecycleObserver() != null){
            commonLifeCycleObserver = BaseAppInterceptor.INSTANCE.getCommonFragmentLifecycleObserver().invoke();
        }
        return commonLifeCycleObserver;
    }

    /**
     * Lifecycle listeners called by the loops below. Each loop skips null entries.
     */
    private WeakContainer<LifeCycleMonitor> mMonitors = new WeakContainer<>();
    /**
     * Allocated on the first stored object and emptied in onDestroy.
     */
    private List<Object> mStrongRefContainer;

    @Override
    public void registerLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.add(monitor);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifeCycleMonitor monitor) {
        mMonitors.remove(monitor);
    }

    /**
     * State flags that onCreate resets to false. They are exposed through the three IComponent
     * query methods.
     */
    protected boolean mStatusActive;
    protected boolean mStatusViewValid;
    protected boolean mStatusDestroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching the observer here means it observes the lifecycle from creation on.
        if(getCommonLifeCycleObserver() != null){
            getLifecycle().addObserver(getCommonLifeCycleObserver());
        }
        mStatusActive = false;
        mStatusViewValid = false;
        mStatusDestroyed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusViewValid = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a fixed boolean entry to the outgoing bundle ahead of the superclass's own state.
        if (outState != null) {
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marked active before monitors run, so they see isActive() as true.
        mStatusActive = true;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if(monitor != null){
                    monitor.onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if(monitor != null){
                    monitor.onPause();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the active flag false after stop as well as after pause.
        mStatusActive = false;
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if(monitor != null){
                    monitor.onStop();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStatusViewValid = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets view validity false again in case onDestroyView was skipped.
        mStatusViewValid = false;
        mStatusDestroyed = true;
        // Notifies each monitor once, then clears the set so nothing is sent later.
        if (!mMonitors.isEmpty()) {
            for (LifeCycleMonitor monitor : mMonitors) {
                if(monitor != null){
                    monitor.onDestroy();
                }
            }
            mMonitors.clear();
        }
        if (mStrongRefContainer != null) {
            mStrongRefContainer.clear();
        }
    }

    @Override
    public boolean isActive() {
        return mStatusActive;
    }

    @Override
    public boolean isViewValid() {
        return mStatusViewValid;
    }

    @Override
    public boolean isDestroyed() {
        return mStatusDestroyed;
    }

    @Override
    public <T> T putToStrongRefContainer(T obj){
        // Null is passed through and never stored.
        if(obj == null){
            return obj;
        }
        if(mStrongRefContainer == null){
            mStrongRefContainer = new ArrayList<>();
        }
        mStrongRefContainer.add(obj);
        return obj;
    }

    @Override
    public <T> void removeFromStrongRefContainer(T obj){
        if(obj == null || mStrongRefContainer == null){
            return;
        }
        // Removes only the first matching entry from the list.
        mStrongRefContainer.remove(obj);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to the interceptor's permission hook when one is set.
        if(BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification() != null){
            BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification().invoke(this, requestCode, permissions, grantResults);
        }
    }
}
