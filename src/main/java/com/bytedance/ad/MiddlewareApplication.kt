/*
 * Application entry point that records process state in attachBaseContext, then runs the rest of
 * startup in onCreate only for processes that pass two gates. attachBaseContext stores the base
 * context, the process name and a main-process flag, configures an init framework, calls super and
 * installs multidex. onCreate reads that flag, so it relies on attachBaseContext having run first.
 * A qualifying process gets the RxJava handler, networking, lifecycle callbacks and account mode,
 * and the main process also gets debug tools and push.
 */
package com.bytedance.ad

import android.app.Application
import android.content.Context
import android.os.Build
import com.bytedance.ad.activity.ActivityStack
import com.bytedance.ad.business.account.login.mis.MisAccountHelper
import com.bytedance.ad.lynx.LynxHelper
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.webview.MonitorInitializer
import com.bytedance.apm.agent.v2.instrumentation.AppAgent
import com.bytedance.apm.trace.b_2
import com.bytedance.bdinstall.i_2
import com.bytedance.boost_multidex.BoostMultiDex
import com.bytedance.debugtools.manager.DebugToolsManager
import com.bytedance.debugtools.model.ToolsConfig
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.push.s.b
import io.reactivex.plugins.RxJavaPlugins
import java.io.BufferedReader
import java.io.FileReader
import java.util.HashMap

class MiddlewareApplication : LaunchApplication() {

    /**
     * Returns the Application itself rather than the wrapped base context.
     */
    override fun getApplicationContext(): Context = this

    public override fun attachBaseContext(base: Context) {
        AppAgent.onTrace("attachBaseContext",true)
        com.bytedance.librarian.a_2.a(base, AppInfo.getInstatnce().getVersionName(base), null)
        com.bytedance.lego.init.monitor.b.a()
        // LaunchApplication.sBaseContext is set through reflection
        val baseContextField = Class.forName("com.bytedance.mpaas.app.LaunchApplication")
            .getDeclaredField("sBaseContext")
        baseContextField.isAccessible = true
        // Passing null as the target works only because the field is static; isAccessible must be
        // set first or set throws.
        baseContextField.set(null, base)
        sApplication = this
        sProcessName = getCurrentProcessName()
        // The main process is named after the package, e.g. "app.pkg", while secondary processes
        // look like "app.pkg:push"; a null process name yields false.
        sIsMainProcess = base.packageName == sProcessName
        val isMainProcess = sIsMainProcess
        val processName = sProcessName
        val configBuilder = com.bytedance.lego.init.config.a_2.a_3(base, isMainProcess, processName).a(false).a(60000)
        com.bytedance.lego.init.a_2.a(configBuilder.a())
        // Multidex is installed only after super has attached the base context.
        super.attachBaseContext(base)
        BoostMultiDex.install(base)
        com.bytedance.mpaas.app.a_2.a(InitPeriod.APP_ATTACHBASE2SUPER)
        com.bytedance.mpaas.app.a_2.a(InitPeriod.APP_SUPER2ATTACHBASEEND)
        AppAgent.onTrace("attachBaseContext",false)
    }


    /**
     * Application.getProcessName exists from API 28; older devices fall back to reflection.
     */
    fun getCurrentProcessName(): String? {
        return if (Build.VERSION.SDK_INT >= 28) {
            getProcessName()
        } else {
            getCurrentProcessNameByActivityThread()
        }
    }

    private fun readProcessNameFromCmdline(): String? {
        return try {
            BufferedReader(FileReader("/proc/self/cmdline")).use { reader ->
                reader.readLine()?.trim()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Loads ActivityThread without initializing it and calls its static currentProcessName; any
     * failure prints the stack trace, and it returns null on failure or when the result is not a
     * String.
     */
    fun getCurrentProcessNameByActivityThread(): String? {
        return runCatching {
            val applicationClass = Class.forName(
                "android.app.ActivityThread", false,
                Application::class.java.classLoader
            )
            val declaredMethod = applicationClass.getDeclaredMethod("currentProcessName")
            declaredMethod.isAccessible = true
            (declaredMethod.invoke(null) as? String)
        }.onFailure { f ->
            f.printStackTrace()
        }.getOrNull()
    }


    override fun onCreate() {
        AppAgent.onTrace("onCreate",true)
        // When this check fails, only the base onCreate runs and no app setup happens.
        if (!b.a(this)) {
            super.onCreate()
            AppAgent.onTrace("onCreate",false)
            return
        }
        super.onCreate()

        // Processes that need independent web SDK initialization stop here, after super.onCreate.
        if (TTWebSdk.needInitIndependent(this)) {
            AppAgent.onTrace("onCreate",false)
            return
        }

        // Installed before the later setup steps so RxJava errors raised during them reach this
        // handler.
        setRxJavaErrorHandler()
        ServiceProvider.init(EnvConfig.getBaseUrl(), null, null)
        ServiceProvider.setDebug(AppInfo.getInstatnce().isApkDebuggable)
        registerActivityLifecycles()
        initMisConfig()

        // Set in attachBaseContext, which the framework calls before onCreate.
        if (sIsMainProcess) {
            initDebugTools()
            b_2.a()
            startPush()
        }

        MonitorInitializer.initMonitor()

        LynxHelper.init()

        AppAgent.onTrace("onCreate",false)
    }

    /**
     * The callback does nothing when info.d() is null or empty; otherwise it fills a fresh map
     * through i_2.a and hands it to the push b_2 instance with false.
     */
    private fun startPush() {
        i_2.a(
            true
        ) { info ->
            if (info.d().isNullOrEmpty()) {
                return@a
            }
            val params: MutableMap<String, String> = HashMap()
            i_2.a(params)
            com.bytedance.push.b_2.a().a(params, false)
        }
    }

    private fun registerActivityLifecycles() {
        // Callbacks are dispatched in registration order, so the activity stack tracker sees each
        // event before the resume counter.
        registerActivityLifecycleCallbacks(ActivityStack.LifecycleTracker())
        registerActivityLifecycleCallbacks(ManualReportLifecycle())
    }

    private fun initMisConfig() {
        // Mis mode is only ever switched on here; if the legacy check fails, the stored mode is
        // left unchanged.
        if (MisAccountHelper.isLegacyMisMode(false)) {
            MisAccountHelper.setMisMode(true)
        }
    }

    private fun initDebugTools() {
        DebugToolsManager.getInstance().init(
            this,
            ToolsConfig(applicationInfo.loadLabel(packageManager).toString(), AppInfo.getInstatnce().getVersionName(this), false)
        )
    }

    private fun setRxJavaErrorHandler() {
        // Without a global handler, RxJava sends undeliverable errors to the thread's
        // uncaught-exception handler, which can crash the app; here they are only logged.
        RxJavaPlugins.setErrorHandler { throwable ->
            com.bytedance.mpaas.c.a_2.d("#rxJava global catch exception#", throwable)
        }
    }
}
