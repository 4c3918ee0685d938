/*
 * String setting never updated from the server; get returns the constructor value whatever load or
 * set stores.
 */
package com.alvabex.storage.sp.item;

import android.support.annotation.NonNull;

public class ConstantStringItem extends StringItem {
    private String constantValue;

    public ConstantStringItem(@NonNull String key, String defValue, int valueType) {
        super(key, defValue, false, valueType);
        constantValue = defValue;
    }

    @Override
    public String get() {
        return constantValue;
    }
}
