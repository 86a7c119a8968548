/*
 * Parses one page of feeds from a server JSON reply into hasMore, qid and a list of GSDataItem.
 * The adapter appends or replaces its rows with these items.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GSFeedPage {
    public int hasMore;
    public String qid;
    public ArrayList items = new ArrayList();

    public GSFeedPage() {
    }

    public final boolean parseFromJson(Context context, String jsonData) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject json = new JSONObject(jsonData);
                int errCode = json.optInt("errno");
                // Any nonzero "errno" returns false and leaves the items untouched.
                if (errCode == 0) {
                    json = new JSONObject(jsonData);
                    JSONObject jsonPage = json.getJSONObject("data");
                    hasMore = jsonPage.optInt("hasmore");
                    JSONArray jsonItems = jsonPage.getJSONArray("feeds");
                    if (jsonItems != null) {
                        int itemCount = jsonItems.length();
                        for (int i = 0; i < itemCount; i++) {
                            JSONObject jsonItem = jsonItems.getJSONObject(i);
                            // The qid is taken only from the first feed of the page; an empty page
                            // leaves it null.
                            if (i == 0) {
                                qid = jsonItem.optString("qid");
                            }
                            GSDataItem dataItem = new GSDataItem();
                            if (dataItem.fromJson(jsonItem)) {
                                // Items whose fromJson fails are skipped rather than failing the
                                // page. Items are appended, so parsing twice into the same page
                                // accumulates entries.
                                items.add(dataItem);
                            }
                        }
                    }
                    result = true;
                }
            } catch (Exception e) {
                Log.d("GSData", "FromJson exception result = " + jsonData, e);
            }
        }
        return result;
    }
}
