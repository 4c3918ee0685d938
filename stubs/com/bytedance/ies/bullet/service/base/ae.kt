// Stand-in for the Bullet SDK's Lynx config (short name as written): the Lynx group name, set
// through the builder a_2.
package com.bytedance.ies.bullet.service.base

class ae private constructor(val groupName: String) {
    class a_2 {
        private var groupName = "default_lynx_group"

        fun a(groupName: String): a_2 = apply { this.groupName = groupName }

        fun a(): ae = ae(groupName)
    }
}
