/*
 * Three private nullable fields, each null by default: state type, key and description.
 */
package com.tt.miniapp.business.permission.entity

/**
 * 保存当次申请权限属性的实体
 */
class RequestPermissionEntity{
    private var permissionStateType: PermissionStateType? = null
    private var key:String? = null
    private var description: PermissionDescription? = null
}
