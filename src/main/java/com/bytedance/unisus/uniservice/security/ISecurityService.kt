package com.bytedance.unisus.uniservice.security

import com.bytedance.unisus.uniservice.IUnisusService

/**
 * Sensitive-word detection backed by a native AC trie. The trie is built from files by init, and
 * isReady reports whether it is usable.
 */
interface ISecurityService : IUnisusService {
    /**
     * 初始化安全检测服务
     *
     * @param filePaths 传递的是文件路径，因为需要以文件的形式初始化底层数据结构
     * @return 是否重建成功
     */
    fun init(filePaths: Array<String>, salt: ByteArray, switches: ByteArray): Boolean

    /**
     * 检测敏感词服务
     *
     * @param inputText 输入文本
     * @return inputText中包含的敏感词列表
     */
    fun detectSensitiveWords(inputText: String): ArrayList<String>

    /**
     * 检测并替换inputText中的敏感词
     *
     * @param inputText 输入文本
     * @return 若有敏感词则返回替换后的inputText，没有则返回null
     */
    fun detectAndMaskSensitiveWords(inputText: String): String?

    /**
     * 进入降级模式
     *
     */
    fun degradeACTrie()

    /**
     * 退出降级模式
     *
     */
    fun releaseACTrie()

    /**
     * ACTrie树是否处于可用状态
     *
     */
    fun isReady(): Boolean

    /**
     *
     * 基于salt生成字符串的SHA256加密结果
     */
    fun getSHA256EncryptedString(toBeEncrypted: String, salt: ByteArray): String?
}
