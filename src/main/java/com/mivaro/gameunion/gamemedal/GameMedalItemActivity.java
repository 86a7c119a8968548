package com.mivaro.gameunion.gamemedal;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.MedalEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 勋章详情：一个勋章（extra qid + position）下的游戏列表，可下载.
 */
public class GameMedalItemActivity extends BaseDownloadAcitvity {

    private String qid;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        qid = getIntent().getStringExtra(MedalConstants.EXTRA_QID);
        position = getIntent().getIntExtra(MedalConstants.EXTRA_POSITION, MedalConstants.statsPosition);
        MedalConstants.statsPosition = position;
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.gamemedal_title_name));
    }

    @Override
    protected void requestPage(int start, int count) {
        if (TextUtils.isEmpty(qid)) {
            showErrorView();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", qid);
        HttpUtils.getAsync(this, ApiUrls.ALL_MEDAL_LIST_URL, params, new MedalListCallback(null, this));
    }

    // 勋章列表返回：取本勋章的游戏
    final void onMedalsLoaded(List medals) {
        if (isFinishing()) {
            return;
        }
        if (medals == null) {
            showPageError();
            return;
        }
        MedalEntity medal = position >= 0 && position < medals.size() ? (MedalEntity) medals.get(position) : null;
        if (medal != null) {
            setTitleText(medal.title);
        }
        showPage(medal == null ? null : medal.games, true);
    }
}
