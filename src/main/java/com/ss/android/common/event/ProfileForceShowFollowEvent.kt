/*
 * Event whose only payload is a user id, which can be changed after creation.
 */
package com.ss.android.common.event

class ProfileForceShowFollowEvent(var userId: Long)
