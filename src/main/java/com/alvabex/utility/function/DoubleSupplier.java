/*
 * Functional interface for a no-argument callback that yields a double.
 */
package com.alvabex.utility.function;

@FunctionalInterface
public interface DoubleSupplier {
    double getAsDouble();
}
