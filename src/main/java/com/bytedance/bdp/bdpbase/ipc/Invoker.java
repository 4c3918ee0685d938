/*
 * Server-side IPC dispatcher. Service objects are registered by building one MethodInvoker per
 * declared method, keyed by "class-method" in mMethodInvokers. invoke() looks up that key, or
 * builds the invokers by reflection from the request's implementation class, and runs the method
 * inline or on a CPU BdpTask. When a request carries a trailing callback argument, it is replaced
 * by a dynamic proxy whose calls are sent back to the client through the ICallback that the client
 * registered under its pid. A client must call register() with its pid before that proxy can reach
 * it; otherwise each proxied call only logs an error.
 */
package com.bytedance.bdp.bdpbase.ipc;

import android.os.Binder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.bdp.appbase.base.bdptask.BdpTask;
import com.bytedance.bdp.appbase.base.log.BdpLogger;
import com.bytedance.bdp.bdpbase.ipc.type.CallbackWrapper;
import com.bytedance.bdp.bdpbase.util.ClassLoaderUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

final class Invoker extends BaseInvoker {

  private static final String TAG = "IPC_Invoker";

  /**
   * Guards each beginBroadcast/finishBroadcast pair on mCallbackList, because RemoteCallbackList
   * allows only one open broadcast at a time and throws IllegalStateException on a nested
   * beginBroadcast.
   */
  private final Object mCallbackListLock = new Object();
  /**
   * Keys come from createMethodInvokerKey (className + "-" + methodName), and each value binds a
   * target object to one of its Methods; writes happen under this map's own monitor.
   */
  private final ConcurrentHashMap<String, MethodInvoker> mMethodInvokers = new ConcurrentHashMap<>();

  /**
   * callback 对象列表，本质上来自客户端的binder代理列表
   * 服务端通过该列表可以发起对客户端的RPC
   */
  private final RemoteCallbackList<ICallback> mCallbackList = new RemoteCallbackList<>();

  /**
   * will cache info of all callback's method if use callback
   */
  private final ConcurrentHashMap<Method, Pair<String, String>> mCallbackMethodInfo = new ConcurrentHashMap<>();

  /**
   * Only the methods declared directly on the validated class are scanned, so inherited methods of
   * a registered object get no invoker.
   */
  private void handleServiceObject(Object object, boolean register) {

    Class clazz = IpcUtils.validateTargetObject(object);
    String className = IpcUtils.parseClassName(clazz);
    BdpLogger.i(TAG, "handle implement object of: " + className + ", register: " + register);
    Method[] methods = clazz.getDeclaredMethods();
    parseObjectToMethodInvokers(object, className, register, methods);
  }

  private void parseObjectToMethodInvokers(Object object, String className, boolean register, Method[] methods) {
    for (Method method : methods) {
      // Bridge methods are skipped so that only the real declaration is registered under its
      // parsed name.
      if (!method.isBridge()) {
        String methodName = IpcUtils.parseMethodName(method);
        String key = createMethodInvokerKey(className, methodName);
        if (register) {
          // Double-checked under the map's monitor, so the first registration of a key wins; if
          // two methods parse to the same name, the later one in array order is skipped without
          // any message.
          if (!mMethodInvokers.containsKey(key)) {
            synchronized (mMethodInvokers) {
              if (!mMethodInvokers.containsKey(key)) {
                MethodInvoker methodInvoker = new MethodInvoker(object, method);
                cacheCallbackClassOfMethod(method, true);
                MethodInvoker prev = mMethodInvokers.putIfAbsent(key, methodInvoker);
                if (prev != null) {
                  IpcUtils.logErrorOrThrowIllegalState(TAG, "Key conflict with class:" + className
                          + " method:" + methodName + ". Please try another class/method name.");
                }
              }
            }
          }
        } else {
          // Removal is by key only, so unregistering any object whose class parses to the same
          // name drops the invoker, whichever object it wraps.
          synchronized (mMethodInvokers) {
            cacheCallbackClassOfMethod(method, false);
            mMethodInvokers.remove(key);
          }
        }
      }
    }
  }

  void registerObject(Object object) {
    handleServiceObject(object, true);
  }

  void unRegisterObject(Object object) {
    handleServiceObject(object, false);
  }

  void register(ICallback callback, int clientPid) {
    // The pid is stored as the broadcast cookie, which findICallback later matches against the
    // calling process's pid.
    mCallbackList.register(callback, clientPid);
  }

  void unregister(ICallback callback, int pid) {
    mCallbackList.unregister(callback);
  }

  /**
   * Find ICallback by process's pid
   *
   * @return ICallback
   */
  private ICallback findICallback(int count, int pid, RemoteCallbackList<ICallback> remoteCallbackList) {
    ICallback callbackAtIndex = null;
    for (int i = 0; i < count; i++) {
      final Integer currentPid = (Integer) remoteCallbackList.getBroadcastCookie(i);
      if (currentPid == pid) {
        callbackAtIndex = remoteCallbackList.getBroadcastItem(i);
        break;
      }
    }
    return callbackAtIndex;
  }

  Response<Object> invoke(Request request) {

    /** basic info **/
    final long requestId = request.getRequestId();
    final boolean local = request.isLocal();
    final boolean notDispatch = request.isNotDispatch();
    final boolean hasCallback = request.hasCallback();
    //noinspection ConstantConditions
    final String fullMethodName = request.methodIdentity();

    /** method invoker **/
    final MethodInvoker invoker = getMethodInvokerCompact(request);
    // No registered invoker and no reflection fallback that produced one; the client gets status
    // 404 and nothing is executed.
    if (invoker == null) {
      String cause = String.format("The method '%s' you call was not exist!", fullMethodName);
      BdpLogger.e(TAG, cause);
      return new Response<>(404, cause, null, requestId, false);
    }

    /** parameters **/
    final Object[] parameters = request.getParameters();
    final int paramsNum = parameters == null ? 0 : parameters.length;

    /** handle callback **/
    if (hasCallback) {
      // The callback is taken to be the last parameter; for example, with 3 parameters it sits at
      // index 2 and is logged as "#3".
      final int callbackIndex = paramsNum - 1;
      final CallbackWrapper callbackWrapper = (CallbackWrapper) parameters[callbackIndex];
      // In-process calls hand the wrapped object through directly. Remote calls with a null
      // callback pass null. Any other remote call gets a proxy that forwards to the client.
      if (local) {
        parameters[callbackIndex] = callbackWrapper.getParam();
      } else if (callbackWrapper.isNullCallbackObj()) {
        String t = "invoking request " + request.simpleInfo() + ", callback obj of index #"
                + (callbackIndex + 1) + " is null.";
        BdpLogger.w(TAG, t);
        parameters[callbackIndex] = null;
      } else {
        final String callbackClassName = callbackWrapper.getClassName();
        parameters[callbackIndex] = handleCallbackWrapper(callbackClassName, requestId);
      }
    }

    // Inline execution returns the method's own response. Otherwise the work is queued and the
    // caller immediately gets status 999 without the method's result, which can then only reach
    // the client through the callback.
    if (notDispatch) {
      return invoker.execute(parameters, requestId, false, hasCallback, fullMethodName);
    } else {
      new BdpTask.Builder().onCPU()
              .trace("ipc invoke")
              .runnable(new Runnable() {
                @Override
                public void run() {
                  invoker.execute(parameters, requestId, false, hasCallback, fullMethodName);
                }
              })
              .start();
    }
    return new Response<Object>(999, null, null, requestId,
            false);
  }

  /**
   * 根据来源进程及callback类名，生成callback对象
   * 该callback对象的所有接口实现，都是通过{@link com.bytedance.bdp.bdpbase.ipc.ICallback} 转发至
   * 客户端真正的callback 对象实现
   */
  private Object handleCallbackWrapper(String callbackClassName, long requestId) {
    // Read before any dispatch, while still on the incoming binder call; outside a transaction
    // Binder reports this process's own pid.
    final int pid = Binder.getCallingPid();
    final Class<?> callbackClass = getCallbackClass(callbackClassName);

    // Callback classes are looked up in the inherited mCallbackClassTypes, so a name not recorded
    // there makes invoke throw IllegalStateException instead of returning a Response.
    if (callbackClass == null) {
      BdpLogger.e(TAG, "Can't find callback class: " + callbackClassName + " map = " + mCallbackClassTypes);
      throw new IllegalStateException("Can't find callback class: " + callbackClassName);
    }

    Object callbackProxy = getCallbackProxy(
            callbackClass, pid, requestId);
    if (callbackProxy != null) {
      // Looks up the calling process's ICallback once, so that it can be handed to
      // BdpCallbackGc.monitor together with the proxy and requestId; if there is no match, nothing
      // is monitored.
      synchronized (mCallbackListLock) {
        ICallback callbackAtIndex = null;
        try {
          //noinspection ConstantConditions
          final int count = mCallbackList.beginBroadcast();
          callbackAtIndex = findICallback(count, pid, mCallbackList);
          //noinspection ConstantConditions
          mCallbackList.finishBroadcast();
        } catch (IllegalStateException e) {
          //noinspection ConstantConditions
          mCallbackList.finishBroadcast();
        }

        if (callbackAtIndex != null) {
          BdpCallbackGc.getInstance().monitor(callbackAtIndex, callbackProxy, requestId);
        }
      }
    } else {
      BdpLogger.e(TAG, "getCallbackProxy error class =" + callbackClassName);
    }
    return callbackProxy;
  }

  /**
   * 服务端的callback对象，最终需要跟客户端的callback对象关联上，该如何做到？
   * 可以通过一个远程服务端的，根据进程id能找到进程间公共callback的代理，通过该代理可以发起对客户端的RPC
   */
  private <T> T getCallbackProxy(final Class<T> service,
                                 final int clientPid, final long requestId) {
    IpcUtils.validateServiceInterface(service);
    // The proxy remembers only the client pid and requestId. It looks up the ICallback again on
    // each call, so it reaches whichever callback is registered for that pid at call time.
    return (T) Proxy.newProxyInstance(
            ClassLoaderUtil.getApplicationClassLoader(),
            new Class<?>[]{service},
            new InvocationHandler() {
              @Override
              public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // If the method is a method declared in Object, then handle it normally.
                if (method.getDeclaringClass() == Object.class) {
                  return method.invoke(this, args);
                }

                ICallback callbackAtIndex;
                synchronized (mCallbackListLock) {
                  callbackAtIndex = null;
                  try {
                    final int count = mCallbackList.beginBroadcast();
                    callbackAtIndex = findICallback(count, clientPid, mCallbackList);
                    mCallbackList.finishBroadcast();
                  } catch (IllegalStateException e) {
                    BdpLogger.e(TAG, "Execute remote callback beginBroadcast: ", e);
                    mCallbackList.finishBroadcast();
                  }
                }
                // Every non-Object method returns null from this handler, so return values from
                // the client's callback are never passed back to the server code.
                if (callbackAtIndex != null) {
                  /** create callback request */
                  final long t1 = System.nanoTime();
                  // The time taken to build the request and to make the binder call is measured
                  // around each step and passed on to handleCallbackResponse.
                  final CallbackRequest callbackRequest = createCallbackRequest(service, method, args, requestId);
                  final long callbackRequestCost = System.nanoTime() - t1;
                  // A dead client binder drops this one callback with a log entry; the ICallback
                  // stays in mCallbackList until RemoteCallbackList removes it.
                  if (!callbackAtIndex.asBinder().isBinderAlive()) {
                    String message = "Client process died when callback, callback request is: " + callbackRequest.simpleInfo();
                    BdpLogger.e(TAG, message);
                  } else {
                    /** call client callback obj by proxy obj **/
                    try {
                      final long t2 = System.nanoTime();
                      /**
                        * IPC出现的线程安全问题 -->
                        * 尽量使用无状态接口来设计方法入参和返回值,使其即使处于多线程环境下，也可保证线程安全
                        * 如果所有接口的入参和返回值类型都是基本数据类型，则几乎不需要考虑线程安全问题
                        * 如果入参，返回值有自定义类型，那么需要加锁确保线程安全
                        */
                      Response<?> callbackResponse = callbackAtIndex.callback(callbackRequest);
                      final long callbackResponseCost = System.nanoTime() - t2;
                      handleCallbackResponse(
                              callbackRequest, callbackResponse, requestId, service.getName(), method.getName(),
                              callbackRequestCost, callbackResponseCost);
                    } catch (RemoteException e) {
                      System.nanoTime();
                      String cause = "ICallback.callback catch exception";
                      String errorMsg = "error occur in " + IPCConstant.getPhaseByFailType("ICallback_callback_fail") + ", error message: " + IpcUtils.convertExceptionToStr(e);
                      BdpLogger.e(TAG, cause, errorMsg);
                    }
                  }
                } else {
                  boolean alive = IpcUtils.checkProcessAliveByPid(clientPid);
                  BdpLogger.e(TAG, "cannot find ICallback, callback requestId=" + requestId +
                          ", method={" + service.getName() + "-" + method.getName() + "}, client pid=" + clientPid + ", client process alive=" + alive);
                }
                return null;
              }
            });
  }

  /**
   * Logs the outcome of one client callback. A dispatched response is only logged at info level;
   * other unsuccessful responses are logged as errors.
   */
  private void handleCallbackResponse(CallbackRequest request,
                                      Response<?> response, long requestId,
                                      String className, String methodName, long requestCostCallback, long responseCostCallback) {
    if (response != null) {
      final long requestInProcessCost = response.getTransactResponseCost();
      final long responseInProcessCost = response.getTransactRequestCost();

      if (response.isDispatched()){
        BdpLogger.i(TAG, "Remote callback dispatched, callback response: " + response.getStatusMessage() + ", request: " + request.toString());
      } else if (!response.isSuccess()) {
        BdpLogger.e(TAG, "Execute remote callback fail: " + response + ", callback request" + request.simpleInfo());
      }

    } else {
      BdpLogger.e(TAG, "Execute remote callback error, return null response, request: " + request.toString());
      // A null response is replaced by status 505 so that the single failure check below also
      // reports it.
      response = new Response<>(505, "unknown callback error", null, requestId, true);
    }

    if (!response.isSuccess()) {
      BdpLogger.e(TAG, "Execute remote callback fail: " + response + ", callback request" + request.simpleInfo());
    }
  }

  /**
   * Builds the request sent to the client, caching the parsed (class, method) names for each
   * Method. A race between get and put only recomputes the same pair.
   */
  private CallbackRequest createCallbackRequest(Class<?> serviceClass,
                                                Method method, Object[] args, long requestId) {
    Pair<String, String> methodInfo = mCallbackMethodInfo.get(method);
    if (methodInfo == null) {
      String className = IpcUtils.parseClassName(serviceClass);
      String methodName = IpcUtils.parseMethodName(method);
      methodInfo = new Pair<>(className, methodName);
      mCallbackMethodInfo.put(method, methodInfo);
    }

    // Each argument's type is taken from its runtime class; a null argument passes a null class.
    // For example, args {"a", null} give a 2-entry type array built from String.class and null.
    final int paramsNum = args != null ? args.length : 0;
    final byte[] parameterTypes = new byte[paramsNum];
    for (int i = 0; i < paramsNum; i++) {
      final Object parameter = args[i];
      final Class<?> clazz = parameter == null ? null : parameter.getClass();
      parameterTypes[i] = IpcUtils.getTypeByClass(clazz);
    }

    ParameterList parameterList = new ParameterList(paramsNum, parameterTypes, args);
    return new CallbackRequest(methodInfo.first, methodInfo.second, parameterList, requestId);
  }

  private Class<?> getCallbackClass(String callbackClassName) {
    return mCallbackClassTypes.get(callbackClassName);
  }

  /**
   * For example, class "Foo" and method "bar" give the key "Foo-bar"; registration and lookup must
   * both go through this method to match.
   */
  private String createMethodInvokerKey(String className, String methodName) {
    return className + "-" + methodName;
  }

  /**
   * Returns the registered invoker for the request. If there is none and reflection is enabled, it
   * instantiates the request's implementation class and registers its methods, then retries the
   * lookup once.
   */
  private MethodInvoker getMethodInvokerCompact(Request request) {
    final String key = createMethodInvokerKey(request.getTargetClass(), request.getMethodName());
    MethodInvoker methodInvoker = mMethodInvokers.get(key);
    if (methodInvoker == null) {

      // if method invoker not exist, try get from class name
      if (!request.enableReflection()) {
        BdpLogger.e(TAG, "getMethodInvokerCompact error not enableReflection" + request.getTargetClass());
        return null;
      }
      String implClass = request.getImplClass();
      if (!TextUtils.isEmpty(implClass)) {
        // Runs under the map's monitor, which parseObjectToMethodInvokers enters again. Java
        // monitors are reentrant, and concurrent misses therefore build instances one at a time.
        synchronized (mMethodInvokers) {
          BdpLogger.i(TAG, "getMethodInvokerCompact by reflection, loadClass: " + request.getImplClass());
          Object instance = IpcUtils.createObjFromClassName(implClass);
          if (instance != null) {
            Class clazz = IpcUtils.validateTargetObject(instance);
            Method[] methods = clazz.getDeclaredMethods();
            // Methods are registered under the request's target class name, not the implementation
            // class's own name, so the retry key below matches the key that missed.
            parseObjectToMethodInvokers(instance, request.getTargetClass(), true, methods);
          } else {
            BdpLogger.e(TAG, "getMethodInvokerCompact error, can not create implement object: " + request.getImplClass());
          }
          methodInvoker = mMethodInvokers.get(key);
        }
      } else {
        BdpLogger.e(TAG,
                "getMethodInvokerCompact error, can not found implement class of: " + request.getTargetClass());
      }
    }

    return methodInvoker;
  }
}
