package com.dorlavo.zxyhzd.message.downloader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Fetches a URL into the directory given to init(), one file per URL, and reports on the main
 * thread. A URL already fetched is answered from its file without a request.
 */
public class Downloader {
  private static Downloader instance;
  private final OkHttpClient client = new OkHttpClient();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private File dir;

  public static synchronized Downloader getInstance() {
    if (instance == null) {
      instance = new Downloader();
    }
    return instance;
  }

  public void init(String dirPath) {
    dir = new File(dirPath);
    dir.mkdirs();
  }

  public void download(final String url, final View view, final DownloadListener listener) {
    final File file = new File(dir, "dl_" + Integer.toHexString(url.hashCode()));
    if (file.exists()) {
      listener.onComplete(url, file.getPath(), view);
      return;
    }
    listener.onStarted(url, view);
    client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handler.post(() -> listener.onFailed(url, new FailReason(e), view));
      }

      @Override
      public void onResponse(Call call, Response response) {
        // Written under a temporary name so a broken transfer never looks like a finished file.
        File tmp = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try (ResponseBody body = response.body()) {
          if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
          }
          try (BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
            sink.writeAll(body.source());
          }
          if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
          }
          handler.post(() -> listener.onComplete(url, file.getPath(), view));
        } catch (IOException e) {
          tmp.delete();
          handler.post(() -> listener.onFailed(url, new FailReason(e), view));
        }
      }
    });
  }
}
