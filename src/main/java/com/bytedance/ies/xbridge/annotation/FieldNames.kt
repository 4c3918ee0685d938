/*
 * Runtime field annotation listing field names to include or exclude; both lists are empty by
 * default.
 */
package com.bytedance.ies.xbridge.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldNames(
        val includeFields: Array<String> = [],
        val excludeFields: Array<String> = []
)
