package com.dorlavo.zxyhzd.message.audio;

/**
 * Events of one press-to-talk recording; recordSec is 0 when the recording was too short to keep.
 */
public interface RecordListener {
    void onRecordSuccess(String recordPath, int recordSec);

    void onRecordStart();

    void onRecordCancel();
}
