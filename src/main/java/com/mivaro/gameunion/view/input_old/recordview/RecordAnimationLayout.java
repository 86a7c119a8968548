/*
 * Animates three rings during recording. The inner ring pulses in place, while the middle and
 * outer rings grow and fade as ripples, with the outer one starting 800 ms later. onFinishInflate
 * must have run before startPulse or stopAnimations, because both use the ring views it looks up.
 */
package com.mivaro.gameunion.view.input_old.recordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public class RecordAnimationLayout extends AbsRecordAnimationLayout {
	private TextView label;

	private View innerRing;
	private View middleRing;
	private View outerRing;

	public RecordAnimationLayout(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecordAnimationLayout(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.label = (TextView) this.findViewById(R.id.record_time_label);
		this.innerRing = this.findViewById(R.id.pulse_0);
		this.middleRing = this.findViewById(R.id.pulse_1);
		this.outerRing = this.findViewById(R.id.pulse_2);
	}

	public final void startPulse() {
		// Both scales run at once in this set and their factors multiply: at the same progress t
		// from 0 to 1 the size is (0.65+t)(1.65-t), about 1.07 at each end and 1.32 midway, so the
		// ring swells and shrinks about its centre every 1500 ms.
		final AnimationSet set = new AnimationSet(false);
		set.setFillAfter(true);
		final ScaleAnimation scaleBig = new ScaleAnimation(0.65f, 1.65f, 0.65f,
				1.65f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleBig.setDuration(1500);
		scaleBig.setFillAfter(true);
		set.addAnimation(scaleBig);

		final ScaleAnimation scaleSmall = new ScaleAnimation(1.65f, 0.65f,
				1.65f, 0.65f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleSmall.setDuration(1500);
		scaleSmall.setFillAfter(true);
		set.addAnimation(scaleSmall);

		scaleBig.setRepeatCount(Animation.INFINITE);
		scaleSmall.setRepeatCount(Animation.INFINITE);
		this.innerRing.startAnimation(set);
		startRipple(this.middleRing, 0);
		startRipple(this.outerRing, 800);
	}

	public final void stopAnimations() {
		stopViewAnimation(this.innerRing);
		stopViewAnimation(this.middleRing);
		stopViewAnimation(this.outerRing);
	}

	private static void startRipple(final View target, final long startOffset) {
		// Each ripple scales from half size to 1.8 times over 2500 ms, and its alpha starts 2000
		// ms in, so the ring fades out during the last 500 ms of its growth.
		final AnimationSet set = new AnimationSet(false);
		final ScaleAnimation scale = new ScaleAnimation(0.5f, 1.8f, 0.5f, 1.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(2500);
		scale.setFillAfter(true);
		set.addAnimation(scale);

		final AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(500);
		alphaAnim.setStartOffset(2000);
		set.addAnimation(alphaAnim);

		scale.setRepeatCount(Animation.INFINITE);
		alphaAnim.setRepeatCount(Animation.INFINITE);
		// The offset delays the whole set; 0 for the middle ring and 800 for the outer ring
		// staggers the two ripples.
		set.setStartOffset(startOffset);

		target.startAnimation(set);
		// The ring is made visible after its animation starts, and stopAnimations leaves it
		// visible.
		target.setVisibility(View.VISIBLE);
	}

	private static void stopViewAnimation(final View view) {
		// Views with no animation are skipped; otherwise the animation is reset to its start
		// before it is detached.
		final Animation anim = view.getAnimation();
		if (anim != null) {
			anim.reset();
			view.clearAnimation();
		}
	}

	@Override
	public void setRecordTiem(long howLong) {
	}
}
