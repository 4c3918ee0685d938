/*
 * Scheduler status codes: unscheduled, running, success and failure, numbered 0 to 3.
 */
package com.bytedance.ugc.ugcpublish.schedule.api.constant

const val SCHEDULER_STATUS_UNSCHEDULE = 0

const val SCHEDULER_STATUS_RUNNING = 1

const val SCHEDULER_STATUS_SUCCESS = 2

const val SCHEDULER_STATUS_FAILURE = 3
