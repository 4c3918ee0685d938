/*
 * Holds the outcome of one bridge authentication check: whether it passed, whether processing
 * stops, and the error or success code behind it. Equality and hashing use only the five
 * constructor values, so index, access, source, methodName, namespace, mode and message never
 * affect comparisons. Those properties have private setters and start unset, with index at -1.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

class AuthResult(
    isPassed: Boolean,
    interrupt: Boolean = false,
    status: String? = null,
    errorCode: AuthErrorCode? = null,
    successCode: AuthSuccessCode? = null
) {
    //isPassed、interrupt、status、errorCode、successCode 作为 equals() 以及 hashCode() 生成依据
    var index = -1//索引
        private set

    //优先取 errorCode 的 code，其次 successCode 的 code，否则为 UN_SET
    val code =
        errorCode?.code ?: successCode?.code ?: AuthSuccessCode.UN_SET.code

    var access: AuthBridgeAccess? = null//解析出来的类型
        private set

    //解析出来的类型来源
    var source: FeAuthConfigSource = FeAuthConfigSource.UN_KNOWN
        private set

    var fallbackAccess: AuthBridgeAccess? = null
        private set

    var methodName: String? = null
        private set//解析获得的方法名

    var namespace: String? = null
        private set//解析获得的命名空间

    var mode: AuthMode? = null
        private set

    var message: String? = null//内部描述
        private set

    var isPassed = isPassed//true：当前鉴权通过了或者走了跳过逻辑了false没通过
        private set

    var isInterrupt = interrupt//true 不在往下走了，false 继续往下走
        private set

    private val status: String? = status//sdk接入方内部自定义的状态

    /**
     * errorCode is the only constructor code exposed directly; successCode shows only through code
     * and toString, and status only through toString.
     */
    val errorCode: AuthErrorCode? = errorCode

    private val successCode: AuthSuccessCode? = successCode

    private var extraInfo: String = ""//额外信息


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthResult) return false

        if (isPassed != other.isPassed) return false
        if (isInterrupt != other.isInterrupt) return false
        if (status != other.status) return false
        if (errorCode != other.errorCode) return false
        if (successCode != other.successCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five values equals compares using the usual 31 multiplier; null fields
        // add 0, keeping the hash consistent with equals.
        var result = if (isPassed) 1 else 0
        result = 31 * result + if (isInterrupt) 1 else 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (successCode?.hashCode() ?: 0)
        return result
    }


    /**
     * Prints only the constructor values, not the resolved method, namespace or access.
     */
    override fun toString(): String {
        return "AuthResult(passed=$isPassed, interrupt=$isInterrupt, status=$status, errorCode=$errorCode, successCode=$successCode)"
    }
}
