// Stand-in for the settings SDK's base of local (device-only) settings interfaces.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}
