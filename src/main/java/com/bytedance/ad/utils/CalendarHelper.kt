/*
 * Adds a one-hour event with one alert reminder to the device calendar through the
 * CalendarContract provider. addEvent first resolves a calendar id. It tries the first calendar
 * row, or inserts a local calendar as a sync adapter and queries again. Only with a valid id is
 * the event inserted, and the reminder is then tied to the new event's id. Errors are logged,
 * never thrown, and surface as false or -1.
 */
package com.bytedance.ad.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract

import com.ss.android.agilelogger.ALog

import java.util.Calendar
import java.util.TimeZone

object CalendarHelper {
    private val calendarsUri = CalendarContract.Calendars.CONTENT_URI
    private val eventsUri = CalendarContract.Events.CONTENT_URI
    private val remindersUri = CalendarContract.Reminders.CONTENT_URI

    /**
     * 添加日历事件
     */
    fun addEvent(context: Context, title: String?, description: String?, startMillis: Long, minute: Int): Boolean {
        // A negative id means no calendar could be found or created, so no event is inserted and
        // false is returned.
        val calendarId = calendarId(context)
        return if (calendarId >= 0) {
            insertEvent(context, calendarId, title, description, startMillis, minute)
        } else false
    }

    /**
     * Returns true as soon as the event row is inserted; the reminder insert's result is not
     * checked. Any exception from the provider is logged and gives false.
     */
    private fun insertEvent(context: Context, calendarId: Int, title: String?, description: String?, startMillis: Long, minutes: Int): Boolean {
        try {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startMillis
            // dtStart ends up equal to startMillis; the Calendar round trip does not change the
            // value.
            val dtStart = calendar.time.time
            // The event always lasts one hour: 60 * 60 * 1000 = 3,600,000 ms after the start.
            val dtEnd = calendar.time.time + 60 * 60 * 1000
            val values = ContentValues()
            values.put(CalendarContract.Events.TITLE, StringUtils.safeString(title))
            values.put(CalendarContract.Events.DESCRIPTION, StringUtils.safeString(description))
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
            values.put(CalendarContract.Events.DTSTART, dtStart)
            values.put(CalendarContract.Events.DTEND, dtEnd)
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            // The event zone is a fixed id, while insertCalendar gives the calendar the device's
            // default zone.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
            val newEvent = context.contentResolver.insert(eventsUri, values)
            if (newEvent != null) {
                val alertValues = ContentValues()
                // parseId reads the numeric id at the end of the Uri returned for the new event,
                // which links the reminder to it.
                alertValues.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
                // MINUTES is how long before the start the alert fires, e.g. 15 alerts a quarter
                // hour ahead.
                alertValues.put(CalendarContract.Reminders.MINUTES, minutes)
                alertValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                context.contentResolver.insert(remindersUri, alertValues)
                return true
            }
        } catch (e: Exception) {
            ALog.e("CalendarHelper", e)
        }
        return false
    }

    // Uses the first existing calendar, creating the app's own calendar when none exists
    private fun calendarId(context: Context): Int {
        var id = queryCalendarId(context)
        if (id < 0) {
            // After a successful insert the id is read back by a fresh query rather than from the
            // insert result, so it is again the first row's id.
            id = if (insertCalendar(context) >= 0) {
                queryCalendarId(context)
            } else {
                -1
            }
        }
        return id
    }

    /**
     * Takes the _ID of the first row of an unfiltered calendars query, or -1 when the query
     * returns null or no rows; use closes the cursor.
     */
    private fun queryCalendarId(context: Context): Int {
        val query = context.contentResolver.query(calendarsUri, null, null, null, null)
        var id = -1
        query?.use {
            if (it.count > 0) {
                it.moveToFirst()
                id = it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
            }
        }
        return id
    }

    /**
     * Creates a local calendar and returns its row id, or -1 when the insert returns null or
     * throws.
     */
    private fun insertCalendar(context: Context): Long {
        val visible = 1
        return try {
            val timeZone = TimeZone.getDefault()
            val value = ContentValues()
            value.put(CalendarContract.Calendars.NAME, "飞鱼crm")
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, "calendar.owner@crm.example")
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "flyfish")
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "飞鱼crm")
            value.put(CalendarContract.Calendars.VISIBLE, visible)
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, -0xffff01)
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            value.put(CalendarContract.Calendars.SYNC_EVENTS, visible)
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "calendar.owner@crm.example")
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
            var uri = calendarsUri
            // Calendars may only be inserted by a sync adapter, so the Uri carries
            // CALLER_IS_SYNCADAPTER plus the same account name and type put in the values.
            uri = uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "calendar.owner@crm.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "flyfish")
                .build()
            val result = context.contentResolver.insert(uri, value)
            if (result != null) ContentUris.parseId(result) else -1
        } catch (e: Exception) {
            ALog.e("CalendarHelper", e)
            -1L
        }
    }
}
