package com.mivaro.gameunion.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;

/**
 * 统计打点：事件按 "事件id + 标签" 计数存在 SharedPreferences 里，由 StatsUploader 交给 360 统计。
 */
public final class StatsReporter {

    /** Preferences file holding the counts not yet handed over. */
    static final String PREFS_NAME = "gameunion_stats";
    /** Separates event id and label in a preferences key. */
    static final char KEY_SEPARATOR = '\n';
    static final Object LOCK = new Object();

    static final String ALARM_ACTION_ID = "gue_alarm_action";
    static final String ALARM_SAVED_ID = "gue_alarm_saved";
    static final String ALARM_ADD_ID = "gue_alarm_add";
    static final String ALARM_SAVE_DIALOG_ID = "gue_alarm_save_dialog";

    private StatsReporter() {
    }

    /**
     * 记录一次事件。
     * @param id 事件id（如 "gue_100600_0"）
     * @param label 事件标签（如 "tPage|1"）
     */
    public static void report(String id, String label) {
        Context context = GameUnionApplication.getContext();
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        String key = id + KEY_SEPARATOR + (label == null ? "" : label);
        synchronized (LOCK) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
        }
    }

    /** 闹钟操作：0 关闭，1 打开，2 打开编辑。 */
    public static void reportAlarmAction(int action, AlarmClockRecord record, String label) {
        report(ALARM_ACTION_ID, action + "|" + alarmLabel(record, label));
    }

    /** 闹钟设置已保存。 */
    public static void reportAlarmSaved(AlarmClockRecord record, String label) {
        report(ALARM_SAVED_ID, alarmLabel(record, label));
    }

    /** 点击添加闹钟。 */
    public static void reportAddAlarmClick(String label) {
        report(ALARM_ADD_ID, label);
    }

    /** 点击"是否保存"对话框的按钮。 */
    public static void reportSaveDialogClick(String label) {
        report(ALARM_SAVE_DIALOG_ID, label);
    }

    private static String alarmLabel(AlarmClockRecord record, String label) {
        String pkg = record == null || record.packageName == null ? "" : record.packageName;
        return TextUtils.isEmpty(label) ? pkg : pkg + "|" + label;
    }
}
