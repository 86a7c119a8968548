// Stand-in for the ZTE "alliance" (传帮带) SDK entry: a(Intent) reads the alliance launcher's data from a start intent.
// No alliance launcher exists on this host: the stand-in reads the caller from the intent extras
// "alliance_pkg"/"alliance_name"/"alliance_version" if present, else answers null (not an alliance start).
// a(Context) is the SDK's periodic activity report: nothing to report to here, so it does nothing.
package com.qihoo.alliance;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class c {
    public static AppInfo a(Intent intent) {
        if (intent == null) {
            return null;
        }
        String pkg = intent.getStringExtra("alliance_pkg");
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.a = pkg;
        info.b = intent.getStringExtra("alliance_name");
        info.c = intent.getStringExtra("alliance_version");
        return info;
    }

    public static void a(Context context) {
        // no alliance server on this host
    }
}
