/*
 * Supplies the action to execute and the API record service to query.
 */
package com.bytedance.upc

interface UpcComponents {

    fun getAction(): UpcAction

    fun getRecordService(): ApiRecordService
}
