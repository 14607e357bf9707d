/*
 * Download callbacks: a start, progress as a current length, a finish with a local path, or
 * failure text.
 */
package com.dorlavo.zxyhzd.common.listener;

public interface DownloadListener {
    void onStart();

    void onProgress(int currentLength);

    void onFinish(String localPath);

    void onFailure(String errorInfo);
}
