package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.view.View;
import android.widget.SeekBar;

import com.mivaro.gameunion.R;

/**
 * 打分条拖动：显示分数（进度/10+1，1..10分），可打分时显示提交按钮
 */
final class ScoreSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final GameGoddessFragment fragment;

	ScoreSeekBarListener(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!fromUser || !fragment.canScore) {
			return;
		}
		fragment.currentScore = progress;
		int score = progress / 10 + 1;
		if (score > 10) {
			score = 10;
		}
		fragment.hintText.setText(fragment.context.getString(R.string.goddess_score_text, score));
		fragment.submitButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
