package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.tab.recommend.RecommendBox;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;

import java.util.List;

/**
 * 推荐页的自定义专题运营位：标题 + "更多"、一张大图和三个游戏
 */
public class CommView extends ISubView {

    Context context;
    RecommendBox recommendBox;
    GameApp firstApp, secondApp, thirdApp;

    private TextView titleView;
    private TextView moreView;
    private ImageView posterView;
    private View[] itemViews;
    private ImageView[] iconViews;
    private TextView[] nameViews;
    private TextView[] infoViews;
    private Button[] actionButtons;

    public CommView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public int getRootLayout() {
        return R.layout.view_recommend_sub_comm;
    }

    @Override
    public final void initViews() {
        titleView = (TextView) findViewById(R.id.comm_title);
        moreView = (TextView) findViewById(R.id.comm_more);
        posterView = (ImageView) findViewById(R.id.comm_poster);
        itemViews = new View[] { findViewById(R.id.comm_item_first), findViewById(R.id.comm_item_second),
                findViewById(R.id.comm_item_third) };
        iconViews = new ImageView[] { (ImageView) findViewById(R.id.comm_icon_first),
                (ImageView) findViewById(R.id.comm_icon_second), (ImageView) findViewById(R.id.comm_icon_third) };
        nameViews = new TextView[] { (TextView) findViewById(R.id.comm_name_first),
                (TextView) findViewById(R.id.comm_name_second), (TextView) findViewById(R.id.comm_name_third) };
        infoViews = new TextView[] { (TextView) findViewById(R.id.comm_info_first),
                (TextView) findViewById(R.id.comm_info_second), (TextView) findViewById(R.id.comm_info_third) };
        actionButtons = new Button[] { (Button) findViewById(R.id.comm_btn_first),
                (Button) findViewById(R.id.comm_btn_second), (Button) findViewById(R.id.comm_btn_third) };
        for (int i = 0; i < actionButtons.length; i++) {
            actionButtons[i].setOnClickListener(new AppTagClickListener(this, i));
        }
        setVisibility(GONE);
    }

    /**
     * 显示一个运营位的数据，没有游戏时隐藏
     */
    public final void setData(RecommendBox box) {
        if (box == null || box.items == null || box.items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        recommendBox = box;
        setVisibility(VISIBLE);
        titleView.setText(box.layout == 0 ? R.string.title_1_notice_recommend : R.string.title_2_notice_recommend);
        moreView.setOnClickListener(new StatsNoticeClickListener(this, box));

        List posters = box.getLimitedApps();
        if (posters != null && !posters.isEmpty()) {
            GameApp poster = (GameApp) posters.get(0);
            posterView.setVisibility(VISIBLE);
            ImageLoader.displayImage(poster.getDisplayLogo(), posterView, imageOptions);
            posterView.setOnClickListener(new PosterClickListener(this, poster));
        } else {
            posterView.setVisibility(GONE);
        }

        List items = box.items;
        firstApp = items.size() > 0 ? (GameApp) items.get(0) : null;
        secondApp = items.size() > 1 ? (GameApp) items.get(1) : null;
        thirdApp = items.size() > 2 ? (GameApp) items.get(2) : null;
        bindItem(0, firstApp, firstApp == null ? null : new ItemOneClickListener(this, box));
        bindItem(1, secondApp, secondApp == null ? null : new ItemTwoClickListener(this, box));
        bindItem(2, thirdApp, thirdApp == null ? null : new ItemThreeClickListener(this, box));
    }

    private void bindItem(int index, GameApp app, View.OnClickListener listener) {
        if (app == null) {
            itemViews[index].setVisibility(GONE);
            return;
        }
        itemViews[index].setVisibility(VISIBLE);
        itemViews[index].setOnClickListener(listener);
        ImageLoader.displayImage(app.getIconUrl(), iconViews[index], imageOptions);
        nameViews[index].setText(app.getName());
        infoViews[index].setText(app.getFileSizeText());
        actionButtons[index].setTag(app);
        actionButtons[index].setText(getActionText(context, app));
    }

    /**
     * 下载进度或状态变化：更新对应游戏的状态和按钮
     */
    public final void onDownloadChanged(GameApp game) {
        GameApp app = findApp(game);
        if (app != null) {
            app.setStatus(game.getStatus());
            app.setDownloadedSize(game.getDownloadedSize());
            app.setTotalSize(game.getTotalSize());
            app.setDownloadSpeed(game.getDownloadSpeed());
            app.setSavePath(game.getSavePath());
            app.setGameType(game.getGameType());
            updateAppState(app);
        }
    }

    /**
     * 卸载(type 2)的改为可下载，安装、启动的改为"启动"
     */
    public final void onInstallChanged(GameApp game, int type) {
        GameApp app = findApp(game);
        if (app != null) {
            app.setStatus(type == 2 ? -1 : 8);
            updateAppState(app);
        }
    }

    /**
     * 刷新某个游戏的按钮文字
     */
    public final void updateAppState(GameApp app) {
        for (int i = 0; i < actionButtons.length; i++) {
            if (app.equals(actionButtons[i].getTag())) {
                actionButtons[i].setText(getActionText(context, app));
            }
        }
    }

    private GameApp findApp(GameApp game) {
        if (game == null) {
            return null;
        }
        GameApp[] apps = { firstApp, secondApp, thirdApp };
        for (int i = 0; i < apps.length; i++) {
            if (game.equals(apps[i])) {
                return apps[i];
            }
        }
        return null;
    }

    /**
     * 移动网络下超过流量限制：询问后下载
     */
    final void showDownloadDialog(GameApp app) {
        CacheSizeDialog dialog = new CacheSizeDialog(context);
        dialog.setActionListener(new CommViewDownloadListener(this, app, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 移动网络下超过流量限制：询问后继续下载
     */
    final void showResumeDialog(GameApp app) {
        CacheSizeDialog dialog = new CacheSizeDialog(context);
        dialog.setActionListener(new CommViewAutoDownloadListener(this, app, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 按下载状态给出按钮文字
     */
    static String getActionText(Context context, GameApp app) {
        switch (app.getStatus()) {
        case 6:
            return context.getString(R.string.action_install);
        case 8:
            return context.getString(R.string.action_open);
        case -2:
            return context.getString(R.string.action_update);
        case 2:
        case 3:
        case 7:
            return context.getString(R.string.action_pause);
        case 1:
        case 15:
            return context.getString(R.string.action_continue);
        case 4:
        case 5:
        case 10:
            return context.getString(R.string.action_retry);
        case 0:
            return context.getString(R.string.action_wait);
        case 9:
            return context.getString(app.getGameType() == 1 ? R.string.action_download : R.string.action_update);
        default:
            return context.getString(R.string.action_download);
        }
    }
}
