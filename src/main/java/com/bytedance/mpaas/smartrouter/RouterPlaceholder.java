/*
 * Declares an empty public class with no fields or methods.
 */
package com.bytedance.mpaas.smartrouter;

public class RouterPlaceholder {
}
