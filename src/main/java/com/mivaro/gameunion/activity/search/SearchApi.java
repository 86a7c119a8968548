/*
 * Network and storage calls behind the search screen: keyword suggestions, result pages, a list
 * from SEARCH_HOT_WORD_URL, and a search history in the default SharedPreferences.
 * fetchSuggestions keeps non-empty parsed lists in a MemoryCache keyed by the full URL.
 * fetchSearchPage records the keyword in the history before requesting a page of 20 results from a
 * start position. The history is one string under historyKey, words joined by ':', with "default"
 * meaning no history.
 */
package com.mivaro.gameunion.activity.search;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.MemoryCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索界面相关的的api接口
 * 
 */
public final class SearchApi
{
	private final MemoryCache cache = new MemoryCache();
	private final BaseAppDownLoadFragmentActivity activity;
	private final SharedPreferences preferences;

	public SearchApi(BaseAppDownLoadFragmentActivity act)
	{
		this.activity = act;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(this.activity);
	}

	/**
	 * 获取和搜索关键词相关的关键词
	 */
	public final List fetchSuggestions(String keyWord)
	{
		List list;
		StringBuffer urlBuffer = new StringBuffer(ApiUrls.GAME_SUGGEST_URL);
		try
		{
			// Suggestions encode the trimmed keyword as gb2312, while result searches send it
			// untrimmed as UTF-8. If encoding throws, the buffer already holds "&kw=" but count
			// and OS_PARAM are skipped.
			urlBuffer.append("&kw=").append(
					URLEncoder.encode(keyWord.trim(), "gb2312"));
			urlBuffer.append("&count=50");
			urlBuffer.append(ApiUrls.OS_PARAM);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		String url = urlBuffer.toString();
		// Only non-empty lists are cached, so a missing, null or empty entry triggers a new
		// request, and failed or empty responses are fetched again on every call.
		list = (List) cache.get(url);
		if ((list == null) || (list.size() == 0))
		{
			// 请求并解析数据
			list = SearchParser.parseSuggestions(HttpUtils.getString(activity, url, null));
			if ((list != null) && (list.size() != 0))
			{
				cache.put(url, list);
			}
		}
		return list;
	}

	/**
	 * 获取搜索结果根据关键词
	 */
	public final SearchQueryData fetchSearchPage(String keyWord,
			int startPosition)
	{
		// 保存搜索历史，最多保留20条
		SharedPreferences.Editor preferenceEditor = preferences.edit();
		// Moves the keyword to the front without duplicates: stored "a:b:c" with keyword "b"
		// becomes "b:a:c". A first search stores the keyword alone.
		String localStr = preferences.getString("historyKey", "default");
		if ("default".equals(localStr))
		{
			preferenceEditor.putString("historyKey", keyWord);
			preferenceEditor.commit();
		} else
		{
			List<String> localList = new ArrayList(Arrays.asList(localStr
					.split(":")));
			if (localList.contains(keyWord))
			{
				localList.remove(keyWord);
			}
			localList.add(0, keyWord);
			// At most one word is added per call, so dropping the last entry keeps the list at 20.
			if (localList.size() > 20)
			{
				localList.remove(localList.size() - 1);
			}
			if (localList.size() == 0)
			{
				preferenceEditor.putString("historyKey", "default");
				preferenceEditor.commit();
			} else
			{
				StringBuffer historyBuffer = new StringBuffer((String) localList
						.get(0));
				for (int position = 1; position < localList.size(); position++)
				{
					historyBuffer.append(":");
					historyBuffer.append(localList.get(position));
				}
				preferenceEditor.putString("historyKey",
						historyBuffer.toString());
				preferenceEditor.commit();
				System.gc();
			}
		}
		StringBuffer urlBuffer = new StringBuffer(ApiUrls.SEARCH_URL);
		try
		{
			urlBuffer.append("&kw=").append(URLEncoder.encode(keyWord, "UTF-8"));
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// startPosition is the caller's page offset; count=20 matches the step of
		// SearchActivity.nextPage.
		urlBuffer.append("&start=").append(startPosition);
		urlBuffer.append("&count=20");
		urlBuffer.append(ApiUrls.OS_PARAM);
		urlBuffer.append("&mid=").append(AppUtils.getDeviceId());
		String resultStr = HttpUtils.getString(activity, urlBuffer.toString(),
				null);
		// 数据的解析
		int total = SearchParser.parseTotal(resultStr);
		List list = SearchParser.parseApps(resultStr, activity);
		SearchQueryData queryData = new SearchQueryData();
		queryData.total = total;
		queryData.status = SearchParser.parseStatus(resultStr);
		queryData.message = SearchParser.parseMessage(resultStr);
		queryData.tip = SearchParser.parseTip(resultStr);
		queryData.extra = SearchParser.parseExtra(resultStr);
		// apps is set only for a non-empty parsed list; otherwise it keeps whatever
		// SearchQueryData starts with.
		if ((list != null) && (list.size() > 0))
		{
			queryData.apps = list;
		}

		return queryData;
	}

	public final List fetchPagedList(String start, String count)
	{
		StringBuffer urlBuffer = new StringBuffer(ApiUrls.SEARCH_HOT_WORD_URL);
		urlBuffer.append("&start=").append(start);
		urlBuffer.append("&count=").append(count);
		try
		{
				// The app's version code goes out as v; if the package lookup fails, the request
				// is sent without it.
				int versionCode = activity.getPackageManager().getPackageInfo(
						activity.getPackageName(), 0).versionCode;
				urlBuffer.append("&v=").append(versionCode);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		HashMap params = new HashMap<>();
		String resultStr = HttpUtils.getString(activity, urlBuffer.toString(),
				params);
		// 数据解析
		List result = SearchParser.parseAppList(resultStr);
		return result;
	}

	/**
	 * 搜索历史(最近的在前)
	 */
	public final List<String> getHistory()
	{
		List<String> list = new ArrayList<String>();
		// Most recent first, as fetchSearchPage stores them; "default" gives an empty list.
		String localStr = preferences.getString("historyKey", "default");
		if (!"default".equals(localStr))
		{
			list.addAll(Arrays.asList(localStr.split(":")));
		}
		return list;
	}

	/**
	 * 清除搜索历史
	 */
	public final void clearHistory()
	{
		// Writes the "default" value that getHistory and fetchSearchPage read as an empty history.
		preferences.edit().putString("historyKey", "default").commit();
	}

}
