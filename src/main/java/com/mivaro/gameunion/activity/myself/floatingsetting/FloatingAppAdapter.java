/*
 * Lists game apps for the floating-window setting, each with an icon, a name and a shown or hidden
 * indicator. The constructor strips blacklisted packages from the list it is given, changing the
 * caller's list in place. getView binds each row through a cached AppItemViewHolder and attaches a
 * fresh AppItemClickListener. That listener reports toggles back through the stored
 * AppSettingChangeListener.
 */
package com.mivaro.gameunion.activity.myself.floatingsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.ShowGameItem;
import com.mivaro.gameunion.service.top2000.Top2000Manager;
import com.image.loader.core.ImageLoader;

import java.util.List;

public final class FloatingAppAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Raw list of ShowGameItem; it becomes null when filtering empties it, and getCount then
	 * reports 0.
	 */
	private List items;

	Context context;

	AppSettingChangeListener listener;

	public FloatingAppAdapter(Context context, List list, AppSettingChangeListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = list;
		if(!ListUtil.isEmpty(items)) {
			Top2000Manager manager = new Top2000Manager(context);
			manager.loadBlacklist();
			// Removing at i shifts later entries down, so i is decremented to recheck the same
			// slot: for [A, B, C] with B blacklisted, i=1 removes B and C is examined next at
			// index 1.
			for (int i = 0; i < items.size(); i++) {
				ShowGameItem item = (ShowGameItem) items.get(i);
				if(null != item) {
					if(manager.containsRecord(item.packageName)) {
						items.remove(i);
						i--;
					}
					// Null entries are skipped and kept; once removals empty the list, items
					// becomes null and the loop stops.
					if(ListUtil.isEmpty(items)) {
						items = null;
						break;
					}
				}
			}
		}
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		if (ListUtil.isEmpty(items)) {
			return 0;
		}
		return items.size();
	}

	/**
	 * Returns the position itself, not the ShowGameItem at that position.
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppItemViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new AppItemViewHolder(this);
			convertView = inflater.inflate(R.layout.floating_window_sub, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_app);
			viewHolder.name = (TextView) convertView.findViewById(R.id.apps_name);
			viewHolder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.item_container);
			viewHolder.enabledView = (RelativeLayout) convertView.findViewById(R.id.apps_reminder_timely);
			viewHolder.disabledView = (RelativeLayout) convertView.findViewById(R.id.apps_no_reminder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppItemViewHolder) convertView.getTag();
		}
		
		if(!ListUtil.isEmpty(items)) {
			ShowGameItem item = (ShowGameItem) items.get(position);
			viewHolder.icon.setImageBitmap(ImageLoader.loadBitmap(item.logoUrl));
			viewHolder.name.setText(item.gameName);
			
			final String packageName = item.packageName;
			// A row whose isShow is neither "1" nor "0" keeps the visibility left over from its
			// previous binding.
			if(((ShowGameItem)items.get(position)).isShow.equals("1")) {
				viewHolder.enabledView.setVisibility(View.VISIBLE);
				viewHolder.disabledView.setVisibility(View.GONE);
			} else if(((ShowGameItem)items.get(position)).isShow.equals("0")) {
				viewHolder.enabledView.setVisibility(View.GONE);
				viewHolder.disabledView.setVisibility(View.VISIBLE);
			}
			
			// A new listener on each bind ties a recycled row to the item it currently shows.
			viewHolder.itemContainer.setOnClickListener(new AppItemClickListener(this,item,viewHolder,packageName));
		}
		
		return convertView;
	}

}
