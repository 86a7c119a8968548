/*
 * Shows GameApp entries as rows with an icon and a name, and marks one selected row by making its
 * divider visible. getView recycles row views through a ViewHolder kept in the view tag. It also
 * attaches an ItemClickListener that carries the row's position. selectedPosition is the state
 * that decides which divider shows, and clearSelection resets it.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

final class GameListAdapter extends BaseAdapter {
    Handler handler;

    private Context context;
    /**
     * Raw list: getView casts each entry to GameApp, so every entry must be a GameApp or null.
     */
    public List items;
    /**
     * -1 means no row is selected; no position equals it, so every divider is hidden.
     */
    int selectedPosition = -1;
    private DisplayImageOptions imageLoaderOptions = com.image.loader.core.ImageLoader.createOptions(R.drawable.icon_game_default, R.drawable.icon_game_default, R.drawable.icon_game_default);

    public GameListAdapter(Context context, Handler handler, int setSelection) {
        this.context = context;
        this.items = new ArrayList();
        this.handler = handler;
        if (setSelection != -1)
            this.selectedPosition = setSelection;

    }

    /**
     * Replaces the backing list by reference. BaseAdapter redraws only after notifyDataSetChanged
     * is called.
     */
    public final void setItems(List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        //复用
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.settings_game_list_item, null, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.settings_game_item_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.settings_game_item_name);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置点击事件
        convertView.setOnClickListener(new ItemClickListener(this, position));
        GameApp app = (GameApp) this.items.get(position);
        // A null entry skips binding, so a recycled row keeps the icon and name it last showed.
        if (app != null) {
            //显示
            if (app != null && viewHolder.icon != null) {
                com.image.loader.core.ImageLoader.displayImage(app.getIconUrl(), viewHolder.icon, imageLoaderOptions);
            } else {
                viewHolder.icon.setImageResource(R.drawable.icon_game_default);
            }
            viewHolder.title.setText(app.getName());

        }
        // Example: with selectedPosition 2, only row 2 shows its divider. INVISIBLE hides the
        // other dividers but keeps their layout space, so every row keeps the same height.
        if (selectedPosition != position) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public final void clearSelection() {
        selectedPosition = -1;
    }
}
