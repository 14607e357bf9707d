/*
 * Singleton that owns a single MediaPlayer and the VoiceAnimView it belongs to, with mView marking
 * the current message. playVoice() always stops whatever is playing first. It then starts the
 * view's animation and either plays the content as a local file or downloads it through Downloader
 * and plays the resulting file. stop() is the common exit: completion, playback errors, download
 * failure and cancellation all reach it, and it releases the player and stops the view's
 * animation.
 */
package com.dorlavo.zxyhzd.message.audio_x;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.dorlavo.zxyhzd.message.downloader.DownloadListener;
import com.dorlavo.zxyhzd.message.downloader.Downloader;
import com.dorlavo.zxyhzd.message.downloader.FailReason;
import com.dorlavo.zxyhzd.message.model.ChatMessage;

import java.io.File;
import java.io.IOException;

/**
 * Plays one voice message at a time. A message's content is a local file or a server path, which
 * is fetched through Downloader first. Tapping the playing message again stops it.
 */
public class VoicePlayer {
    private static final String MEDIA_URL = "https://media.example/file/";
    private static VoicePlayer instance;
    private MediaPlayer mPlayer;
    private VoiceAnimView mView;

    public static synchronized VoicePlayer instance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public void playVoice(final VoiceAnimView view) {
        // Captured before stop() clears mView, so a repeat tap on the current view only stops
        // playback.
        boolean same = view == mView;
        stop();
        ChatMessage message = view.getMessage();
        if (same || message == null || TextUtils.isEmpty(message.getContent())) {
            return;
        }
        mView = view;
        view.startAnim();
        String content = message.getContent();
        // Content that names an existing file plays directly, without a download.
        if (new File(content).exists()) {
            play(content);
            return;
        }
        // Content not starting with "http" is treated as a server path and prefixed with
        // MEDIA_URL, so "a/b.m4a" becomes MEDIA_URL + "a/b.m4a".
        String url = content.startsWith("http") ? content : MEDIA_URL + content;
        Downloader.getInstance().download(url, view, new DownloadListener() {
            @Override
            public void onStarted(String url, View v) {
            }

            @Override
            public void onComplete(String url, String filePath, View v) {
                // The download can finish after another message was tapped or playback was
                // stopped, so only a view that is still current and not already playing gets
                // played. For an already-downloaded file, Downloader calls this synchronously,
                // before playVoice returns.
                if (v == mView && mPlayer == null) {
                    play(filePath);
                }
            }

            @Override
            public void onFailed(String url, FailReason reason, View v) {
                // Failures for a view that is no longer current are ignored, so a stale download
                // cannot stop a newer message.
                if (v == mView) {
                    stop();
                }
            }

            @Override
            public void onCancelled(String url, View v) {
                if (v == mView) {
                    stop();
                }
            }
        });
    }

    private void play(String path) {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            // A natural end goes through stop(), releasing the player and ending the animation.
            mPlayer.setOnCompletionListener(mp -> stop());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            // prepare() here is synchronous and throws on an unreadable source. stop() then
            // releases the half-built player and resets the view.
            stop();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mView != null) {
            mView.stopAnim();
            mView = null;
        }
    }
}
