package com.mivaro.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写到 files/crash/ 下的文件，再交给原来的处理器。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** Folder (under the app's files dir) holding crash logs until AppTaskManager hands them over. */
    static final String CRASH_DIR = "crash";

    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrash(thread, ex);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    static File getCrashDir(Context ctx) {
        return new File(ctx.getFilesDir(), CRASH_DIR);
    }

    /** Writes time, thread, device, app version and the stack trace to crash/crash_<time>.log. */
    File saveCrash(Thread thread, Throwable ex) throws Exception {
        if (context == null) {
            return null;
        }
        File dir = getCrashDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        long now = System.currentTimeMillis();
        File file = new File(dir, "crash_" + now + ".log");
        PrintWriter writer = new PrintWriter(new FileOutputStream(file));
        try {
            writer.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
            writer.println("thread=" + (thread == null ? "" : thread.getName()));
            writer.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                writer.println("version=" + info.versionName + " (" + info.versionCode + ")");
            } catch (Exception e) {
                writer.println("version=unknown");
            }
            writer.println();
            ex.printStackTrace(writer);
        } finally {
            writer.close();
        }
        return file;
    }
}
