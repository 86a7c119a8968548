/*
 * Floating hot-games dialog held as one shared instance, created by obtain and released by dismiss
 * or clearInstance. initFloatDialog sizes the root from the static screen size captured in
 * beforeShow and attaches the list adapter and close listener. It then loads: cached data from
 * FloatDialogDao is shown first, and a network load through HotgameInterfaceTask follows when
 * online; otherwise the reload view appears. A reload click repeats that load when online.
 */
package com.mivaro.gameunion.floatdialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.api.HotgameInterfaceTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.fdialog.FloatDialogDao;
import com.mivaro.gameunion.entity.ItemEntity;
import com.mivaro.gameunion.floatdialog.base.BaseLoadingFloatDialog;
import com.mivaro.gameunion.floatdialog.hotgame.HotGameAdapter;
import com.mivaro.gameunion.floatdialog.hotgame.HotGameHolder;
import com.mivaro.gameunion.floatdialog.hotgame.HotGameParser;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.CloseDialogWatcher;

import java.util.ArrayList;

public final class HotGameDialog extends BaseLoadingFloatDialog {

	/**
	 * Static, so the last beforeShow of any instance decides the size used in initFloatDialog.
	 */
	public static int screenWidth  =  0;
	public static int screenHeight = 0;

	static HotGameDialog instance = null;

	public String gameId;
	
    private Context hostContext;

    private HotGameHolder hotGameHolder;
    
    private HotGameAdapter adapter = null;

    private Handler callbackHandler;

	private View rootView;
    
	private CloseDialogWatcher floatingIcon;
	
	private HotgameInterfaceTask loader;

    private HotGameDialog(Context context, String packageName, Handler callback) {
    	super(context, R.layout.floatdialog_hotgame_recomm, R.style.goddess_dialog, packageName);
    	this.hostContext = context;
    	this.callbackHandler = callback;
        gameId = packageName;
        
		floatingIcon = new CloseDialogWatcher(hostContext);
		floatingIcon.homeKeyListener = new HotGameHomeKeyListener(this);
		floatingIcon.register();
        
    }

    /**
     * Drops only the shared reference; unlike dismiss, it neither unregisters the watcher nor
     * notifies the callback.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Returns any existing instance unchanged and ignores the new arguments.
     */
    public static HotGameDialog obtain(Context context, String packageName, Handler callback) {
    	if (context != null && instance == null) {
    		instance  = new HotGameDialog(context, packageName, callback);
    	}
    	return instance;
    }

	@Override
	public void dismiss() {
		if (floatingIcon != null) {
			floatingIcon.unregister();
		}
		
		if (callbackHandler != null) {
			callbackHandler.sendEmptyMessage(0);
		}
		// Cleared so the next obtain builds a fresh dialog.
		instance = null;
		super.dismiss();
	}

	@Override
	protected final void initFloatDialog() {
		
		rootView = findViewById(R.id.dialog_root_layout);
		hotGameHolder = new HotGameHolder(rootView);
		adapter = new HotGameAdapter(hostContext, this);
		hotGameHolder.listView.setAdapter(adapter);
		if (rootView != null) {
			ViewGroup.LayoutParams params = rootView.getLayoutParams();
			params.width = screenWidth;
			params.height = screenHeight;
			rootView.setLayoutParams(params);
		}
		
        if (hotGameHolder != null && hotGameHolder.closeView != null){
        	hotGameHolder.closeView.setOnClickListener(closeClickListener);
        }
		
		loadHotGames();
	}
	
	private void loadHotGames() {
		ArrayList games = null;
		// 先显示本地缓存的热门游戏
		ItemEntity item = FloatDialogDao.queryDialog(hostContext, 1, null);
        if (item != null) {
        	games = HotGameParser.parse(item.json);
        }
        if (games != null) {
        	showGames(games);
        }
        if (!NetworkUtils.isNetworkConnected(hostContext)) {
        	showReloadingView();
        } else {
        	// The task is created once and reused for every reload; HotGameResultListener receives
        	// its results.
        	if (this.loader == null) {
        		this.loader = new HotgameInterfaceTask(hostContext, new HotGameResultListener(this));
        	}
        	showLoadingView();
    		this.loader.loadData();
        }
	}
	
	public final void showGames(ArrayList games) {
		// Null or empty data shows the empty view instead of clearing the list.
		if (games == null || games.size() == 0) {
			showEmptyDataView();
			return;
		}
		
		if (games != null && adapter != null && hotGameHolder != null) {
			adapter.setData(games);
			// The adapter is attached again before the notify call, so the list rebinds to the new
			// data.
			hotGameHolder.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void afterShow() {
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void beforeShow() {
		WindowManager windowManager = (WindowManager) hostContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        
        Rect outRect = new Rect();    
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels - outRect.top; 
        screenWidth = width;
        screenHeight = height;
	}
    
	@Override
	protected final void onReloadDataClick() {
		if (NetworkUtils.isNetworkConnected(hostContext)) {
			loadHotGames();
		} else {
			showLoadingView();
			// An offline retry shows the loading view briefly and hands over to ReloadRunnable
			// after 300 ms.
			loadingView.postDelayed(new ReloadRunnable(this), 300);
		}
	}
	    
    View.OnClickListener closeClickListener = new CloseClickListener(this);
}
