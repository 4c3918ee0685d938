package com.bytedance.ad

/**
 * Names of a clue's follow-up state (the clue_state the server sends).
 */
object ClueStateFormatter {
    private val NAMES = arrayOf("未联系", "待回访", "转商机", "无效")

    @JvmStatic
    fun getStateName(state: Int): String {
        return NAMES.getOrElse(state) { "未联系" }
    }
}
