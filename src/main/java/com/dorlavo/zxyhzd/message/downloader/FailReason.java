package com.dorlavo.zxyhzd.message.downloader;

/**
 * Why a download failed: the network or file error behind it.
 */
public class FailReason {
  private final Throwable cause;

  public FailReason(Throwable cause) {
    this.cause = cause;
  }

  public Throwable getCause() {
    return cause;
  }
}
