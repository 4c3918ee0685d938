// Stand-in for the mini-app SDK's task group: the id the pool groups tasks by.
package com.bytedance.bdp.appbase.base.bdptask

class GroupConfig(val groupId: Int)
