/*
 * Sends sensitive-word detection and masking, the ACTrie degrade and release calls, the ready
 * check and salted SHA-256 hashing to native functions. The Kotlin side only adds blank-input
 * short-cuts and a log call. The constructor sets up the native side first; init then builds the
 * matcher from the given files, salt and switches.
 */
package com.bytedance.unisus.uniservice.security

import android.content.Context

class UnisusSecurityService(context: Context) : ISecurityService {
    companion object {
        private const val TAG = "UnisusSecurityService"

        // Log output is disabled; the message is dropped.
        @JvmStatic
        fun logHookInfo(tag: String, msg: String): Int {
            return 0
        }
    }

    init {
        initSecurityNative()
    }

    /**
     * The native build result is passed to the disabled log hook and then returned unchanged.
     */
    override fun init(filePaths: Array<String>, salt: ByteArray, switches: ByteArray): Boolean {
        val result = buildSensitiveAcAutomatonNative(filePaths, salt, switches)
        logHookInfo(TAG, "init result: $result")
        return result
    }

    override fun detectSensitiveWords(text: String): ArrayList<String> {
        val sensitiveWordList = ArrayList<String>()
        // Blank input (empty or whitespace only) returns an empty list without a native call.
        // Other input has its native array copied into a new ArrayList.
        if (text.isBlank()) {
            return sensitiveWordList
        }
        val detectResult = detectSensitiveWordsNative(text)
        sensitiveWordList.addAll(detectResult)
        return sensitiveWordList
    }

    override fun detectAndMaskSensitiveWords(text: String): String? {
        // Blank text gives null without calling native code. Any other text returns whatever the
        // native masking returns.
        return if (text.isBlank()) {
            null
        } else {
            detectAndMaskSensitiveWordsNative(text)
        }
    }

    override fun degradeACTrie() {
        degradeACTrieNative()
    }

    override fun releaseACTrie() {
        releaseACTrieNative()
    }

    override fun isReady(): Boolean {
        return isReadyNative()
    }

    /**
     * Narrows the interface's String? return type to a non-null String.
     */
    override fun getSHA256EncryptedString(text: String, salt: ByteArray): String {
        return getSHA256EncryptedStringNative(text, salt)
    }

    /*****************************************************************
     * native functions
     ****************************************************************/
    private external fun initSecurityNative()

    private external fun buildSensitiveAcAutomatonNative(filePaths: Array<String>, salt: ByteArray, switches: ByteArray): Boolean

    private external fun detectSensitiveWordsNative(inputText: String): Array<String>

    private external fun detectAndMaskSensitiveWordsNative(inputText: String): String

    private external fun degradeACTrieNative()

    private external fun releaseACTrieNative()

    private external fun isReadyNative(): Boolean

    private external fun getSHA256EncryptedStringNative(toBeEncrypted: String, salt: ByteArray): String
}
