/*
 * Immutable value holding an error code and an optional message, compared by both fields.
 */
package com.bytedance.ad.network

class ResponseError  constructor (errorCode: String, message: String?){

    private val code:String = errorCode

    private val message: String? = message

    override fun toString(): String {
        return "ResponseError content code=$code message$message"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseError) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Mixes both fields as equals does, with a null message hashing as 0, so equal errors hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    companion object
}
