/*
 * Receives the outcome of GirlApplyDownloadTask: the fetched result text, or an error signal.
 */
package com.mivaro.gameunion.activity.operation.task;

public interface GirlApplyListener {
    void onShowGirlApplyDownloadFinsh(String result);

    void onShowGirlError();
}
