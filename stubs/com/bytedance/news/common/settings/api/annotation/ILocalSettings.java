// Stand-in for the settings SDK's marker of a settings interface kept on the device only.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}
