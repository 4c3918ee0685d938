// Stand-in for the ZLink (deep link) SDK's set-up: the application, the host dependencies, the
// services (executor, network) and the app-link callback.
package com.bytedance.ug.sdk.deeplink;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkDependAbility {
    final Application application;
    final boolean autoCheck;
    final IDeepLinkDepend depend;
    final Map<Class<?>, Object> services;
    final CallBackForAppLink callBackForAppLink;

    DeepLinkDependAbility(Builder builder) {
        application = builder.application;
        autoCheck = builder.autoCheck;
        depend = builder.depend;
        services = builder.services;
        callBackForAppLink = builder.callBackForAppLink;
    }

    @SuppressWarnings("unchecked")
    <T> T service(Class<T> type) {
        return (T) services.get(type);
    }

    public static class Builder {
        Application application;
        boolean autoCheck;
        IDeepLinkDepend depend;
        final Map<Class<?>, Object> services = new HashMap<>();
        CallBackForAppLink callBackForAppLink;

        public Builder withApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder withAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        public Builder withDeepLinkDepend(IDeepLinkDepend depend) {
            this.depend = depend;
            return this;
        }

        public <T> Builder withService(Class<T> type, T service) {
            services.put(type, service);
            return this;
        }

        public Builder withCallBackForAppLink(CallBackForAppLink callBack) {
            this.callBackForAppLink = callBack;
            return this;
        }

        public DeepLinkDependAbility build() {
            return new DeepLinkDependAbility(this);
        }
    }
}
