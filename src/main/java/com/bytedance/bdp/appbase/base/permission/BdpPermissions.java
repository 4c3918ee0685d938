/*
 * Three states for a permission: granted, denied, or not found.
 */
package com.bytedance.bdp.appbase.base.permission;

enum BdpPermissions {

    //权限已通过的
    GRANTED,
    //权限被拒绝的
    DENIED,
    NOT_FOUND;
}
