/*
 * A content provider that serves no data: its insert, query and getType return null, and its
 * update and delete return 0. The provider is used only for its onCreate, which passes the Context
 * to CrashHandler to record device information and then sets the static providered flag.
 */
package com.dorlavo.zxyhzd.message.downloader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dorlavo.zxyhzd.common.utils.CrashHandler;

public class DownloadProvider extends ContentProvider {

  private static final String TAG = "DownloadProvider";
  /**
   * Becomes true once onCreate has finished init. It stays false if the provider has not been
   * created.
   */
  public static boolean providered = false;

  // Created by the system at process start; used to hook early initialization.
  @Override
  public boolean onCreate() {
    init();
    providered = true;
    // Returning true tells Android that the provider loaded successfully.
    return true;
  }

  private void init() {
    CrashHandler.getInstance().deviceInfo(getContext());
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }
}
