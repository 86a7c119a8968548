package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.widget.SeekBar;

/**
 * 结果页的分数条只用于展示：被拖动时退回到已打的分数
 */
final class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final GameGoddessFragment fragment;

	LevelSeekBarListener(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && progress != fragment.currentScore) {
			seekBar.setProgress(fragment.currentScore);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
