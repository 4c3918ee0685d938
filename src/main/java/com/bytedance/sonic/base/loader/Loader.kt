/*
 * Contract for loading a batch of libraries given by name.
 */
package com.bytedance.sonic.base.loader

interface Loader {
    fun loadLibraries(vararg libNames: String)
}
