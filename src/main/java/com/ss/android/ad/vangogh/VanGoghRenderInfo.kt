/*
 * Holds the outcome of compiling and rendering one VanGogh page: an id, the resulting page model,
 * a render code, any compile exception and a free-form extra string. The nested enum gives every
 * outcome two integers, a code and a monitorCode, so the same result can be reported in two
 * numbering schemes.
 */
package com.ss.android.ad.vangogh

import com.ss.android.vangogh.VanGoghPageModel

class VanGoghRenderInfo {

    var infoId = 0L

    var vanGoghPageModel: VanGoghPageModel? = null

    /**
     * Starts at VANGOGH_RENDER_INIT_CODE, whose code and monitorCode are both 0, until a result is
     * assigned.
     */
    var renderCode: VanGoghRenderCode = VanGoghRenderCode.VANGOGH_RENDER_INIT_CODE

    /**
     * 编译过程中的异常
     */
    var compileException: Throwable? = null

    var extra: String? = null

    /**
     * 渲染结果
     */
    enum class VanGoghRenderCode {

        /**
         * 成功
         */
        VANGOGH_RENDER_SUCCESS_CODE {
            override val code: Int = 2000
            override val monitorCode: Int = 1000
        },

        /**
         * 无缓存
         */
        VANGOGH_RENDER_NOCACHE_CODE {
            override val code: Int = 4001
            override val monitorCode: Int = 2000
        },

        /**
         * 编译失败
         */
        VANGOGH_RENDER_COMPILE_FAIL_CODE {
            override val code: Int = 5002
            override val monitorCode: Int = 2001
        },

        /**
         * 渲染失败
         */
        VANGOGH_RENDER_INFLATE_FAIL_CODE {
            override val code: Int = 4002
            override val monitorCode: Int = 2002
        },

        /**
         * 数据解析错误
         */
        VANGOGH_RENDER_ERROR_DATA_CODE {
            override val code: Int = 5001
            override val monitorCode: Int = 2003
        },

        /**
         * 初始化
         */
        VANGOGH_RENDER_INIT_CODE {
            override val code: Int = 0
            override val monitorCode: Int = 0
        };

        /**
         * Each constant overrides both values; for example, a compile failure gives code 5002 and
         * monitorCode 2001.
         */
        abstract val code: Int

        abstract val monitorCode: Int
    }
}
