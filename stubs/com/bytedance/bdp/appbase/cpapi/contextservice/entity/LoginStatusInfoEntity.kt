// Stand-in for the mini-app SDK's API login rule: whether an API needs a signed-in user.
package com.bytedance.bdp.appbase.cpapi.contextservice.entity

class LoginStatusInfoEntity(val needLogin: Boolean) {
    companion object {
        @JvmField
        val DEFAULT = LoginStatusInfoEntity(false)
    }
}
