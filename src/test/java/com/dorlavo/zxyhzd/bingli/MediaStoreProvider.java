/*
 * Keeps media rows in memory for the "media" authority, each pointing at a file under the app's
 * files directory. insert creates the row and its directory, and registers the stream that writes
 * to the new URI receive. The other calls find rows by the URI's trailing id, and files() lists
 * the saved paths.
 */
package com.dorlavo.zxyhzd.bingli;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Test stand-in for the device's media store (authority "media"): rows in memory, each backed by a file. */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Keyed by row id; the linked map's insertion order is what makes files() oldest first.
     */
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();

    /**
     * Robolectric creates and attaches the provider and registers it under the "media" authority.
     */
    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The files saved so far, oldest first. */
    public synchronized List<File> files() {
        List<File> l = new ArrayList<>();
        for (ContentValues v : rows.values()) l.add(new File(v.getAsString("_data")));
        return l;
    }

    private synchronized ContentValues row(Uri uri) throws FileNotFoundException {
        // An unknown or deleted id throws FileNotFoundException, which openFile passes on to its
        // caller.
        ContentValues v = rows.get(ContentUris.parseId(uri));
        if (v == null) throw new FileNotFoundException(uri.toString());
        return v;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = rows.size() + 1;
        // A relative_path of "Pictures/x" and a _display_name of "a.jpg" give
        // <filesDir>/media/Pictures/x/a.jpg.
        File dir = new File(getContext().getFilesDir(), "media/" + values.getAsString("relative_path"));
        dir.mkdirs();
        ContentValues v = new ContentValues(values);
        v.put("_data", new File(dir, values.getAsString("_display_name")).getPath());
        rows.put(id, v);
        Uri row = ContentUris.withAppendedId(uri, id);
        // the resolver's openOutputStream does not reach providers set up by Robolectric: it writes here
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                // The path is read when the stream is requested, not at insert, so an update of
                // "_data" redirects later writes.
                return new FileOutputStream(v.getAsString("_data"));
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return row;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(row(uri).getAsString("_data")), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(projection);
        ContentValues v = rows.get(ContentUris.parseId(uri));
        if (v != null) {
            // Selection and sort are ignored: a known id gives one row, any other id an empty
            // cursor.
            Object[] r = new Object[projection.length];
            for (int i = 0; i < r.length; i++) r[i] = v.get(projection[i]);
            c.addRow(r);
        }
        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        ContentValues v = rows.get(ContentUris.parseId(uri));
        if (v == null) return 0;
        v.putAll(values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        // Only the row is removed; its file stays on disk.
        return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }
}
