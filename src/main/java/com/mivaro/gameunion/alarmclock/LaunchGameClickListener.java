/*
 * Starts a game with a fixed package name from the alarm dialog, then closes the dialog. It checks
 * that the package is installed, queries its launcher activities and starts the first one as a new
 * task. The dialog is dismissed whether or not a launch happened.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import java.util.List;

final class LaunchGameClickListener implements View.OnClickListener {
    final BaseAlarmDialog dialog;

    LaunchGameClickListener(BaseAlarmDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    final public void onClick(android.view.View v) {
        BaseAlarmDialog basealarmdialog = this.dialog;
        // The application context is used because the dialog's context may not be an activity,
        // which is also why FLAG_ACTIVITY_NEW_TASK is set below.
        Context context = basealarmdialog.context.getApplicationContext();
        try {
            // Throws NameNotFoundException when the package is not installed, which skips the
            // launch and falls through to dismiss.
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo("com.happyelements.AndroidAnimal", 0);
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageinfo.packageName);
            List<ResolveInfo> resolveinfos = context.getPackageManager().queryIntentActivities(intent, 0);
            // Only the first launcher activity is used; if there is none, nothing starts.
            ResolveInfo resolveinfo = resolveinfos.isEmpty() ? null : resolveinfos.get(0);
            if (resolveinfo != null) {
                String packageName = resolveinfo.activityInfo.packageName;
                String name = resolveinfo.activityInfo.name;
                Intent intent2 = new Intent("android.intent.action.MAIN");
                ComponentName componentname = new ComponentName(packageName, name);
                intent2.addCategory("android.intent.category.LAUNCHER");
                // Matches how a launcher starts an app: an existing task for the game is brought
                // forward rather than a second one started.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent2.setComponent(componentname);
                context.startActivity(intent2);
            }
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
