/*
 * Serves calendar queries, inserts, updates and deletes in tests from one in-memory SQLite
 * database. Every operation first passes its URI and the column names it can see to table(), which
 * shapes the schema to fit, then hands the call to SQLiteDatabase unchanged.
 */
package com.dorlavo.zxyhzd.home;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test stand-in for the device's calendar provider (com.android.calendar): one in-memory SQLite table per path, numeric-affinity columns made as they are named. */
public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Registers this provider under the calendar authority, so content resolver calls on calendar
     * URIs, the events URI among them, land here.
     */
    public static CalendarProvider install() {
        return Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri, Iterable<String> columns) {
        String t = uri.getPathSegments().get(0);
        // The table is named by the first path segment, e.g. events for the events URI; _id
        // supplies the row id that insert() appends to the returned URI.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (String c : columns) {
            try {
                // NUMERIC affinity stores number-like values as numbers and other text as text;
                // repeating the ALTER for an existing column throws, which the catch ignores.
                db.execSQL("ALTER TABLE " + t + " ADD COLUMN " + c + " NUMERIC");
            } catch (SQLiteException known) {
                // the column is there already
            }
        }
        return t;
    }

    private static List<String> named(String[] projection, String selection) {
        List<String> l = new ArrayList<>();
        if (projection != null) for (String p : projection) l.add(p);
        // Only columns compared as name = ? are picked up, e.g. "a = ? AND b=?" yields a and b, so
        // those terms in the WHERE clause find their columns.
        Matcher m = Pattern.compile("(\\w+)\\s*=\\s*\\?").matcher(selection == null ? "" : selection);
        while (m.find()) l.add(m.group(1));
        return l;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri, named(projection, selection)), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The id returned by db.insert is appended to the URI, e.g. .../events/1 for the first row
        // of a new table.
        return ContentUris.withAppendedId(uri, db.insert(table(uri, values.keySet()), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri, named(null, selection)), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri, values.keySet()), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
