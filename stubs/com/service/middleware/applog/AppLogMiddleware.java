// Stand-in for the analytics middleware filter hook (no member is called by the app).
package com.service.middleware.applog;

public interface AppLogMiddleware {
}
