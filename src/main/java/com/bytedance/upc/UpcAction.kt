/*
 * A single parameterless action, run through execute and returning nothing.
 */
package com.bytedance.upc

interface UpcAction {

    fun execute()
}
