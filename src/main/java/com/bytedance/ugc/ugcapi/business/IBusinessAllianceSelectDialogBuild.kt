/*
 * Fluent builder for the selection dialog: each with method returns the builder so calls chain,
 * and build makes the dialog.
 */
package com.bytedance.ugc.ugcapi.business

import android.app.Activity

import com.bytedance.ugc.ugcapi.business.model.BusinessAllianceItemInfo

interface IBusinessAllianceSelectDialogBuild {

    /**
     * 设置数据
     */
    fun withShowData(data: List<BusinessAllianceItemInfo>?): IBusinessAllianceSelectDialogBuild

    /**
     * 设置点击事件
     */
    fun withClickListener(listener: IBusinessAllianceSelectDialogClickListener?): IBusinessAllianceSelectDialogBuild

    /**
     * 构造IBusinessAllianceSelectDialog
     */
    fun build(activity: Activity?): IBusinessAllianceSelectDialog?
}
