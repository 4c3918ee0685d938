/*
 * Service for the business alliance feature: it ties the H5 bridge callback to a lifecycle,
 * reports registration, and supplies the bridge module and dialog builder.
 */
package com.bytedance.ugc.ugcapi.business

import android.arch.lifecycle.Lifecycle

import com.bytedance.news.common.service.manager.IService

interface IBusinessAllianceService : IService {

    fun registerBridgeWithLifCycle(lifeCycle: Lifecycle?, callback: IBusinessAllianceBridgeCallback?)

    fun businessAllianceRegisterState(): Boolean

    fun businessAllianceBridgeModule(): Any

    fun businessAllianceSelectDialogBuild(): IBusinessAllianceSelectDialogBuild
}
