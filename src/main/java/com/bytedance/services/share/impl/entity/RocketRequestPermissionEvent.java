/*
 * Empty type with no fields, so only its class carries meaning.
 */
package com.bytedance.services.share.impl.entity;

public class RocketRequestPermissionEvent {
}
