/*
 * Hands each requested library name, in order, to a helper call and catches any Throwable along
 * the way, passing its text to log, which discards it.
 */
package com.bytedance.sonic.base.loader

class LibraryLoader {
    companion object {
        private val loader: Loader = object : Loader {
            override fun loadLibraries(vararg libNames: String) {
                for (name in libNames) {
                    loadLibrary(name, this)
                }
            }

            private fun loadLibrary(name: String, loader: Loader) {
                com.bytedance.librarian.a_2.a(name)
            }
        }

        fun loadLibraries(vararg libNames: String) {
            // The try wraps the whole loop, so a Throwable from one name skips every name after
            // it.
            try {
                loader.loadLibraries(*libNames)
            } catch (e: Throwable) {
                log("LibraryLoader", e.toString())
            }
        }

        // No-op logger.
        fun log(tag: String, message: String): Int {
            return 0
        }
    }
}
