/*
 * Base for a typed setting with a key and a default value; subclasses supply how the value is read
 * and written.
 */
package com.ss.android.ugcbase.settings;

public abstract class  SettingItem<T> {
    public String key;
    public T defaultValue;
    public Class<T> returnType;

    public SettingItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        // Taken from the default's runtime class, so a null default makes the constructor throw
        // NullPointerException.
        returnType =  (Class<T>) defaultValue.getClass();
    }

    public abstract T getValue();

    public abstract void setValue(T value);
}
