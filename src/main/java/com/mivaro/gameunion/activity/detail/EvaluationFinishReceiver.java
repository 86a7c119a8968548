/*
 * Handles the evaluation-finish broadcast for CommentFragment: it copies the baike_name, soft_id
 * and apkid extras into the fragment's fields and starts an evaluation load from offset 0.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.gameunion.gamedetail.EvaluationLoader;

final class EvaluationFinishReceiver extends BroadcastReceiver {

    final CommentFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        // It unregisters itself first, so only the first broadcast is handled; an exception here,
        // for example when the receiver is already gone, is ignored.
        try {
            fragment.getActivity().unregisterReceiver(fragment.finishReceiver);
        } catch (Exception e) {
        }
        Bundle bundle = intent.getExtras();
        fragment.baikeName = bundle.getString("baike_name");
        fragment.softId = bundle.getString("soft_id");
        fragment.apkId = bundle.getString("apkid");
        fragment.loadTask = new EvaluationLoader(fragment.getActivity(), fragment, fragment.baikeName, 0);
        fragment.loadTask.execute();
    }

    EvaluationFinishReceiver(CommentFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
