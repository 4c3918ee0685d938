/*
 * Holds one item of a folded action menu: display text, color, a navigation target with its
 * parameters, an optional request endpoint and tracking parameters. The companion constants list
 * the known values of key.
 */
package com.bytedance.ad.business.main.entity

/**
 * Key, color and type are always present and isChecked is a plain boolean; every other field may
 * be null.
 */
data class HandleMenu(
        val text: String?,   //菜单名称
        val key: String,     //唯一标识
        val color: String,   //颜色色值
        val type: String,    //菜单类型
        val action: String?, //跳转行为
        val params: HandleParam?,  //跳转携带参数
        val value: String?,
        val link: String?,   //跳转的地址或者链接的地址
        val isChecked: Boolean, //是否选择
        val requestUrl: String?,  //需要请求的接口
        val requestParams: Map<String,Any>?, //请求的参数
        val logParams: Map<String,String>? //需要上报的埋点参数
){
        companion object{

                //菜单的key
                const val MENU_ALLOC = "clueAlloc" //分配线索
                const val MENU_MESSAGE = "clueMessage" //回复私信
                const val MENU_DELETE = "clueDelete" //删除线索
                const val MENU_WEIXIN = "clueWechat" //微信转化
                const val MENU_WORK_WEIXIN = "clueQywechat" //企业微信转化
                const val MENU_FOLLOW_RECORD = "clueFollowRecord" //跟进记录
        }
}
