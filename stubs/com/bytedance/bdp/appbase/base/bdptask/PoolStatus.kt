// Stand-in for the mini-app SDK's pool status: how many tasks of a type wait or run.
package com.bytedance.bdp.appbase.base.bdptask

class PoolStatus(val taskCount: Int)
