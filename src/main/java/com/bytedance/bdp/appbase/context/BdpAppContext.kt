/*
 * Holds one application's runtime context: a lifecycle owner plus a lazily filled registry of
 * context services produced by pluggable modules. getService first runs initServiceMap() once,
 * then returns a cached service or asks each module's fetcher in list order and caches the first
 * non-null result. Service instances share one map guarded by its own monitor, while creation is
 * serialized per service class through lock objects from getServiceLock. Lifecycle calls are
 * posted to the main thread, and reaching ON_DESTROY triggers onDestroy().
 */
package com.bytedance.bdp.appbase.context

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.bdptask.ILifecycleObserver
import com.bytedance.bdp.appbase.base.log.BdpAppContextLogger
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.context.module.AppBaseModule
import com.bytedance.bdp.appbase.context.service.ContextService
import com.bytedance.bdp.appbase.core.AppInfo
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.schema.SchemaInfo
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

abstract class BdpAppContext : LifecycleOwner {

    /**
     * Added from the first init block, so every instance forwards ON_DESTROY from its own
     * lifecycle to onDestroy() without subclasses wiring it.
     */
    private val mLifecycleObserver = object : ILifecycleObserver {
        override fun stateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy()
            }
        }
    }

    /**
     * Lazy so the registry exists the first time lifecycle is read, including from the init block
     * that adds the observer.
     */
    private val mLifecycle by lazy {
        LifecycleRegistry(this)
    }

    /**
     * Turns true only after ON_DESTROY has been handled on the main thread; an event still queued
     * by dispatchLifecycleEvent is not yet reflected.
     */
    val isDestroyed: Boolean
        get() = lifecycle.currentState == Lifecycle.State.DESTROYED

    val createTime = System.currentTimeMillis()

    open val registeredAppBaseModules: List<AppBaseModule>
        get() = registeredModules

    init {
        addLifeObserver(mLifecycleObserver)
    }

    /**
     * 具体是哪个应用的应用信息
     * */
    abstract fun getAppInfo(): AppInfo

    /**
     * 返回宿主的Application
     */
    open fun getApplicationContext(): Application {
        return applicationContext
    }

    /**
     * 根据不同的业务，初始化自己的服务。这个方法会在首次getService时调用
     */
    protected open fun initServiceMap() {

    }

    /**
     * 初始化完毕，几乎等于是onCreate
     */
    open fun onCreate() {
    }

    /***
     * 应用销毁的回调，你可以选择在这里释放一些资源
     */
    protected open fun onDestroy() {
    }

    /***
     * 以uniqueId标识的日志管理类
     */
    val log: BdpAppContextLogger
    open var launchId: String = ""

    /**
     * uniqueId是context在此次运行中的唯一标识，它将始终不变
     */
    val uniqueId: String

    /**
     * Set only after initServiceMap() returns, so if it throws, the flag stays false and the next
     * getService call retries it.
     */
    private var mHasInitServiceMap: Boolean = false

    open fun setSchemaInfo(schemaInfo: SchemaInfo): Unit {}

    /**
     * AppContext的缓存策略 <br/>
     * 当前是否允许被缓存
     */
    var isCached = false

    open fun preloadContext(): Unit {}

    open fun finishApp(code: Int): Unit {}

    /**
     * 注册要使用的模块
     */
    open fun registerAppBaseModule(appBaseModule: AppBaseModule): Unit {
        // Duplicates are detected by equals and ignored; inserting at index 0 makes the newest
        // module the first one asked for services, ahead of earlier and dependency modules.
        if (!registeredModules.contains(appBaseModule)) {
            registeredModules.add(0, appBaseModule)
            appBaseModule.onAttachedToContext(this)
        }
    }

    open fun <T : AppBaseModule> unregisterAppBaseModule(appBaseModuleClass: Class<T>): Unit {
        // Matches the exact runtime class, not subclasses, and removes only the first match;
        // services already cached from this module stay in the map.
        val findModule = registeredModules.find { appBaseModuleClass == it.javaClass }
        findModule?.also {
            registeredModules.remove(it)
            it.onDetachedFromContext(this)
        }
    }

    /**
     * AppContext依赖的能力模块(最基础的大的模块)
     */
    protected open fun getDependAppBaseModules(): List<AppBaseModule> {
        return emptyList()
    }

    /**
     * Seeded on first use from getDependAppBaseModules(); the copy-on-write list lets service
     * lookups iterate while modules are added or removed on other threads.
     */
    private val registeredModules by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CopyOnWriteArrayList(getDependAppBaseModules())
    }

    /**
     * 获取AppContext注册的Service
     */
    open fun <T : ContextService<out BdpAppContext>?> getService(contextServiceClass: Class<T>): T {
        // Double-checked so initServiceMap() runs at most once per context, before any module
        // lookup.
        if (!mHasInitServiceMap) {
            synchronized(mGenerateContextServiceImplLock) {
                if (!mHasInitServiceMap) {
                    initServiceMap()
                    mHasInitServiceMap = true
                }
            }
        }

        return getServiceFromModule(contextServiceClass)
    }

    private fun <T : ContextService<out BdpAppContext>?> getServiceFromModule(c: Class<T>): T {
        var contextService: ContextService<out BdpAppContext?>?
        synchronized(mContextServiceImplMap) {
            contextService = mContextServiceImplMap[c]
        }
        // A cached service is returned without taking the per-class lock.
        contextService?.also { return it as T }

        // Different service classes can be created concurrently, while two callers for the same
        // class build it once; the recheck returns an instance created while this caller waited.
        synchronized(getServiceLock(c)) {
            //check again
            contextService = mContextServiceImplMap[c]

            contextService?.also { return it as T }

            //从对应的model获取需要注册的serviceMap并且注册
            for (model in registeredModules) {
                val contextServiceFetcher = model.getContextServiceFetcher()
                val service = contextServiceFetcher.createContextServiceImpl(this, c)

                if (service != null) {
                    synchronized(mContextServiceImplMap) {
                        mContextServiceImplMap[c] = service
                    }
                    return service as T
                }
            }
        }

        throw IllegalArgumentException("can not found contextServiceClass:$c")
    }

    fun preloadService() {
        if (DebugUtil.DEBUG) BdpLogger.d("important_key_log", "preloadService start")
        val startTime = System.currentTimeMillis()
        var count = 0
        //从对应的model获取需要注册的serviceMap并且注册
        for (model in registeredModules) {
            val contextServiceFetcher = model.getContextServiceFetcher()
            // Every class a fetcher advertises is created unless already cached; when two modules
            // advertise the same class, the earlier one in the list supplies it.
            for (contextService in contextServiceFetcher.allContextServiceClass) {
                val serviceClass = contextService.key
                (serviceClass as? Class<*>)?.also {
                    synchronized(getServiceLock(it)) {
                        if (mContextServiceImplMap[it] == null) {
                            val service = contextServiceFetcher.createContextServiceImpl(this, it)
                            if (service != null) {
                                synchronized(mContextServiceImplMap) {
                                    mContextServiceImplMap[it] = service
                                }
                            }
                        }
                        // Incremented for each visited class, including ones already cached or
                        // that the fetcher returned null for, so it is not the number of new
                        // instances.
                        count++
                    }
                }
            }
        }
        if (DebugUtil.DEBUG) BdpLogger.d("important_key_log", "preloadService finish duration:${System.currentTimeMillis() - startTime} count:${count}")
    }

    /**
     * Returns the same lock object for a given class for the life of the context, creating it on
     * first request under the lock map's own monitor.
     */
    open fun getServiceLock(serviceClass: Class<*>): Any {
        synchronized(mContextServiceLockMap) {
            return mContextServiceLockMap.getOrPut(serviceClass) { Any() }
        }
    }

    private val mGenerateContextServiceImplLock = Any()
    private val mContextServiceLockMap = HashMap<Class<*>, Any>()
    private val mContextServiceImplMap = HashMap<Class<*>, ContextService<out BdpAppContext?>>()

    fun <T1 : BdpAppContext?, T2 : ContextService<T1>> registerService(
            serviceClass: Class<T2>,
            serviceClassImpl: T2
    ) {

        // init() runs before the instance is published and without the per-class lock; any
        // existing entry for the class, registered or module-created, is replaced.
        serviceClassImpl.init()
        synchronized(mContextServiceImplMap) {
            mContextServiceImplMap[serviceClass] = serviceClassImpl
        }
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycle
    }

    fun addLifeObserver(observer: LifecycleObserver) {
        // Posted through BdpPool.runOnMain, so the observer may be attached only after this call
        // returns.
        BdpPool.runOnMain {
            lifecycle.addObserver(observer)
        }
    }

    fun removeLifeObserver(observer: LifecycleObserver) {
        BdpPool.runOnMain {
            lifecycle.removeObserver(observer)
        }
    }

    /**
     * 让Context的生命周期跟着改变
     */
    open fun dispatchLifecycleEvent(event: Lifecycle.Event) {
        // If a subclass's getLifecycle returns something other than a LifecycleRegistry, the event
        // is silently dropped.
        BdpPool.runOnMain {
            (lifecycle as? LifecycleRegistry)?.handleLifecycleEvent(event)
        }
    }

    /**
     * 获取当前Activity
     */
    abstract fun getCurrentActivity(): Activity

    init {
        // Six hex characters from a random UUID followed by the current time in milliseconds.
        uniqueId = UUID.randomUUID().toString().substring(0, 6) + System.currentTimeMillis()
        launchId = "";
        log = BdpAppContextLogger(uniqueId);
    }

    /**
     * Resolved once from the host service at construction; declared after both init blocks, so it
     * is still unassigned while they run.
     */
    private val applicationContext: Application =
        BdpManager.getInst().getService(BdpContextService::class.java).hostApplication
}
