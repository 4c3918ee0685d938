// Stand-in for the settings SDK's instance creator under its full name: makes a helper (converter,
// default provider, migration) of the given class, or null for a class it does not know.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> cls);
}
