/*
 * Base support-library fragment that keeps its lifecycle state in three flags and passes resume,
 * pause, stop and destroy events on to registered LifeCycleMonitor objects. An optional common
 * LifecycleObserver, supplied by BaseAppInterceptor, is attached in onCreate, and permission
 * results go to the interceptor's fragment-permission hook. Objects given to
 * putToStrongRefContainer are kept in a list until onDestroy clears it. Resume, pause,
 * user-visible-hint and hidden-change events are also reported to the VdsAgent hooks.
 */
package com.bytedance.android.gaia.fragment;

import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.IComponent;
import com.bytedance.android.gaia.IStrongRefContainer;
import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.gaia.util.WeakContainer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * an abs fragment who implement the Component interface
 *
 */
@Keep
@Instrumented
public abstract class AbsFragment extends Fragment implements IComponent, LifeCycleInvoker, IStrongRefContainer {

    private static final String TAG = "AbsFragment";

    private LifecycleObserver commonLifeCycleObserver;
    /**
     * Builds the observer from the interceptor's factory on first call and caches it. If the
     * factory is absent, or it returns null, this returns null and a later call tries again.
     */
    private LifecycleObserver getCommonLifeCycleObserver(){
        if(commonLifeCycleObserver == null && BaseAppInterceptor.INSTANCE.getCommonFragmentLifecycleObserver() != null){
            commonLifeCycleObserver = BaseAppInterceptor.INSTANCE.getCommonFragmentLifecycleObserver().invoke();
        }
        return commonLifeCycleObserver;
    }

    /**
     * Monitors that receive this fragment's lifecycle callbacks. Entries may come back as null
     * during iteration, so every loop below checks for null.
     */
    private WeakContainer<LifeCycleMonitor> mMonitors = new WeakContainer<>();
    /**
     * Created only when the first non-null object is stored. Its entries stay reachable until
     * onDestroy.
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
     * Lifecycle flags read through isActive, isViewValid and isDestroyed. onCreate resets all
     * three.
     */
    protected boolean mStatusActive;
    protected boolean mStatusViewValid;
    protected boolean mStatusDestroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getCommonLifeCycleObserver() != null){
            // The same cached observer instance is added each time, so getLifecycle delivers its
            // events from onCreate onward.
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
        // Writes a fixed boolean entry before the superclass saves its state, so the saved bundle
        // always holds at least this key.
        if (outState != null) {
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // The agent is told before the superclass resume runs.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // The flag is set before monitors are called, so a monitor that reads isActive during
        // onResume already sees true.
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
        VdsAgent.onFragmentPause(this);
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
        // Also clears the active flag, so it is false even if onPause did not clear it.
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
        // Clears view validity again in case onDestroyView did not run first.
        mStatusViewValid = false;
        mStatusDestroyed = true;
        // Each monitor gets onDestroy once, then the set is emptied, so no monitor receives events
        // after destruction. It is cleared only when it was non-empty.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        // With no FragmentManager attached, the agent is still notified but the superclass hint is
        // not set.
        if (getFragmentManager() == null) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public <T> T putToStrongRefContainer(T obj){
        // A null object is returned without being stored.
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
        // List.remove takes out only the first equal entry, so an object added twice needs two
        // removals.
        mStrongRefContainer.remove(obj);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The hook receives this fragment along with the request code, permissions and grant
        // results exactly as passed in.
        if(BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification() != null){
            BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification().invoke(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The agent is notified after the superclass handles the change.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }
}
