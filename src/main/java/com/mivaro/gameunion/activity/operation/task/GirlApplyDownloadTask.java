/*
 * Background task that fetches a status value from the goddess check endpoint and reports it to a
 * listener on the main thread. fetchResult returns data.result from the response JSON, or null
 * when either key is missing or parsing fails. onPostExecute then chooses the listener's success
 * or error method by that null check alone.
 */
package com.mivaro.gameunion.activity.operation.task;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GirlApplyDownloadTask extends AsyncTask {

    private Context context;
    private GirlApplyListener mGirlApplyListener;

    public GirlApplyDownloadTask(Context context, GirlApplyListener mGirlApplyListener) {
        this.context = context;
        this.mGirlApplyListener = mGirlApplyListener;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchResult();
    }

    private String fetchResult() {
        String myUrl = ApiUrls.CHECK_GODDESS_URL;
        String httpResult = HttpUtils.getString(context, myUrl, null);
        String result = null;
        try {
            // A body that is not valid JSON throws JSONException, which is logged and leaves
            // result null, so the error method runs.
            JSONObject jsonObj = new JSONObject(httpResult);
            if (jsonObj.has("data")) {
                JSONObject resultObj = jsonObj.getJSONObject("data");
                // The presence of the key decides success, so even an empty string is passed to
                // the listener.
                if (resultObj.has("result")) {
                    result = resultObj.optString("result");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonResult = (String) result;
        if (jsonResult != null) {
            mGirlApplyListener.onShowGirlApplyDownloadFinsh(jsonResult);
        } else {
            mGirlApplyListener.onShowGirlError();
        }
        super.onPostExecute(jsonResult);
    }

}
