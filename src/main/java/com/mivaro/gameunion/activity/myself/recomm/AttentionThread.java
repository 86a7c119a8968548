/*
 * Runs RecommActivity.uploadContacts off the main thread for AttentionClickListener, passing the
 * adapter's context and handler.
 */
package com.mivaro.gameunion.activity.myself.recomm;

final class AttentionThread extends Thread {

    final AttentionClickListener clickListener;

    AttentionThread(AttentionClickListener listener) {this.clickListener=listener;}

    @Override
    public final void run() {
        RecommActivity.uploadContacts(clickListener.adapter.context, clickListener.adapter.handler);
    }

}
