/*
 * Handles taps on floating icons. The setting item notifies FloatRemoteManager and opens
 * FloatSettingDialog for the item's package. Any other item starts the activity named on the item,
 * in its target package, with a JSON extra holding the current orientation and the item's params.
 * Both paths log a click event.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.log.DebugLog;
import com.qihoo.gamecenter.sdk.suspend.floatdata.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.floatdialog.FloatSettingDialog;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconInfo;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.IconClickListener;
import com.qihoo.gamecenter.sdk.suspend.remote.FloatRemoteManager;
import com.qihoo.stat.QHStatDo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮标点击
 */
public final class IconClickHandler implements IconClickListener {
    /**
     * Activity上下文
     */
    private Context context;

    /**
     * 浮标对象
     */
    private FloatItem item;

    public IconClickHandler(Context context) {
        this.context = context;
    }

    /**
     * 悬浮按钮点击
     *
     * @param info
     */
    @Override
    public void onIconClick(FloatIconInfo info) {
        // Without a context or info, the tap is ignored.
        if (null == this.context || null == info) {
            return;
        }

        // info.item must be a FloatItem; otherwise the tap is logged and ignored.
        if (info.item != null && ((info.item instanceof FloatItem))) {
            // The field is overwritten on every click.
            item = (FloatItem) info.item;
        } else {
            DebugLog.log();
            return;
        }

        if ("float_setting".equals(item.actionId)) {
            // 设置按钮
            FloatRemoteManager.getInstance().onSettingClick();
            FloatSettingDialog.getInstance(context, item.packageName).showDialog();
            QHStatDo.event("360FloatSdk_float_click_" + item.actionId + "|" + item.packageName, null);
            return;
        } else {
            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject();
                // The value is true in landscape and false otherwise.
                jsonData.put("screen_orientation",
                        context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                // The item's params are nested as a JSON object, or an empty string when absent.
                // For example, params {"a":1} gives {"screen_orientation":false,"params":{"a":1}}
                // in portrait. Malformed params throw JSONException, which is caught, leaving only
                // screen_orientation.
                jsonData.put("params", TextUtils.isEmpty(item.params) ? "" : new JSONObject(item.params));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String log = "JSON:[" + jsonData.toString() + "]";
            DebugLog.log();

            try {
                // Launch failures are caught, so the click event below is still logged.
                launch(item.packageName, item.targetPackage, item.activityName, jsonData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            QHStatDo.event("360FloatSdk_float_click_" + item.actionId + "|" + item.packageName, null);
        }
    }

    @Override
    public void onDotCount(int initDotCount) {
        // do nothing
    }

    /**
     * Returns without launching if the game package, target package or activity name is empty.
     */
    private void launch(String gamePackageName, String mobileQUnionPackageName, String activityName, String paramJson) {
        if (TextUtils.isEmpty(gamePackageName) || TextUtils.isEmpty(mobileQUnionPackageName) || TextUtils.isEmpty(activityName)) {
            return;
        }
        // 启动浮标对应的Activity
        DebugLog.log();
        Intent intent = new Intent();
        // NEW_TASK lets the start work from a non-Activity context and puts the target in its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("params", paramJson);
        intent.putExtra("pkg_name", gamePackageName);
        // The explicit component targets the given activity in mobileQUnionPackageName.
        intent.setComponent(new ComponentName(mobileQUnionPackageName, activityName));
        context.startActivity(intent);

    }
}
