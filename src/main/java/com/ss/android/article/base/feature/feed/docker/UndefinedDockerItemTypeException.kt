/*
 * Defines an unchecked exception whose constructors each pass their arguments straight to
 * RuntimeException.
 */
package com.ss.android.article.base.feature.feed.docker

/**
 * WARNING: DO NOT ADD EXTRA FIELDS HERE !!!
 */
class UndefinedDockerItemTypeException: RuntimeException {
    /**
     * The no-argument form leaves the message and cause null.
     */
    constructor()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    constructor(
        message: String?,
        cause: Throwable?,
        enableSuppression: Boolean,
        writableStackTrace: Boolean
    ) : super(message, cause, enableSuppression, writableStackTrace)
}
