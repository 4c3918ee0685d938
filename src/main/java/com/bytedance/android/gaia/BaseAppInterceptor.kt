/*
 * Holds app-wide, mutable hooks that the host app assigns: a slide-back factory, an optional
 * intent rewriter, activity transitions, a lite flag, lifecycle-observer factories and
 * permission-result callbacks.
 */
package com.bytedance.android.gaia

import android.app.Activity
import android.arch.lifecycle.LifecycleObserver
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import com.bytedance.android.gaia.activity.slideback.ISlideBack
import com.bytedance.android.gaia.trans.IActivityTrans

object BaseAppInterceptor {

    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var slideBackCreator: (AppCompatActivity) -> ISlideBack<out ViewGroup>

    /**
     * Takes the activity and an intent and returns the intent to use in its place.
     */
    var interceptIntent:((activity: Activity,intent:Intent)->Intent)? = null

    var activityTrans: IActivityTrans? = null

    var useInLite: Boolean = false

    var commonActivityLifeCycleObserver: (() -> LifecycleObserver)? = null

    var commonFragmentLifecycleObserver: (() -> LifecycleObserver)? = null

    var activityPermissionNotification: ((activity: Activity,requestCode:Int,permissions:Array<String>,grantResults: IntArray) ->Unit)? = null

    var fragmentPermissionNotification: ((fragment: Fragment,requestCode:Int,permissions:Array<String>,grantResults: IntArray) ->Unit)? = null
}
