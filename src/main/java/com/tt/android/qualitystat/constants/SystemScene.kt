/*
 * Internal scenes under main scene "System", with each constant's own name as subScene, e.g.
 * "System.Page".
 */
package com.tt.android.qualitystat.constants

enum class SystemScene : IUserScene {
    App, Page, Event;
    override val mainScene: String
        get() = "System"
    override val subScene: String
        get() = name


}
