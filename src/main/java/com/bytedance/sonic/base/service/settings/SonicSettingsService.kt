/*
 * Typed settings lookup: each getter takes a key and a default of the same type and returns that
 * type. There are variants for string, boolean, integer, double, array and map values.
 */
package com.bytedance.sonic.base.service.settings

import com.bytedance.sonic.base.service.SonicService

interface SonicSettingsService: SonicService {

    fun stringValueForKey(key:String, default:String): String;

    fun boolValueForKey(key:String, default:Boolean):Boolean;

    fun integerValueForKey(key:String, default:Int):Int;

    fun doubleValueForKey(key:String, default:Double):Double;

    fun arrayValueForKey(key:String, default:Array<Any>): Array<Any>;

    fun dictionaryValueForKey(key:String, default:Map<String, Any>): Map<String, Any>;


}
