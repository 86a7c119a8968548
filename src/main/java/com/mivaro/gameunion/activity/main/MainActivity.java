/*
 * Hosts the five bottom tabs (recommend, category, ranking, find, me), each backed by its own
 * Activity, and gathers app-wide broadcasts. onCreate registers the receivers, builds the tabs and
 * starts background threads. Receivers such as SelfUpdateReceiver and TokenUpdateReceiver forward
 * events to mainHandler, which calls back into this class on the main thread. currentTab records
 * the selected tab for the red point, stats and refresh logic. The static instance field points to
 * the live activity between onCreate and onDestroy, and onDestroy unregisters the receivers set up
 * here and those held by tabController.
 */
package com.mivaro.gameunion.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.HightQualityTabActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.login.UserSession;
import com.mivaro.gameunion.activity.myself.AttentionBroadcastUtil;
import com.mivaro.gameunion.activity.tab.category.TabCategoryActivity;
import com.mivaro.gameunion.activity.tab.find.TabFindActivity;
import com.mivaro.gameunion.activity.tab.me.MeTabRefresher;
import com.mivaro.gameunion.activity.tab.me.TabMeActivity;
import com.mivaro.gameunion.activity.tab.rankinglist.TabRankingListActivity;
import com.mivaro.gameunion.activity.tab.recommend.TabRecommendActivity;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.chat.FriendChatDao;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.entity.RedPointEntity;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.service.signature.SensorController;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.stats.StatsUploader;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.GameStartDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 首页Tab Activity.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends HightQualityTabActivity {

    /**
     * 实例
     */
    public static MainActivity instance = null;

    /**
     * 选择的Tab属性，默认推荐
     */
    int currentTab = 0;

    /**
     * Tab部分父布局
     */
    private CustomTabHost tabHost;

    /**
     * TabWidget
     */
    private TabWidget tabWidget;

    /**
     * tab管理类
     */
    MainActivityLauncher tabController;

    /**
     * 启动游戏Toast广播action
     */
    private final String showToastAction = "com.mivaro.gameunion.SHOW_START_GAME_TOAST";

    /**
     * 主消息处理Handler
     */
    Handler mainHandler = new MainHandler(this);

    /**
     * 应用下载广播接收者
     */
    private BroadcastReceiver appDownloadReceiver = new AppDownloadReceiver(this);
    
    /**
     * 【我的】红点
     */
    private View mePointView;
    
    /**
     * 交友信息变化广播接收者
     */
    private BroadcastReceiver accountReceiver = new AccountReceiver(this);
    
    /**
     * 启动游戏Toast广播接收者
     */
    private BroadcastReceiver startGameToastReceiver = new StartGameToastReceiver(this);
    
    /**
     * 用户登录广播接收器
     */
    private BroadcastReceiver loginNotifyReceiver = new LoginNotifyReceiver(this);
    
    /**
     * 登出广播
     */
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
    
    
    /**
     * Tab切换监听
     */
    private TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this);
    
    
    /**
     *	用户信息同步广播接收器
     */
    private BroadcastReceiver userInfoChangeReceiver = new UserInfoChangeReceiver(this);
    
    /**
     * 自升级广播
     */
    private BroadcastReceiver selfUpdateReceiver = new SelfUpdateReceiver(this);
    
    /**
     * 用户信息错误广播接收者
     */
    private BroadcastReceiver userInfoErrorReceiver = new UserInfoErrorReceiver(this);
    
    /**
     * token更新广播
     */
    private BroadcastReceiver tokenUpdateReceiver = new TokenUpdateReceiver(this);
    
    /**
     * 切换主Tab广播
     */
    private BroadcastReceiver gotoMainTabReceiver = new GotoMainTabReceiver(this);
    

    /**
     * tabTitle
     */
    private int[] tabTitleIds =
            new int[] { R.string.recommend_tab_title, R.string.category_tab_title,
                    R.string.rank_tab_title, R.string.find_tab_title, R.string.me_tab_title
            };

    /**
     * tabIcon
     */
    private int[] tabIconIds =
            new int[] { R.drawable.tab_icon_recommend_selector,
                    R.drawable.tab_icon_category_selector, R.drawable.tab_icon_rank_selector,
                    R.drawable.tab_icon_find_selector, R.drawable.tab_icon_mine_selector
            };

    /**
     * 游戏启动对话框(非静默安装状态启动游戏时弹出)
     * @param app
     */
    protected final void startGameApp(final GameApp app) {
        // A null app is ignored, so callers such as MainHandler message 15 can pass msg.obj
        // without checking it.
        if (app == null) {
            return;
        }
        String packageName = app.getPackageName();
        // The dialog and the delayed launch happen only when SensorController reports the package
        // as available; otherwise a toast says the signature cannot be compared.
        if (SensorController.isAvailable(MainActivity.this, packageName)) {
            final GameStartDialog startDialog =
                    new GameStartDialog(GameUnionApplication.getContext(),
                            app);
            startDialog.show();
            // StartGameRunnable gets the dialog and the package name and runs 3000 ms later on the
            // main thread through mainHandler.
            mainHandler.postDelayed(new StartGameRunnable(this, startDialog,
                    packageName), 3000);
        } else {
            ToastUtil.show(MainActivity.this,
                    getString(R.string.toast_game_signature_cannot_compare));
        }
    }
    
    /**
     * 广播注销安全方法
     * @param context
     * @param receiver 广播接收者
     */
    private static void unregisterSafely(Context context,BroadcastReceiver receiver){
        // Nulls are skipped, and any exception, such as the IllegalArgumentException for a
        // receiver that was never registered, is printed instead of crashing onDestroy.
        if ( null != context && null!= receiver) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广播注册安全方法
     * @param context
     * @param receiver 广播接收者
     * @param action 广播action
     */
    private static void registerReceiverSafely(Context context, BroadcastReceiver receiver, String action) {
        // Builds a filter with one action; a failed registration is only printed, and that
        // receiver then stays inactive.
        if ( null != context && null != receiver) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(action);
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 获取当前tab.*/
    public final int getCurrentTab(){
        return currentTab;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first, so the static reference is valid for the rest of onCreate and until onDestroy
        // clears it.
        instance = this;
        
        /* 对比当前版本号与保存的版本号，不同则保存新版本号并清除下载列表中本应用的记录 */
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            // An empty versionName skips the check. When the installed version differs from the
            // saved one, e.g. saved 1.2 and now 1.3, the new version is stored and this app's own
            // download record is deleted, so this runs once per version change.
            if ( !TextUtils.isEmpty(version) ) {
                String comVersion = AccountHelper.getSavedVersion();
                if ( !version.equals(comVersion) ) {
                    AccountHelper.saveVersion(version);
                    AppDownloadDao.deleteByPackageName(GameUnionApplication.getContext(), "com.mivaro.gameunion");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        // 用户token更新广播
        LoginManager.registerTokenUpdateReceiver(this, tokenUpdateReceiver);
        // 自升级广播
        registerReceiverSafely(this,selfUpdateReceiver, "com.mivaro.gameunion.broadcast_self_update");
        // 切换主Tab广播
        registerReceiverSafely(this,gotoMainTabReceiver, "com.mivaro.gameunion.goto_maintab_broadcast");
        // 注册应用下载状态广播
        IntentFilter filter = new IntentFilter();
        // Registered directly, unlike the wrapped calls above, so an exception here is not caught.
        filter.addAction("com.mivaro.gameunion.broadcast_app_download_update");
        registerReceiver(appDownloadReceiver, filter);
        
        IntentFilter refreshTitleFilter = new IntentFilter();
        refreshTitleFilter.addAction("com.mivaro.gameunion.broadcast_refresh_title");
        
        // 注册用户信息同步广播
        MeTabRefresher.registerUserInfoReceiver(this, userInfoChangeReceiver);
        // 用户信息失败提醒
        registerReceiverSafely(this, userInfoErrorReceiver, "com.mivaro.gameunion.BROADCAST_USER_INFO_ERROR");
        
        // 交友广播注册
        AttentionBroadcastUtil.registerAttentionReceiver(this,accountReceiver);
        
        // 注册游戏启动Toast
        IntentFilter showToastFilter = new IntentFilter();
        // showToastAction is an instance constant; a sender must use this same action string to
        // reach startGameToastReceiver.
        showToastFilter.addAction(showToastAction);
        registerReceiver(startGameToastReceiver, showToastFilter);
        
        // 登出广播
        registerReceiverSafely(this,logoutReceiver,"com.mivaro.gameunion.BROADCAST_USER_LOGOUT_FROM_NET");
        
        // 用户登录、退出后刷新
        UserSession.registerRefreshReceiver(MainActivity.this, loginNotifyReceiver);
        
        // requestWindowFeature has to run before setContentView, which otherwise throws; the
        // custom title layout is set right after the content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main_tab);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.maintab_layout_title);
        // tabController has to exist before the first tab selection below, because
        // selectTabByTitle skips selectTab while it is null.
        tabController = new MainActivityLauncher(this);
        // The cast needs the tab host in the main_tab layout to be a CustomTabHost; any other type
        // throws ClassCastException.
        tabHost = (CustomTabHost) getTabHost();

        tabWidget = getTabWidget();

        // Tab indices 0 to 4 must match the order of tabTitleIds and tabIconIds, because addTab
        // and getTabView look both up by index; index 4 also captures mePointView.
        addTab(0, TabRecommendActivity.class);
        addTab(1, TabCategoryActivity.class);
        addTab(2, TabRankingListActivity.class);
        addTab(3, TabFindActivity.class);
        addTab(4, TabMeActivity.class);
        // Attached only after the tabs exist, so the automatic selection of tab 0 while tabs are
        // added does not reach TabChangeListener.
        tabHost.setOnTabChangedListener(tabChangeListener);

        // Starts on the recommend tab, which sets currentTab to 0 and tells tabController.
        selectTabByTitle(getString(tabTitleIds[0]));
        
        TextView tvDesc = (TextView)findViewById(R.id.left_tv);
        if ( null != tvDesc ) {
            // Auto-login is delayed 1.5 s through a view post, and it is skipped entirely if the
            // title layout has no left_tv.
            tvDesc.postDelayed(new LoginCheckRunnable(this), 1500);
        }
        
        
        
        // MIUI V5 用户首次启动时弹出提示
        if (isMiuiV5()) {
            // The fristload flag in the check preferences makes the tip appear once: the first run
            // reads the default true, writes false with commit, then shows the confirm dialog.
            SharedPreferences mPre = this.getSharedPreferences("check",Context.MODE_PRIVATE);
            boolean firstCome = mPre.getBoolean("fristload", true);
            SharedPreferences.Editor mE = mPre.edit();
            if (firstCome) {
                mE.putBoolean("fristload", false);
                mE.commit();
                final ConfirmDialog confirmDialog = new ConfirmDialog(this, true);
                confirmDialog.setTitleText(getResources().getString(R.string.developer_mode_tip));
                confirmDialog.setConfirmText(getResources().getString(R.string.developer_mode_yes));
                confirmDialog.setCallback(new FirstLoadConfirmListener(this, confirmDialog));
                confirmDialog.show();
            }
        }
        
        TabRefreshRunnable refreshTabRunnable = new TabRefreshRunnable(this);
        // The tab refresh and the stats upload run on their own threads, so onCreate does not wait
        // for them.
        new Thread(refreshTabRunnable).start();
        
        // Runs on the main thread, unlike the two tasks around it.
        FriendChatDao.markExpiredUploads(MainActivity.this);
        
        StatsUploader statsUploader = new StatsUploader();
        new Thread(statsUploader).start();
    }
    
    /**
     * 切换底部导航
     * 
     * @param title
     */
    private void selectTabByTitle(String title) {
        // Maps a localized title back to a tab index. Only the first four titles are compared; any
        // other non-empty title, even an unknown one, selects the me tab 4 and also refreshes it
        // through MeTabRefresher.
        if (TextUtils.isEmpty(title))
            return;

        String recommendTitle = getString(tabTitleIds[0]);
        String categoryTitle = getString(tabTitleIds[1]);
        String rankTitle = getString(tabTitleIds[2]);
        String gameTalkTitle = getString(tabTitleIds[3]);
        if (recommendTitle.equals(title)) { // 推荐
            currentTab = 0;
        } else if (categoryTitle.equals(title)) { // 分类
            currentTab = 1;
        } else if (rankTitle.equals(title)) { // 排行榜
            currentTab = 2;
        } else if (gameTalkTitle.equals(title)) {// 发现
            currentTab = 3;
        } else { // 我
            currentTab = 4;
            MeTabRefresher.refresh(MainActivity.this);
        }

        // Guarded because the controller may not exist yet; currentTab is updated either way.
        if (tabController != null)
            tabController.selectTab(currentTab);
    }

    /**
     * 上报Tab切换事件
     * 
     * @param lastTab 切换前的Tab
     * @param newTab 切换后的Tab
     */
    static void reportTabChange(int lastTab, int newTab) {
        // Reports only real changes. lastTab picks the page id and newTab the tPage value, e.g. a
        // switch from 2 to 4 reports the ranking page id with tPage|4; a lastTab outside 0 to 4
        // leaves the page id null.
        if (lastTab != newTab) {
            String pageId = null;
            if (lastTab == 0) {
                pageId = "gue_100000_0";
            } else if (lastTab == 1) {
                pageId = "gue_200000_1";
            } else if (lastTab == 2) {
                pageId = "gue_210000_0";
            } else if (lastTab == 3) {
                pageId = "gue_300000_1";
            } else if (lastTab == 4) {
                pageId = "gue_400000_1";
            }
            if (newTab == 0) {
                StatsReporter.report(pageId, "tPage|0");
            } else if (newTab == 1) {
                StatsReporter.report(pageId, "tPage|1");
            } else if (newTab == 2) {
                StatsReporter.report(pageId, "tPage|2");
            } else if (newTab == 3) {
                StatsReporter.report(pageId, "tPage|3");
            } else if (newTab == 4) {
                StatsReporter.report(pageId, "tPage|4");
            }
        }
    }

    /**
     * 添加底部导航
     * 
     * @param tabMode
     * @param activityClass
     */
    private void addTab(int tabMode, Class activityClass) {
        // An out-of-range mode or a missing tabHost adds nothing. The localized title becomes the
        // tab spec tag, and each tab's content is the given Activity class, launched by Intent.
        if ((tabMode >= 0) && (tabMode < tabTitleIds.length)
                && (tabHost != null)) {
            Intent intent = new Intent();
            intent.setClass(this, activityClass);
            String tabTitle = getString(tabTitleIds[tabMode]);
            tabHost.addTab(tabHost.newTabSpec(tabTitle)
                    .setIndicator(getTabView(tabMode)).setContent(intent));
        }
    }

    /**
     * 底部导航View
     * @param tabMode
     * @return
     */
    private View getTabView(int tabMode) {
        if ((tabMode >= 0) && (tabMode < tabTitleIds.length)
                && (tabWidget != null)) {
            // Inflated with the widget as parent but not attached, so the layout params suit the
            // TabWidget while TabHost adds the view itself.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.main_page_tab, tabWidget, false);
            TextView tabTextView = (TextView) view.findViewById(R.id.tab_tv);
            tabTextView.setText(getString(tabTitleIds[tabMode]));
            ImageView tabImageView = (ImageView) view.findViewById(R.id.tab_iv);
            tabImageView.setImageResource(tabIconIds[tabMode]);
            
            // Only the me tab's view keeps a reference to its red point, which
            // updateMePointVisibility uses.
            if(tabMode==4){//我Tab
                mePointView = view.findViewById(R.id.me_tab_point);
            }
            
            return view;
        } else {
            return null;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Cleared so the static field does not keep a destroyed activity reachable.
        instance = null;
        
        // 用户token更新广播
        unregisterSafely(this,tokenUpdateReceiver);

        // 用户信息同步广播
        unregisterSafely(this,userInfoChangeReceiver);

        // 自升级广播；
        unregisterSafely(this,selfUpdateReceiver);
        
        // 切换主Tab广播
        unregisterSafely(this,gotoMainTabReceiver);
        
        // 用户信息错误广播
        unregisterSafely(this,userInfoErrorReceiver);
        
        // 交友信息变化广播；
        unregisterSafely(this,accountReceiver);
        
        unregisterSafely(this,logoutReceiver);
        
        // 用户登录、退出后刷新
        unregisterSafely(this,loginNotifyReceiver);
        
        // Receivers registered directly with registerReceiver go through the same helper; all ten
        // receivers set up in onCreate are unregistered in this method.
        unregisterSafely(this,appDownloadReceiver);
        
        unregisterSafely(this,startGameToastReceiver);
        
        if (tabController != null) {
            // The controller's own login and account receivers are unregistered through
            // UserSession against the controller's activity.
            UserSession.unregisterRefreshReceiver(tabController.activity, tabController.loginRefreshReceiver);
            UserSession.unregisterRefreshReceiver(tabController.activity, tabController.accountRefreshReceiver);
        }
    }
    
    
	@Override
	protected final void onExitConfirmed() {
		// Overrides the base class hook for a confirmed exit by finishing this activity.
		MainActivity.this.finish();
	}


    /**
     * 切换一级，二级Tab
     * 
     * @param checkedTab
     *            一级Tab；
     * @param subTabNo
     *            子Tab序号; 小于0时不切换子Tab
     */
public final void switchTab(int checkedTab, int subTabNo) {
        if (null != tabHost) {
        	// Out-of-range tab numbers fall back to tab 0, e.g. 7 or -1 both select recommend.
        	if(checkedTab >= 5 || checkedTab < 0){
        		checkedTab = 0;
        	}
            tabHost.setCurrentTab(checkedTab);
            if (subTabNo >= 0) {
                // After the switch, the current child activity gets the sub tab number only if it
                // implements SubTabSelectable; a negative subTabNo skips this step.
                Activity subActivity = getCurrentActivity();
                if ( null != subActivity ) {
                	if ( subActivity instanceof SubTabSelectable) {
                        SubTabSelectable subTabSelectable = (SubTabSelectable) subActivity;
                        subTabSelectable.onSubTabSelected(subTabNo);
                    }
                }
            }
        }
    }
    
    /**
     * 获取游戏状态及游戏礼包
     */
    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so gift data is refreshed
        // each time the activity returns; the work itself runs on a new thread.
        fetchGameStatusAndGifts();
        super.onResume();
    }
    
    /** 获取游戏状态及游戏礼包。*/
    final void fetchGameStatusAndGifts() {
        GameDataLoader dataLoader = new GameDataLoader(this);
        // Each call starts a new thread, so overlapping resumes can run several loaders at once.
        new Thread(dataLoader).start();
    }


	/**
     * 是否是MIUI5
     * 
     * @return
     */
    private static boolean isMiuiV5(){
        Process process;  
        BufferedReader reader  = null;  
        String result = null;
        try {
            // Runs getprop in a child process and reads its first output line; an IOException
            // leaves result null, and the method then returns false.
            process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");  
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));  
            result = reader.readLine(); 
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(result)){
            return false;
        } else {
            // Only the exact string V5 counts, e.g. V6 or v5 returns false.
            return result.equals("V5");
        }
    }
    
    /**
     * 更新【我】红点
     */
    public final void updateMePointVisibility(){
        if (mePointView != null) {
            // A logged-out user never sees the point. A logged-in user needs a stored record, and
            // with no record the visibility stays as it is.
            if(!LoginManager.isLoggedIn()){ // 没登录,隐藏【我】红点
                mePointView.setVisibility(View.GONE);
            } else { 
                RedPointEntity pointEntity = MainTabPointDao.loadTabPoint(MainActivity.this,LoginManager.getUserId());
                if ( pointEntity != null ) {
                    // 当前在【我】Tab,隐藏红点并保存
                    if (currentTab == 4) { 
                        mePointView.setVisibility(View.GONE);
                        pointEntity.needShowRedPoint = false;
                        MainTabPointDao.saveTabPoint(MainActivity.this, pointEntity);
                    } else {
                        // 依据数据库记录
                        mePointView.setVisibility(pointEntity.needShowRedPoint ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }
    
    /** 刷新对应的TabsController. */
    public final void refreshTabController() {
        if (null != tabController) {
            // Does nothing before tabController exists.
            tabController.refresh(true);
        }
    }
    
    /** 刷新用户Tab状态. */
    public final void refreshUserTab() {
        if(tabController!=null && tabController.activity!=null){
        	 // Tabs are refreshed unless the user is logged in and on the me tab, e.g. logged in
        	 // on tab 4 skips the refresh, logged out on tab 4 refreshes.
        	 if ((tabController.activity.currentTab != 4) || (!LoginManager.isLoggedIn())) {
             tabController.refreshTabs();
         }
        }
    }
}
