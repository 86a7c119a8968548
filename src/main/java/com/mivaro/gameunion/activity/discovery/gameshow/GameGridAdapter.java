package com.mivaro.gameunion.activity.discovery.gameshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.gameimage.ShowBigGameImagesActivity;
import com.mivaro.gameunion.stats.StatsReporter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 晒图缩略图的九宫格（某游戏的“最热/最新”页卡、本地游戏卡片中的图片行）。
 * 点击一张图打开大图浏览（请求码688，本地游戏卡片为886，返回更新后的列表）。
 */
public final class GameGridAdapter extends BaseAdapter implements View.OnClickListener {

	final Context context;
	/** 统计用的来源标记（hot / new / MyGameListItem） */
	final String mark;
	public ArrayList feeds = new ArrayList();
	String softId;
	private final DisplayImageOptions options = ImageLoader.createOptions(0,
			R.drawable.gameshow_picture_default, R.drawable.gameshow_picture_default);

	public GameGridAdapter(Context context, String mark) {
		this.context = context;
		this.mark = mark;
	}

	public final void setFeeds(ArrayList list) {
		feeds = list != null ? list : new ArrayList();
		notifyDataSetChanged();
	}

	public final ArrayList getFeeds() {
		return feeds;
	}

	public final void setSoftId(String softId) {
		this.softId = softId;
	}

	@Override
	public final int getCount() {
		return feeds == null ? 0 : feeds.size();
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
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_discovery_gameshow_grid, parent, false);
			view.setOnClickListener(this);
		}
		GameFeedEntity feed = (GameFeedEntity) feeds.get(position);
		view.setTag(Integer.valueOf(position));
		ImageLoader.displayImage(feed.picUrlThumb, view, options);
		return view;
	}

	@Override
	public final void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		StatsReporter.report("gue_300601_1", "img|" + mark + "|" + position + "|" + softId);
		Intent intent = new Intent(context, ShowBigGameImagesActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("game_feeds", feeds);
		bundle.putInt("game_feeds_position", position);
		intent.putExtras(bundle);
		if (context instanceof Activity) {
			// the installed games' cards (LocalGameShowFragment) take the result as 886
			((Activity) context).startActivityForResult(intent, "MyGameListItem".equals(mark) ? 886 : 688);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
