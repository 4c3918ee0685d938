/*
 * Functional interface for a no-argument callback that yields a boolean.
 */
package com.alvabex.utility.function;

@FunctionalInterface
public interface BooleanSupplier {
    boolean getAsBoolean();
}
