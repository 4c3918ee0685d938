// Stand-in for the lego init SDK's launch periods: each names the stretch of an Application, splash
// or main-screen callback (before or after its super call) in which init tasks are started. The
// task graph in com.bytedance.lego.init.InitTaskRegistry marks each period with <NAME>_START and
// <NAME>_END entries.
package com.bytedance.lego.init.model;

public enum InitPeriod {
    APP_ATTACHBASE2SUPER,
    APP_SUPER2ATTACHBASEEND,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND,
    SPLASH_ONCREATE2SUPER,
    SPLASH_SUPER2ONCREATEEND,
    SPLASH_ONRESUME2SUPER,
    SPLASH_SUPER2ONRESUMEEND,
    MAIN_ONCREATE2SUPER,
    MAIN_SUPER2ONCREATEEND,
    MAIN_ONRESUME2SUPER,
    MAIN_SUPER2ONRESUMEEND
}
