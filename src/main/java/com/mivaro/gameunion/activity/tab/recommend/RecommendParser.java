/*
 * Turns the dashboard JSON into a RecommendData and marks each game with its install and download
 * state. parseResponse builds a page only when errno is "0", and each section is filled only when
 * its key is present. List games pass through applyAppState, which checks the local and online
 * lists and then the download list. Any missing required key or malformed element throws inside
 * the single try, so the whole page comes back null rather than partly filled.
 */
package com.mivaro.gameunion.activity.tab.recommend;

import android.text.TextUtils;

import com.mivaro.gameunion.entity.EmptyEntity;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 引导首页数据格式解析类
 *
 */
public final class RecommendParser {
	/**
	 * 引导首页新数据结构解析方法:
	 *
	 * @param data
	 *            服务端返回的 JSON 字符串
	 * @param gl
	 *            本地及在线游戏列表
	 * @param games
	 *            下载中的游戏列表
	 * @return 解析失败时返回 null
	 */
	protected static RecommendData parseResponse(String data, GameListsEntity gl,
			List<GameApp> games) {
		// Stays null unless every step succeeds; LoadDataTask treats null as no data for that
		// pass.
		RecommendData recommendPage = null;
		if (data != null) {
			try {
				JSONObject root = new JSONObject(data);
				// optString turns a numeric 0 into "0" as well, and a missing errno gives an empty
				// string, which fails the check.
				String errno = root.optString("errno");// 解析成功标志
				if ("0".equals(errno)) {
					// getJSONObject throws when data is missing, which the outer catch turns into
					// a null result.
					JSONObject dataObject = root.getJSONObject("data");
					RecommendData page = new RecommendData();
					// Each banner becomes an EmptyEntity whose id holds the logo URL, while desc
					// and type are copied as strings.
					if (dataObject.has("topbanners")) {
						// 有滚动图
						List topBannerList = new ArrayList();
						JSONArray recommendArray = dataObject
								.getJSONArray("topbanners");
						for (int j = 0; j < recommendArray.length(); j++) {
							EmptyEntity ab = new EmptyEntity();
							JSONObject jobj = recommendArray.getJSONObject(j);
							ab.id = jobj.optString("logo");
							ab.title = jobj.optString("desc");
							ab.type = jobj.optString("type");
							// An empty or non-numeric typeid makes Integer.valueOf throw; the
							// catch leaves typeId unset and still keeps the banner.
							String typeidInStr = jobj.optString("typeid");
							int typeid;
							try {
								typeid = Integer.valueOf(typeidInStr);
								ab.typeId = typeid;
							} catch (Exception e) {
							}
							topBannerList.add(ab);
						}
						page.topBanners = topBannerList;
					}
					if (dataObject.has("dailyrecomm")) {
						// 有今日推荐
						GameApp dailyRecommend = new GameApp();
						JSONObject dailyApp = dataObject
								.getJSONObject("dailyrecomm");
						// Only optString is used for the daily app, so a missing field becomes an
						// empty string instead of failing the parse.
						dailyRecommend.setPackageName(dailyApp.optString("apkid"));
						String logoUrl = dailyApp.optString("logo_url");
						dailyRecommend.setLogoUrl(logoUrl);
						dailyRecommend.setLogoUrl(logoUrl);
						dailyRecommend.setBigLogoUrl(dailyApp.optString("logo_512"));
						dailyRecommend.setName(dailyApp.optString("name"));
						dailyRecommend.setDownloadTimes(dailyApp.optString("download_times"));
						dailyRecommend.setDownloadUrl(dailyApp.optString("down_url"));
						String size = dailyApp.optString("size");
						try {
							// A missing or non-numeric size leaves the total size unset; for
							// example, "12ab" is skipped while "1024" sets 1024.
							dailyRecommend.setTotalSize(Long.valueOf(size));
						} catch (Exception e) {
						}
						dailyRecommend.setBrief(dailyApp.optString("editorsays"));
						// The daily app is matched against the local and download lists so its
						// button reflects install or download state.
						page.dailyRecommend = applyAppState(dailyRecommend, gl,
								games);
					}

					// Both biglist and list are required arrays here; if either is missing,
					// getJSONArray throws and the whole page is lost.
					if (dataObject.has("recommbox1")) {
						// 自定义专题运营位 1
						JSONObject box1JSONObject = dataObject
								.getJSONObject("recommbox1");
						RecommendBox recommendBox = new RecommendBox();
						JSONArray bigListRecApps = box1JSONObject
								.getJSONArray("biglist");
						List recomBoxApps = new ArrayList();
						for (int j = 0; j < bigListRecApps.length(); j++) {
							GameApp ba = new GameApp();
							JSONObject jobj = bigListRecApps.getJSONObject(j);
							// Each biglist element must have biglogo and info, which are read with
							// throwing getters. These apps get only a big logo and package name
							// and skip applyAppState.
							ba.setBigLogoUrl(jobj.getString("biglogo"));
							JSONObject info = jobj.getJSONObject("info");
							ba.setPackageName(info.optString("apkid"));
							recomBoxApps.add(ba);
						}
						recommendBox.apps = recomBoxApps;

						JSONArray listRecommArray = box1JSONObject
								.getJSONArray("list");
						List recommListBox = new ArrayList();
						for (int j = 0; j < listRecommArray.length(); j++) {
							JSONObject app = listRecommArray.getJSONObject(j);
							GameApp sapk = new GameApp();
							sapk.setName(app.optString("name"));
							String logoUrl = app.optString("logo_url");
							sapk.setLogoUrl(logoUrl);
							sapk.setLogoUrl(logoUrl);
							sapk.setBigLogoUrl(app.optString("logo_512"));
							sapk.setPackageName(app.optString("apkid"));
							sapk.setDownloadUrl(app.optString("down_url"));
							String size = app.optString("size");
							sapk.setCategoryName(app.optString("category_name"));
							try {
								sapk.setTotalSize(Long.valueOf(size));
							} catch (Exception e) {
							}
							recommListBox.add(applyAppState(sapk, gl, games));
						}
						recommendBox.items = recommListBox;
						// Layout 0 marks box 1 and layout 1 marks box 2, which lets the box view
						// pick its arrangement.
						recommendBox.layout = 0;
						page.recommendBox1 = recommendBox;
					}

					// Same structure and failure rules as box 1; only the layout value differs.
					if (dataObject.has("recommbox2")) {
						// 自定义专题运营位 2
						JSONObject box2JSONObject = dataObject
								.getJSONObject("recommbox2");
						RecommendBox recommendBox = new RecommendBox();
						JSONArray bigListRecApps = box2JSONObject
								.getJSONArray("biglist");
						List recomBoxApps = new ArrayList();
						for (int j = 0; j < bigListRecApps.length(); j++) {
							GameApp ba = new GameApp();
							JSONObject jobj = bigListRecApps.getJSONObject(j);
							ba.setBigLogoUrl(jobj.getString("biglogo"));
							JSONObject info = jobj.getJSONObject("info");
							ba.setPackageName(info.optString("apkid"));

							recomBoxApps.add(ba);
						}
						recommendBox.apps = recomBoxApps;

						JSONArray listRecommArray = box2JSONObject
								.getJSONArray("list");
						List recommListBox = new ArrayList();
						for (int j = 0; j < listRecommArray.length(); j++) {
							JSONObject app = listRecommArray.getJSONObject(j);
							GameApp sapk = new GameApp();
							sapk.setName(app.optString("name"));
							String logoUrl = app.optString("logo_url");
							sapk.setLogoUrl(logoUrl);
							sapk.setLogoUrl(logoUrl);
							sapk.setBigLogoUrl(app.optString("logo_512"));
							sapk.setPackageName(app.optString("apkid"));
							sapk.setDownloadUrl(app.optString("down_url"));
							String size = app.optString("size");
							try {
								sapk.setTotalSize(Long.valueOf(size));
							} catch (Exception e) {
							}
							sapk.setCategoryName(app.optString("category_name"));
							recommListBox.add(applyAppState(sapk, gl, games));
						}
						recommendBox.items = recommListBox;
						recommendBox.layout = 1;
						page.recommendBox2 = recommendBox;
					}

					// Parsed the same way as the top banners: logo into id, desc into title, and a
					// best-effort integer typeid.
					if (dataObject.has("banners")) {
						// 有滚动图栏
						List bannerList = new ArrayList();
						JSONArray hotthemeArray = dataObject
								.getJSONArray("banners");
						for (int j = 0; j < hotthemeArray.length(); j++) {
							EmptyEntity ab = new EmptyEntity();
							JSONObject jobj = hotthemeArray.getJSONObject(j);
							ab.id = jobj.optString("logo");
							ab.title = jobj.optString("desc");
							ab.type = jobj.optString("type");
							String typeidInStr = jobj.optString("typeid");
							int typeid;
							try {
								typeid = Integer.valueOf(typeidInStr);
								ab.typeId = typeid;
							} catch (Exception e) {
							}
							bannerList.add(ab);
						}
						page.banners = bannerList;
					}

					if (dataObject.has("morerecomm")) {
						// 有更多推荐数据
						List<GameApp> morerecomm = new ArrayList<GameApp>();
						JSONArray morerecommArray = dataObject
								.getJSONArray("morerecomm");
						for (int j = 0; j < morerecommArray.length(); j++) {
							JSONObject app = morerecommArray.getJSONObject(j);
							GameApp sapk = new GameApp();
							sapk.setPackageName(app.optString("apkid"));
							sapk.setLogoUrl(app.optString("logo_url"));
							String logo_512 = app.optString("logo_512");
							sapk.setBigLogoUrl(logo_512);
							// Overwrites the logo_url value just set, so list items display
							// logo_512 as both their logo and big logo.
							sapk.setLogoUrl(logo_512);
							sapk.setName(app.optString("name"));
							sapk.setDownloadTimes(app.optString("download_times"));
							sapk.setDownloadUrl(app.optString("down_url"));
							sapk.setCategoryName(app.optString("category_name"));
							String size = app.optString("size");
							try {
								sapk.setTotalSize(Long.valueOf(size));
							} catch (Exception e) {
							}
							String brief = app.optString("brief");
							// Rating is stored as the raw string, so a missing rating becomes an
							// empty string.
							sapk.setRating(app.optString("rating"));
							sapk.setBrief(brief);
							sapk.setEditorSays(app.optString("editorsays"));// 编辑推荐理由
							// Each item is added after applyAppState, so the list order follows
							// the JSON, and sortAndLimit later moves installed items to the end.
							morerecomm.add(applyAppState(sapk, gl, games));
						}
						page.moreRecommends = morerecomm;
					}
					// Assigned only after every present section parsed, so callers never see a
					// half-built page.
					recommendPage = page;
				}
			} catch (Exception e) {
			}
		}
		return recommendPage;
	}


    /**
     * 设置游戏对象的安装状态
     *
     * @param game         待设置状态的游戏
     * @param gl           本地及在线游戏列表
     * @param downLoadApps 下载中的游戏列表
     * @return 设置好状态的游戏
     */
    private static GameApp applyAppState(GameApp game, GameListsEntity gl,
                                         List<GameApp> downLoadApps) {
        // With no game lists, the game is returned exactly as parsed.
        if (gl != null) {
            List<GameApp> localGames = gl.featuredList;
            List<GameApp> onlineGames = gl.hotList;
            // Stays this blank instance when the game is not in featuredList, and the save-path
            // check below then reads this instance's path.
            GameApp onLineGame = new GameApp();

            // 优先处理是否可下载
            if (localGames != null && localGames.contains(game)) {
                if (onlineGames == null || !onlineGames.contains(game)) {
                    // Found locally but not online: status 8 and the offline flag are set, and the
                    // return skips the download merge.
                    game.setStatus(8);// 不在在线列表中
                    game.setOffline(true);
                    return game;
                } else {
                    onLineGame = onlineGames.get(onlineGames.indexOf(game));
                    // Found in both lists: status -2, and version, type, pause state and update
                    // text are taken from the online entry.
                    game.setStatus(-2);// 在在线列表中
                    game.setVersionCode(onLineGame.getVersionCode());
                    game.setVersionName(onLineGame.getVersionName());
                    game.setGameType(onLineGame.getGameType());
                    game.setPauseState(onLineGame.getPauseState());
                    game.setUpdateWords(onLineGame.getUpdateWords());
                }
            }

            if (downLoadApps != null && downLoadApps.contains(game)) {
                GameApp downloadGame = downLoadApps.get(downLoadApps
                        .indexOf(game));
                String permissionA = downloadGame.getSavePath();
                String permissionB = onLineGame.getSavePath();// onLineGame 不会为 null
                // Download state is copied when either save path is empty or both match; for
                // example, "/a" against "/b" keeps the state set above.
                if (onLineGame == null || downloadGame == null
                        || TextUtils.isEmpty(permissionA)
                        || TextUtils.isEmpty(permissionB)
                        || permissionA.equals(permissionB)) {
                    game.setStatus(downloadGame.getStatus());
                    game.setSavePath(downloadGame.getSavePath());// 设置下载的时间
                    game.setDownloadedSize(downloadGame.getDownloadedSize());
                    game.setGameType(downloadGame.getGameType());
                    game.setDownloadUrl(downloadGame.getDownloadUrl());
                    game.setVersionCode(downloadGame.getVersionCode());
                    game.setVersionName(downloadGame.getVersionName());
                    game.setPauseState(downloadGame.getPauseState());
                }// 权限不同的则保持之前的状态
            }
        }
        return game;
    }
}
