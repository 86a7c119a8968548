/*
 * Builds the floating menu's item list for a game package and hands it to a MenuListCallback. With
 * a network connection it requests the config at ApiUrls.LAYER_CONF_URL through a GameEntityTask
 * holding a MenuHotGameCallback, whose onResult calls addMenuItems. Offline it calls addMenuItems
 * at once with no config. addMenuItems does nothing without menuListener, so showFloatMenu must
 * run first to set it.
 */
package com.mivaro.gameunion.floatwindow;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.CurrgameConfigEntity;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatMenuItem;
import com.mivaro.gameunion.floatwindow.floattingicon.MenuListCallback;
import com.mivaro.gameunion.api.GameEntityTask;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FloatWindowHelper
{
	public static int menuVersion = 1;
	
	/**
	 * 当悬浮菜单添加完成后，调用的Listener，通知菜单管理器层显示菜单栏 
	 */
	private MenuListCallback menuListener = null;
	
	public FloatWindowHelper()
	{
		super();
	}
	
	/**
	 * 显示悬浮菜单的入口，菜单项准备好后通过listener回调
	 */
	public final void showFloatMenu(Context context, final String pname, MenuListCallback listener)
	{
		if (context == null || TextUtils.isEmpty(pname) || listener == null)
			return;
		
		// Stored for addMenuItems, which may run later from the network callback; a later call
		// replaces it.
		this.menuListener = listener;
		String qid = LoginManager.getUserId();
		
		// 如果有网络，请求服务端配置数据，否则使用本地的配置信息
		if (NetworkUtils.isNetworkConnected(context))
		{
			GameEntityTask gameTask = new GameEntityTask(context,
					new MenuHotGameCallback(this, pname, context));
			if (!TextUtils.isEmpty(pname))
			{
				gameTask.extraTag = pname;
				Map<String, String> params = new HashMap<String, String>();
				params.put("pname", pname);
				if (!TextUtils.isEmpty(pname))
				{
					params.put("qid", qid);
				}
				// The result reaches addMenuItems through MenuHotGameCallback; no items are built
				// here.
				HttpUtils.getAsync(gameTask.context, ApiUrls.LAYER_CONF_URL, params, gameTask);
			}
		}
		else
		{
			addMenuItems(null, pname, context);
		}
	}
	
	/**
	 * 根据游戏配置生成菜单项，并通知回调显示
	 */
	public final void addMenuItems(CurrgameConfigEntity ce, String pname, Context context)
	{
		if (menuListener == null)
			return;
		
		// Without a server config it falls back to the locally stored one; if that is also
		// missing, ce stays null and isLocal becomes true.
		if (ce == null)
		{
			ce = LocalGameDao.getGameConfig(context, pname);
		}
		// When isLocal is true, every config feature counts as on, so only the AccountHelper
		// switches filter items; it also keeps ce from being read while null.
		boolean isLocal = (ce == null);
		
		List<FloatMenuItem> menuList = new ArrayList<FloatMenuItem>();
		boolean isShowRaider = AccountHelper.isShowRaider(context);
		boolean isShowHotgame = AccountHelper.isShowHotgame(context);
		boolean isShowAlarm = AccountHelper.isShowAlarm(context);
		
		String msg = "isShowRaider:"+isShowRaider+"-------------------" +
					 "isShowHotgame:"+isShowHotgame+"-------------------" +
					 "isShowAlarm:"  +isShowAlarm+"-------------------";
		
		// 攻略菜单
		if ((isLocal || ce.guide) && isShowRaider)
		{
			FloatMenuItem item = new FloatMenuItem();
			item.iconRes = R.drawable.floatmenu_hot_icon;
			item.label = context.getString(R.string.floatmenu_title_game_guide);
			item.action = 4097;
			item.data = pname;
			menuList.add(item);
		}
		
		// 闹钟菜单
		if ((isLocal || ce.clock) && isShowAlarm)
		{
			FloatMenuItem item = new FloatMenuItem();
			item.iconRes = R.drawable.floatmenu_alarm_icon;
			item.label = context.getString(R.string.floatmenu_title_game_remind);
			item.action = 4098;
			item.data = pname;
			menuList.add(item);
		}
		
		// 热门游戏菜单
		if ((isLocal || ce.hotGame) && isShowHotgame)
		{
			FloatMenuItem item = new FloatMenuItem();
			item.iconRes = R.drawable.floatmenu_dnhot_icon;
			item.label = context.getString(R.string.floatmenu_title_hotgame);
			item.action = 4099;
			item.data = pname;
			menuList.add(item);
		}
		
		// 高级功能
		if (isLocal || ce.overall)
		{
			FloatMenuItem item = new FloatMenuItem();
			item.iconRes = R.drawable.floatmenu_setting_icon;
			item.label = context.getString(R.string.floatmenu_title_setting);
			item.action = 4100;
			item.data = pname;
			menuList.add(item);
		}
		
		if (menuListener != null)
			menuListener.onMenuItemsReady(menuList);
	}
}
