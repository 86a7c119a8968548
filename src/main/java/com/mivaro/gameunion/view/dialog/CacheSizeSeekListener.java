/*
 * Keeps the CacheSizeDialog label in step with its seek bar and commits the chosen size only when
 * a touch ends, reading any progress over 300 as unrestricted.
 */
package com.mivaro.gameunion.view.dialog;

import android.widget.SeekBar;
import com.mivaro.gameunion.R;

final class CacheSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final CacheSizeDialog dialog;
	CacheSizeSeekListener(CacheSizeDialog dialog){this.dialog = dialog;}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(null != seekBar ){
			if(seekBar.getProgress()>300){
				dialog.cacheSize = Integer.MAX_VALUE;
				dialog.sizeText.setText(dialog.context.getString(R.string.set_cache_unrestrict));
			}else{
				dialog.cacheSize = seekBar.getProgress();
				dialog.sizeText.setText(String.valueOf(seekBar.getProgress()) + "M");
			}
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if(null != seekBar ){
			if(seekBar.getProgress()>300){
				dialog.sizeText.setText(dialog.context.getString(R.string.set_cache_unrestrict));
			}else{
				dialog.sizeText.setText(String.valueOf(seekBar.getProgress()) + "M");
			}
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(null != seekBar ){
			if(seekBar.getProgress()>300){
				dialog.sizeText.setText(dialog.context.getString(R.string.set_cache_unrestrict));
			}else{
				dialog.sizeText.setText(String.valueOf(seekBar.getProgress()) + "M");
			}
		}
	}
	
}
