/*
 * Loads one page of user evaluations for a named game in the background and reports them to an
 * EvaluationCallback on the UI thread. The request sends the name, a start offset and a fixed page
 * size of 20. The JSON reply becomes StringRecordEntity records, one per message. A null list goes
 * to onError; it comes from a reply without data or one that fails to parse. Any other list, even
 * an empty one, goes to onUserEvaluationLoadFinsh.
 */
package com.mivaro.gameunion.gamedetail;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.StringRecordEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EvaluationLoader extends AsyncTask {

    private Context context;
    private int start;
    private int count;
    private String name;
    private EvaluationCallback listener;


    /**
     * Creates a loader for the user evaluations of the named game.
     *
     * @param listener receives the loaded evaluations or the error
     */
    public EvaluationLoader(Context context, EvaluationCallback listener, String name, int start) {
        this.context = context;
        this.listener = listener;
        this.name = name;
        this.start = start;
        // The page size is fixed here, so callers choose only the start offset.
        this.count = 20;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchEvaluations();
    }

    private List fetchEvaluations() {
        List<StringRecordEntity> list = null;
        String url = ApiUrls.GET_MESSAGE_URL;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("name", name);
        param.put("start", String.valueOf(start));
        param.put("count", String.valueOf(count));
        // This runs on the worker thread. A JSONException while parsing is printed and leaves list
        // null, which later becomes onError.
        String response = HttpUtils.getString(context, url, param);
        try {
            list = parseEvaluations(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static List<StringRecordEntity> parseEvaluations(String result) throws JSONException {
        List<StringRecordEntity> evaluations = null;
        evaluations = new ArrayList<StringRecordEntity>();
        JSONObject json = new JSONObject(result);
        // Without a data object the result is null rather than an empty list, so the callback
        // reports an error.
        if (json.has("data")) {
            JSONObject responseData = json.getJSONObject("data");
            // This first record also takes soft_pname as id and total as name. It is also the
            // record the first message fills, so only the first list entry carries those two
            // values.
            StringRecordEntity record = new StringRecordEntity();
            if (responseData.has("soft_pname")) {
                record.id = responseData.optString("soft_pname");
            }
            if (responseData.has("total")) {
                record.name = responseData.optString("total");
            }
            if (responseData.has("messages")) {
                JSONArray arr = responseData
                        .getJSONArray("messages");
                // Each message fills the current record, which is added and then replaced by a
                // fresh one, so an array of three messages yields three records.
                for (int i = 0; i < arr.length(); i++) {

                    if (arr.getJSONObject(i).has("content")) {
                        record.icon = arr
                                .getJSONObject(i).optString("content");
                    }
                    if (arr.getJSONObject(i).has("create_time")) {
                        record.url = arr
                                .getJSONObject(i).optString("create_time");
                    }
                    if (arr.getJSONObject(i).has("username")) {
                        record.title = arr
                                .getJSONObject(i).optString("username");
                    }
                    if (arr.getJSONObject(i).has("id")) {
                        record.desc = arr
                                .getJSONObject(i).optString("id");
                    }

                    evaluations.add(record);
                    record = new StringRecordEntity();
                }
            }
        } else {
            evaluations = null;
        }
        return evaluations;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<StringRecordEntity> list = (List<StringRecordEntity>) result;
        if (list != null) {
            listener.onUserEvaluationLoadFinsh(list);
        } else {
            listener.onError();
        }
        super.onPostExecute(list);
    }

}
