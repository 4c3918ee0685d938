// Stand-in for the account SDK's generated service proxy and its IAccountService: sign-in is not rebuilt here, so the service it hands out is a plain one that answers "no" (false, 0, null) to every call, FlipChat off and no user bound.
package com.bytedance.services.account.api;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.lang.reflect.Proxy;
import java.util.Map;

public class IAccountService__ServiceProxy implements IServiceProxy<IAccountService> {

    @Override
    public IAccountService newInstance() {
        return (IAccountService) Proxy.newProxyInstance(IAccountService.class.getClassLoader(),
                new Class<?>[]{IAccountService.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "IAccountService";
                    }
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    return null;
                });
    }

    @Override
    public void collectService(Map<String, String> serviceImplMap) {
    }
}
