/*
 * Callbacks through which PollTask delivers received message batches, or the error that ended
 * polling.
 */
package com.mivaro.miop;

import java.util.List;

public interface ResultListener {
    void onError(Throwable error);

    void onResult(List messages);
}
