package com.mivaro.gameunion.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 搜索框文字变化: 显示/隐藏清除图标; 有文字时加载联想词, 清空时回到热词
 */
final class InputTextWatcher implements TextWatcher {
    final SearchActivity activity;

    InputTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String query = s == null ? "" : s.toString().trim();
        activity.clearIcon.setVisibility(query.length() == 0 ? View.GONE : View.VISIBLE);
        // 开始搜索时填入关键词不触发联想
        if (activity.isSearching.get()) {
            return;
        }
        if (TextUtils.isEmpty(query)) {
            activity.suggestionListView.setVisibility(View.GONE);
            if (activity.resultListView.getVisibility() != View.VISIBLE) {
                activity.suggestionContainer.setVisibility(View.VISIBLE);
            }
            return;
        }
        query = SearchActivity.stripQuery(query);
        if (!TextUtils.isEmpty(query)) {
            new SearchSuggestTask(new WeakReference(activity.keywordListener)).execute(new String[]{query});
        }
    }
}
