/*
 * Holds the outcome of creating a follow button: a ResultType plus an optional button id and a
 * message, which only the constructors can set.
 */
package com.bytedance.bdp.appbase.service.protocol.hostRelated.entity

class CreateFollowButtonEntity {

    class Result : BaseResult {

        var buttonId: String? = null
            private set

        var msg: String = ""
            private set

        /**
         * A result built from the type alone keeps buttonId null and msg empty.
         */
        constructor(type: ResultType) : super(type)

        constructor(type: ResultType, buttonId: String?, msg: String) : this(type) {
            this.buttonId = buttonId
            this.msg = msg
        }

        override fun toString(): String {
            return "GetFileInfoEntity.Result(type=$type, buttonId=$buttonId)"
        }
    }
}
