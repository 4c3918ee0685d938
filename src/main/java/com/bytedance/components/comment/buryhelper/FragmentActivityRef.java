/*
 * Holds a weak reference to either an Activity or a Fragment, so holding this object does not keep
 * that screen reachable. get resolves it to an Activity on demand. Equality and hash code follow
 * the referenced object while it is still reachable, so two refs to the same Activity or Fragment
 * compare equal.
 */
package com.bytedance.components.comment.buryhelper;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * 弱引用包裹 Activity 或 Fragment
 */
@Keep
public class FragmentActivityRef {
    private WeakReference<Activity> mActivityReference = null;
    private WeakReference<Fragment> mFragmentReference = null;
    /**
     * Set by the constructor and never changed; it decides which of the two references is read,
     * and the other one stays null.
     */
    private boolean isFragment = false;

    public FragmentActivityRef(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
        this.isFragment = false;
    }

    public FragmentActivityRef(Fragment fragment) {
        mFragmentReference = new WeakReference<>(fragment);
        this.isFragment = true;
    }


    public Activity get() {
        if (isFragment) {
            Fragment fragment = mFragmentReference != null ? mFragmentReference.get() : null;
            // For a Fragment, this returns the Activity it is currently attached to, or null if it
            // is detached or collected.
            return fragment != null ? fragment.getActivity() : null;
        } else {
            WeakReference<Activity> activityRef = mActivityReference;
            return activityRef != null ? activityRef.get() : null;
        }
    }

    /**
     * Returns the wrapped Fragment or Activity itself, whereas get converts a Fragment to its
     * host, so a Fragment ref never equals a ref to its host Activity.
     */
    private Object getContent() {
        if (isFragment) {
            WeakReference<Fragment> ref = mFragmentReference;
            return ref != null ? ref.get() : null;
        } else {
            WeakReference<Activity> ref = mActivityReference;
            return ref != null ? ref.get() : null;
        }
    }

    @Override
    public boolean equals(Object o) {
        Object content = getContent();
        // Once the referent is collected, this ref equals nothing, not even itself.
        if (content == null) {
            return false;
        }

        Object oContent = null;
        if (o instanceof FragmentActivityRef) {
            oContent = ((FragmentActivityRef) o).getContent();
        }

        return content.equals(oContent);
    }

    @Override
    public int hashCode() {
        Object content = getContent();
        // Falls back to identity hashing after collection, so the hash value changes once the
        // referent is gone.
        return content != null ? content.hashCode() : super.hashCode();
    }
}
