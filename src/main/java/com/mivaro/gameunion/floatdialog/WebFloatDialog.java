/*
 * Floating web dialog, kept as one shared instance, that shows the guide page for the game package
 * in a WebView. initFloatDialog sizes the root from the static screen size set in beforeShow and
 * wires the close icon. It then loads JUMP_GUIDE_URL plus the package name when online, or shows
 * the reload view otherwise. WebDialogViewClient updates url and loadFailed as pages load, and
 * onReloadDataClick reloads the latest url.
 */
package com.mivaro.gameunion.floatdialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.floatdialog.base.BaseLoadingFloatDialog;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.CloseDialogWatcher;

public final class WebFloatDialog extends BaseLoadingFloatDialog {
	
	public static int screenWidth  =  0;
	public static int screenHeight = 0;

	private static WebFloatDialog instance = null;
	
	private View contentRoot;
	
	private Handler callbackHandler;
	
	private CloseDialogWatcher floatingIcon;

    Context hostContext;
    
    WebView webView;
    private ImageView closeIcon;
	
    /**
     * Set by WebDialogViewClient on an error and cleared only by an online reload.
     */
    boolean loadFailed = false;

    /**
     * The latest URL: the guide page at first, then whichever link the page navigated to.
     */
    String url;
    
	private WebFloatDialog(Context context, String packageName, Handler callback) {
		super(context, R.layout.floatdialog_game_raider, R.style.goddess_dialog, packageName);
        hostContext = context;
        this.callbackHandler = callback;
        
		floatingIcon = new CloseDialogWatcher(hostContext);
		floatingIcon.homeKeyListener = new WebDismissCallback(this);
		floatingIcon.register();
	}

	/**
	 * Returns any existing instance and ignores new arguments; returns null when context is null
	 * and none exists.
	 */
	public static WebFloatDialog getInstance(Context context, String packageName, Handler callback) {
    	if (context != null && instance == null) {
    		instance  = new WebFloatDialog(context, packageName, callback);
    	}
    	return instance;
    }

	@Override
	public final void dismiss() {
		if (floatingIcon != null) {
			// Any exception from unregistering is caught, so the callback and the base dismiss
			// still run.
			try {
				floatingIcon.unregister();
			} catch (Exception e) {
				e.getMessage();
			}
		}
		
		if (callbackHandler != null) {
			callbackHandler.sendEmptyMessage(0);
		}
		instance = null;
		super.dismiss();
	}

	@Override
	protected final void initFloatDialog() {
		contentRoot = findViewById(R.id.web_activity_root);

		webView = (WebView) findViewById(R.id.web_activity_wv);
		closeIcon = (ImageView) findViewById(R.id.web_activity_close_icon);
		
		if (contentRoot != null) {
			ViewGroup.LayoutParams params = contentRoot.getLayoutParams();
			params.width = screenWidth;
			params.height = screenHeight;
			contentRoot.setLayoutParams(params);
		}
		
		
		// closeClickListener is a field initializer, so it is already set here even though it is
		// declared at the end.
		closeIcon.setOnClickListener(closeClickListener);

		url = ApiUrls.JUMP_GUIDE_URL + gamePkgName;
		
		webView.setWebViewClient(new WebDialogViewClient(this));
		if (NetworkUtils.isNetworkConnected(hostContext)) {
			webView.loadUrl(url);
			showLoadingView();
		} else {
			showReloadingView();
		}
	}
	
    @Override
    protected final void onReloadDataClick() {
    	if (NetworkUtils.isNetworkConnected(hostContext)) {
    		hideAllView();
			loadFailed = false;
			// false clears the in-memory cache only and keeps disk files, unlike the full clear
			// done after an error.
			webView.clearCache(false);
			webView.loadUrl(url);
		} else {
			showLoadingView();
			// Offline, the loading view shows for 300 ms before WebReloadRunnable puts the reload
			// view back.
			loadingView.postDelayed(new WebReloadRunnable(this), 300);
		}
	}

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
	protected void afterShow() {
	}
	
	View.OnClickListener closeClickListener = new WebClickListener(this);
}
