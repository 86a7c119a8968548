package com.mivaro.gameunion.activity.myself.dynamic;

import com.mivaro.gameunion.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.activity.myself.fragment.MyDynamicListviewItem;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.entity.FeedEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 动态列表适配器：每行一个 MyDynamicListviewItem（时间、文字、图片、关联游戏、赞数）.
 */
final class DynamicAdapter extends BaseAdapter {

    private final Context context;
    private final List feeds;
    private final DisplayImageOptions options = ImageLoader.createOptions(R.drawable.home_gift_default, R.drawable.home_gift_default, R.drawable.home_gift_default);

    DynamicAdapter(Context context, List feeds) {
        this.context = context;
        this.feeds = feeds;
    }

    @Override
    public final int getCount() {
        return feeds.size();
    }

    @Override
    public final Object getItem(int position) {
        return feeds.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MyDynamicListviewItem item = convertView instanceof MyDynamicListviewItem ? (MyDynamicListviewItem) convertView
                : new MyDynamicListviewItem(context, null, 0);
        FeedEntity feed = (FeedEntity) feeds.get(position);
        long time = 0;
        try {
            time = Long.parseLong(feed.ctime) * 1000;
        } catch (NumberFormatException e) {
        }
        item.getDateText().setText(time == 0 ? "" : AppUtils.formatDate(time));
        item.getYihuhua().setText(feed.word);
        ImageLoader.displayImage(feed.picUrlThumb, item.getPhotoView(), options);
        item.getGameName().setText(feed.game == null ? "" : feed.game.getName());
        ImageLoader.displayImage(feed.game == null ? null : feed.game.getIconUrl(), item.getGameIcon(), options);
        item.getAmazingBtn().setText(feed.replyCount);
        return item;
    }
}
