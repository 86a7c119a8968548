package com.qihoo.gamecenter.sdk.suspend.remote;

import android.os.RemoteException;

import com.mivaro.gameunion.activity.login.LoginManager;

/**
 * 宿主（游戏联盟）提供给SDK的服务：游戏内的用户qid与浮标状态管理。宿主就是本应用，
 * 用户是本应用登录的用户。
 */
public final class QRemoteService {
	private static QRemoteService instance;

	private QRemoteService() {
	}

	public static synchronized QRemoteService getInstance() {
		if (instance == null) {
			instance = new QRemoteService();
		}
		return instance;
	}

	public static FloatRemoteManager getManager() {
		return FloatRemoteManager.getInstance();
	}

	/** 游戏中登录用户的qid，未登录为null */
	public String getGameQid(String packageName) throws RemoteException {
		return LoginManager.getUserId();
	}
}
