/*
 * Registers, for each parameter type, a reader that pulls a value out of a Uri and a writer that
 * puts it into a Uri.Builder. Scalar and list types keep their value in a query parameter named by
 * the key. The URI-part types (authority, path, segments) ignore the key and act on the URI
 * structure. Each writer returns the builder it was given, after changing it in place.
 */
@file:JvmName("UriParamConverters")

package com.bytedance.ies.bullet.service.schema.param.helper

import android.net.Uri
import com.bytedance.ies.bullet.service.schema.param.core.ParamRegistry
import com.bytedance.ies.bullet.service.schema.util.UriParamExtractor

/** 注册[Uri]相关的参数转换器 */
fun registerConverters() {
    ParamRegistry.booleanType().apply {
        // Reads true only when the value is exactly "1", so "true" or "yes" read as false; a
        // missing key gives null.
        registerReader(Uri::class.java) { uri, key ->
            UriParamExtractor.getQueryParameter(uri, key)?.let { it == "1" }
        }
        // Writes true as "1" and false as "0", which matches what the reader expects.
        registerWriter(Uri.Builder::class.java) { uri, key, value ->
            uri.appendQueryParameter(key, if (value) "1" else "0")
            uri
        }
    }
    ParamRegistry.intType().apply {
        // Text that is not a number, or is out of Int range such as "3000000000", reads as null
        // instead of throwing.
        registerReader(Uri::class.java) { uri, key ->
            UriParamExtractor.getQueryParameter(uri, key)?.toIntOrNull()
        }
        registerWriter(Uri.Builder::class.java) { uri, key, value ->
            uri.appendQueryParameter(key, value.toInt().toString())
            uri
        }
    }

    ParamRegistry.longType().apply {
        registerReader(Uri::class.java) { uri, key ->
            UriParamExtractor.getQueryParameter(uri, key)?.toLongOrNull()
        }
        registerWriter(Uri.Builder::class.java) { uri, key, value ->
            uri.appendQueryParameter(key, value.toLong().toString())
            uri
        }
    }

    ParamRegistry.floatType().apply {
        registerReader(Uri::class.java) { uri, key ->
            UriParamExtractor.getQueryParameter(uri, key)?.toFloatOrNull()
        }
        registerWriter(Uri.Builder::class.java) { uri, key, value ->
            uri.appendQueryParameter(key, value.toFloat().toString())
            uri
        }
    }

    ParamRegistry.doubleType().apply {
        registerReader(Uri::class.java) { uri, key ->
            UriParamExtractor.getQueryParameter(uri, key)?.toDoubleOrNull()
        }
        registerWriter(Uri.Builder::class.java) { uri, key, value ->
            uri.appendQueryParameter(key, value.toDouble().toString())
            uri
        }
    }

    ParamRegistry.stringType().apply {
        registerReader(Uri::class.java) { uri, key ->
            UriParamExtractor.getQueryParameter(uri, key)
        }
        registerWriter(Uri.Builder::class.java) { uri, key, value ->
            value?.let { uri.appendQueryParameter(key, it) }
            uri
        }
    }

    ParamRegistry.stringListType().apply {
        registerReader(Uri::class.java) { uri, key ->
            UriParamExtractor.getQueryParameter(uri, key)?.split(",")
        }
        registerWriter(Uri.Builder::class.java) { uri, key, value ->
            uri.appendQueryParameter(key, value.joinToString(","))
            uri
        }
    }

    UriConverterHolder.uriType().apply {
        registerReader(Uri::class.java) { uri, key ->
            UriParamExtractor.getQueryParameter(uri, key)?.let { Uri.parse(it) }
        }
        registerWriter(Uri.Builder::class.java) { uri, key, value ->
            uri.appendQueryParameter(key, value.toString())
            uri
        }
    }

    UriConverterHolder.authorityType().apply {
        // Reads the URI's own authority, so the key is not used.
        registerReader(Uri::class.java) { uri, _ ->
            uri.authority
        }
        registerWriter(Uri.Builder::class.java) { builder, _, value ->
            builder.authority(value)
            builder
        }
    }

    UriConverterHolder.pathType().apply {
        registerReader(Uri::class.java) { uri, _ ->
            uri.path
        }
        registerWriter(Uri.Builder::class.java) { builder, _, value ->
            builder.path(value)
            builder
        }
    }

    UriConverterHolder.pathSegmentsType().apply {
        registerReader(Uri::class.java) { uri, _ ->
            uri.pathSegments
        }
        registerWriter(Uri.Builder::class.java) { builder, _, value ->
            value.forEach { builder.appendPath(it) }
            builder
        }
    }

    UriConverterHolder.firstPathSegmentType().apply {
        registerReader(Uri::class.java) { uri, _ ->
            uri.pathSegments?.firstOrNull()
        }
        // Sets value as the path and keeps the previous path (without its leading "/") behind it
        registerWriter(Uri.Builder::class.java) { builder, _, value ->
            val originUri = builder.build()
            // Only a path starting with "/" is kept; an empty path or one without a leading slash
            // is treated as none.
            var path = originUri?.path?.let {
                if (it.isEmpty() || !it.startsWith("/")) {
                    null
                } else {
                    it.substring(1)
                }
            }
            // With an existing path of "/b/c" and value "a", the path becomes "a", and "b" and "c"
            // are then appended after it.
            builder.path(value)
            if (path?.isNotEmpty() == true) {
                path.split("/").forEach { builder.appendPath(it) }
            }
            builder
        }
    }

    UriConverterHolder.lastPathSegmentType().apply {
        // An empty path gives null here instead of throwing.
        registerReader(Uri::class.java) { uri, _ ->
            uri.pathSegments?.lastOrNull()
        }
        registerWriter(Uri.Builder::class.java) { builder, _, value ->
            builder.appendPath(value)
            builder
        }
    }
}
