/*
 * Writes reminders into the system calendar provider and removes them again. Both public methods
 * first resolve a local calendar owned by this app's account through calendarId; adding may create
 * that calendar, but deleting never does. deleteCalendarEvent matches an event by the UID string
 * given at insert time together with the calendar id. Every provider failure, including a missing
 * calendar permission, is logged and swallowed, so callers get no result back.
 */
package com.dorlavo.zxyhzd.common.utils.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.util.Log;

import java.util.TimeZone;

/**
 * 系统日历提醒: 事件写入本应用的本地日历账户, 以待办 id 作为事件 UID
 */
public class CalendarReminderUtils {
    private static final String TAG = "CalendarReminderUtils";
    private static final String ACCOUNT_NAME = "zxyhzd";
    private static final String CALENDAR_NAME = "待办事项";
    /**
     * One hour in milliseconds, used as the end offset of events that do not repeat.
     */
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    /**
     * @param previousMinutes 提前提醒的分钟数
     * @param rrule           重复规则 (RFC 5545 RRULE), 为空则只提醒一次
     */
    public static void addCalendarEvent(Context context, String title, long id, String description, long beginTime, int previousMinutes, String rrule) {
        try {
            // Creates the calendar if it is absent; -1 means neither the query nor the insert
            // produced one.
            long calendarId = calendarId(context, true);
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(Events.CALENDAR_ID, calendarId);
            event.put(Events.TITLE, title);
            event.put(Events.DESCRIPTION, description);
            // Stored as text so that deleteCalendarEvent can match it with a string selection
            // argument.
            event.put(Events.UID_2445, String.valueOf(id));
            event.put(Events.DTSTART, beginTime);
            // The provider expects DTEND for a single event and DURATION for a recurring one; both
            // cases here last one hour. Example: beginTime 9:00 gives DTEND 10:00, and with an
            // RRULE every occurrence runs PT1H.
            if (TextUtils.isEmpty(rrule)) {
                event.put(Events.DTEND, beginTime + ONE_HOUR);
            } else {
                event.put(Events.RRULE, rrule);
                event.put(Events.DURATION, "PT1H");
            }
            event.put(Events.HAS_ALARM, 1);
            // The provider requires a time zone on each event; the device default is used.
            event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            ContentResolver resolver = context.getContentResolver();
            Uri eventUri = resolver.insert(Events.CONTENT_URI, event);
            // Without a uri there is no event id, so no reminder can be attached.
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the returned uri.
            reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Example: previousMinutes 15 alerts at 8:45 for an event starting at 9:00.
            reminder.put(Reminders.MINUTES, previousMinutes);
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            resolver.insert(Reminders.CONTENT_URI, reminder);
        } catch (Exception e) {
            Log.e(TAG, "addCalendarEvent", e);
        }
    }

    /**
     * 删除本应用日历中 UID 为 id 的事件, title 不为空时还须标题相同
     */
    public static void deleteCalendarEvent(Context context, String title, String id) {
        try {
            // With no calendar of our own there is nothing to delete, so none is created.
            long calendarId = calendarId(context, false);
            if (calendarId < 0) {
                return;
            }
            // Limited to this app's calendar so that events in other calendars with the same UID
            // stay untouched.
            String where = Events.CALENDAR_ID + "=? AND " + Events.UID_2445 + "=?";
            String[] args = {String.valueOf(calendarId), id};
            if (!TextUtils.isEmpty(title)) {
                where += " AND " + Events.TITLE + "=?";
                // The argument order must follow the placeholders: calendar id, UID, then title.
                args = new String[]{args[0], id, title};
            }
            context.getContentResolver().delete(Events.CONTENT_URI, where, args);
        } catch (Exception e) {
            Log.e(TAG, "deleteCalendarEvent", e);
        }
    }

    /**
     * 本应用日历账户 id, 没有时按 create 新建, 失败返回 -1
     */
    private static long calendarId(Context context, boolean create) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the cursor even when the method returns early inside it.
        try (Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // If several calendars match, the first row returned is used.
                return cursor.getLong(0);
            }
        }
        if (!create) {
            return -1;
        }
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, CALENDAR_NAME);
        value.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        value.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // The provider allows inserts into Calendars only from a sync adapter, so the uri carries
        // the caller flag and the account it acts for.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = resolver.insert(uri, value);
        // -1 signals failure to both callers, and each of them then stops.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
