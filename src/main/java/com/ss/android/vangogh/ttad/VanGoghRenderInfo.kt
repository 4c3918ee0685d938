/*
 * Collects the outcome of one template render: its result code, template source, offline-package
 * status, XML, file name, caller-supplied fields and accumulated error text. Each nested enum
 * wraps the integer code of its constants.
 */
package com.ss.android.vangogh.ttad

class VanGoghRenderInfo {

    // 初始化的渲染状态
    var renderCode : VanGoghRenderCode = VanGoghRenderCode.VANGOGH_RENDER_NOCACHE_CODE
        /* 渲染成功 2000 开始 */
        /** VanGoghRenderCode#VANGOGH_RENDER_SUCCESS_CODE */
        set(value) {
            // The value is stored as given, and the default NOCACHE code (4001) stays until a
            // caller sets a result.
            field = value
        }
        /* 渲染成功 2000 结束 */

        /* 渲染失败 4000 开始 */
        /** VanGoghRenderCode#VANGOGH_RENDER_NOCACHE_CODE */
        /** VanGoghRenderCode#VANGOGH_RENDER_INFLATE_FAIL_CODE */
        /** VanGoghRenderCode#VANGOGH_RENDER_PAGE_MODEL_ERROR_CODE */
        /* 渲染失败 4000 结束 */

        /* 运行失败 5000 开始 */
        /** VanGoghRenderCode#VANGOGH_RENDER_COMPILE_JS_FAIL_CODE */
        /** VanGoghRenderCode#VANGOGH_RENDER_COMPILE_MUSTACHE_FAIL_CODE */
        /* 运行失败 5000 结束 */

    // 模版的来源
    var templateRefer : VanGoghTemplateReferCode = VanGoghTemplateReferCode.VANGOGH_TEMPLATE_FROM_URL
        /** VanGoghTemplateReferCode#VANGOGH_TEMPLATE_FROM_REALTIME */
        /** VanGoghTemplateReferCode#VANGOGH_TEMPLATE_FROM_URL */
        /** VanGoghTemplateReferCode#VANGOGH_TEMPLATE_FROM_GECKO */

    // 离线包拉取的状态
    var geckoStatusCode : VanGoghGeckoStatusCode = VanGoghGeckoStatusCode.VANGOGH_WITHOUT_GECKO
        /** VanGoghGeckoStatusCode#VANGOGH_WITHOUT_GECKO */
        /** VanGoghGeckoStatusCode#VANGOGH_GECKO_SUCCESS */
        /** VanGoghGeckoStatusCode#VANGOGH_GECKO_NOT_READY */
        /** VanGoghGeckoStatusCode#VANGOGH_GECKO_NOT_CONTAINS */

    // 模版渲染的相关xml信息
    var renderXml : String? = null
        set(value) {
            field = value
        }

    // 模版文件名
    var templateFileName : String? = null
        set(value) {
            field = value
        }

    // 业务方自定义填充字段
    var extra : String? = null
        set(value) {
            field = value
        }

    // 业务方自定义填充字段
    var infoId : Long = 0L
        set(value) {
            field = value
        }

    // 渲染期间错误信息收集
    val errorMsg : StringBuffer = StringBuffer()

    /**
     * Codes group by range: 2000 is success, 4001 to 4003 are render failures and 5002 to 5003 are
     * run failures, as the notes on renderCode mark.
     */
    enum class VanGoghRenderCode(open val code : Int) {
        VANGOGH_RENDER_SUCCESS_CODE(2000),
        VANGOGH_RENDER_NOCACHE_CODE(4001),
        VANGOGH_RENDER_INFLATE_FAIL_CODE(4002),
        VANGOGH_RENDER_PAGE_MODEL_ERROR_CODE(4003),
        VANGOGH_RENDER_COMPILE_MUSTACHE_FAIL_CODE(5002),
        VANGOGH_RENDER_COMPILE_JS_FAIL_CODE(5003),
    }

    enum class VanGoghTemplateReferCode(open val code : Int) {
        VANGOGH_TEMPLATE_FROM_REALTIME(0),
        /**
         * This is the default for templateRefer, with code 1.
         */
        VANGOGH_TEMPLATE_FROM_URL(1),
        VANGOGH_TEMPLATE_FROM_GECKO(2)
    }

    enum class VanGoghGeckoStatusCode(open val code : Int) {
        /**
         * This is the default for geckoStatusCode, and the only negative code in this enum.
         */
        VANGOGH_WITHOUT_GECKO(-1),
        VANGOGH_GECKO_SUCCESS(0),
        VANGOGH_GECKO_NOT_READY(1),
        VANGOGH_GECKO_NOT_CONTAINS(2),
    }
}
