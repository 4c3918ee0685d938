/*
 * Keeps webviews with templates already loaded so they can be reused. The creator always builds
 * the webview and loads its template on the main thread. When a webview is created, it joins
 * preparingWebview and its template starts loading. When the template is ready, the webview goes
 * to the oldest waiting listener if there is one, or else to preparedWebview. tryGetWebview and
 * getWebviewAsync take webviews from preparedWebview in first-in, first-out order.
 */
package com.bytedance.article.common.preload

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.ss.android.detail.feature.detail.view.MyWebViewV9

import java.util.concurrent.CopyOnWriteArrayList

class WebviewPreloadPool(val creater: IWebviewCreator) : IWebviewPreloadPool {

    /**
     * Holds webviews that are created but whose template is not ready yet, so destroyAllWebview
     * can still reach them.
     */
    private var preparingWebview: CopyOnWriteArrayList<MyWebViewV9> = CopyOnWriteArrayList()
    private var preparedWebview: CopyOnWriteArrayList<MyWebViewV9> = CopyOnWriteArrayList()
    private val waitPreparedCallback: CopyOnWriteArrayList<IWebviewPreparedListener>
            = CopyOnWriteArrayList()
    private val mainHandler = Handler(Looper.getMainLooper())

    val prepareCallback: IWebviewCreatorCallback = object : IWebviewCreatorCallback {
            override fun onWebviewCreated(webview: MyWebViewV9?) {
                webview?.let {
                    preparingWebview.add(it)
                    doLoadTemplateInMainThread(it)
                }
            }

            // Sets templateStatus to 1, then gives waiting listeners priority over the pool and
            // serves them oldest first.
            override fun onWebviewTemplateReady(webview: MyWebViewV9?) {
                webview?.let {
                    webview.templateStatusData?.templateStatus = 1
                    preparingWebview.remove(it)
                    if (waitPreparedCallback.isNotEmpty()) {
                        waitPreparedCallback.removeAt(0)
                                .onWebviewPrepared(it)
                    } else {
                        preparedWebview.add(it)
                    }
                }
            }
        }

    override fun tryPreparePoolWebview(context: Context) {
        // Only ready webviews stop a new creation, so repeated calls made before a template is
        // ready each start another webview.
        if (preparedWebview.isNotEmpty()) return
        doCreateWebviewInMainThread(context)
    }

    override fun tryGetWebview(): MyWebViewV9? {
        return if (preparedWebview.isEmpty()) {
            null
        } else {
            preparedWebview.removeAt(0)
        }
    }

    override fun getWebviewAsync(callback: IWebviewPreparedListener) {
        // If no webview is ready, the listener is queued and later called from
        // onWebviewTemplateReady. Nothing is created here, so tryPreparePoolWebview must start the
        // creation.
        tryGetWebview()?.let {
            callback.onWebviewPrepared(it)
        } ?: run {
            waitPreparedCallback.add(callback)
        }
    }

    override fun destroyAllWebview() {
        // Both lists are copied and cleared before any destroy call, so the pool is already empty
        // while the creator destroys each webview.
        val allWebviewList = ArrayList<MyWebViewV9>()
        allWebviewList.addAll(preparingWebview)
        allWebviewList.addAll(preparedWebview)

        preparingWebview.clear()
        preparedWebview.clear()

        allWebviewList.forEach {
            creater.destroyWebview(it)
        }
    }

    private fun doCreateWebviewInMainThread(context: Context) {
        // Runs at once on the main thread and is posted to the main looper otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            creater.createWebview(context, prepareCallback)
        } else {
            mainHandler.post {
                creater.createWebview(context, prepareCallback)
            }
        }
    }

    private fun doLoadTemplateInMainThread(webview: MyWebViewV9) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            creater.loadTemplate(webview)
        } else {
            mainHandler.post {
                creater.loadTemplate(webview)
            }
        }
    }
}
