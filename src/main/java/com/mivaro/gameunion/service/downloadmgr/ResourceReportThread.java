/*
 * Sends one synchronous GET to the CDN download-report endpoint on its own thread. The resource
 * URL and type go in as query parameters, and the response is ignored.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.content.Context;

import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.http.HttpUtils;

import java.util.Map;

final class ResourceReportThread extends Thread {
    final String resUrl;
    final String type;
    final Context context;

    ResourceReportThread(String resUrl, String type, Context context) {
        this.resUrl = resUrl;
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        String url = CdnUrls.BASE_URL + "gamebox_android/download.php?resurl="
                + resUrl + "&mod=3&type=" + type;
        Map headers = null;
        // The call blocks, which is why it runs here rather than on the caller's thread.
        HttpUtils.getSync(context, url, headers);
    }
}
