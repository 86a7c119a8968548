/*
 * Holds one game list row's icon, title and divider views, linked to the GameListAdapter that owns
 * it.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
	final GameListAdapter owner;
	
	ImageView icon;
	TextView title;
	View divider;
	
	ViewHolder( GameListAdapter owner )
	{
		this.owner = owner;
	}
}
