package com.bytedance.bdp.appbase.chain

/**
 * 挂起事件，执行链遇到[suspend]函数时抛出
 */
internal class SuspendEvent(val puppetValue: PuppetValue<*>) : NotThrowException("suspend")
