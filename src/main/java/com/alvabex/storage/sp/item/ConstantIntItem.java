/*
 * Int setting that is never updated from the server. Its get and enable answer from the
 * constructor value, whatever load or set stores in the base value.
 */
package com.alvabex.storage.sp.item;

import android.support.annotation.NonNull;

/**
 * get() 始终返回构造时传入的常量值
 */
public class ConstantIntItem extends IntItem {
    private int constantValue;

    public ConstantIntItem(@NonNull String key, int defValue, int valueType) {
        super(key, defValue, false, valueType);
        constantValue = defValue;
    }

    @Override
    public Integer get() {
        return constantValue;
    }

    @Override
    public boolean enable() {
        // Enabled only when the constant is exactly 1, whereas IntItem counts any positive value.
        return constantValue == 1;
    }
}
