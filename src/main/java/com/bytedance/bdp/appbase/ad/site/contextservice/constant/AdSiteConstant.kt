/*
 * Holds integer page-type codes for ad site pages, grouped under the nested PageType object.
 */
package com.bytedance.bdp.appbase.ad.site.contextservice.constant

object AdSiteConstant {
  /**
   * 页面类型
   */
  object PageType {
    /**
     * 广告H5应用页面
     */
    const val AD_H5_APP = 5

    /**
     * 原生应用页面
     */
    const val NATIVE_APP = 6
  }

}
