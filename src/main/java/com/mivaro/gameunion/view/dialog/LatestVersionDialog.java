package com.mivaro.gameunion.view.dialog;

import android.content.Context;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.ConfirmDialog;

/**
 * 检查更新: 已是最新版本的提示框(只有确定按钮)
 */
public final class LatestVersionDialog extends ConfirmDialog {

    public LatestVersionDialog(Context context) {
        super(context, true);
        setTitleText(context.getString(R.string.latest_version_title));
        setMessage(context.getString(R.string.latest_version_message));
        showSingleButton();
    }
}
