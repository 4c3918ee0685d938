package com.zalneren.base.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Common check tools to improve checks readability
 */
public final class ChecksUtils {
    private ChecksUtils() {
        // Throwing here also stops instances made through reflection, so the class only ever
        // serves its static checks.
        throw new IllegalStateException("No instances please.");
    }

    /**
     * Ensures that an object reference is not null
     *
     * @param reference parameter to perform check to
     * @param message   the exception message to use if the check fails
     * @throws java.lang.NullPointerException if {@code reference} is {@code null}
     */
    public static void checkNotNull(@Nullable final Object reference, @NonNull final String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Ensures that an object reference is not an empty string
     *
     * @param reference parameter to perform check to
     * @param message   the exception message to use if the check fails
     * @throws java.lang.NullPointerException if {@code reference} is {@code null}
     * @throws java.lang.IllegalStateException if {@code reference} is empty string ({@code ""}).
     */
    public static void checkNotEmpty(@Nullable final String reference, @NonNull final String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }

        // Only zero length fails, so whitespace such as " " passes. Null fails earlier with a
        // different exception type, so callers can tell the two cases apart.
        if (reference.length() == 0) {
            throw new IllegalStateException(message);
        }
    }
}
