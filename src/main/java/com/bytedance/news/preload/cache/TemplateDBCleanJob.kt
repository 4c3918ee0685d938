/*
 * Clears expired template entries. It queries the records whose expiry is before now and deletes
 * two cache entries for each record. It then deletes those records from the database and
 * dispatches success.
 */
package com.bytedance.news.preload.cache

class TemplateDBCleanJob(action: Action, dispatcher: Dispatcher, val cache: Cache)
    : AbsJob(action, dispatcher) {

    override fun run() {
        // Other action types return without any dispatch.
        if (mAction !is TemplateAction) {
            return
        }

        mAction.setJobType(5)

        //从db获取已过期数据
        val data = TemplateDbManager.getInstance(TTPreload.getInstance()!!.context!!).templateDataDao().getDatasByExpiredTime(System.currentTimeMillis())

        // An empty result still counts as success.
        if (data.isNullOrEmpty()) {
            mDispatcher.dispatchSuccess(mAction)
            return
        }
        data.forEach {
            //删除对应的缓存数据
            cache.delete(TemplateKey(Util.generateKey(it.templateId, it.templateTag, it.templateKey)))
            // Each record owns two cache entries, one under the id/tag/key composite and one under
            // its request key.
            cache.delete(TemplateKey(it.requestKey))
        }

        //删除数据库记录
        TemplateDbManager.getInstance(TTPreload.getInstance()!!.context!!).templateDataDao().delete(data)
        mDispatcher.dispatchSuccess(mAction)
    }

}
