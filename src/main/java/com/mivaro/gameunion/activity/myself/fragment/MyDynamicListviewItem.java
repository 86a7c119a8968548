/*
 * Compound list row for a dynamic feed entry: it inflates mydynamic_listview into itself and
 * caches six child views, exposed through getters and setters.
 */
package com.mivaro.gameunion.activity.myself.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public class MyDynamicListviewItem extends RelativeLayout {

	
	private TextView dateText;		//时间
    private TextView yihuhua;		//易乎话
	private ImageView photoView;	//赛图
	private ImageView gameIcon;		//游戏图标
	private TextView gameName;		//游戏名称
	private Button amazingBtn;		//好评按钮
	
	/**
	 * Only the three-argument constructor is defined, so it must be called directly;
	 * LayoutInflater uses the two-argument form.
	 */
	public MyDynamicListviewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Passing this as root attaches the inflated children to this RelativeLayout, which lets
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.mydynamic_listview,this);
		dateText = (TextView) findViewById(R.id.dynamic_date);
		yihuhua = (TextView) findViewById(R.id.yihuhua);
		photoView = (ImageView) findViewById(R.id.photo);
		gameIcon = (ImageView) findViewById(R.id.game_icon);
		gameName = (TextView) findViewById(R.id.game_name);
		amazingBtn = (Button) findViewById(R.id.amazing);
	}

	public TextView getDateText() {
		return dateText;
	}

	/**
	 * Setters swap the cached reference only; the view tree inflated above is unchanged, so a
	 * replaced view is never displayed.
	 */
	public void setDateText(TextView dateText) {
		this.dateText = dateText;
	}

	public TextView getYihuhua() {
		return yihuhua;
	}

	public void setYihuhua(TextView yihuhua) {
		this.yihuhua = yihuhua;
	}

	public ImageView getPhotoView() {
		return photoView;
	}

	public void setPhotoView(ImageView photoView) {
		this.photoView = photoView;
	}

	public ImageView getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(ImageView gameIcon) {
		this.gameIcon = gameIcon;
	}

	public TextView getGameName() {
		return gameName;
	}

	public void setGameName(TextView gameName) {
		this.gameName = gameName;
	}

	public Button getAmazingBtn() {
		return amazingBtn;
	}

	public void setAmazingBtn(Button amazingBtn) {
		this.amazingBtn = amazingBtn;
	}
}
