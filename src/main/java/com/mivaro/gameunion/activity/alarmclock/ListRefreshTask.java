package com.mivaro.gameunion.activity.alarmclock;

/**
 * Refreshes the alarm list every 30 seconds by notifying the adapter and reposting the activity's
 * refreshTask on its handler. A null handler ends the cycle.
 */
final class ListRefreshTask implements Runnable {
    final AlarmClockListActivity activity;

    ListRefreshTask(AlarmClockListActivity alarmclocklistactivity) {
        activity = alarmclocklistactivity;
    }

    @Override
    public final void run() {
        if (activity.handler != null) {
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
            // Repeat the refresh every 30 seconds
            activity.handler.postDelayed(activity.refreshTask, 30000L);
        }
    }
}
