/*
 * Runs one polling session for a MiopClient on whatever thread executes it. It connects, then
 * repeatedly receives message batches, passes non-empty ones to the listener and acknowledges each
 * batch. The loop ends when client.generation changes, or on the first exception, which clears
 * running and is handed to listener.onError.
 */
package com.mivaro.miop;

import java.util.List;

public final class PollTask implements Runnable {
    final MiopClient client;
    final ResultListener listener;
    public PollTask(final MiopClient miopClient,
            final ResultListener resultListener) {
        this.client = miopClient;
        this.listener = resultListener;
    }

    @Override
    public final void run() {
        try {
            this.client.running = true;
            try {
                // A failed connect clears running and is rethrown only to be printed below; the
                // listener is not told.
                this.client.session.connect();
            } catch (Exception e) {
                this.client.running = false;
                throw e;
            }
        } catch (Exception e1) {
           e1.printStackTrace();
           return;
        }
        int currenGeneration = this.client.generation;
        try {
            // 轮询直到客户端的代数发生变化
            while (currenGeneration == this.client.generation) {
                ReseiveResponse rec = this.client.session.receive();
                List l = rec.messages;
                if (l.isEmpty()) {
                    // Empty batches are acknowledged here as well, so both paths acknowledge once
                    // per batch.
                    this.client.session.acknowledge();
                    continue;
                } else {
                    this.listener.onResult(l);
                }
                this.client.session.acknowledge();
            }
        } catch (Exception e) {
            this.client.running = false;
            this.listener.onError(e);
        }

    }
}
