package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.FloatGoddessEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 女神排行列表：名次、头像、昵称、人气分；点击进入她的个人主页
 */
final class GoddessRankAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Context context;
	private final List items = new ArrayList();
	private final DisplayImageOptions options = ImageLoader.createOptions(R.drawable.def_portrait,
			R.drawable.def_portrait, R.drawable.def_portrait);

	GoddessRankAdapter(Context context) {
		this.context = context;
	}

	final void setItems(List list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_goddess_rank, parent, false);
		}
		FloatGoddessEntity item = (FloatGoddessEntity) items.get(position);
		((TextView) view.findViewById(R.id.rank_number)).setText(String.valueOf(position + 1));
		((TextView) view.findViewById(R.id.rank_nick)).setText(item.nick);
		((TextView) view.findViewById(R.id.rank_score)).setText(item.popuScore);
		ImageLoader.displayImage(item.avatar, (ImageView) view.findViewById(R.id.rank_avatar), options);
		return view;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position >= 0 && position < items.size()) {
			FloatGoddessEntity item = (FloatGoddessEntity) items.get(position);
			ActivityLauncher.openPersonalHomePage(context, item.qid, item.nick);
		}
	}
}
