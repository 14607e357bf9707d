/*
 * A callback that reports a URL's download progress as current out of total, together with a View.
 */
package com.dorlavo.zxyhzd.message.downloader;

import android.view.View;

public interface DownloadProgressListener {
  void onProgressUpdate(String url, View view, int current, int total);
}
