/*
 * Declares the storage operations on TemplateData records: bulk insert and delete, lookups by id,
 * by id and tag, by id and key with or without tag, a query by expiry time, and removal by request
 * key.
 */
package com.bytedance.news.preload.cache

//核心操作db的接口
interface ITemplateDbOperate {

    fun insert(templateDatas: List<TemplateData>)

    fun getDatasById(templateId: String): List<TemplateData>

    fun getDatasByTag(templateId: String, templateTag: String): List<TemplateData>

    fun getDatasByKey(
            templateId: String,
            templateTag: String,
            templateKey: String
    ): List<TemplateData>

    fun getDatasByKeyWithoutTag(
            templateId: String,
            templateKey: String
    ): List<TemplateData>

    fun getDatasByExpiredTime(currentTime: Long): List<TemplateData>

    fun delete(templateDatas : List<TemplateData>)


    fun deleteByRequestKey(requestKey: String)
}
