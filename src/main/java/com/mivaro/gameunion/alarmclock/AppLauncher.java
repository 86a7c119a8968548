/*
 * Starts an installed app by its package name. It confirms the package exists, asks the package
 * manager for the package's launcher activities and starts the first one found in a new task.
 * Nothing starts when the package is unknown or has no launcher activity.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 通过包名打开某游戏的类
 */
public final class AppLauncher {
    /**
     * 打开某个指定包名的应用
     * 
     * @param context
     *            上下文对象
     * @param packageName
     *            包名
     */
    public static void launchApp(Context context, final String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which jumps straight to the catch.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);// 根据包信息表中获取包信息
            Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
            intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
            intentToResolve.setPackage(pkgInfo.packageName);
            // 通过queryIntentActivities（）获得一个ResolveInfo对象的列表
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intentToResolve, 0);
            // 取得第一个ResolveInfo对象
            Iterator<ResolveInfo> iterator = infos.iterator();
            // Only the first match is used; an empty result list leaves info null.
            ResolveInfo info = iterator.hasNext() ? iterator.next() : null;
            if (info != null) {
                String pkgName = info.activityInfo.packageName;
                String className = info.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName name = new ComponentName(pkgName, className);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                // non-Activity context such as a service or receiver.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(name);
                context.startActivity(intent);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
