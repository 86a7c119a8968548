/*
 * Backs a list of games, showing each game's icon and name in a card_theme_game_app_item row. Rows
 * are recycled through a GameAppViewHolder kept as the view's tag, and icons load asynchronously
 * with a shared placeholder.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Context;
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

final class GameAppAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works before setItems is called.
     */
    private List items;
    /**
     * The same placeholder drawable is passed for all three arguments of the options.
     */
    private DisplayImageOptions placeholderImage = com.image.loader.core.ImageLoader.createOptions(
            R.drawable.icon_home_apps_placeholder,
            R.drawable.icon_home_apps_placeholder,
            R.drawable.icon_home_apps_placeholder);

    private Context mContext;

    public GameAppAdapter(Context context) {
        this.mContext = context;
        this.items = new ArrayList();
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the view to
     * redraw.
     */
    public final void setItems(List datas) {
        this.items = datas;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GameAppViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GameAppViewHolder(this);
            // With a null parent and attachToRoot false, the row comes back unattached and the
            // AdapterView adds it.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.card_theme_game_app_item, null, false);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.theme_game_app__icon);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.theme_game_app_title);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already has its views looked up, so the holder from its tag is
            // reused.
            viewHolder = (GameAppViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            final GameApp gameApp = (GameApp) items.get(position);
            // Otherwise the placeholder is set directly, so a recycled row does not keep the
            // previous game's icon.
            if (gameApp != null && viewHolder.icon != null) {
                com.image.loader.core.ImageLoader.displayImage(gameApp.getIconUrl(), viewHolder.icon, placeholderImage);
            } else {
                viewHolder.icon
                        .setImageResource(R.drawable.icon_home_apps_placeholder);
            }
            viewHolder.title.setText(gameApp.getName());
        }
        return convertView;
    }
}
