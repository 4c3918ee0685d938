/*
 * Runs a URI through an ordered chain of lifecycle delegates acting on one kit instance. Each
 * delegate's output URI becomes the next delegate's input, and the last output goes to resolve.
 * Any delegate can end the chain through reject, and exceptions thrown while a step runs are also
 * passed to reject.
 */
package com.bytedance.ies.bullet.core.kit

import android.net.Uri

/**
 * Client applies to updating [kitInstance] with [delegates].
 */
class KitProcessor(
    private val kitInstance: KitApi,
    private val delegates: List<KitLifecycleDelegate>,
) {

    /**
     * starts processing.
     */
    fun process(
        input: Uri,
        resolve: (output: Uri) -> Unit,
        reject: (error: Throwable) -> Unit,
    ) {
        // An empty delegate list rejects at once, so resolve is never called.
        delegates.iterator().also {
            if (it.hasNext()) {
                processNext(it, input, resolve, reject)
            } else {
                reject(Throwable("None of IKitInstanceApiLifecycleDelegate processor for uri $input"))
            }
        }
    }

    private fun processNext(
        iterator: Iterator<KitLifecycleDelegate>,
        uri: Uri,
        resolve: (output: Uri) -> Unit,
        reject: (error: Throwable) -> Unit,
    ) {
        val delegate = iterator.next()
        try {
            delegate.process(
                kitInstance as KitInstance,
                uri,
                {
                    // resolve
                    if (iterator.hasNext()) {
                        // For delegates A and B, A turning u into u1 makes B run on u1.
                        processNext(iterator, it, resolve, reject)
                    } else {
                        resolve(it)
                    }
                },
                reject
            )
        } catch (e: Exception) {
            reject(e)
        }
    }
}
