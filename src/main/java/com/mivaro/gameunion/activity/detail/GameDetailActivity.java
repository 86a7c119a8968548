package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.base.fragment.ConfigurableTabFragmentAdapter;
import com.mivaro.gameunion.activity.detail.adapter.TabFragmentAdapter;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.entity.GameDetailGameDescription;
import com.mivaro.gameunion.entity.GameDetailGiftFriendsEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.gamedetail.GameDescriptionCallback;
import com.mivaro.gameunion.gamedetail.GameDescriptionLoader;
import com.mivaro.gameunion.gamedetail.GameGiftCallback;
import com.mivaro.gameunion.gamedetail.GameGiftLoader;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameDetailActivity extends BaseAppDownLoadFragmentActivity
                        implements View.OnClickListener, GameDescriptionCallback, GameGiftCallback {
	public static String gameId;
	public static String packageName;
	public static String lastGameId;
	private LinearLayout contentLayout;
	private ImageButton backButton;

	LinearLayout openButtonLayout;
	LinearLayout pauseButtonLayout;
	LinearLayout resumeButtonLayout;
	LinearLayout progressLayout;
	LinearLayout installButtonLayout;
	LinearLayout updateButtonLayout;
	LinearLayout openedLayout;
	LinearLayout cancelButtonLayout;
	ProgressBar installProgressBar;
	ProgressBar downloadProgressBar;
	TextView progressText;
	private TextView sizeText;
	private TextView sizeTextAlt;
	private List downloadGames;
	private List installedGames;
	private FrameLayout fallbackLayout;
    View errorLayout;

    private TabFragmentAdapter pagerAdapter;
    GameDescriptionLoader detailTask;
    private GameGiftLoader giftFriendsTask;
    private boolean fromNotification = false;

    GameApp gameApp;
    private BroadcastReceiver downloadReceiver2 = new GameDetailReceiver(this);
    public static int screenWidth;
    public static int screenHeight;
    /** 已发给标签页的结果：之后才创建的标签页注册时补收 */
    private final Map<String, Intent> tabResults = new LinkedHashMap<String, Intent>();
    int giftFriendsCount = 0;
    String ratingText = "";
    private boolean giftFriendsLoaded = false;
    int pageType = 1;
    boolean isSpecialPage = false;
    boolean clickedFlag = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != pagerAdapter && null != pagerAdapter.secondTabFragment) {
            pagerAdapter.secondTabFragment.handleCommentResult(requestCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_gamedetail);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.game_detail_title);


        showLoadingView();
        gameApp = new GameApp();
        contentLayout = (LinearLayout) findViewById(R.id.content_detail);
        openButtonLayout = (LinearLayout) findViewById(R.id.open_layout);
        pauseButtonLayout = (LinearLayout) findViewById(R.id.pause_layout);
        resumeButtonLayout = (LinearLayout) findViewById(R.id.resume_layout);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        installButtonLayout = (LinearLayout) findViewById(R.id.install_layout);
        updateButtonLayout = (LinearLayout) findViewById(R.id.update_layout);
        openedLayout = (LinearLayout) findViewById(R.id.open_text_layout);
        installProgressBar = (ProgressBar) findViewById(R.id.install_progress);
        downloadProgressBar = (ProgressBar) findViewById(R.id.progress);
        progressText = (TextView) findViewById(R.id.progress_text);
        cancelButtonLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        sizeText = (TextView) findViewById(R.id.flow_size);
        errorLayout = findViewById(R.id.error_layout);
        sizeTextAlt = (TextView) findViewById(R.id.flow_size_alt);
        fallbackLayout = (FrameLayout) findViewById(R.id.tab_fallback);

        openButtonLayout.setVisibility(View.GONE);
        pauseButtonLayout.setVisibility(View.GONE);
        resumeButtonLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        installButtonLayout.setVisibility(View.GONE);
        updateButtonLayout.setVisibility(View.GONE);
        openedLayout.setVisibility(View.GONE);
        installProgressBar.setVisibility(View.GONE);
        downloadProgressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        cancelButtonLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        openButtonLayout.setOnClickListener(this);
        pauseButtonLayout.setOnClickListener(this);
        resumeButtonLayout.setOnClickListener(this);
        progressLayout.setOnClickListener(this);
        installButtonLayout.setOnClickListener(this);
        updateButtonLayout.setOnClickListener(this);
        openedLayout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.app_title);
        textView.setText(R.string.game_zone_title);
        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(new GameDetailBackListener(this));
        Intent intent = this.getIntent();
        gameId = intent.getStringExtra("soft_id");
        fromNotification = intent.getIntExtra("backtomain", 0) == 1;
        packageName = intent.getStringExtra("apkid");

        detailTask = new GameDescriptionLoader(this, gameId, packageName, this);
        detailTask.execute();
        giftFriendsTask = new GameGiftLoader(this, gameId, packageName, this);
        giftFriendsTask.execute();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onReloadDataClick() {
        showLoadingView();
        detailTask = new GameDescriptionLoader(this, gameId, packageName, this);
        detailTask.execute();
        if (!giftFriendsLoaded) {
            giftFriendsTask = new GameGiftLoader(this, gameId, packageName, this);
            giftFriendsTask.execute();
        }
    }

    @Override
    public void onClick(View view) {
        clickedFlag = true;
        int temp = AccountHelper.getMobileDownloadLimit(this);
        long temp1 = 0;
        try {
            temp1 = (gameApp.getTotalSize() - gameApp.getDownloadedSize()) / 1024 / 1024;
        } catch (Exception e) {
        }

        String tabName = null;
        NetworkType type = NetworkTypeDetector.getInstance().getNetworkType();
        if (ConfigurableTabFragmentAdapter.currentTab == 1)
        {
            if (pageType == 2)
            {
                if (!isSpecialPage)
                {
                    tabName = "";

                }
                else
                {
                    tabName = "";
                }
            }
            else
            {
                tabName = "";
            }
            gameApp.setStatSource(tabName);
        }
        else if(ConfigurableTabFragmentAdapter.currentTab == 2)
        {
            tabName = "";
            gameApp.setStatSource("");
        }
        else
        {
            tabName = "";
            gameApp.setStatSource("");
        }
        switch (view.getId()) {
            case R.id.open_layout:
                // 移动网络下剩余下载量不小于阈值时先弹窗确认
                if ((type.code == 5 || type.code == 2 ||
                        type.code == 4 || type.code == 3
                        || type.code == 13) && temp1 >= temp) {
                    showCancelDialog(0);

                } else {
                    if (gameApp.getGameType() == 1) {
                        if (ConfigurableTabFragmentAdapter.currentTab == 1)
                        {
                            if (pageType == 2)
                            {
                                if (!isSpecialPage)
                                {
                                    StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                                }
                                else
                                {
                                    StatsReporter.report(tabName, "" + gameApp.getGameId());
                                }

                            }
                            else
                            {
                                StatsReporter.report(tabName, "" +  gameApp.getGameId());
                            }

                        }
                        else if(ConfigurableTabFragmentAdapter.currentTab == 2)
                        {
                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                        }
                        else
                        {
                            StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                        }
                    }
                    if (null != gameApp) {
                        gameApp.startDownloadTask();
                    }
                }
                break;

            case R.id.error_layout:
                if ((type.code == 5 || type.code == 2 ||
                        type.code == 4 || type.code == 3
                        || type.code == 13) && temp1 >= temp) {
                    showRetryDialog(0);
                } else {
                    if (ConfigurableTabFragmentAdapter.currentTab == 1)
                    {
                        if (pageType == 2)
                        {
                            if (!isSpecialPage)
                            {
                                if (gameApp.getGameType() == 2){
                                    StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                                }
                                else if (gameApp.getGameType() == 3){
                                    StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                                }
                            }
                            else
                            {
                                if (gameApp.getGameType() == 2){
                                    StatsReporter.report(tabName, ""  + gameApp.getGameId());
                                }
                                else if (gameApp.getGameType() == 3){
                                    StatsReporter.report(tabName, "" + gameApp.getGameId());
                                }
                            }
                        }
                        else
                        {
                            if (gameApp.getGameType() == 2){
                                StatsReporter.report(tabName, ""  + gameApp.getGameId());
                            }
                            else if (gameApp.getGameType() == 3){
                                StatsReporter.report(tabName, "" + gameApp.getGameId());
                            }
                        }
                    }
                    else if(ConfigurableTabFragmentAdapter.currentTab == 2)
                    {
                        if (gameApp.getGameType() == 2){
                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());

                        }
                        else if (gameApp.getGameType() == 3){
                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());

                        }
                    }
                    else
                    {
                        if (gameApp.getGameType() == 2){
                            StatsReporter.report(tabName, ""  + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                        }
                        else if (gameApp.getGameType() == 3){
                            StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                        }
                    }
                    gameApp.resumeTask();
                }
                break;
            case R.id.open_text_layout:
                if (null != gameApp) {
                    gameApp.install(this);
                }
                if (ConfigurableTabFragmentAdapter.currentTab == 1)
                {
                    if (pageType == 2)
                    {
                        if (!isSpecialPage)
                        {
                            if (gameApp.getGameType() == 1)
                            {
                                StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());

                            }
                            else if (gameApp.getGameType() == 2)
                            {

                                StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                            }
                            else if (gameApp.getGameType() == 3)
                            {
                                StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                            }
                        }
                        else
                        {
                            if (gameApp.getGameType() == 1)
                            {
                                StatsReporter.report(tabName, "" + gameApp.getGameId());

                            }
                            else if (gameApp.getGameType() == 2)
                            {

                                StatsReporter.report(tabName, ""  + gameApp.getGameId());
                            }
                            else if (gameApp.getGameType() == 3)
                            {
                                StatsReporter.report(tabName, "" + gameApp.getGameId());
                            }
                        }
                    }
                    else
                    {
                        if (gameApp.getGameType() == 1)
                        {
                            StatsReporter.report(tabName, "" + gameApp.getGameId());

                        }
                        else if (gameApp.getGameType() == 2)
                        {

                            StatsReporter.report(tabName, "" + gameApp.getGameId());
                        }
                        else if (gameApp.getGameType() == 3)
                        {
                            StatsReporter.report(tabName, "" + gameApp.getGameId());
                        }
                    }
                }
                else if(ConfigurableTabFragmentAdapter.currentTab == 2)
                {
                    if (gameApp.getGameType() == 1)
                    {
                        StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());

                    }
                    else if (gameApp.getGameType() == 2)
                    {

                        StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                    }
                    else if (gameApp.getGameType() == 3)
                    {
                        StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                    }
                }
                else
                {
                    if (gameApp.getGameType() == 1)
                    {
                        StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());

                    }
                    else if (gameApp.getGameType() == 2)
                    {
                        StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                    }
                    else if (gameApp.getGameType() == 3)
                    {
                        StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                    }
                }
                break;
            case R.id.update_layout:
                if (null != gameApp) {
                    if (ConfigurableTabFragmentAdapter.currentTab == 1)
                    {
                        if (pageType == 2)
                        {
                            if (!isSpecialPage)
                            {

                                if (gameApp.getGameType() == 1)
                                {
                                    StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                                }
                                else if (gameApp.getGameType() == 2)
                                {

                                    StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                                }
                                else if (gameApp.getGameType() == 3)
                                {
                                    StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                                }
                            }
                            else
                            {
                                if (gameApp.getGameType() == 1)
                                {
                                    StatsReporter.report(tabName, ""  + gameApp.getGameId());
                                }
                                else if (gameApp.getGameType() == 2)
                                {

                                    StatsReporter.report(tabName, "" + gameApp.getGameId());
                                }
                                else if (gameApp.getGameType() == 3)
                                {
                                    StatsReporter.report(tabName, "" + gameApp.getGameId());
                                }
                            }
                        }
                        else
                        {
                            if (gameApp.getGameType() == 1)
                            {
                                StatsReporter.report(tabName, ""  + gameApp.getGameId());
                            }
                            else if (gameApp.getGameType() == 2)
                            {

                                StatsReporter.report(tabName, ""  + gameApp.getGameId());
                            }
                            else if (gameApp.getGameType() == 3)
                            {
                                StatsReporter.report(tabName, ""  + gameApp.getGameId());
                            }
                        }
                    }
                    else if(ConfigurableTabFragmentAdapter.currentTab == 2)
                    {
                        if (gameApp.getGameType() == 1)
                        {
                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                        }
                        else if (gameApp.getGameType() == 2)
                        {

                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                        }
                        else if (gameApp.getGameType() == 3)
                        {
                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                        }
                    }
                    else
                    {
                        if (gameApp.getGameType() == 1)
                        {
                            StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());

                        }
                        else if (gameApp.getGameType() == 2)
                        {
                            StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                        }
                        else if (gameApp.getGameType() == 3)
                        {
                            StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                        }
                    }
                    gameApp.launchGame(this);
                }
                break;
            case R.id.resume_layout:
                if (null != gameApp) {
                    gameApp.pauseTask();
                }
                if (ConfigurableTabFragmentAdapter.currentTab == 1)
                {
                    if (pageType == 2)
                    {
                        if (!isSpecialPage)
                        {
                            if (gameApp.getGameType() == 1)
                            {
                                StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());

                            }
                            else if (gameApp.getGameType() == 2)
                            {

                                StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                            }
                            else if (gameApp.getGameType() == 3)
                            {
                                StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                            }
                        }
                        else
                        {
                            if (gameApp.getGameType() == 1)
                            {
                                StatsReporter.report(tabName, "" + gameApp.getGameId());

                            }
                            else if (gameApp.getGameType() == 2)
                            {

                                StatsReporter.report(tabName, "" + gameApp.getGameId());
                            }
                            else if (gameApp.getGameType() == 3)
                            {
                                StatsReporter.report(tabName, "" + gameApp.getGameId());
                            }
                        }
                    }
                    else
                    {
                        if (gameApp.getGameType() == 1)
                        {
                            StatsReporter.report(tabName, "" + gameApp.getGameId());

                        }
                        else if (gameApp.getGameType() == 2)
                        {

                            StatsReporter.report(tabName, "" + gameApp.getGameId());
                        }
                        else if (gameApp.getGameType() == 3)
                        {
                            StatsReporter.report(tabName, ""  +gameApp.getGameId());
                        }
                    }
                }
                else if(ConfigurableTabFragmentAdapter.currentTab == 2)
                {
                    if (gameApp.getGameType() == 1)
                    {
                        StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());

                    }
                    else if (gameApp.getGameType() == 2)
                    {

                        StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                    }
                    else if (gameApp.getGameType() == 3)
                    {
                        StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                    }
                }
                else
                {
                    if (gameApp.getGameType() == 1)
                    {
                        StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());

                    }
                    else if (gameApp.getGameType() == 2)
                    {
                        StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                    }
                    else if (gameApp.getGameType() == 3)
                    {
                        StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                    }
                }
                break;
            case R.id.pause_layout:
                if (gameApp.getStatus() == 3) {
                    clickedFlag = false;
                    gameApp.pauseTask();
                }

                final ConfirmDialog dialog3 = new ConfirmDialog(this, true);
                String string = getResources().getString(R.string.stop_download_tag, gameApp.getName());
                dialog3.setMessage(string);
                dialog3.setCallback(new AttentionThread(this, dialog3));
                dialog3.setCanceledOnTouchOutside(false);
                dialog3.show();
                break;
            case R.id.progress_layout:
            case R.id.install_layout:
                if (gameApp.getGameType() == 1) {
                    if ((type.code == 5 || type.code == 2 ||
                            type.code == 4 || type.code == 3
                            || type.code == 13) && temp1 >= temp) {
                        showCancelDialog(1);
                    } else {
                        if (ConfigurableTabFragmentAdapter.currentTab == 1)
                        {
                            if (pageType == 2)
                            {
                                if (!isSpecialPage)
                                {
                                    StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                                }
                                else
                                {
                                    StatsReporter.report(tabName, ""  + gameApp.getGameId());
                                }
                            }
                            else
                            {
                                StatsReporter.report(tabName, ""  + gameApp.getGameId());
                            }
                        }
                        else if(ConfigurableTabFragmentAdapter.currentTab == 2)
                        {
                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                        }
                        else
                        {
                            StatsReporter.report(tabName, "" + String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                        }
                        if (null != gameApp) {
                            gameApp.startDownloadTask();
                        }
                    }
                } else if (gameApp.getGameType() == 2) {
                    if ((type.code == 5 || type.code == 2 ||
                            type.code == 4 || type.code == 3
                            || type.code == 13) && temp1 >= temp) {
                        showRetryDialog(1);
                    } else {
                        if (ConfigurableTabFragmentAdapter.currentTab == 1)
                        {
                            if (pageType == 2)
                            {
                                if (!isSpecialPage)
                                {
                                    StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                                }
                                else
                                {
                                    StatsReporter.report(tabName, "" +  gameApp.getGameId());
                                }
                            }
                            else
                            {
                                StatsReporter.report(tabName, "" +  gameApp.getGameId());
                            }
                        }
                        else if(ConfigurableTabFragmentAdapter.currentTab == 2)
                        {
                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                        }
                        else
                        {
                            StatsReporter.report(tabName, ""+ String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                        }
                        gameApp.resumeTask();
                    }
                } else if (gameApp.getGameType() == 3) {
                    if ((type.code == 5 || type.code == 2 ||
                            type.code == 4 || type.code == 3
                            || type.code == 13) && temp1 >= temp) {
                        showRetryDialog(1);
                    } else {
                        if (ConfigurableTabFragmentAdapter.currentTab == 1)
                        {
                            if (pageType == 2)
                            {
                                if (!isSpecialPage)
                                {
                                    StatsReporter.report(tabName, ""+ ratingText + "" + gameApp.getGameId());
                                }
                                else
                                {
                                    StatsReporter.report(tabName, "" + gameApp.getGameId());
                                }
                            }
                            else
                            {
                                StatsReporter.report(tabName, "" +  gameApp.getGameId());
                            }
                        }
                        else if(ConfigurableTabFragmentAdapter.currentTab == 2)
                        {
                            StatsReporter.report(tabName, "" + ratingText + "" + gameApp.getGameId());
                        }
                        else
                        {
                            StatsReporter.report(tabName, ""+ String.valueOf(giftFriendsCount) + "" + gameApp.getGameId());
                        }
                        gameApp.resumeTask();
                    }
                }
                break;
        }

    }

    private void showRetryDialog(final int i) {

        CacheSizeDialog cacheSizeDialog = new CacheSizeDialog(this);
        cacheSizeDialog.setActionListener(new RecommAdapter(this, i, cacheSizeDialog));
        cacheSizeDialog.setCanceledOnTouchOutside(false);
        cacheSizeDialog.show();

    }

    private void showCancelDialog(final int i) {
        CacheSizeDialog cacheSizeDialog = new CacheSizeDialog(this);
        cacheSizeDialog.setActionListener(new AttentionClickListener(this, i, cacheSizeDialog));
        cacheSizeDialog.setCanceledOnTouchOutside(false);
        cacheSizeDialog.show();
    }

    private void updateAppStatus(GameApp gameApp1) {
        if (null != gameApp1) {
            if (gameApp1.getStatus() == 9) {
                if (getLocalGames().featuredList.contains(gameApp1)) {
                    gameApp.setDownloadedSize(gameApp1.getDownloadedSize());
                    if (gameApp1.getGameType() == 2 || gameApp1.getGameType() == 3)
                        gameApp.setStatus(-2);
                    else gameApp.setStatus(8);
                    gameApp.setTotalSize(gameApp1.getTotalSize());
                    gameApp.setDownloadUrl(gameApp1.getDownloadUrl());
                    gameApp.setStartTime(gameApp1.getStartTime());
                    gameApp.setGameType(gameApp1.getGameType());
                    gameApp.setName(gameApp1.getName());
                    gameApp.setLogoUrl(gameApp1.getIconUrl());
                    gameApp.setCategory(gameApp1.getCategory());
                } else {
                    gameApp.setDownloadedSize(0L);
                    gameApp.setStatus(gameApp1.getStatus());
                    gameApp.setTotalSize(gameApp1.getTotalSize());
                    gameApp.setDownloadUrl(gameApp1.getDownloadUrl());
                    gameApp.setStartTime(0L);
                    gameApp.setGameType(gameApp1.getGameType());
                    gameApp.setName(gameApp1.getName());
                    gameApp.setLogoUrl(gameApp1.getIconUrl());
                    gameApp.setCategory(gameApp1.getCategory());
                    downloadProgressBar.setProgress(0);
                    installProgressBar.setProgress(0);
                    progressText.setText("");
                    progressText.setVisibility(View.GONE);
                }
            } else {
                gameApp.setDownloadedSize(gameApp1.getDownloadedSize());
                gameApp.setSavePath(gameApp1.getSavePath());
                gameApp.setStatus(gameApp1.getStatus());
                gameApp.setTotalSize(gameApp1.getTotalSize());
                gameApp.setDownloadUrl(gameApp1.getDownloadUrl());
                gameApp.setStartTime(gameApp1.getStartTime());
                gameApp.setGameType(gameApp1.getGameType());
                gameApp.setName(gameApp1.getName());
                gameApp.setLogoUrl(gameApp1.getIconUrl());
                gameApp.setCategory(gameApp1.getCategory());
            }
            if (gameApp1.getStatus() == 3) {
                int p = (int) (((double) gameApp.getDownloadedSize()) / gameApp.getTotalSize() * 100);
                installProgressBar.setProgress(p);
                progressText.setText(p + "");
            } else if (gameApp1.getStatus() == 1 ||
                    gameApp1.getStatus() == 15) {
                int p = (int) (((double) gameApp.getDownloadedSize()) / gameApp.getTotalSize() * 100);
                downloadProgressBar.setProgress(p);
                progressText.setText(p + "");
            } else if (gameApp1.getStatus() == 4) {
                int p = (int) (((double) gameApp.getDownloadedSize()) / gameApp.getTotalSize() * 100);
                downloadProgressBar.setProgress(p);
                progressText.setText(getString(R.string.decompression));
            } else if (gameApp1.getStatus() == 5) {
                int p = (int) (((double) gameApp.getDownloadedSize()) / gameApp.getTotalSize() * 100);
                downloadProgressBar.setProgress(p);
                progressText.setText(getString(R.string.inspremeniting));
            } else if (gameApp1.getStatus() == 10) {
                int p = (int) (((double) gameApp.getDownloadedSize()) / gameApp.getTotalSize() * 100);
                downloadProgressBar.setProgress(p);
                progressText.setText(getString(R.string.cheking));
            } else if (gameApp1.getStatus() == 0) {
                int p = (int) (((double) gameApp.getDownloadedSize()) / gameApp.getTotalSize() * 100);
                downloadProgressBar.setProgress(p);
                progressText.setText(getString(R.string.started));
            }
            updateViewVisibility();
        }
    }

    private void updateViewVisibility() {

        int status = gameApp.getStatus();
        if (status == 6) {
            openedLayout.setVisibility(View.VISIBLE);
            openButtonLayout.setVisibility(View.GONE);
            pauseButtonLayout.setVisibility(View.GONE);
            resumeButtonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.GONE);
            updateButtonLayout.setVisibility(View.GONE);
            installProgressBar.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            cancelButtonLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (status == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            installProgressBar.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            openButtonLayout.setVisibility(View.GONE);
            pauseButtonLayout.setVisibility(View.VISIBLE);
            resumeButtonLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.GONE);
            updateButtonLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.GONE);
            cancelButtonLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (status == 3 || status == 2 || status == 7) {

            openButtonLayout.setVisibility(View.GONE);
            pauseButtonLayout.setVisibility(View.VISIBLE);
            resumeButtonLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.GONE);
            updateButtonLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.GONE);
            installProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            cancelButtonLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);

        }
        else if (status == 5 || status == 4 || status == 10)
        {
            openButtonLayout.setVisibility(View.GONE);
            pauseButtonLayout.setVisibility(View.VISIBLE);
            resumeButtonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.VISIBLE);
            updateButtonLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.GONE);
            installProgressBar.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            cancelButtonLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }
        else if (status == 0) {
            openButtonLayout.setVisibility(View.GONE);
            pauseButtonLayout.setVisibility(View.VISIBLE);
            cancelButtonLayout.setVisibility(View.VISIBLE);
            resumeButtonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.GONE);
            updateButtonLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.GONE);
            installProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
        } else if (status == 8) {
            openButtonLayout.setVisibility(View.GONE);
            pauseButtonLayout.setVisibility(View.GONE);
            resumeButtonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.GONE);
            updateButtonLayout.setVisibility(View.VISIBLE);
            openedLayout.setVisibility(View.GONE);
            installProgressBar.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            cancelButtonLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }
        else if (status == -1) {
            int type = gameApp.getGameType();
            if (type != 2 && type != 3) {
                errorLayout.setVisibility(View.GONE);
                openButtonLayout.setVisibility(View.VISIBLE);
            } else {
                openButtonLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
            pauseButtonLayout.setVisibility(View.GONE);
            resumeButtonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.GONE);
            updateButtonLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.GONE);
            installProgressBar.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            cancelButtonLayout.setVisibility(View.GONE);
        }
        else if (status == 9)
        {
            int type = gameApp.getGameType();
            if (type == 1) {
                errorLayout.setVisibility(View.GONE);
                openButtonLayout.setVisibility(View.VISIBLE);
            } else{
                errorLayout.setVisibility(View.VISIBLE);
                openButtonLayout.setVisibility(View.GONE);
            }
            pauseButtonLayout.setVisibility(View.GONE);
            resumeButtonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.GONE);
            updateButtonLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.GONE);
            installProgressBar.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            cancelButtonLayout.setVisibility(View.GONE);
        } else if (status == -2)
        {
            openButtonLayout.setVisibility(View.GONE);
            pauseButtonLayout.setVisibility(View.GONE);
            resumeButtonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            installButtonLayout.setVisibility(View.GONE);
            updateButtonLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.GONE);
            installProgressBar.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            cancelButtonLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else if(15 == status) {
            showProgressState();
        }
    }


    final void showProgressState() {
        progressLayout.setVisibility(View.VISIBLE);
        installProgressBar.setVisibility(View.GONE);
        downloadProgressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        openButtonLayout.setVisibility(View.GONE);
        pauseButtonLayout.setVisibility(View.VISIBLE);
        resumeButtonLayout.setVisibility(View.GONE);
        installButtonLayout.setVisibility(View.GONE);
        updateButtonLayout.setVisibility(View.GONE);
        openedLayout.setVisibility(View.GONE);
        cancelButtonLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onLoaded(GameDetailGameDescription result) {

        if (null != result) {
            try {
                unregisterReceiver(downloadReceiver2);
            } catch (Exception e) {

            }


            if (null != getLocalGames()) {
                installedGames = getLocalGames().featuredList;
                downloadGames = getDownLoadGames();
            }
            hideAllView();

            String gameType = result.getTitle();
            if (TextUtils.isEmpty(gameType)) {
                isSpecialPage = false;
                pageType = 2;
                TabFragmentAdapter.computeIndicatorX(pageType);
                TabFragmentAdapter.setSecondTabIndex(1);
                pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), this, isSpecialPage, pageType);
            } else if (gameType.equals("1")) {
                isSpecialPage = true;
                pageType = 3;
                TabFragmentAdapter.computeIndicatorX(pageType);
                TabFragmentAdapter.setThirdTabIndex();
                TabFragmentAdapter.setSecondTabIndex(2);
                pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), this, isSpecialPage, pageType);
            } else {
                isSpecialPage = false;
                pageType = 2;
                TabFragmentAdapter.computeIndicatorX(pageType);
                TabFragmentAdapter.setSecondTabIndex(1);
                pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), this, isSpecialPage,pageType );
            }

            ratingText = result.getSize();
            pagerAdapter.initTabs();
            contentLayout.setVisibility(View.VISIBLE);
            Intent detailFinishIntent = new Intent("com.mivaro.gameunion.broadcast_game_detail_finish");
            detailFinishIntent.putExtra("data", result);
            sendToTabs(detailFinishIntent);
            Intent evaluationIntent = new Intent("com.mivaro.gameunion.broadcast_game_evaluation_finish");
            evaluationIntent.putExtra("baike_name", result.getMinVersion());
            evaluationIntent.putExtra("soft_id", result.getPublisher());
            evaluationIntent.putExtra("apkid", result.getId());
            sendToTabs(evaluationIntent);
            Intent fifthTabIntent = new Intent(GameDetailActions.FIFTH_CONTENT_TEXT_ACTION);
            fifthTabIntent.putExtra("apkid", result.getId());
            sendToTabs(fifthTabIntent);

            if (null != gameApp) {
                gameApp.setDeveloper(result.getDownloadCount());
                gameApp.setVersionName(result.getCategory());
                gameApp.setName(result.getVersion());
                gameApp.setGameId(result.getPublisher());
                gameApp.setPackageName(result.getId());
                gameApp.setDownloadUrl(result.getName());
                gameApp.setLogoUrl(result.getDeveloper());
                gameApp.setTotalSize(TextUtils.isEmpty(result.getPackageName()) ? 0 : Long.valueOf(result.getPackageName()));
                GameApp localApp = new GameApp();
                double sizeBytes = 0;
                if (null != getLocalGames() && installedGames.contains(gameApp)) {
                    if (null !=  getLocalGames().hotList && getLocalGames().hotList.contains(gameApp)) {
                        localApp = (GameApp) getLocalGames().hotList.get(getLocalGames().hotList.indexOf(gameApp));
                        gameApp.setStatus(-2);
                        if (localApp.getGameType() == 2) {
                            sizeBytes = localApp.getUpdateSize();
                        } else if (localApp.getGameType() == 3) {
                            sizeBytes = localApp.getDiffSize();
                        }
                        gameApp.setLogoUrl(localApp.getIconUrl());
                        gameApp.setCategory(localApp.getCategory());
                        gameApp.setGameType(localApp.getGameType());
                        gameApp.cacheIcon(localApp.getIcon());
                        gameApp.setLocalApkSrc(localApp.getLocalApkSrc());
                    } else {
                        gameApp.setStatus(8);
                        gameApp.setLocal(true);
                        updateViewVisibility();
                        return;
                    }
                }
                if (null != getLocalGames() && !ListUtil.isEmpty(downloadGames) && downloadGames.contains(gameApp)) {
                    GameApp downloadApp = (GameApp) downloadGames.get(downloadGames.indexOf(gameApp));
                    String downloadVersion = downloadApp.getVersionName();
                    String localVersion = localApp.getVersionName();
                    if (null == localApp || null == downloadApp || TextUtils.isEmpty(downloadVersion) ||
                            TextUtils.isEmpty(localVersion) || downloadVersion.equals(localVersion)) {
                        if (downloadApp.getGameType() == 1) {
                            sizeBytes = downloadApp.getTotalSize();
                        }
                        gameApp.setDownloadedSize(downloadApp.getDownloadedSize());
                        gameApp.setSavePath(downloadApp.getSavePath());
                        gameApp.setStatus(downloadApp.getStatus());
                        gameApp.setDownloadUrl(downloadApp.getDownloadUrl());
                        gameApp.setGameId(downloadApp.getGameId());
                        gameApp.setStartTime(downloadApp.getStartTime());
                        gameApp.setTotalSize(downloadApp.getTotalSize());
                        gameApp.setGameType(downloadApp.getGameType());
                        gameApp.setName(downloadApp.getName());
                        gameApp.setLogoUrl(downloadApp.getIconUrl());
                        gameApp.setCategory(downloadApp.getCategory());
                    }
                    updateAppStatus(gameApp);
                }
                updateViewVisibility();
                if (sizeBytes != 0) {
                    double sizeMb = sizeBytes / 1024.0 / 1024.0;
                    if (gameApp.getGameType() == 1) {
                        sizeText.setText(getResources().getString(R.string.view_free) + " " +
                                String.format("%.2f", sizeMb) + "MB");
                    } else {
                        sizeTextAlt.setText(getResources().getString(R.string.view_free_alt) + " " +
                                String.format("%.2f", sizeMb) + "MB");
                    }
                } else {
                    if (TextUtils.isEmpty(result.getPackageName())) {
                        return;
                    }
                    double sizeMb = Double.valueOf(result.getPackageName()) / 1024.0 / 1024.0;
                    sizeText.setText(getResources().getString(R.string.view_free) + " "+
                            String.format("%.2f", sizeMb) + "MB");
                }
            }
        }
    }

    @Override
    public final void onDescriptionLoadFailed() {
        showReloadingView();
    }

    @Override
    public void downLoadCallBack(GameApp gameApp2) {
        if (null != gameApp && gameApp.getGameId() != null && gameApp2.getGameId() != null && gameApp2.getGameId().equals(gameApp.getGameId())) {
            updateAppStatus(gameApp2);
            return;
        }

        if (null != gameApp && gameApp.getPackageName() != null && gameApp2.getPackageName() != null && gameApp2.getPackageName().equals(gameApp.getPackageName())) {
            updateAppStatus(gameApp2);
        }
    }

    @Override
    public void localAppInstalledChanged(GameApp gameApp2, int inOrUn) {
        if (null != gameApp && gameApp.getGameId() != null && null != gameApp2 && gameApp2.getGameId() != null && gameApp2.getGameId().equals(gameApp.getGameId())) {
            if (inOrUn == 2) {
                if (AppDownloadDao.getDownloadGames(GameDetailActivity.this).contains(gameApp2)) {
                    gameApp2.setStatus(6);
                } else {
                    gameApp2.setStatus(9);
                    gameApp2.setGameType(1);
                }
            } else {
                gameApp2.setStatus(8);
            }
            updateAppStatus(gameApp2);
            return;
        }

        if (null != gameApp && gameApp.getPackageName() != null && null != gameApp2 && gameApp2.getPackageName() != null && gameApp2.getPackageName().equals(gameApp.getPackageName())) {
            if (inOrUn == 2) {
                if (AppDownloadDao.getDownloadGames(GameDetailActivity.this).contains(gameApp2)) {
                    gameApp2.setStatus(6);
                } else {
                    gameApp2.setStatus(9);
                    gameApp2.setGameType(1);
                }
            } else {
                gameApp2.setStatus(8);
            }
            updateAppStatus(gameApp2);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            String tabName = null;
            if (ConfigurableTabFragmentAdapter.currentTab == 1)
            {
                if (pageType == 2)
                {
                    if (!isSpecialPage)
                    {
                        tabName = "";
                    }
                    else
                    {
                        tabName = "";
                    }
                }
                else
                {
                    tabName = "";
                }
            }
            else if(ConfigurableTabFragmentAdapter.currentTab == 2)
            {
                tabName = "";
            }
            else
            {
                tabName = "";
            }

            StatsReporter.report(tabName, "");
            finishWithNotification();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    public final void finishWithNotification() {
        finish();
        if (fromNotification) {
            ActivityLauncher.openSplashIfNotRunning();
        }
    }

    @Override
    public final void onLoaded(GameDetailGiftFriendsEntity entity) {
        if (null == entity) {
            giftFriendsCount = 0;
            Intent intent = new Intent("com.mivaro.gameunion.broadcast_game_gift_error");
            sendToTabs(intent);
            return;
        }
        giftFriendsLoaded = true;
        List temp = entity.getFriends();
        if (ListUtil.isEmpty(temp)) {
            giftFriendsCount = 0;
        } else {
            giftFriendsCount = temp.size();
        }
        Intent intent = new Intent("com.mivaro.gameunion.broadcast_game_gift_finish");
        intent.putExtra("gift", entity);
        sendToTabs(intent);
    }

    @Override
    public final void onError() {
        giftFriendsCount = 0;
        giftFriendsLoaded = false;
        Intent intent = new Intent("com.mivaro.gameunion.broadcast_game_gift_error");
        sendToTabs(intent);
    }

    private void sendToTabs(Intent intent) {
        tabResults.remove(intent.getAction());
        tabResults.put(intent.getAction(), intent);
        sendBroadcast(intent);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Intent sticky = super.registerReceiver(receiver, filter);
        for (Intent result : new ArrayList<Intent>(tabResults.values())) {
            if (filter.matchAction(result.getAction())) {
                receiver.onReceive(this, result);
            }
        }
        return sticky;
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(downloadReceiver2);
        } catch (Exception e) {
        }

        lastGameId = "";
        gameId = "";
        packageName = "";
        downloadGames = null;
        installedGames = null;
        if (null != pagerAdapter) {
            pagerAdapter.clearFragments();
        }
        pagerAdapter = null;
        gameApp = null;
        if (null != detailTask && detailTask.getStatus() == AsyncTask.Status.RUNNING) {
            detailTask.cancel(true);
        }
        if (null != giftFriendsTask && giftFriendsTask.getStatus() == AsyncTask.Status.RUNNING) {
            giftFriendsTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public final void onNotFound() {
        hideAllView();
        fallbackLayout.setVisibility(View.VISIBLE);
    }
}
