/*
 * Receives the final upload outcome: errno zero on success, otherwise a message.
 */
package com.mivaro.gameunion.activity.operation.task;

public interface UploadCallback {
    public void onResult(int errno, String errmsg);
}
