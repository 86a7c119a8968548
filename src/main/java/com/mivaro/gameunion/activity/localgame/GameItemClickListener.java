/*
 * Handles clicks on a game row or one of its buttons, where buttonIndex says which one was
 * clicked. It opens or closes the row's detail panel through LocalGameAdapter.toggleDetail. It
 * collapses the previously expanded row and records this row as the adapter's expandedHolder. It
 * also shows the clicked button's indicator and enables the privilege and gift buttons from the
 * game's status fields.
 */
package com.mivaro.gameunion.activity.localgame;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 按钮点击事件
 * 
 */
final class GameItemClickListener implements OnClickListener {

	final LocalGameAdapter adapter;
	GameApp gameApp;
	int buttonIndex;
	GameItemHolder holder;

	GameItemClickListener (LocalGameAdapter adapter, GameItemHolder holder,
			GameApp gameApp, int buttonIndex) {
		this.adapter = adapter;
		this.gameApp = gameApp;
		this.buttonIndex = buttonIndex;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// An open panel is toggled with mode 1, the same mode used below to collapse another row.
		// A closed panel is toggled with mode 0.
		if (holder.detailLayout.getVisibility() == View.VISIBLE) {
			holder.detailContent.getMeasuredHeight();
			LocalGameAdapter.toggleDetail(holder,
					1);
		} else{
			// This row opens only when no row is recorded as expanded or the recorded row's panel
			// is not visible. While another panel is still shown, this click only collapses that
			// other panel further down.
			if ((adapter.expandedHolder != null
					&& adapter.expandedHolder.detailLayout.getVisibility() != View.VISIBLE)||adapter.expandedHolder==null) {
				holder.detailContent.getMeasuredHeight();
				LocalGameAdapter.toggleDetail(holder,
						0);
				// Every action button carries this game as its tag, so code that receives one of
				// these views can tell which game it belongs to.
				holder.launchButton.setTag(gameApp);
				holder.privilegeButton.setTag(gameApp);
				holder.giftButton.setTag(gameApp);
				holder.alarmButton.setTag(gameApp);
				holder.deleteButton.setTag(gameApp);
				adapter.loadDetail(gameApp);
			}
			
		}
		if (adapter.expandedHolder != null 
				&& !holder.equals(adapter.expandedHolder)
				&& adapter.expandedHolder.detailLayout.getVisibility() != View.GONE) {
			holder.detailContent.getMeasuredHeight();
			LocalGameAdapter.toggleDetail(adapter.expandedHolder,
					1);
		}
		// Recorded after any collapse, so the next click compares against this row.
		adapter.expandedHolder = holder;
		// The indicator for buttonIndex (1 to 4) is made visible only when none of the other three
		// is visible. Other indices change nothing.
		if (holder.detailLayout.getVisibility() == View.VISIBLE) {
			switch (buttonIndex) {
			case 1:
				if (holder.indicator2.getVisibility() != View.VISIBLE
						&& holder.indicator3.getVisibility() != View.VISIBLE
						&& holder.indicator4.getVisibility() != View.VISIBLE) {
					holder.indicator1.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (holder.indicator1.getVisibility() != View.VISIBLE
						&& holder.indicator3.getVisibility() != View.VISIBLE
						&& holder.indicator4.getVisibility() != View.VISIBLE) {
					holder.indicator2.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if (holder.indicator2.getVisibility() != View.VISIBLE
						&& holder.indicator1.getVisibility() != View.VISIBLE
						&& holder.indicator4.getVisibility() != View.VISIBLE) {
					holder.indicator3.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if (holder.indicator2.getVisibility() != View.VISIBLE
						&& holder.indicator3.getVisibility() != View.VISIBLE
						&& holder.indicator1.getVisibility() != View.VISIBLE) {
					holder.indicator4.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}

		// The privilege button is enabled only when giftStatus is 1. A null game, or any other
		// status, disables it and greys its text and icon.
		if (gameApp != null && gameApp.getGiftStatus() == 1) {
			holder.privilegeButton.setEnabled(true);
			holder.privilegeText.setTextColor(adapter.context.getResources().getColor(
					R.color.color_main));
            holder.privilegeImage.setImageResource(R.drawable.privilege_yellow_image);
		} else {
			holder.privilegeButton.setEnabled(false);
			holder.privilegeText.setTextColor(adapter.context.getResources().getColor(
					R.color.limit_state_color));
            holder.privilegeImage.setImageResource(R.drawable.coupon_gray_image);
		}
		
		// The same rule applies to the gift button using giftFetch. FetchServerStateTask updates
		// that value through the handler.
		if (gameApp != null && gameApp.getGiftFetch() == 1) {
			holder.giftButton.setEnabled(true);
			holder.giftText.setTextColor(adapter.context.getResources().getColor(
					R.color.color_main));
            holder.giftImage.setImageResource(R.drawable.gift_yellow_image);
		} else {
			holder.giftButton.setEnabled(false);
			holder.giftText.setTextColor(adapter.context.getResources().getColor(
					R.color.limit_state_color));
            holder.giftImage.setImageResource(R.drawable.gift_gray_image);
		}
	}
    
}
