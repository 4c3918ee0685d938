/*
 * Functional interface for a no-argument callback that yields a long.
 */
package com.alvabex.utility.function;

@FunctionalInterface
public interface LongSupplier {
    long getAsLong();
}
