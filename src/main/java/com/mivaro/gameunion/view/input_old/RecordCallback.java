/*
 * Notified when recording ends, with the temporary file name, the final file name and the recorded
 * length.
 */
package com.mivaro.gameunion.view.input_old;

// 录音结束回调
public interface RecordCallback {
    void onRecordFinished(String recordTempFileName, String recordFileName, long timeLen);
}
