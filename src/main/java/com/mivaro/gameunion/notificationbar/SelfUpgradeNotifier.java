/*
 * Posts and removes the status-bar notifications for the app's own upgrade download: an upgrade
 * prompt, a live progress bar, and finished, paused, file-removed, failed, network-error and
 * file-error states. Each notification is keyed by the hashCode of a fixed string, and the static
 * cancel methods hash the same strings, so they remove exactly what the instance methods posted.
 * All of them use one custom layout, switching between a progress bar with percent text and a
 * single message line. Tapping any of them sends a broadcast with one shared action, a
 * NOTIFICATION_TYPE extra and, for every state except the upgrade prompt, a status code that tells
 * the receiver which state it came from. Only the progress notification keeps state between calls.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * Reads context and notificationManager from NotificationBase; each show method returns silently
 * when either is null, so nothing is posted until the base holds both.
 */
public final class SelfUpgradeNotifier extends NotificationBase {
    private final String tag = "SelfUpgradeNotification";
    /**
     * Layout for the progress notification, created on the first progress build and never replaced
     * afterwards, so later updates act on the same views.
     */
    private RemoteViews remoteViews;
    /**
     * Progress notification cached across updateDownloadProgress calls; only buildDPNotification
     * assigns it, so once set it lives for the whole instance and later calls patch its views
     * instead of rebuilding it.
     */
    private Notification notification;
    
    public SelfUpgradeNotifier(Context ctx) {
        super(ctx);
    }

    /**
     * Cancels by the same hashed key that showDownloadFailedNotification posts under; a null
     * context is ignored. The other static cancel methods follow this pattern, each with its own
     * key.
     */
    public static void cancelDownloadFailed(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel("com.mivaro.gameunion.medownloadfailed.notification".hashCode());
        }
    }

    public static void cancelSelfUpgrade(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel("com.mivaro.gameunion.selfupgrade.notification".hashCode());
        }
    }

    public static void cancelDownloadFinish(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel("com.mivaro.gameunion.medownloadfinish.notification".hashCode());
        }
    }

    public static void cancelPause(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel("com.mivaro.gameunion.mepause.notification".hashCode());
        }
    }

    public static void cancelDownloadNetError(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel("com.mivaro.gameunion.medownloadneterror.notification".hashCode());
        }
    }

    public static void cancelFileError(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel("com.mivaro.gameunion.mefileerror.notification".hashCode());
        }
    }

    /**
     * Clears all eight keys this class posts under. The progress key is cancelled here directly
     * because it has no cancel helper of its own, then each of the seven other helpers runs.
     */
    public static void cancelAllNotifications(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel("com.mivaro.gameunion.medownloading.notification".hashCode());
            cancelDownloadFailed(context);
            cancelSelfUpgrade(context);
            cancelDownloadFinish(context);
            cancelPause(context);
            cancelFileRemove(context);
            cancelDownloadNetError(context);
            cancelFileError(context);
        }
    }

    public static void cancelFileRemove(Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel("com.mivaro.gameunion.mefileremove.notification".hashCode());
        }
    }
    
    /**
     * Posts the upgrade prompt. The id doubles as the PendingIntent request code, so showing it
     * again replaces the notification in place rather than stacking a second one.
     */
    public final void showSelfUpgradeNotification() {
        if ((context == null) || (notificationManager == null)) {
            return;
        }
        
        int id = "com.mivaro.gameunion.selfupgrade.notification".hashCode();
        Notification n = new Notification();
        n.icon = R.drawable.main_notification_icon;
        // A fixed timestamp of 0 instead of the current time, so re-posting does not change the
        // shown time.
        n.when = 0L;
        // Auto-cancel removes the prompt from the bar as soon as the user taps it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.sound = null;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_big_notification);
        rv.setTextViewText(R.id.notification_app_name,
            context.getString(R.string.app_name));
        // Blanks the time field, which only this method sets; the other states leave it as the
        // layout defines it.
        rv.setTextViewText(R.id.time_tv_self, "");
        rv.setTextViewText(R.id.notification_app_name,
            context.getString(R.string.app_name));
        // INVISIBLE rather than GONE keeps the space of the progress bar and percent, so the
        // message row keeps the same layout position in every state.
        rv.setViewVisibility(R.id.notification_progress_horizontal, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_percent, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_message, View.VISIBLE);
        rv.setTextViewText(R.id.notification_message, context.getString(R.string.jihuo_show_self_upgrade_info));

        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        // No status extra is added here, unlike every other state, so the receiver sees only the
        // type for the upgrade prompt.
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SELF_UPGRADE");
        
        // All these broadcasts share one action and Intent equality ignores extras, so the request
        // code is what keeps each state's PendingIntent separate; FLAG_UPDATE_CURRENT swaps in the
        // new extras when one with the same code already exists.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = rv;
        n.contentIntent = pIntent;
        notificationManager.notify(id, n);
    }

    /**
     * Reports false through the base class hook for every notification this class builds.
     */
    @Override
    protected final boolean shouldAlert() {
        return false;
    }
  
    /**
     * Posts the finished state with status 6 in its tap broadcast.
     */
    public final void showDownloadFinishNotification() {
        if ((context == null) || (notificationManager == null)) {
            return;
        }
        
        int id = "com.mivaro.gameunion.medownloadfinish.notification".hashCode();
        Notification n = new Notification();
        n.icon = R.drawable.main_notification_icon;
        n.when = 0L;
        // NO_CLEAR instead of AUTO_CANCEL: the finished notice survives the user's clear-all and
        // stays after a tap, so it has to be removed with cancelDownloadFinish.
        n.flags |= Notification.FLAG_NO_CLEAR;
        n.sound = null;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_big_notification);
        rv.setTextViewText(R.id.notification_app_name,
            context.getString(R.string.app_name));
        rv.setViewVisibility(R.id.notification_progress_horizontal, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_percent, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_message, View.VISIBLE);
        rv.setTextViewText(R.id.notification_message, context.getString(R.string.update_notification_finish));


        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SELF_UPGRADE");
        intent.putExtra("status", 6);
        
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = rv;
        n.contentIntent = pIntent;
        notificationManager.notify(id, n);
    }
    
    /**
     * Posts the paused state; its tap broadcast carries status 1.
     */
    public final void showPauseNotification() {
        if ((context == null) || (notificationManager == null)) {
            return;
        }
        
        int id = "com.mivaro.gameunion.mepause.notification".hashCode();
        Notification n = new Notification();
        n.icon = R.drawable.main_notification_icon;
        n.when = 0L;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.sound = null;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_big_notification);
        rv.setTextViewText(R.id.notification_app_name,
            context.getString(R.string.app_name));
        rv.setViewVisibility(R.id.notification_progress_horizontal, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_percent, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_message, View.VISIBLE);
        rv.setTextViewText(R.id.notification_message, context.getString(R.string.update_notification_pause));


        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SELF_UPGRADE");
        intent.putExtra("status", 1);
        
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
            id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = rv;
        n.contentIntent = pIntent;
        notificationManager.notify(id, n);
    }
    
    /**
     * Posts the file-removed state; its tap broadcast carries status 9.
     */
    public final void showFileRemoveNotification() {
        if ((context == null) || (notificationManager == null)) {
            return;
        }
        
        int id = "com.mivaro.gameunion.mefileremove.notification".hashCode();
        Notification n = new Notification();
        n.icon = R.drawable.main_notification_icon;
        n.when = 0L;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.sound = null;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_big_notification);
        rv.setTextViewText(R.id.notification_app_name,
            context.getString(R.string.app_name));
        rv.setViewVisibility(R.id.notification_progress_horizontal, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_percent, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_message, View.VISIBLE);
        rv.setTextViewText(R.id.notification_message, context.getString(R.string.update_notification_file_removed));


        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SELF_UPGRADE");
        intent.putExtra("status", 9);
        
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
            id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = rv;
        n.contentIntent = pIntent;
        notificationManager.notify(id, n);
    }
    
    /**
     * Posts the failed state; its tap broadcast carries status 4.
     */
    public final void showDownloadFailedNotification() {
        if ((context == null) || (notificationManager == null)) {
            return;
        }
        
        int id = "com.mivaro.gameunion.medownloadfailed.notification".hashCode();
        Notification n = new Notification();
        n.icon = R.drawable.main_notification_icon;
        n.when = 0L;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.sound = null;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_big_notification);
        rv.setTextViewText(R.id.notification_app_name,
            context.getString(R.string.app_name));
        rv.setViewVisibility(R.id.notification_progress_horizontal, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_percent, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_message, View.VISIBLE);
        rv.setTextViewText(R.id.notification_message, context.getString(R.string.update_notification_download_failed));

        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SELF_UPGRADE");
        intent.putExtra("status", 4);
        
        PendingIntent pIntent = PendingIntent.getBroadcast(context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = rv;
        n.contentIntent = pIntent;
        notificationManager.notify(id, n);
    }
    
    /**
     * Posts the network-error state under its own notification id, but its tap behaves like the
     * failed state, as traced below.
     */
    public final void showDownloadNetErrorNotification() {
        if ((context == null) || (notificationManager == null)) {
            return;
        }
        
        int id = "com.mivaro.gameunion.medownloadneterror.notification".hashCode();
        Notification n = new Notification();
        n.icon = R.drawable.main_notification_icon;
        n.when = 0L;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.sound = null;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_big_notification);
        rv.setTextViewText(R.id.notification_app_name,
            context.getString(R.string.app_name));
        rv.setViewVisibility(R.id.notification_progress_horizontal, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_percent, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_message, View.VISIBLE);
        rv.setTextViewText(R.id.notification_message, context.getString(R.string.update_notification_neterr));
        
        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SELF_UPGRADE");
        // Same status 4 as the failed state, so the receiver cannot tell a network error from a
        // failure by this extra alone.
        intent.putExtra("status", 4);
        
        // Uses the failed notification's key as request code, not this notification's id, so both
        // notifications share one PendingIntent; since their extras are equal, tapping either
        // sends the same broadcast.
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
            "com.mivaro.gameunion.medownloadfailed.notification".hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = rv;
        n.contentIntent = pIntent;
        notificationManager.notify(id, n);
    }
    
    /**
     * Posts the file-error state; its tap broadcast carries status 5.
     */
    public final void showFileErrorNotification() {
        if ((context == null) || (notificationManager == null)) {
            return;
        }
        
        int id = "com.mivaro.gameunion.mefileerror.notification".hashCode();
        Notification n = new Notification();
        n.icon = R.drawable.main_notification_icon;
        n.when = 0L;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.sound = null;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.cutom_big_notification);
        rv.setTextViewText(R.id.notification_app_name,
            context.getString(R.string.app_name));
        rv.setViewVisibility(R.id.notification_progress_horizontal, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_percent, View.INVISIBLE);
        rv.setViewVisibility(R.id.notification_message, View.VISIBLE);
        rv.setTextViewText(R.id.notification_message, context.getString(R.string.update_notification_fileerr));


        Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
        intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SELF_UPGRADE");
        intent.putExtra("status", 5);
        
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
            id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentView = rv;
        n.contentIntent = pIntent;
        notificationManager.notify(id, n);
    }
    
    /**
     * Posts or refreshes the progress notification under the downloading key; because
     * buildDPNotification returns the same cached object each time, every call re-posts one
     * notification in place.
     */
    public final void updateDownloadProgress(GameApp app, int percent) {
        if ((context == null) || (notificationManager == null)) {
            return;
        }
        
        int id = "com.mivaro.gameunion.medownloading.notification".hashCode();
        Notification n = buildDPNotification(app, percent);
        
        notificationManager.notify(id, n);
    }
    
    /**
     * Returns null when context, manager or app is null. On the first call it builds the cached
     * notification from the app's own progress; on later calls it updates the cached views from
     * the percent argument.
     */
    private Notification buildDPNotification(final GameApp app, final int percent) {
        if ((context == null) || (notificationManager == null) || (app == null)) {
            return null;
        }
        
        // First call only: sets the icon, flags, layout and tap intent once. The percent argument
        // is ignored on this branch in favour of app.getProgressPercent().
        if (notification == null) {
            notification = new Notification();
            notification.icon = R.drawable.main_notification_icon;
            notification.when = 0;
            // NO_CLEAR keeps the progress bar from being swiped or cleared while a download runs.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.sound = null;
            
            if (remoteViews == null) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.cutom_big_notification);
            }
            
            // The layout is kept in a field, so the views configured here are the same object that
            // later calls on notification.contentView modify.
            RemoteViews rv = remoteViews;
            rv.setTextViewText(R.id.notification_app_name,
                context.getString(R.string.app_name));
            // Shows the bar and percent text and hides the message line, the reverse of the
            // visibility used by every state method.
            rv.setViewVisibility(R.id.notification_progress_horizontal, View.VISIBLE);
            rv.setViewVisibility(R.id.notification_percent, View.VISIBLE);
            rv.setViewVisibility(R.id.notification_message, View.INVISIBLE);
            // Max is 100, so a percent of 0 to 100 maps straight onto the bar; e.g. 37 fills 37 of
            // 100 units.
            rv.setProgressBar(R.id.notification_progress_horizontal, 100,
                app.getProgressPercent(), false);
            rv.setTextViewText(R.id.notification_percent,
                 app.getProgressPercent() + "%");
            notification.contentView = rv;
            
            Intent intent = new Intent("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
            intent.putExtra("NOTIFICATION_TYPE", "NOTIFICATION_SELF_UPGRADE");
            // Status 3 marks a tap that came in while the download was still in progress.
            intent.putExtra("status", 3);
            PendingIntent pIntent = PendingIntent.getBroadcast(context,
                    "com.mivaro.gameunion.medownloading.notification".hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pIntent;
        } else {
            // Only multiples of 10, including 0, touch the views: 37 leaves the bar and text as
            // they were, 40 sets the bar to 40 and the text to "40%". Calls with other values
            // still return the cached notification, so the caller re-posts it unchanged.
            if ((percent % 10) == 0) {// we just update progress every 10%.
                notification.contentView.setProgressBar(R.id.notification_progress_horizontal,
                        100, percent, false);
                notification.contentView.setTextViewText(R.id.notification_percent,
                        percent + "%");
            }
        }
        
        // The same instance on every call after the first, never a fresh copy.
        return notification;
    }
    
}
