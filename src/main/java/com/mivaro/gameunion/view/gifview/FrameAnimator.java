/*
 * Runs GIF playback one frame per call, showing the current frame of the linked GifImageView's
 * data and posting itself again on the image view after that frame's delay. The loop continues
 * only while playing is true and the frame data is present.
 */
package com.mivaro.gameunion.view.gifview;

import android.widget.ImageView;

final class FrameAnimator implements Runnable {

	// 帧编号
	private int frameIndex;

	private ImageView imageView;

	GifImageView gifView;

	// 帧动画入口
	@Override
	public final void run() {
		if (!gifView.playing || gifView.gifData == null || imageView == null || gifView.gifData.frames == null) {
			return;
		}

		// 边界检查，越界重置
		if (frameIndex < 0 || frameIndex >= gifView.gifData.frames.length) {
			// An index left out of range, for example after the frame array was replaced by a
			// shorter one, restarts playback at the first frame.
			frameIndex = 0;
		}
		
		// 帧内容检查
		if (gifView.gifData.frames[frameIndex].bitmap == null || gifView.gifData.frames[frameIndex].bitmap.isRecycled()) {
			// A missing or recycled bitmap stops the loop here, because nothing is re-posted.
			return;
		}

		// 绘制当前帧
		gifView.currentFrame = gifView.gifData.frames[frameIndex].bitmap;
		imageView.invalidate();

		// 递补下一帧绘制工作
		imageView.postDelayed(this, gifView.gifData.frames[frameIndex].delay);

		// 增加帧索引
		frameIndex++;
		// The index wraps after the last frame, so with 3 frames index 2 becomes 0.
		frameIndex %= gifView.gifData.frames.length;
	}
}
