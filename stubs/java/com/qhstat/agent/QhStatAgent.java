// Stand-in for the 360 statistics SDK (QDAS agent): no network; it keeps what it is given
// (settings, events, error reports) so the app can run.
package com.qhstat.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class QhStatAgent {

    private static Context context;
    private static String channel;
    private static String url;
    private static boolean started;
    /** Events handed over, as "id|label|count". */
    private static final List<String> events = new ArrayList<String>();
    /** Error (crash) reports handed over. */
    private static final List<String> errors = new ArrayList<String>();

    private QhStatAgent() {
    }

    public static synchronized void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static synchronized void init(Context ctx, String appChannel) {
        init(ctx);
        channel = appChannel;
    }

    public static synchronized void start() {
        started = true;
    }

    public static synchronized void setUrl(String serverUrl) {
        url = serverUrl;
    }

    /** Takes one counted event. */
    public static synchronized void onEvent(Context ctx, String id, String label, int count) {
        events.add(id + "|" + (label == null ? "" : label) + "|" + count);
    }

    /** Takes one error report (e.g. a crash log). */
    public static synchronized void onError(Context ctx, String report) {
        errors.add(report);
    }
}
