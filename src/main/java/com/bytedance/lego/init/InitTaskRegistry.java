/*
 * Builds a fixed table of 45 startup task configurations keyed by task name and hands it out
 * through getTaskConfigs, which fills the shared static map on first use and returns the same
 * instance afterwards. Each TaskConfig gets a name, a boolean flag, a float, one group tag ("all"
 * or "main"), a deps list, matching succ and pred lists naming the tasks that depend on it, and
 * either the marker string init_shceduler_internal_task or a fully qualified task class name.
 * Together the entries form a dependency graph. Four tasks depend on nothing, and nothing depends
 * on APP_ATTACHBASE2SUPER_START. In every block the float is larger than the float of each key in
 * its deps.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.TaskConfig;
import com.bytedance.lego.init.model.TaskGroup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ============================================================================
 * 任务注册表
 * ============================================================================
 */
public class InitTaskRegistry {

    /**
     * Fills the shared taskConfigs map in place and returns nothing. Each block creates four fresh
     * lists, fills them and hands them to a single TaskConfig, so no list is shared between two
     * entries. HashMap keeps no insertion order, so the order of the blocks carries no meaning,
     * and the dependency order lives only in the name lists.
     */
    static void buildTaskConfigs() {
        // Clearing first makes a second call replace the whole set rather than merge into it. A
        // full run leaves exactly 45 entries. A repeated key would silently overwrite the earlier
        // entry, because HashMap.put replaces on an equal key.
        taskConfigs.clear();
        // Every block follows this pattern. The deps list names other keys of this map that this
        // task depends on. In every block, succ and pred get the same names in the same order, and
        // an empty list is a valid value for any of them.
        ArrayList<String> deps0 = new ArrayList<>();
        ArrayList<String> succ0 = new ArrayList<>();
        ArrayList<String> pred0 = new ArrayList<>();
        ArrayList<String> grps0 = new ArrayList<>();
        // Worked value: the single dependency SPLASH_ONCREATE2SUPER_START carries 30.497513, and
        // this entry's 31.497513 is exactly one more. The MAIN_ and SPLASH_ chains use the same
        // step of one.
        deps0.add("SPLASH_ONCREATE2SUPER_START");
        // Nothing computes succ from deps, so these lists are kept by hand. This one names the
        // ten keys whose deps contain APP_SUPER2ONCREATEEND_END. A new dependency on a task means
        // adding the dependent's name to that task's succ and pred as well.
        succ0.add("APP_SUPER2ONCREATEEND_START");
        succ0.add("ModuleHookUploadTask");
        succ0.add("FrankieInitTask");
        succ0.add("init_upc");
        succ0.add("cookieSync");
        succ0.add("init_zlink");
        succ0.add("CommonMonitorInitTask");
        succ0.add("init_arouter");
        succ0.add("init_web_bridge");
        succ0.add("init_push");
        pred0.add("APP_SUPER2ONCREATEEND_START");
        pred0.add("ModuleHookUploadTask");
        pred0.add("FrankieInitTask");
        pred0.add("init_upc");
        pred0.add("cookieSync");
        pred0.add("init_zlink");
        pred0.add("CommonMonitorInitTask");
        pred0.add("init_arouter");
        pred0.add("init_web_bridge");
        pred0.add("init_push");
        // Each block adds exactly one group tag, and it is only passed through to TaskConfig.
        // Nothing in this method reads or filters by it.
        grps0.add("all");
        // The boolean is true in every block whose last argument is init_shceduler_internal_task.
        // The value false appears only among blocks that name a task class.
        taskConfigs.put("APP_SUPER2ONCREATEEND_END", new TaskConfig(
            "APP_SUPER2ONCREATEEND_END", true, 31.497513f,
            grps0, deps0, succ0, pred0, "init_shceduler_internal_task"));

        ArrayList<String> deps1 = new ArrayList<>();
        ArrayList<String> succ1 = new ArrayList<>();
        ArrayList<String> pred1 = new ArrayList<>();
        ArrayList<String> grps1 = new ArrayList<>();
        // Trace of the MAIN_ chain: it starts at the dependency-free MAIN_SUPER2ONRESUMEEND_END
        // with 1.4975125. It then runs through MAIN_SUPER2ONRESUMEEND_START at 2.4975123 and
        // MAIN_ONRESUME2SUPER_END at 3.4975123, and lands here at 4.4975123, adding one per step.
        deps1.add("MAIN_ONRESUME2SUPER_END");
        succ1.add("MAIN_SUPER2ONCREATEEND_END");
        pred1.add("MAIN_SUPER2ONCREATEEND_END");
        grps1.add("main");
        taskConfigs.put("MAIN_ONRESUME2SUPER_START", new TaskConfig(
            "MAIN_ONRESUME2SUPER_START", true, 4.4975123f,
            grps1, deps1, succ1, pred1, "init_shceduler_internal_task"));

        ArrayList<String> deps2 = new ArrayList<>();
        ArrayList<String> succ2 = new ArrayList<>();
        ArrayList<String> pred2 = new ArrayList<>();
        ArrayList<String> grps2 = new ArrayList<>();
        deps2.add("MAIN_ONCREATE2SUPER_END");
        // Here the main-group chain passes into the SPLASH_ chain, because
        // SPLASH_SUPER2ONRESUMEEND_END lists this key in its deps and carries 9.497513, one above
        // this entry's 8.497513.
        succ2.add("SPLASH_SUPER2ONRESUMEEND_END");
        pred2.add("SPLASH_SUPER2ONRESUMEEND_END");
        grps2.add("main");
        taskConfigs.put("MAIN_ONCREATE2SUPER_START", new TaskConfig(
            "MAIN_ONCREATE2SUPER_START", true, 8.497513f,
            grps2, deps2, succ2, pred2, "init_shceduler_internal_task"));

        ArrayList<String> deps3 = new ArrayList<>();
        ArrayList<String> succ3 = new ArrayList<>();
        ArrayList<String> pred3 = new ArrayList<>();
        ArrayList<String> grps3 = new ArrayList<>();
        // This key depends on MAIN_ONRESUME2SUPER_START at 4.4975123, giving 5.4975123.
        // MAIN_SUPER2ONCREATEEND_START in turn depends on this key at 6.4975123.
        deps3.add("MAIN_ONRESUME2SUPER_START");
        succ3.add("MAIN_SUPER2ONCREATEEND_START");
        pred3.add("MAIN_SUPER2ONCREATEEND_START");
        grps3.add("main");
        taskConfigs.put("MAIN_SUPER2ONCREATEEND_END", new TaskConfig(
            "MAIN_SUPER2ONCREATEEND_END", true, 5.4975123f,
            grps3, deps3, succ3, pred3, "init_shceduler_internal_task"));

        ArrayList<String> deps4 = new ArrayList<>();
        ArrayList<String> succ4 = new ArrayList<>();
        ArrayList<String> pred4 = new ArrayList<>();
        ArrayList<String> grps4 = new ArrayList<>();
        deps4.add("APP_SUPER2ATTACHBASEEND_START");
        // Five tasks depend on this key. Three of them depend on it alone and get values just
        // above its 511.4975: settings_init with 512.4975, npth_init with 512.5423 and
        // AlogInitTask with 512.54724. So tasks with an identical single dependency can still
        // carry different floats.
        succ4.add("APP_ATTACHBASE2SUPER_START");
        succ4.add("AlogInitTask");
        succ4.add("npth_init");
        succ4.add("settings_init");
        succ4.add("BdtrackerInitTask");
        pred4.add("APP_ATTACHBASE2SUPER_START");
        pred4.add("AlogInitTask");
        pred4.add("npth_init");
        pred4.add("settings_init");
        pred4.add("BdtrackerInitTask");
        grps4.add("all");
        taskConfigs.put("APP_ATTACHBASE2SUPER_END", new TaskConfig(
            "APP_ATTACHBASE2SUPER_END", true, 511.4975f,
            grps4, deps4, succ4, pred4, "init_shceduler_internal_task"));

        ArrayList<String> deps5 = new ArrayList<>();
        ArrayList<String> succ5 = new ArrayList<>();
        ArrayList<String> pred5 = new ArrayList<>();
        ArrayList<String> grps5 = new ArrayList<>();
        deps5.add("SPLASH_ONCREATE2SUPER_END");
        // There are two deps here, SPLASH_ONCREATE2SUPER_END at 15.497513 and init_screen_monitor
        // at 14.497513. The entry's 30.497513 sits above both, but by fifteen rather than one, so
        // the float is not a plain count of steps.
        deps5.add("init_screen_monitor");
        succ5.add("APP_SUPER2ONCREATEEND_END");
        pred5.add("APP_SUPER2ONCREATEEND_END");
        grps5.add("main");
        taskConfigs.put("SPLASH_ONCREATE2SUPER_START", new TaskConfig(
            "SPLASH_ONCREATE2SUPER_START", true, 30.497513f,
            grps5, deps5, succ5, pred5, "init_shceduler_internal_task"));

        ArrayList<String> deps6 = new ArrayList<>();
        ArrayList<String> succ6 = new ArrayList<>();
        ArrayList<String> pred6 = new ArrayList<>();
        ArrayList<String> grps6 = new ArrayList<>();
        deps6.add("APP_SUPER2ONCREATEEND_END");
        succ6.add("APP_SUPER2ONCREATEEND_START");
        pred6.add("APP_SUPER2ONCREATEEND_START");
        grps6.add("main");
        // This task shares its only dependency with eight sibling tasks, yet it passes false and
        // the group main. The flag and the group are set per task, not inherited from the
        // dependency.
        taskConfigs.put("cookieSync", new TaskConfig(
            "cookieSync", false, 32.497513f,
            grps6, deps6, succ6, pred6, "com.ss.android.init.tasks.CookieSyncInitTask"));

        ArrayList<String> deps7 = new ArrayList<>();
        ArrayList<String> succ7 = new ArrayList<>();
        ArrayList<String> pred7 = new ArrayList<>();
        ArrayList<String> grps7 = new ArrayList<>();
        deps7.add("APP_ONCREATE2SUPER_START");
        // Three of these four dependents, godzilla_init, init_env and init_tt_webview, depend on
        // this key alone. Each gets 239.49751, one above this entry's 238.49751.
        succ7.add("APP_SUPER2ATTACHBASEEND_START");
        succ7.add("godzilla_init");
        succ7.add("init_env");
        succ7.add("init_tt_webview");
        pred7.add("APP_SUPER2ATTACHBASEEND_START");
        pred7.add("godzilla_init");
        pred7.add("init_env");
        pred7.add("init_tt_webview");
        grps7.add("all");
        taskConfigs.put("APP_SUPER2ATTACHBASEEND_END", new TaskConfig(
            "APP_SUPER2ATTACHBASEEND_END", true, 238.49751f,
            grps7, deps7, succ7, pred7, "init_shceduler_internal_task"));

        ArrayList<String> deps8 = new ArrayList<>();
        ArrayList<String> succ8 = new ArrayList<>();
        ArrayList<String> pred8 = new ArrayList<>();
        ArrayList<String> grps8 = new ArrayList<>();
        // Eight deps drawn from different layers. FrankieInitTask carries 32.497513, init_env and
        // init_tt_webview carry 239.49751, and BdtrackerInitTask at 545.4975 is the highest of
        // them.
        deps8.add("BdtrackerInitTask");
        deps8.add("AlogInitTask");
        deps8.add("npth_init");
        deps8.add("settings_init");
        deps8.add("APP_ATTACHBASE2SUPER_END");
        deps8.add("init_env");
        deps8.add("init_tt_webview");
        deps8.add("FrankieInitTask");
        grps8.add("all");
        // succ8 and pred8 stay empty, and no block lists this key in deps, so this is the single
        // end of the graph. Its 3103.4976 is the largest float in the map.
        taskConfigs.put("APP_ATTACHBASE2SUPER_START", new TaskConfig(
            "APP_ATTACHBASE2SUPER_START", true, 3103.4976f,
            grps8, deps8, succ8, pred8, "init_shceduler_internal_task"));

        ArrayList<String> deps9 = new ArrayList<>();
        ArrayList<String> succ9 = new ArrayList<>();
        ArrayList<String> pred9 = new ArrayList<>();
        ArrayList<String> grps9 = new ArrayList<>();
        // The only dependency is the twelve-way join APP_SUPER2ONCREATEEND_START at 235.49751,
        // giving 236.49751. APP_ONCREATE2SUPER_START continues the chain at 237.49751.
        deps9.add("APP_SUPER2ONCREATEEND_START");
        succ9.add("APP_ONCREATE2SUPER_START");
        pred9.add("APP_ONCREATE2SUPER_START");
        grps9.add("all");
        taskConfigs.put("APP_ONCREATE2SUPER_END", new TaskConfig(
            "APP_ONCREATE2SUPER_END", true, 236.49751f,
            grps9, deps9, succ9, pred9, "init_shceduler_internal_task"));

        ArrayList<String> deps10 = new ArrayList<>();
        ArrayList<String> succ10 = new ArrayList<>();
        ArrayList<String> pred10 = new ArrayList<>();
        ArrayList<String> grps10 = new ArrayList<>();
        deps10.add("APP_SUPER2ONCREATEEND_END");
        succ10.add("APP_SUPER2ONCREATEEND_START");
        pred10.add("APP_SUPER2ONCREATEEND_START");
        grps10.add("all");
        taskConfigs.put("init_arouter", new TaskConfig(
            "init_arouter", true, 32.497513f,
            grps10, deps10, succ10, pred10, "com.ss.android.init.tasks.ARouterInitTask"));

        ArrayList<String> deps11 = new ArrayList<>();
        ArrayList<String> succ11 = new ArrayList<>();
        ArrayList<String> pred11 = new ArrayList<>();
        ArrayList<String> grps11 = new ArrayList<>();
        deps11.add("SPLASH_SUPER2ONCREATEEND_END");
        // SPLASH_ONCREATE2SUPER_START lists this task in deps5 as well as
        // SPLASH_ONCREATE2SUPER_END. That is why it appears here in succ11, and why its float
        // clears this entry's 14.497513.
        succ11.add("SPLASH_ONCREATE2SUPER_START");
        pred11.add("SPLASH_ONCREATE2SUPER_START");
        grps11.add("main");
        taskConfigs.put("init_screen_monitor", new TaskConfig(
            "init_screen_monitor", true, 14.497513f,
            grps11, deps11, succ11, pred11, "com.ss.android.init.tasks.ScreenMonitorTask"));

        ArrayList<String> deps12 = new ArrayList<>();
        ArrayList<String> succ12 = new ArrayList<>();
        ArrayList<String> pred12 = new ArrayList<>();
        ArrayList<String> grps12 = new ArrayList<>();
        // deps12 stays empty, so this is one of the four tasks with no dependency and the start of
        // the MAIN_ chain. Its 1.4975125 is the smallest float in the map, shared with
        // init_littleapp and InitAccountTask.
        succ12.add("MAIN_SUPER2ONRESUMEEND_START");
        pred12.add("MAIN_SUPER2ONRESUMEEND_START");
        grps12.add("main");
        taskConfigs.put("MAIN_SUPER2ONRESUMEEND_END", new TaskConfig(
            "MAIN_SUPER2ONRESUMEEND_END", true, 1.4975125f,
            grps12, deps12, succ12, pred12, "init_shceduler_internal_task"));

        ArrayList<String> deps13 = new ArrayList<>();
        ArrayList<String> succ13 = new ArrayList<>();
        ArrayList<String> pred13 = new ArrayList<>();
        ArrayList<String> grps13 = new ArrayList<>();
        deps13.add("APP_ATTACHBASE2SUPER_END");
        succ13.add("APP_ATTACHBASE2SUPER_START");
        pred13.add("APP_ATTACHBASE2SUPER_START");
        grps13.add("all");
        taskConfigs.put("settings_init", new TaskConfig(
            "settings_init", false, 512.4975f,
            grps13, deps13, succ13, pred13, "com.ss.android.init.tasks.InitSettingsTask"));

        ArrayList<String> deps14 = new ArrayList<>();
        ArrayList<String> succ14 = new ArrayList<>();
        ArrayList<String> pred14 = new ArrayList<>();
        ArrayList<String> grps14 = new ArrayList<>();
        // This depends on SPLASH_SUPER2ONCREATEEND_START at 14.497513, giving 15.497513. Its only
        // dependent, SPLASH_ONCREATE2SUPER_START, also depends on init_screen_monitor.
        deps14.add("SPLASH_SUPER2ONCREATEEND_START");
        succ14.add("SPLASH_ONCREATE2SUPER_START");
        pred14.add("SPLASH_ONCREATE2SUPER_START");
        grps14.add("main");
        taskConfigs.put("SPLASH_ONCREATE2SUPER_END", new TaskConfig(
            "SPLASH_ONCREATE2SUPER_END", true, 15.497513f,
            grps14, deps14, succ14, pred14, "init_shceduler_internal_task"));

        ArrayList<String> deps15 = new ArrayList<>();
        ArrayList<String> succ15 = new ArrayList<>();
        ArrayList<String> pred15 = new ArrayList<>();
        ArrayList<String> grps15 = new ArrayList<>();
        // There are three deps from different layers: APP_ATTACHBASE2SUPER_END at 511.4975,
        // CommonMonitorInitTask at 32.497513 and TTNetInitTask at 1.5024875. 545.4975 clears the
        // highest of them. Each of the three lists BdtrackerInitTask back in its own succ.
        deps15.add("APP_ATTACHBASE2SUPER_END");
        deps15.add("CommonMonitorInitTask");
        deps15.add("TTNetInitTask");
        succ15.add("APP_ATTACHBASE2SUPER_START");
        pred15.add("APP_ATTACHBASE2SUPER_START");
        grps15.add("all");
        taskConfigs.put("BdtrackerInitTask", new TaskConfig(
            "BdtrackerInitTask", true, 545.4975f,
            grps15, deps15, succ15, pred15, "com.ss.android.init.tasks.BdtrackerInitTask"));

        ArrayList<String> deps16 = new ArrayList<>();
        ArrayList<String> succ16 = new ArrayList<>();
        ArrayList<String> pred16 = new ArrayList<>();
        ArrayList<String> grps16 = new ArrayList<>();
        deps16.add("APP_ATTACHBASE2SUPER_END");
        succ16.add("APP_ATTACHBASE2SUPER_START");
        pred16.add("APP_ATTACHBASE2SUPER_START");
        grps16.add("all");
        taskConfigs.put("npth_init", new TaskConfig(
            "npth_init", false, 512.5423f,
            grps16, deps16, succ16, pred16, "com.ss.android.init.tasks.NpthInitTask"));

        ArrayList<String> deps17 = new ArrayList<>();
        ArrayList<String> succ17 = new ArrayList<>();
        ArrayList<String> pred17 = new ArrayList<>();
        ArrayList<String> grps17 = new ArrayList<>();
        deps17.add("SPLASH_SUPER2ONCREATEEND_END");
        succ17.add("SPLASH_ONCREATE2SUPER_END");
        pred17.add("SPLASH_ONCREATE2SUPER_END");
        grps17.add("main");
        taskConfigs.put("SPLASH_SUPER2ONCREATEEND_START", new TaskConfig(
            "SPLASH_SUPER2ONCREATEEND_START", true, 14.497513f,
            grps17, deps17, succ17, pred17, "init_shceduler_internal_task"));

        ArrayList<String> deps18 = new ArrayList<>();
        ArrayList<String> succ18 = new ArrayList<>();
        ArrayList<String> pred18 = new ArrayList<>();
        ArrayList<String> grps18 = new ArrayList<>();
        // There are no deps, so this task is a starting point. Two tasks list it in their deps:
        // APP_SUPER2ONCREATEEND_START and BdtrackerInitTask. Its 1.5024875 is only slightly above
        // the 1.4975125 of the other dependency-free tasks.
        succ18.add("APP_SUPER2ONCREATEEND_START");
        succ18.add("BdtrackerInitTask");
        pred18.add("APP_SUPER2ONCREATEEND_START");
        pred18.add("BdtrackerInitTask");
        grps18.add("all");
        taskConfigs.put("TTNetInitTask", new TaskConfig(
            "TTNetInitTask", false, 1.5024875f,
            grps18, deps18, succ18, pred18, "com.ss.android.init.tasks.TTNetInitTask"));

        ArrayList<String> deps19 = new ArrayList<>();
        ArrayList<String> succ19 = new ArrayList<>();
        ArrayList<String> pred19 = new ArrayList<>();
        ArrayList<String> grps19 = new ArrayList<>();
        // This task has no deps and a single dependent, the APP_SUPER2ONCREATEEND_START join. That
        // join is its only link into the rest of the graph.
        succ19.add("APP_SUPER2ONCREATEEND_START");
        pred19.add("APP_SUPER2ONCREATEEND_START");
        grps19.add("all");
        taskConfigs.put("init_littleapp", new TaskConfig(
            "init_littleapp", false, 1.4975125f,
            grps19, deps19, succ19, pred19, "com.ss.android.init.tasks.LittleAppInitTask"));

        ArrayList<String> deps20 = new ArrayList<>();
        ArrayList<String> succ20 = new ArrayList<>();
        ArrayList<String> pred20 = new ArrayList<>();
        ArrayList<String> grps20 = new ArrayList<>();
        // This depends on SPLASH_ONRESUME2SUPER_END at 11.497513, giving 12.497513.
        // SPLASH_SUPER2ONCREATEEND_END follows at 13.497513.
        deps20.add("SPLASH_ONRESUME2SUPER_END");
        succ20.add("SPLASH_SUPER2ONCREATEEND_END");
        pred20.add("SPLASH_SUPER2ONCREATEEND_END");
        grps20.add("main");
        taskConfigs.put("SPLASH_ONRESUME2SUPER_START", new TaskConfig(
            "SPLASH_ONRESUME2SUPER_START", true, 12.497513f,
            grps20, deps20, succ20, pred20, "init_shceduler_internal_task"));

        ArrayList<String> deps21 = new ArrayList<>();
        ArrayList<String> succ21 = new ArrayList<>();
        ArrayList<String> pred21 = new ArrayList<>();
        ArrayList<String> grps21 = new ArrayList<>();
        // This depends on APP_ONCREATE2SUPER_END at 236.49751, giving 237.49751. Its dependent
        // APP_SUPER2ATTACHBASEEND_END takes 238.49751.
        deps21.add("APP_ONCREATE2SUPER_END");
        succ21.add("APP_SUPER2ATTACHBASEEND_END");
        pred21.add("APP_SUPER2ATTACHBASEEND_END");
        grps21.add("all");
        taskConfigs.put("APP_ONCREATE2SUPER_START", new TaskConfig(
            "APP_ONCREATE2SUPER_START", true, 237.49751f,
            grps21, deps21, succ21, pred21, "init_shceduler_internal_task"));

        ArrayList<String> deps22 = new ArrayList<>();
        ArrayList<String> succ22 = new ArrayList<>();
        ArrayList<String> pred22 = new ArrayList<>();
        ArrayList<String> grps22 = new ArrayList<>();
        // This depends on the dependency-free MAIN_SUPER2ONRESUMEEND_END, one step up at
        // 2.4975123.
        deps22.add("MAIN_SUPER2ONRESUMEEND_END");
        succ22.add("MAIN_ONRESUME2SUPER_END");
        pred22.add("MAIN_ONRESUME2SUPER_END");
        grps22.add("main");
        taskConfigs.put("MAIN_SUPER2ONRESUMEEND_START", new TaskConfig(
            "MAIN_SUPER2ONRESUMEEND_START", true, 2.4975123f,
            grps22, deps22, succ22, pred22, "init_shceduler_internal_task"));

        ArrayList<String> deps23 = new ArrayList<>();
        ArrayList<String> succ23 = new ArrayList<>();
        ArrayList<String> pred23 = new ArrayList<>();
        ArrayList<String> grps23 = new ArrayList<>();
        deps23.add("MAIN_SUPER2ONRESUMEEND_START");
        succ23.add("MAIN_ONRESUME2SUPER_START");
        pred23.add("MAIN_ONRESUME2SUPER_START");
        grps23.add("main");
        taskConfigs.put("MAIN_ONRESUME2SUPER_END", new TaskConfig(
            "MAIN_ONRESUME2SUPER_END", true, 3.4975123f,
            grps23, deps23, succ23, pred23, "init_shceduler_internal_task"));

        ArrayList<String> deps24 = new ArrayList<>();
        ArrayList<String> succ24 = new ArrayList<>();
        ArrayList<String> pred24 = new ArrayList<>();
        ArrayList<String> grps24 = new ArrayList<>();
        // Like init_littleapp, this task has no deps, carries 1.4975125, and feeds only the
        // APP_SUPER2ONCREATEEND_START join.
        succ24.add("APP_SUPER2ONCREATEEND_START");
        pred24.add("APP_SUPER2ONCREATEEND_START");
        grps24.add("all");
        taskConfigs.put("InitAccountTask", new TaskConfig(
            "InitAccountTask", false, 1.4975125f,
            grps24, deps24, succ24, pred24, "com.ss.android.init.tasks.InitAccountTask"));

        ArrayList<String> deps25 = new ArrayList<>();
        ArrayList<String> succ25 = new ArrayList<>();
        ArrayList<String> pred25 = new ArrayList<>();
        ArrayList<String> grps25 = new ArrayList<>();
        // This depends on APP_ATTACHBASE2SUPER_END like settings_init and npth_init. It differs
        // from them only in its float, 512.54724, and its class name.
        deps25.add("APP_ATTACHBASE2SUPER_END");
        succ25.add("APP_ATTACHBASE2SUPER_START");
        pred25.add("APP_ATTACHBASE2SUPER_START");
        grps25.add("all");
        taskConfigs.put("AlogInitTask", new TaskConfig(
            "AlogInitTask", false, 512.54724f,
            grps25, deps25, succ25, pred25, "com.ss.android.init.tasks.ALogInitTask"));

        ArrayList<String> deps26 = new ArrayList<>();
        ArrayList<String> succ26 = new ArrayList<>();
        ArrayList<String> pred26 = new ArrayList<>();
        ArrayList<String> grps26 = new ArrayList<>();
        deps26.add("init_arouter");
        deps26.add("CommonMonitorInitTask");
        deps26.add("cookieSync");
        deps26.add("init_web_bridge");
        deps26.add("init_zlink");
        deps26.add("ModuleHookUploadTask");
        deps26.add("APP_SUPER2ONCREATEEND_END");
        // BDFrescoInitTask, TTNetInitTask, InitAccountTask and init_littleapp do not come from the
        // APP_SUPER2ONCREATEEND_END fan-out. Through BDFrescoInitTask, this join also depends on
        // the whole MAIN_ and SPLASH_ chain below it.
        deps26.add("BDFrescoInitTask");
        deps26.add("TTNetInitTask");
        deps26.add("InitAccountTask");
        deps26.add("init_littleapp");
        deps26.add("init_push");
        succ26.add("APP_ONCREATE2SUPER_END");
        pred26.add("APP_ONCREATE2SUPER_END");
        grps26.add("all");
        // The widest join in the map, with twelve deps. 235.49751 sits above the highest of them,
        // 32.497513.
        taskConfigs.put("APP_SUPER2ONCREATEEND_START", new TaskConfig(
            "APP_SUPER2ONCREATEEND_START", true, 235.49751f,
            grps26, deps26, succ26, pred26, "init_shceduler_internal_task"));

        ArrayList<String> deps27 = new ArrayList<>();
        ArrayList<String> succ27 = new ArrayList<>();
        ArrayList<String> pred27 = new ArrayList<>();
        ArrayList<String> grps27 = new ArrayList<>();
        // This depends only on APP_SUPER2ATTACHBASEEND_END at 238.49751. Its single dependent,
        // APP_SUPER2ATTACHBASEEND_START, also depends on init_upc.
        deps27.add("APP_SUPER2ATTACHBASEEND_END");
        succ27.add("APP_SUPER2ATTACHBASEEND_START");
        pred27.add("APP_SUPER2ATTACHBASEEND_START");
        grps27.add("all");
        taskConfigs.put("godzilla_init", new TaskConfig(
            "godzilla_init", false, 239.49751f,
            grps27, deps27, succ27, pred27, "com.ss.android.init.tasks.GodzillaInitTask"));

        ArrayList<String> deps28 = new ArrayList<>();
        ArrayList<String> succ28 = new ArrayList<>();
        ArrayList<String> pred28 = new ArrayList<>();
        ArrayList<String> grps28 = new ArrayList<>();
        // This depends on APP_SUPER2ONCREATEEND_END, but its only dependent is
        // APP_ATTACHBASE2SUPER_START. It skips the APP_SUPER2ONCREATEEND_START join that seven of
        // its nine siblings with the same dependency feed.
        deps28.add("APP_SUPER2ONCREATEEND_END");
        succ28.add("APP_ATTACHBASE2SUPER_START");
        pred28.add("APP_ATTACHBASE2SUPER_START");
        grps28.add("all");
        taskConfigs.put("FrankieInitTask", new TaskConfig(
            "FrankieInitTask", true, 32.497513f,
            grps28, deps28, succ28, pred28, "com.ss.android.init.tasks.FrankieInitTask"));

        ArrayList<String> deps29 = new ArrayList<>();
        ArrayList<String> succ29 = new ArrayList<>();
        ArrayList<String> pred29 = new ArrayList<>();
        ArrayList<String> grps29 = new ArrayList<>();
        // The deps are godzilla_init at 239.49751, APP_SUPER2ATTACHBASEEND_END at 238.49751 and
        // init_upc at 32.497513. This entry's 510.4975 is above all three.
        deps29.add("godzilla_init");
        deps29.add("APP_SUPER2ATTACHBASEEND_END");
        deps29.add("init_upc");
        succ29.add("APP_ATTACHBASE2SUPER_END");
        pred29.add("APP_ATTACHBASE2SUPER_END");
        grps29.add("all");
        taskConfigs.put("APP_SUPER2ATTACHBASEEND_START", new TaskConfig(
            "APP_SUPER2ATTACHBASEEND_START", true, 510.4975f,
            grps29, deps29, succ29, pred29, "init_shceduler_internal_task"));

        ArrayList<String> deps30 = new ArrayList<>();
        ArrayList<String> succ30 = new ArrayList<>();
        ArrayList<String> pred30 = new ArrayList<>();
        ArrayList<String> grps30 = new ArrayList<>();
        deps30.add("MAIN_SUPER2ONCREATEEND_START");
        succ30.add("MAIN_ONCREATE2SUPER_START");
        // Two tasks depend on this key: MAIN_ONCREATE2SUPER_START and BDFrescoInitTask. Both carry
        // 8.497513, one above this entry's 7.4975123.
        succ30.add("BDFrescoInitTask");
        pred30.add("MAIN_ONCREATE2SUPER_START");
        pred30.add("BDFrescoInitTask");
        grps30.add("main");
        taskConfigs.put("MAIN_ONCREATE2SUPER_END", new TaskConfig(
            "MAIN_ONCREATE2SUPER_END", true, 7.4975123f,
            grps30, deps30, succ30, pred30, "init_shceduler_internal_task"));

        ArrayList<String> deps31 = new ArrayList<>();
        ArrayList<String> succ31 = new ArrayList<>();
        ArrayList<String> pred31 = new ArrayList<>();
        ArrayList<String> grps31 = new ArrayList<>();
        deps31.add("SPLASH_SUPER2ONRESUMEEND_END");
        succ31.add("SPLASH_ONRESUME2SUPER_END");
        pred31.add("SPLASH_ONRESUME2SUPER_END");
        grps31.add("main");
        taskConfigs.put("SPLASH_SUPER2ONRESUMEEND_START", new TaskConfig(
            "SPLASH_SUPER2ONRESUMEEND_START", true, 10.497513f,
            grps31, deps31, succ31, pred31, "init_shceduler_internal_task"));

        ArrayList<String> deps32 = new ArrayList<>();
        ArrayList<String> succ32 = new ArrayList<>();
        ArrayList<String> pred32 = new ArrayList<>();
        ArrayList<String> grps32 = new ArrayList<>();
        // This depends on SPLASH_ONRESUME2SUPER_START at 12.497513, giving 13.497513. Both
        // SPLASH_SUPER2ONCREATEEND_START and init_screen_monitor then sit at 14.497513.
        deps32.add("SPLASH_ONRESUME2SUPER_START");
        succ32.add("SPLASH_SUPER2ONCREATEEND_START");
        succ32.add("init_screen_monitor");
        pred32.add("SPLASH_SUPER2ONCREATEEND_START");
        pred32.add("init_screen_monitor");
        grps32.add("main");
        taskConfigs.put("SPLASH_SUPER2ONCREATEEND_END", new TaskConfig(
            "SPLASH_SUPER2ONCREATEEND_END", true, 13.497513f,
            grps32, deps32, succ32, pred32, "init_shceduler_internal_task"));

        ArrayList<String> deps33 = new ArrayList<>();
        ArrayList<String> succ33 = new ArrayList<>();
        ArrayList<String> pred33 = new ArrayList<>();
        ArrayList<String> grps33 = new ArrayList<>();
        // This has the same dependency, dependent and float as godzilla_init and init_env, but
        // passes true where they pass false.
        deps33.add("APP_SUPER2ATTACHBASEEND_END");
        succ33.add("APP_ATTACHBASE2SUPER_START");
        pred33.add("APP_ATTACHBASE2SUPER_START");
        grps33.add("all");
        taskConfigs.put("init_tt_webview", new TaskConfig(
            "init_tt_webview", true, 239.49751f,
            grps33, deps33, succ33, pred33, "com.ss.android.init.tasks.TTWebViewInitTask"));

        ArrayList<String> deps34 = new ArrayList<>();
        ArrayList<String> succ34 = new ArrayList<>();
        ArrayList<String> pred34 = new ArrayList<>();
        ArrayList<String> grps34 = new ArrayList<>();
        // This depends on MAIN_SUPER2ONCREATEEND_END at 5.4975123, giving 6.4975123, and feeds
        // MAIN_ONCREATE2SUPER_END at 7.4975123.
        deps34.add("MAIN_SUPER2ONCREATEEND_END");
        succ34.add("MAIN_ONCREATE2SUPER_END");
        pred34.add("MAIN_ONCREATE2SUPER_END");
        grps34.add("main");
        taskConfigs.put("MAIN_SUPER2ONCREATEEND_START", new TaskConfig(
            "MAIN_SUPER2ONCREATEEND_START", true, 6.4975123f,
            grps34, deps34, succ34, pred34, "init_shceduler_internal_task"));

        ArrayList<String> deps35 = new ArrayList<>();
        ArrayList<String> succ35 = new ArrayList<>();
        ArrayList<String> pred35 = new ArrayList<>();
        ArrayList<String> grps35 = new ArrayList<>();
        deps35.add("APP_SUPER2ONCREATEEND_END");
        succ35.add("APP_SUPER2ONCREATEEND_START");
        // Besides the APP_SUPER2ONCREATEEND_START join, BdtrackerInitTask also depends on this
        // task. So the task appears in both succ35 and pred35 twice over, once for each dependent.
        succ35.add("BdtrackerInitTask");
        pred35.add("APP_SUPER2ONCREATEEND_START");
        pred35.add("BdtrackerInitTask");
        grps35.add("all");
        taskConfigs.put("CommonMonitorInitTask", new TaskConfig(
            "CommonMonitorInitTask", true, 32.497513f,
            grps35, deps35, succ35, pred35, "com.ss.android.init.tasks.CommonMonitorInitTask"));

        ArrayList<String> deps36 = new ArrayList<>();
        ArrayList<String> succ36 = new ArrayList<>();
        ArrayList<String> pred36 = new ArrayList<>();
        ArrayList<String> grps36 = new ArrayList<>();
        // This depends on MAIN_ONCREATE2SUPER_START, so the first SPLASH_ key in the chain comes
        // after the MAIN_ keys. Its 9.497513 is one above that dependency's 8.497513.
        deps36.add("MAIN_ONCREATE2SUPER_START");
        succ36.add("SPLASH_SUPER2ONRESUMEEND_START");
        pred36.add("SPLASH_SUPER2ONRESUMEEND_START");
        grps36.add("main");
        taskConfigs.put("SPLASH_SUPER2ONRESUMEEND_END", new TaskConfig(
            "SPLASH_SUPER2ONRESUMEEND_END", true, 9.497513f,
            grps36, deps36, succ36, pred36, "init_shceduler_internal_task"));

        ArrayList<String> deps37 = new ArrayList<>();
        ArrayList<String> succ37 = new ArrayList<>();
        ArrayList<String> pred37 = new ArrayList<>();
        ArrayList<String> grps37 = new ArrayList<>();
        // This has the same dependency and dependent as godzilla_init, with 239.49751 and false.
        deps37.add("APP_SUPER2ATTACHBASEEND_END");
        succ37.add("APP_ATTACHBASE2SUPER_START");
        pred37.add("APP_ATTACHBASE2SUPER_START");
        grps37.add("all");
        taskConfigs.put("init_env", new TaskConfig(
            "init_env", false, 239.49751f,
            grps37, deps37, succ37, pred37, "com.ss.android.init.tasks.EnvInitTask"));

        ArrayList<String> deps38 = new ArrayList<>();
        ArrayList<String> succ38 = new ArrayList<>();
        ArrayList<String> pred38 = new ArrayList<>();
        ArrayList<String> grps38 = new ArrayList<>();
        deps38.add("APP_SUPER2ONCREATEEND_END");
        succ38.add("APP_SUPER2ONCREATEEND_START");
        pred38.add("APP_SUPER2ONCREATEEND_START");
        grps38.add("main");
        // 32.44776 is a little below the 32.497513 its siblings carry, but still above its
        // dependency's 31.497513, so the float ordering still holds.
        taskConfigs.put("ModuleHookUploadTask", new TaskConfig(
            "ModuleHookUploadTask", false, 32.44776f,
            grps38, deps38, succ38, pred38, "com.ss.android.init.tasks.ModuleHookUploadTask"));

        ArrayList<String> deps39 = new ArrayList<>();
        ArrayList<String> succ39 = new ArrayList<>();
        ArrayList<String> pred39 = new ArrayList<>();
        ArrayList<String> grps39 = new ArrayList<>();
        deps39.add("APP_SUPER2ONCREATEEND_END");
        succ39.add("APP_SUPER2ATTACHBASEEND_START");
        pred39.add("APP_SUPER2ATTACHBASEEND_START");
        grps39.add("all");
        // init_upc shares its dependency with the fan-out siblings, but feeds
        // APP_SUPER2ATTACHBASEEND_START rather than the APP_SUPER2ONCREATEEND_START join.
        taskConfigs.put("init_upc", new TaskConfig(
            "init_upc", false, 32.497513f,
            grps39, deps39, succ39, pred39, "com.ss.android.init.tasks.UPCInitTask"));

        ArrayList<String> deps40 = new ArrayList<>();
        ArrayList<String> succ40 = new ArrayList<>();
        ArrayList<String> pred40 = new ArrayList<>();
        ArrayList<String> grps40 = new ArrayList<>();
        deps40.add("MAIN_ONCREATE2SUPER_END");
        succ40.add("APP_SUPER2ONCREATEEND_START");
        pred40.add("APP_SUPER2ONCREATEEND_START");
        grps40.add("all");
        // The group is all while its dependency MAIN_ONCREATE2SUPER_END is tagged main, so tasks
        // linked by a dependency need not share a group.
        taskConfigs.put("BDFrescoInitTask", new TaskConfig(
            "BDFrescoInitTask", false, 8.497513f,
            grps40, deps40, succ40, pred40, "com.ss.android.init.tasks.FrescoInitTask"));

        ArrayList<String> deps41 = new ArrayList<>();
        ArrayList<String> succ41 = new ArrayList<>();
        ArrayList<String> pred41 = new ArrayList<>();
        ArrayList<String> grps41 = new ArrayList<>();
        deps41.add("APP_SUPER2ONCREATEEND_END");
        succ41.add("APP_SUPER2ONCREATEEND_START");
        pred41.add("APP_SUPER2ONCREATEEND_START");
        grps41.add("all");
        // This is one of the fan-out siblings of APP_SUPER2ONCREATEEND_END, with 32.497513, group
        // all and true.
        taskConfigs.put("init_web_bridge", new TaskConfig(
            "init_web_bridge", true, 32.497513f,
            grps41, deps41, succ41, pred41, "com.ss.android.init.tasks.WebBridgeTask"));

        ArrayList<String> deps42 = new ArrayList<>();
        ArrayList<String> succ42 = new ArrayList<>();
        ArrayList<String> pred42 = new ArrayList<>();
        ArrayList<String> grps42 = new ArrayList<>();
        deps42.add("SPLASH_SUPER2ONRESUMEEND_START");
        succ42.add("SPLASH_ONRESUME2SUPER_START");
        pred42.add("SPLASH_ONRESUME2SUPER_START");
        grps42.add("main");
        // This depends on SPLASH_SUPER2ONRESUMEEND_START at 10.497513, giving 11.497513.
        taskConfigs.put("SPLASH_ONRESUME2SUPER_END", new TaskConfig(
            "SPLASH_ONRESUME2SUPER_END", true, 11.497513f,
            grps42, deps42, succ42, pred42, "init_shceduler_internal_task"));

        ArrayList<String> deps43 = new ArrayList<>();
        ArrayList<String> succ43 = new ArrayList<>();
        ArrayList<String> pred43 = new ArrayList<>();
        ArrayList<String> grps43 = new ArrayList<>();
        deps43.add("APP_SUPER2ONCREATEEND_END");
        succ43.add("APP_SUPER2ONCREATEEND_START");
        pred43.add("APP_SUPER2ONCREATEEND_START");
        grps43.add("main");
        // This depends on the same key as init_web_bridge with the same float, but is tagged main
        // and passes false.
        taskConfigs.put("init_zlink", new TaskConfig(
            "init_zlink", false, 32.497513f,
            grps43, deps43, succ43, pred43, "com.ss.android.init.tasks.ZLinkInitTask"));

        ArrayList<String> deps44 = new ArrayList<>();
        ArrayList<String> succ44 = new ArrayList<>();
        ArrayList<String> pred44 = new ArrayList<>();
        ArrayList<String> grps44 = new ArrayList<>();
        deps44.add("APP_SUPER2ONCREATEEND_END");
        succ44.add("APP_SUPER2ONCREATEEND_START");
        pred44.add("APP_SUPER2ONCREATEEND_START");
        grps44.add("main");
        // This last block is the tenth name in succ0, which closes the set of tasks that depend on
        // APP_SUPER2ONCREATEEND_END.
        taskConfigs.put("init_push", new TaskConfig(
            "init_push", true, 32.497513f,
            grps44, deps44, succ44, pred44, "com.ss.android.init.tasks.PushInitTask"));

    }

    // ==================== 核心字段 ====================
    
    private static final List<Object> mainTasks = new ArrayList<>();
    private static final List<Object> backgroundTasks = new ArrayList<>();
    private static final List<Object> idleTasks = new ArrayList<>();
    
    private static List<TaskGroup> taskGroups = null;
    private static List<Object> extraTasks = null;
    private static List<Object> deferredTasks = null;
    
    // 任务配置
    private static final Map<String, TaskConfig> taskConfigs = new HashMap<>();

    /**
     * This returns the static map itself rather than a copy, so any change a caller makes to its
     * entries is seen by every later caller.
     */
    public static Map<String, TaskConfig> getTaskConfigs() {
        // Emptiness is the only marker that the map has been built. If a caller empties the
        // returned map, the next call rebuilds all 45 entries.
        if (taskConfigs.isEmpty()) {
            buildTaskConfigs();
        }
        return taskConfigs;
    }
}
