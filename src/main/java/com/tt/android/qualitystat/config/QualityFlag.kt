/*
 * Holds a set of integer tracking flags keyed by names that start with "flag_". Instances are
 * built only through the nested Builder. The Builder owns one QualityFlag and writes into it, and
 * build returns that same instance, so later add calls on the Builder also change a flag already
 * returned. Keys without the prefix throw when UserStat.DEBUG is set and otherwise get the prefix
 * added. Equality and hash use the map contents only.
 */
package com.tt.android.qualitystat.config

import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.base.QualityStatLog
import org.json.JSONObject

/**
 * 打点可选标签，必须是`Int`类型，`1` 为 `true`, `0` 为 `false`
 *
 * 支持自定义，key 必须以`flag_`开头
 */
class QualityFlag private constructor() {
    /**
     * Putting the same key again overwrites the earlier value, so the last add wins.
     */
    private val map = HashMap<String, Int>()

    internal val size get() = map.size

    private fun put(key: String, value: Int) = map.put(key, value)

    /**
     * 合并已有的标记
     */
    private fun put(flags: QualityFlag) = map.putAll(flags.toMap())

    /**
     * Returns a new map, so callers cannot change this flag through the result.
     */
    fun toMap(): Map<String, Int> = map.toMap()

    /**
     * Returns null when the flag has not been set.
     */
    operator fun get(name: String) = map[name]

    override fun toString() = "$map"

    /**
     * Two flags with the same keys and values are equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is QualityFlag) {
            map == other.map
        } else {
            this === other
        }
    }

    override fun hashCode() = map.hashCode()

    class Builder {
        private val mFlag = QualityFlag()

        /**
         * 采样状态发生变化的标签记录
         */
        internal fun samplingChange(oldSampling: Boolean, newSampling: Boolean) = apply {
            // Old sampling counts as 2 and new sampling counts as 1, so sampled to not sampled
            // gives 2 and sampled to sampled gives 3.
            val type = when {
                // 不采样 -> 不采样
                !oldSampling && !newSampling -> 0

                // 不采样 -> 采样
                !oldSampling && newSampling -> 1

                // 采样 -> 不采样
                oldSampling && !newSampling -> 2

                // 采样 -> 采样
                oldSampling && newSampling -> 3

                else -> -1
            }
            mFlag.put(QualityFlag.SAMPLING_CHANGE_TYPE, type)
        }

        /**
         * 添加新用户标签`flag_new_user`
         */
        fun newUser(flag: Int = 1) = apply {
            add(QualityFlag.NEW_USER, flag)
        }

        /**
         * 添加首次启动标签`flag_first_launch`
         */
        fun firstLaunch(flag: Int = 1) = apply {
            add(QualityFlag.FIRST_LAUNCH, flag)
        }

        /**
         * 添加其他自定义标签, key 必须以`flag_`开头
         */
        fun add(name: String, value: Int = 1): Builder = apply {
            // For example, "my_tag" throws in debug and is stored as "flag_my_tag" otherwise.
            if (name.startsWith(QualityFlag.FLAG_PREFIX)) {
                mFlag.put(name, value)
            } else {
                val msg = "FLAG name should start with 'flag_': $name"
                if (UserStat.DEBUG) {
                    throw IllegalArgumentException(msg)
                } else {
                    QualityStatLog.e(msg)

                    // 补上`flag_`前缀继续上报
                    mFlag.put(QualityFlag.FLAG_PREFIX + name, value)
                }
            }
        }

        /**
         * 添加其他自定义标签
         */
        fun add(flags: QualityFlag) = add(flags.map)

        /**
         * 添加其他自定义标签
         */
        fun add(json: JSONObject) = apply {
            // Only Int and Boolean values are kept, with true becoming 1 and false becoming 0.
            // Each kept key still goes through add(name, value), so the prefix rule applies.
            json.keys().forEach { key ->
                val value = json.opt(key)
                if (value is Int) {
                    add(key, value)
                } else if (value is Boolean) {
                    add(key, if (value) 1 else 0)
                } else {
                    /* 忽略 */
                }
            }
        }

        /**
         * 添加其他自定义标签
         */
        fun add(map: Map<String, Any>) = apply {
            // The same filtering as the JSON overload applies: other value types are skipped and
            // keys go through the prefix check.
            map.forEach { (key, value) ->
                if (value is Int) {
                    add(key, value)
                } else if (value is Boolean) {
                    add(key, if (value) 1 else 0)
                } else {
                    /* 忽略 */
                }
            }
        }

        /**
         * 构建出 Flag 对象
         */
        fun build() = mFlag
    }

    companion object {
        const val FLAG_PREFIX = "flag_"

        /**
         * Set only by samplingChange and holds a code from 0 to 3.
         */
        const val SAMPLING_CHANGE_TYPE = "${FLAG_PREFIX}sampling_change_type"

        const val NEW_USER = "${FLAG_PREFIX}new_user"

        const val FIRST_LAUNCH = "${FLAG_PREFIX}first_launch"

        /**
         * 空对象, 请勿调用其变更方法
         */
        @JvmStatic
        val NULL = Builder().build()
    }
}
