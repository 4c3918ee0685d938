/*
 * Stores the resolved URL, parsed, in a reference held by the caller, without loading anything;
 * the headers are ignored.
 */
package com.bytedance.ies.bullet.kit.web

import android.net.Uri
import kotlin.jvm.internal.Ref

internal class ResolvedUrlStorer(private val finalUri: Ref.ObjectRef<Uri>): (String, Map<String, String>?) -> Unit {
    override fun invoke(url: String, headers: Map<String, String>?) {
        finalUri.element = Uri.parse(url)
    }
}
