/*
 * Functional interface for a no-argument callback that yields an int.
 */
package com.alvabex.utility.function;

@FunctionalInterface
public interface IntSupplier {
    int getAsInt();
}
