package com.mivaro.gameunion.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 启动游戏时显示的提示框: 游戏图标 + "正在启动 xx"
 */
public class GameStartDialog extends Dialog {

    public GameStartDialog(Context context, GameApp app) {
        super(context, R.style.dialog_style);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_game_start, null);
        ImageView iconView = (ImageView) root.findViewById(R.id.game_start_icon);
        TextView textView = (TextView) root.findViewById(R.id.game_start_text);
        String name = app.getName();
        if (name == null) {
            name = app.getPackageName();
        }
        textView.setText(context.getString(R.string.game_start_dialog_text, name));
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(app.getPackageName());
            iconView.setImageDrawable(icon);
        } catch (Exception e) {
            iconView.setVisibility(View.GONE);
        }
        setContentView(root);
        setCancelable(true);
        // 由 Application 上下文弹出: 以系统窗口显示
        if (!(context instanceof Activity) && getWindow() != null) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }
}
