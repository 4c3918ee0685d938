/*
 * File-name prefix and JSON key names for persisted scheduler drafts.
 */
package com.bytedance.ugc.ugcpublish.schedule.api.constant

const val DRAFT_TASK_PREFIX = "task-"

const val DRAFT_SCHEDULER_PREFIX = "scheduler-"

const val KEY_ID = "id"

const val KEY_TYPE = "type"
