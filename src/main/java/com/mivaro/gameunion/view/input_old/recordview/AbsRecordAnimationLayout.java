/*
 * Base layout for the recording animation; subclasses implement setRecordTiem, which
 * RecordTimerRunnable calls with the elapsed whole seconds. Only the two constructors used for XML
 * inflation are provided.
 */
package com.mivaro.gameunion.view.input_old.recordview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AbsRecordAnimationLayout extends RelativeLayout {

	public AbsRecordAnimationLayout(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public AbsRecordAnimationLayout(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setRecordTiem(long howLong);
}
