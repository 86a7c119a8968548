/*
 * Pull-to-refresh indicator that draws a filled circle holding three white dots, sized from the
 * view's height, and pulses the dots while running. setRunning starts or stops DotsAnimator, which
 * steps offset through 0 to 99 and invalidates; onDraw turns offset into each dot's radius.
 * Attaching reposts the animator if running, and detaching removes it from the queue.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.valvifen.qcoinsdk.QcSdkResources;
import com.zentero.framework.util.DisplayUtil;

/**
 * @description 加载下拉刷新
 */
public final class LoadingDotsView extends View {
	/**
	 * Base size in pixels, equal to 35 dp. The header's refresh height is unit / 0.625.
	 */
	final float unit;
	private boolean isRun;
	/**
	 * Animation phase in [0, 99). Each 33-wide third enlarges a different dot.
	 */
	float offset;
	final ProgressHeaderLayout parent;
	private final Paint paintBackground;
	private final Paint dotsPaint;

	final Runnable animator = new DotsAnimator(this);

	public LoadingDotsView(ProgressHeaderLayout parent, Context context) {
		super(context);
		this.parent = parent;
		this.unit = DisplayUtil.getDensity(getContext()) * 35;

		paintBackground = new Paint();
		paintBackground.setAntiAlias(true);
		QcSdkResources res = QcSdkResources.getInstance(getContext());
		int id = res.getColorId("qcsdk_bg_list_item_sel");
		paintBackground.setColor(getResources().getColor(id));
		paintBackground.setStyle(Paint.Style.FILL);

		dotsPaint = new Paint();
		dotsPaint.setColor(Color.WHITE);
		dotsPaint.setAntiAlias(true);
		dotsPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 由ProgressHeaderLayout调用，设置是否执行动画
	 */
	public final void setRunning(boolean isRun) {
		this.isRun = isRun;
		if (isRun) {
			offset = 0;
			post(animator);
		} else {
			removeCallbacks(animator);
		}
	}

	/**
	 * 附加到窗口时若正在执行则继续动画，移除时清除掉动画事件.
	 */
	@Override
	protected final void onAttachedToWindow() {
		if (isRun) {
			post(animator);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		removeCallbacks(animator);
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 按高度计算背景圆的缩放比例，限制在0.5到1.3之间
		float factor = Math.max(0.5f, Math.min(1.3f, getHeight() * 0.625f / unit));
		// With unit 70 px and a height of 112 px, factor is 1, the background radius 35, the dot
		// radius 4.67 and the dot spacing 21. The middle branch then puts centerY at 35 + 21 = 56,
		// the view's middle.
		float backgroundRadius = unit * factor / 2;
		float dotRadius = backgroundRadius / 7.5f;
		float centerGap = dotRadius * 4.5f;
		float centerX = getWidth() / 2;
		float centerY;
		if (getHeight() * 0.625f < unit * 0.5f) {
			centerY = unit * 0.5f / 2 + getHeight() * 0.375f / 2;
		} else if (getHeight() * 0.625f <= unit * 1.3f) {
			centerY = factor * unit / 2 + getHeight() * 0.375f / 2;
		} else {
			centerY = getHeight() - factor * unit / 2 - unit * 1.3f / 0.625f * 0.375f / 2;
		}
		canvas.drawCircle(centerX, centerY, backgroundRadius, paintBackground);
		float leftRadius, centerRadius, rightRadius;
		if (isRun) {
			// Across each third, scale grows from 1 to 1.556 while scale2 shrinks from 1.556 to 1.
			// The enlarged dot therefore passes from left to center, center to right and right to
			// left. At offset 16.5 both values are 1.278.
			float scale = 1 + offset % 33 / 33 * (5.0f / 9);
			float scale2 = (33 - offset % 33) / 33 * (5.0f / 9) + 1;
			rightRadius = dotRadius;
			if (this.offset >= 0 && this.offset < 33) {
				leftRadius = dotRadius * scale2;
				centerRadius = scale * dotRadius;
			} else if (this.offset >= 33 && this.offset < 66) {
				centerRadius = dotRadius * scale2;
				leftRadius = dotRadius;
				rightRadius = scale * dotRadius;
			} else if (this.offset >= 66 && this.offset < 99) {
				leftRadius = dotRadius * scale;
				centerRadius = dotRadius;
				rightRadius = dotRadius * scale2;
			} else {
				centerRadius = dotRadius;
				leftRadius = dotRadius;
			}
			canvas.drawCircle(centerX - centerGap, centerY, leftRadius, dotsPaint);
			canvas.drawCircle(centerX, centerY, centerRadius,
					dotsPaint);
			canvas.drawCircle(centerX + centerGap, centerY, rightRadius,
					dotsPaint);
		} else {
			canvas.drawCircle(centerX - centerGap, centerY, dotRadius, dotsPaint);
			canvas.drawCircle(centerX, centerY, dotRadius,
					dotsPaint);
			canvas.drawCircle(centerX + centerGap, centerY, dotRadius,
					dotsPaint);
		}
	}
}
