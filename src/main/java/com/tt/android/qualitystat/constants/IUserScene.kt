/*
 * Scene contract: the default scene joins mainScene and subScene with a dot, giving strings such
 * as "Boot.ColdStart".
 */
package com.tt.android.qualitystat.constants

/**
 * 用户场景的顶级父类
 *
 */
interface IUserScene {
    val mainScene: String
    val subScene: String
    val scene: String
        get() = "${mainScene}.$subScene"

}

/**
 * 对于Stat内部之间使用需要处理的
 * 而不需要暴露给外部使用的
 */
private const val MainScene_System = "System"
