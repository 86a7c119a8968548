package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.account.UserInfoUpdateTask;
import com.mivaro.gameunion.activity.base.CustomTitleActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * 女神设置：是否在游戏女神中展示自己（用户信息的 nvshen 项）.
 */
public class GoddnessSettingActivity extends CustomTitleActivity implements
        CompoundButton.OnCheckedChangeListener, DialogCallback, AvatarUploadCallback {

    private CheckBox notShowBox;

    @Override
    protected int getContentView() {
        return R.layout.activity_goddness_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.goddess_score_setting_title);
        notShowBox = (CheckBox) findViewById(R.id.goddess_not_show);
        UserInfoEntity ui = LoginManager.getUserInfo();
        notShowBox.setChecked(ui == null || !ui.verified);
        notShowBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            save(true);
            return;
        }
        // 关闭展示前先确认
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setTitleText(getString(R.string.goddess_setting_close_title));
        dialog.setMessage(getString(R.string.goddess_setting_close_tip));
        dialog.setCallback(this);
        dialog.show();
    }

    private void save(boolean verified) {
        UserInfoEntity ui = LoginManager.getUserInfo();
        if (ui == null) {
            return;
        }
        ui.verified = verified;
        new UserInfoUpdateTask(this, this).updateUserInfo(ui, true);
    }

    @Override
    public void onConfirm() {
        save(false);
    }

    @Override
    public void onCancel() {
        notShowBox.setOnCheckedChangeListener(null);
        notShowBox.setChecked(false);
        notShowBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onResult(int errno, String errmsg, UserInfoEntity ui) {
        if (errno != 0 && errmsg != null) {
            ToastUtil.show(this, errmsg);
        }
    }

    @Override
    public void onProgress() {
    }
}
