package com.mivaro.crash;

import android.content.Context;

import com.qhstat.agent.QhStatAgent;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 崩溃日志上报定时器：start() 后立即并每隔一段时间把 CrashHandler 留下的日志交给 360 统计并删除。
 */
public final class AppTaskManager {

    /** Time between two hand-overs of crash logs. */
    static final long REPORT_INTERVAL_MINUTES = 60;

    private Context context;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> reportTask;

    public AppTaskManager(Context ctx) {
        context = ctx == null || ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    /** Starts the timer; nothing happens when it is running already or after release(). */
    public synchronized void start() {
        if (context == null || reportTask != null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "AppTaskManager");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        reportTask = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                reportCrashes();
            }
        }, 0, REPORT_INTERVAL_MINUTES, TimeUnit.MINUTES);
    }

    /** Stops the timer; start() may run it again. */
    public synchronized void stop() {
        if (reportTask != null) {
            reportTask.cancel(false);
            reportTask = null;
        }
    }

    /** Stops the timer for good and lets go of the context. */
    public synchronized void release() {
        stop();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        context = null;
    }

    /** Hands every saved crash log to the statistics SDK, oldest first, and deletes it. Returns how many. */
    int reportCrashes() {
        Context ctx;
        synchronized (this) {
            ctx = context;
        }
        if (ctx == null) {
            return 0;
        }
        File[] files = CrashHandler.getCrashDir(ctx).listFiles();
        if (files == null) {
            return 0;
        }
        Arrays.sort(files);
        int count = 0;
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isFile()) {
                continue;
            }
            try {
                String report = new String(Files.readAllBytes(files[i].toPath()), Charset.forName("UTF-8"));
                QhStatAgent.onError(ctx, report);
                files[i].delete();
                count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }
}
