/*
 * Runs RecommActivity.uploadContacts off the main thread after the confirm dialog, using the
 * adapter's context and handler.
 */
package com.mivaro.gameunion.activity.myself.recomm;

final class CancelAttentionThread extends Thread {

    final AttentionDialogListener listener;

    CancelAttentionThread(AttentionDialogListener listener) {this.listener=listener;}

    @Override
    public final void run() {
        RecommActivity.uploadContacts(listener.adapter.context, listener.adapter.handler);
    }

}
