/*
 * Drives loading and display of paged words for the search screen through SearchPageLoadTask.
 * onLoadStart clears canLoad, and loadItems reads 12 entries per page from historyManager on the
 * background thread. onItemsLoaded lays the results out as chips that wrap into rows by measured
 * width. Each chip carries its entity and index as view tags for SearchTagClickListener. An empty
 * or null result shows the loading error and hides the suggestion container.
 */
package com.mivaro.gameunion.activity.search;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.entity.StringTripleEntity;

import java.util.List;

final class SearchPageCallback implements SearchPageListener {
    final SearchActivity activity;

    SearchPageCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        // compareAndSet only turns true into false; a flag that is already false stays false.
        this.activity.canLoad.compareAndSet(true, false);
    }

    @Override
    public final void onItemsLoaded(List list) {
        this.activity.initialLoadingView.hideLoading();
        if ((list != null) && (list.size() > 0)) {
            SearchActivity.hideLoading(this.activity);
            AppUtils.init(this.activity);
            this.activity.suggestionContainer.setVisibility(View.VISIBLE);
            SearchActivity activity = this.activity;
            activity.offset = (1 + activity.offset);

            if (this.activity.resultContainer != null) {
                LinearLayout layout;
                StringTripleEntity entity;
                LinearLayout.LayoutParams layoutParams;
                LinearLayout.LayoutParams layoutParamsTextView;
                LinearLayout.LayoutParams layoutParamsImageView;
                // Old chips are removed, so each load replaces the shown words rather than
                // appending to them.
                this.activity.resultContainer.removeAllViews();
                // remaining width of the current row
                int left = this.activity.screenWidth;
                layout = new LinearLayout(this.activity.resultContainer.getContext());
                for (int j = 0; j < list.size(); j++) {
                    entity = (StringTripleEntity) list.get(j);
                    if (entity != null) {
                        LinearLayout mainLinearLayout = new LinearLayout(this.activity.resultContainer.getContext());
                        // -2 is WRAP_CONTENT for both width and height.
                        layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.setMargins(5, 5, 5, 5);
                        // Orientation 0 is horizontal, so an icon sits to the left of the text.
                        mainLinearLayout.setOrientation(0);
                        mainLinearLayout.setLayoutParams(layoutParams);
                        TextView textTV = new TextView(this.activity.getBaseContext());
                        textTV.setSingleLine(true);
                        textTV.setTextColor(this.activity.getResources().getColor(R.color.color_646b72));
                        mainLinearLayout.setBackgroundResource(R.drawable.search_hot_word_bg);
                        textTV.setText(entity.id);
                        mainLinearLayout.setTag(R.id.search_entity, entity);
                        mainLinearLayout.setTag(R.id.search_index, j);
                        textTV.setTextSize(15.0F);
                        ImageView iconView = new ImageView(this.activity.resultContainer.getContext());
                        textTV.setGravity(Gravity.CENTER_VERTICAL);
                        // Text-only width estimate is the measured text plus three small
                        // dimensions plus 10. Text of 60 with a small dimension of 8 gives 94.
                        float width = textTV.getPaint().measureText(entity.id) + SearchActivity.getSmallDimension(activity) * 3 + 10.0F;
                        layoutParamsTextView = new LinearLayout.LayoutParams(-2, SearchActivity.getLargeDimension(activity));
                        layoutParamsImageView = new LinearLayout.LayoutParams(SearchActivity.getLargeDimension(activity), SearchActivity.getLargeDimension(activity));
                        // An empty value gives a text-only chip. Otherwise value is passed to
                        // ImageLoader for an icon placed before the text.
                        if (TextUtils.isEmpty(entity.value)) {
                            layoutParamsTextView.setMargins(5, 5, 5, 5);
                            textTV.setPadding(SearchActivity.getSmallDimension(activity), 0, SearchActivity.getSmallDimension(activity), 0);
                            textTV.setLayoutParams(layoutParamsTextView);
                            mainLinearLayout.addView(textTV);
                            iconView.setVisibility(View.GONE);
                        } else {
                            layoutParamsTextView.setMargins(0, 5, 5, 5);
                            textTV.setPadding(0, 0, SearchActivity.getSmallDimension(activity), 0);
                            textTV.setLayoutParams(layoutParamsTextView);
                            layoutParamsImageView.setMargins(5, 5, 0, 5);
                            iconView.setPadding(SearchActivity.getSmallDimension(activity), 0, SearchActivity.getSmallDimension(activity) / 2, 0);
                            iconView.setLayoutParams(layoutParamsImageView);
                            ImageLoader.displayImage(entity.value, iconView, activity.placeholderImage);
                            mainLinearLayout.addView(iconView);
                            mainLinearLayout.addView(textTV);
                            iconView.setVisibility(View.VISIBLE);
                            // With an icon the estimate adds one more small dimension and one
                            // large one. Text 60, small 8 and large 40 give 60 + 32 + 10 + 40 =
                            // 142.
                            width = textTV.getPaint().measureText(entity.id) + SearchActivity.getSmallDimension(activity) * 4 + 10.0F
                                    + SearchActivity.getLargeDimension(activity);
                        }
                        mainLinearLayout.setOnClickListener(new SearchTagClickListener(this));
                        // A chip joins the current row only if more than 10 would remain. With 150
                        // left and width 142 only 8 remain, so the row is added to the container
                        // and a new row starts with screenWidth minus 142.
                        if (left - width > 10.0F) {
                            layout.addView(mainLinearLayout);
                            left = (int) (left - width);
                        } else {
                            this.activity.resultContainer.addView(layout);
                            layout = new LinearLayout(activity);
                            layout.addView(mainLinearLayout);
                            left = (int) (activity.screenWidth - width);
                        }
                    }
                }
                // The last row is still detached after the loop, so it is added here; rows added
                // during overflow already have a parent.
                if (layout.getParent() == null) {
                    activity.resultContainer.addView(layout);
                }
            }
        } else {
            SearchActivity.showLoadingError(this.activity);
            this.activity.suggestionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final List loadItems(Integer... pageNums) {
        Integer page = pageNums[0];
        // Page n reads from offset n*12 with a count of 12, both passed as strings; page 2 starts
        // at 24.
        List items = this.activity.historyManager.fetchPagedList("" + page.intValue() * 12, "12");
        // An empty or null page wraps around: the offset is reset and page 0 is read instead.
        if ((items == null) || (items.size() == 0)) {
            SearchActivity.resetOffset(this.activity);
            page = Integer.valueOf(0);
            items = this.activity.historyManager.fetchPagedList("" + page.intValue() * 12, "12");
        }
        return items;
    }
}
