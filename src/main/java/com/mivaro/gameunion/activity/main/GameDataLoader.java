/*
 * Runs on a background thread started by MainActivity.fetchGameStatusAndGifts and makes two HTTP
 * requests about the local featured games. The first sends their package names as one comma-joined
 * list. It posts the returned result code to the activity's mainHandler as message 0 and stores
 * each game's gift count through LocalGameDao. The second reads the local games again, asks for
 * their gift details and replaces the whole gift table with the parsed list. Nothing at all
 * happens when the first featured list is empty.
 */
package com.mivaro.gameunion.activity.main;

import android.os.Message;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.gift.GiftDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GiftInfo;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取游戏状态及游戏礼包。
 */
final class GameDataLoader implements Runnable {
	final MainActivity activity;

	GameDataLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List list = LocalGameDao.getLocalGames(this.activity).featuredList;
		if (!ListUtil.isEmpty(list)) {
			String packageNames = "";
			for (int n = 0; n < list.size(); n++) {
				GameApp game = (GameApp) list.get(n);
				packageNames = packageNames + game.getPackageName()
						+ ",";
			}

			if (packageNames.length() > 0) {
				// Drops the trailing comma, e.g. "a,b," becomes "a,b".
				packageNames = packageNames.substring(0,
						packageNames.length() - 1);
			}

			HashMap params = new HashMap();
			params.put("pnames", packageNames);

			String result = HttpUtils.getString(this.activity,
					ApiUrls.GIFT_CHECK_NEW_URL, params);
			ArrayList showGameIds = new ArrayList();

			int index;
			String entry;
			String packageName;
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("data")) {
					JSONObject data = json.getJSONObject("data");
					if (data.has("result")) {
						int resultCode = data.getInt("result");
						Message message = new Message();
						message.what = 0;
						message.arg1 = resultCode;
						// Sent from this worker thread; the Handler delivers it on the main
						// thread, because MainActivity creates it as a field initializer.
						this.activity.mainHandler.sendMessage(message);

						JSONArray gameResults = data.getJSONArray("presult");
						for (index = 0; index < gameResults.length(); index++) {
							entry = gameResults.getString(index);
							// Each entry has the form packageName=count, e.g. "pkg=1"; only a
							// count of exactly "1" adds the package to showGameIds, while every
							// count is saved as an int. An entry without "=" throws, and the catch
							// then ends parsing of the rest of the response.
							packageName = entry.split("=")[0];
							String gift_count = entry.split("=")[1];
							if ("1".equals(gift_count)) {
								showGameIds.add(packageName);
							}
							LocalGameDao.updateGiftFetch(this.activity, packageName,
									Integer.valueOf(gift_count).intValue());
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			packageNames = "";
			// 请求礼包信息
			List localGames = LocalGameDao.getLocalGames(this.activity).featuredList;
			if (!ListUtil.isEmpty(localGames)) {
				for (int n = 0; n < localGames.size(); n++) {
					GameApp localGame = (GameApp) localGames.get(n);
					packageNames = packageNames + localGame.getPackageName()
							+ ",";
				}
				packageNames = packageNames.substring(0,
						packageNames.length() - 1);
			}
			
			HashMap giftParams = new HashMap();
			giftParams.put("pname", packageNames);
			result = HttpUtils.getString(this.activity,
					ApiUrls.GIFT_INFO_URL, giftParams);

			try {
				JSONObject giftJson = new JSONObject(result);
				if (giftJson.has("data")) {
					JSONObject giftData = giftJson.getJSONObject("data");
					if (giftData.has("gifts")) {
						JSONArray gifts = giftData.getJSONArray("gifts");
						ArrayList giftList = new ArrayList();

						for (int i = 0; i < gifts.length(); i++) {
							GiftInfo giftInfo1 = new GiftInfo();
							JSONObject tmpGiftInfo = gifts.getJSONObject(i);
							giftInfo1.giftId = tmpGiftInfo.optString("giftid");
							giftInfo1.name = tmpGiftInfo.optString("name");
							giftInfo1.content = tmpGiftInfo.optString("content");
							giftInfo1.fetched = tmpGiftInfo.getString("fetched");
							giftInfo1.packageName = tmpGiftInfo
									.getString("pname");
							giftList.add(giftInfo1);
						}

						// The old gifts are deleted only after every entry has parsed: a missing
						// fetched or pname makes getString throw before this point, which leaves
						// the table untouched.
						GiftDao.deleteAll(GameUnionApplication.getContext());
						GiftDao.saveAll(GameUnionApplication.getContext(),
								giftList);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
