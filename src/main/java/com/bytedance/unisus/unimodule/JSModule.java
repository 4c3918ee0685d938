/*
 * An empty abstract type with no members, used only as a common supertype.
 */
package com.bytedance.unisus.unimodule;

public abstract class JSModule {}
