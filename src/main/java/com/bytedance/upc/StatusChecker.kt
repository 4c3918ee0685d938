/*
 * Decides whether an integer status passes, answering true or false.
 */
package com.bytedance.upc

interface StatusChecker {
    fun check(status: Int): Boolean
}
