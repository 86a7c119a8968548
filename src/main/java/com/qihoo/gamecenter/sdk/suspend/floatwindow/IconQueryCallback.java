/*
 * Receives the result of the configuration query and passes the items to
 * FloatWindowManager.showIcons, using the package and context captured when start built the query.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.log.DebugLog;
import com.qihoo.gamecenter.sdk.suspend.floatdata.QueryCallback;

import java.util.ArrayList;

final class IconQueryCallback implements QueryCallback {
	final FloatWindowManager manager;
    private final String packageName;
    private final Context context;
    
    IconQueryCallback(FloatWindowManager manager, String packageName, Context context) {
	this.manager = manager;
	this.packageName = packageName;
	this.context = context;
    }

    @Override
    public final void onResult(int status, ArrayList components) {
	// With an empty package, the result is logged and dropped.
	if(TextUtils.isEmpty(packageName)) {
	    DebugLog.log();
	    return;
	} else {
	    //Got response from service
	    if(status != 0) {
		// A non-zero status passes null, so no icons are shown.
		manager.showIcons(null, packageName, context);
	    } else {
		manager.showIcons(components, packageName, context);
	    }
	}
    }
}
