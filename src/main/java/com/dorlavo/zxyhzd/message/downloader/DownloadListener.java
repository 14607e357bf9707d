/*
 * Callbacks for the stages of a single download: started, completed with a file path, failed with
 * a reason, or cancelled. Each is given the URL and a View.
 */
package com.dorlavo.zxyhzd.message.downloader;

import android.view.View;

public interface DownloadListener {
  void onStarted(String url, View view);

  void onComplete(String url, String filePath, View view);

  void onFailed(String url, FailReason reason, View view);

  void onCancelled(String url, View view);
}
