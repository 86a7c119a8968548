package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 推荐页的"今日推荐"：一个游戏，显示图标、名称、下载次数、大小、编辑推荐语和下载按钮
 */
public class TodayRecommend extends ISubView {

    Context context;
    GameApp app;

    private ImageView iconView;
    private TextView nameView;
    private TextView infoView;
    private TextView briefView;
    private Button actionButton;

    public TodayRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public int getRootLayout() {
        return R.layout.view_recommend_sub_today;
    }

    @Override
    public final void initViews() {
        iconView = (ImageView) findViewById(R.id.today_icon);
        nameView = (TextView) findViewById(R.id.today_name);
        infoView = (TextView) findViewById(R.id.today_info);
        briefView = (TextView) findViewById(R.id.today_brief);
        actionButton = (Button) findViewById(R.id.today_action_btn);
        actionButton.setOnClickListener(new AppDownloadHolder(this));
        setOnClickListener(new TodayDetailClickListener(this));
        setVisibility(GONE);
    }

    public final void setData(GameApp app) {
        this.app = app;
        if (app == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        String logo = app.getDisplayLogo();
        ImageLoader.displayImage(TextUtils.isEmpty(logo) ? app.getIconUrl() : logo, iconView, imageOptions);
        nameView.setText(app.getName());
        infoView.setText(app.getDownloadTimes() + "  " + app.getFileSizeText());
        briefView.setText(app.getBrief());
        refreshApp(app);
    }

    /**
     * 刷新按钮文字
     */
    final void refreshApp(GameApp game) {
        if (app != null && app.equals(game)) {
            actionButton.setText(CommView.getActionText(context, app));
        }
    }

    public final void onDownloadChanged(GameApp game) {
        if (app != null && app.equals(game)) {
            app.setStatus(game.getStatus());
            app.setDownloadedSize(game.getDownloadedSize());
            app.setTotalSize(game.getTotalSize());
            app.setDownloadSpeed(game.getDownloadSpeed());
            app.setSavePath(game.getSavePath());
            app.setGameType(game.getGameType());
            refreshApp(app);
        }
    }

    /**
     * 卸载(type 2)的改为可下载，安装、启动的改为"启动"
     */
    public final void onInstallChanged(GameApp game, int type) {
        if (app != null && app.equals(game)) {
            app.setStatus(type == 2 ? -1 : 8);
            refreshApp(app);
        }
    }
}
