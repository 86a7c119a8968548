package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;

import java.util.ArrayList;

/**
 * 我关注的人的晒图列表（MyCaresFragment），每行是一个MyCareListItem。
 * 下一页从最后一条的feedid开始（last_feedid）。
 */
public final class GameFeedAdapter extends BaseAdapter {

	final Context context;
	final MyCaresFragment fragment;
	public ArrayList feeds = new ArrayList();

	public GameFeedAdapter(Context context, MyCaresFragment fragment) {
		this.context = context;
		this.fragment = fragment;
	}

	public final void setItems(ArrayList list) {
		feeds = list != null ? list : new ArrayList();
	}

	public final void clearItems() {
		feeds.clear();
	}

	/** 从图片缓存中移除已加载的缩略图 */
	public final void releaseImages() {
		for (int i = 0; i < feeds.size(); i++) {
			GameFeedEntity feed = (GameFeedEntity) feeds.get(i);
			if (feed != null) {
				ImageLoader.removeFromCache(feed.picUrlThumb);
			}
		}
	}

	/** 下一页的起点：最后一条的feedid，没有数据时为-1 */
	public final int getStartIndex() {
		if (feeds.isEmpty()) {
			return -1;
		}
		GameFeedEntity last = (GameFeedEntity) feeds.get(feeds.size() - 1);
		try {
			return Integer.parseInt(last.feedId);
		} catch (NumberFormatException e) {
			return -1;
		}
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
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.game_show_mycares_item, parent, false);
		}
		GameFeedEntity feed = (GameFeedEntity) feeds.get(position);
		new MyCareListItem(context, feed, position, this, view, fragment);
		return view;
	}
}
