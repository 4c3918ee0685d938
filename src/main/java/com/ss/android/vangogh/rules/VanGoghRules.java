package com.ss.android.vangogh.rules;

import com.ss.android.vangogh.IVanGoghModelCacher;

/**
 * Van gogh rules van gogh rules.
 *
 * @param <M> the type parameter
 */
public abstract class VanGoghRules<M> implements IVanGoghModelCacher<M> {
    /**
     * Extract rules.
     *
     * @param rule the rule
     */
    public abstract void extractRules(String rule);
}
