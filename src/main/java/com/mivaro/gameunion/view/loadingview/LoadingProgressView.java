/*
 * Shows a spinning progress view with an optional message. The constructor inflates the layout and
 * loads the rotate animation; showLoading restarts the animation and shows the view, and
 * hideLoading clears it and hides the view.
 */
package com.mivaro.gameunion.view.loadingview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public class LoadingProgressView extends FrameLayout {

	private View progressView;
	private TextView messageView;
	private Context context;
	private Animation spinAnimation;


	public LoadingProgressView(Context context) {
		this(context, null);
	}

	public LoadingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Skipped in the layout editor, which leaves the views and the animation null.
		if (!isInEditMode()) {
			this.context = context;
			LayoutInflater.from(this.context).inflate(
					R.layout.normal_loading_progress_layout, this);

			progressView = findViewById(R.id.progress_view);
			messageView = (TextView) findViewById(R.id.message_text);
			spinAnimation = AnimationUtils.loadAnimation(this.context,
					R.anim.progress_rotate);
		}
	}

	public final void showLoading(final String message) {
		// A null or empty message keeps the previous text instead of clearing it.
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}

		// Resetting before starting makes each call begin the spin from its first frame.
		spinAnimation.reset();
		progressView.clearAnimation();
		progressView.startAnimation(spinAnimation);
		setVisibility(View.VISIBLE);
	}

	public final void hideLoading() {
		spinAnimation.reset();
		progressView.clearAnimation();
		setVisibility(View.GONE);
	}
}
