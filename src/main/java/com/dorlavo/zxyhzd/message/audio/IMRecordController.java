/*
 * Drives a MediaRecorder from touch events. ACTION_DOWN opens a new timestamped .m4a file and
 * starts recording. ACTION_UP or ACTION_CANCEL stops it, releases the recorder, closes the file
 * stream, and then informs the RecordListener. mRecorder is non-null exactly while a recording
 * runs, and stop() relies on that to ignore an up that followed a failed start. mFile and mOut are
 * shared between start() and stop().
 */
package com.dorlavo.zxyhzd.message.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Press-to-talk: records AAC audio while the view it is set on is held. Releasing above the view
 * cancels and deletes the recording; releasing on it reports the file and its length in seconds.
 */
public class IMRecordController implements View.OnTouchListener {
    private final Context mContext;
    private RecordListener mRecordListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private FileOutputStream mOut;
    private long mStartTime;

    public IMRecordController(Context context) {
        mContext = context;
    }

    public void setRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_UP:
                // getY() is relative to the view's top, so a negative y means the finger was
                // lifted above the view, and that counts as a cancel.
                stop(event.getY() < 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                stop(true);
                break;
        }
        // Returning true consumes the down event, which is what makes the view receive the
        // following UP or CANCEL.
        return true;
    }

    private void start() {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the internal files dir.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        dir.mkdirs();
        mFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder writes through this stream's file descriptor, so mOut must stay open
            // until after the recorder is stopped and released.
            mOut = new FileOutputStream(mFile);
            mRecorder.setOutputFile(mOut.getFD());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // No microphone or no RECORD_AUDIO permission.
            mRecorder.release();
            // Cleared so that the later ACTION_UP finds no recorder and stop() returns early
            // without a second callback.
            mRecorder = null;
            closeOut();
            mFile.delete();
            if (mRecordListener != null) {
                mRecordListener.onRecordCancel();
            }
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        if (mRecordListener != null) {
            mRecordListener.onRecordStart();
        }
    }

    private void stop(boolean cancel) {
        if (mRecorder == null) {
            return;
        }
        // Whole seconds, truncated. A 1.9 s press gives 1900 / 1000 = 1, while a 0.8 s press gives
        // 0, and that file is deleted below.
        int recordSec = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing usable was recorded, i.e. a press that was too short.
            recordSec = 0;
        }
        mRecorder.release();
        mRecorder = null;
        closeOut();
        // When not cancelled, a recording shorter than one second is deleted but still reported
        // through onRecordSuccess with recordSec 0. The listener must therefore check for 0 before
        // using the path.
        if (cancel || recordSec < 1) {
            mFile.delete();
        }
        if (mRecordListener == null) {
            return;
        }
        if (cancel) {
            mRecordListener.onRecordCancel();
        } else {
            mRecordListener.onRecordSuccess(mFile.getAbsolutePath(), recordSec);
        }
    }

    private void closeOut() {
        try {
            if (mOut != null) mOut.close();
        } catch (IOException ignored) {
        }
        // Reset so that a repeated closeOut() is a no-op.
        mOut = null;
    }
}
