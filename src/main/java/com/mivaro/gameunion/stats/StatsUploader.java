package com.mivaro.gameunion.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.gameunion.GameUnionApplication;
import com.qhstat.agent.QhStatAgent;

import java.util.Iterator;
import java.util.Map;

/**
 * 把 StatsReporter 记下的事件计数交给 360 统计，交出后清除。
 */
public final class StatsUploader implements Runnable {

    @Override
    public void run() {
        Context context = GameUnionApplication.getContext();
        if (context == null) {
            return;
        }
        Map<String, ?> counts;
        synchronized (StatsReporter.LOCK) {
            SharedPreferences prefs = context.getSharedPreferences(StatsReporter.PREFS_NAME, Context.MODE_PRIVATE);
            counts = prefs.getAll();
            prefs.edit().clear().commit();
        }
        Iterator<? extends Map.Entry<String, ?>> it = counts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ?> entry = it.next();
            if (!(entry.getValue() instanceof Integer)) {
                continue;
            }
            String key = entry.getKey();
            int split = key.indexOf(StatsReporter.KEY_SEPARATOR);
            String id = split < 0 ? key : key.substring(0, split);
            String label = split < 0 ? "" : key.substring(split + 1);
            QhStatAgent.onEvent(context, id, label, ((Integer) entry.getValue()).intValue());
        }
    }
}
