/*
 * Integer codes for how a @Template field is copied into the template model: 0 as a plain value,
 * and 1 to 4 recursing into an object, list, array or map.
 */
package com.ss.android.vangogh.template;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means these values are only lint-checked. TemplateModelParser switches on the
 * literals 0 to 4, so renumbering here must be mirrored there.
 */
@IntDef({TemplateType.TEMPLATE_TYPE_BASIC, TemplateType.TEMPLATE_TYPE_OBJECT,
        TemplateType.TEMPLATE_TYPE_LIST, TemplateType.TEMPLATE_TYPE_ARRAY,
        TemplateType.TEMPLATE_TYPE_MAP})
@Retention(RetentionPolicy.SOURCE)
public @interface TemplateType {

    /**
     * 基本类型
     */
    int TEMPLATE_TYPE_BASIC = 0;

    /**
     * 递归 Object
     */
    int TEMPLATE_TYPE_OBJECT = 1;

    /**
     * 递归 List
     */
    int TEMPLATE_TYPE_LIST = 2;

    /**
     * 递归 Array
     */
    int TEMPLATE_TYPE_ARRAY = 3;

    /**
     * 递归 Map
     */
    int TEMPLATE_TYPE_MAP = 4;

}
