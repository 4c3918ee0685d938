package com.bytedance.ad.business.main.entity

/**
 * Unlike HandleMenu, key and type are nullable here, so a null key matches none of the constants.
 */
data class HandleOperation(
        val text: String?, //展示按钮的名称
        val type: String?, //类型
        val key: String?, // 唯一标识
        val link: String?,  // 点击按钮的跳转链接
        val logParams: Map<String,String>?, //埋点的参数
        val action: String?, // 行为跳转
        val icon: String?,
        val callback: String?, //回调事件
        val params: HandleParam?, //参数
        val disabled: Boolean,  //按钮是否禁用
        val menuList: List<HandleMenu>? //折叠的menu子项
){
    companion object{
        //按钮的key
        const val KEY_MORE = "more" //更多
        const val KEY_CLUE_STAGE = "clueStage" //线索阶段
        const val KEY_TAG = "clueTag"          //标签
        const val KEY_CALL = "clueCall" //回电
    }
}
