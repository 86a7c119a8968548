/*
 * Drives hold-to-record on a button: a press starts recording and posts a 400 ms check, a release
 * finishes or cancels, and dragging above the button marks the take for cancelling. The view's
 * showRecordTask field is shared with LongPressRunnable and LongPressTimeoutRunnable; it stays
 * non-null until the 400 ms check has run, so its state at release tells a too-short press from a
 * real one. Events with more than one pointer are skipped.
 */
package com.mivaro.gameunion.view.input_old;

import com.mivaro.gameunion.R;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.gameunion.common.util.ToastUtil;

final class PressToRecordTouchListener implements View.OnTouchListener {
	
	final SubCtrlUserInfputView view;

	/**
	 * Set once the finger has moved above the button's top edge; on release it decides between
	 * cancel and finish.
	 */
	private boolean draggedUp;
	/**
	 * Whether the finger currently counts as inside the button; it keeps the drag flags from
	 * flipping again on every move event.
	 */
	private boolean pressed;

	PressToRecordTouchListener(final SubCtrlUserInfputView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getPointerCount() <= 1) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.draggedUp = false;
				this.pressed = true;
				this.view.startRecording();
				this.view.showRecordTask = new LongPressTimeoutRunnable(this);
				// If the finger lifts before these 400 ms pass, ACTION_UP still sees
				// showRecordTask set and reports the press as too short.
				v.postDelayed(new LongPressRunnable(this), 400L);
				break;
			case MotionEvent.ACTION_UP:
				this.view.stopRecording();
				if (this.view.showRecordTask != null) {
					this.view.showRecordTask = null;
					ToastUtil.showToast(this.view.getContext(), R.string.record_error_duration_no_begin);
				} else if (this.draggedUp) {
					this.view.cancelRecording();
				} else {
					this.view.finishRecording();
				}
				this.view.stopEncoder();
				break;
			case MotionEvent.ACTION_MOVE:
				// Drag tracking applies only while the view's stopped flag is set; pressLoc[1] is
				// the button's top edge in screen coordinates, compared with the finger's raw
				// screen Y.
				if (this.view.stopped) {
					final float y = event.getRawY();
					final int[] pressLoc = new int[2];
					v.getLocationOnScreen(pressLoc);
					if (y < pressLoc[1] && this.pressed) {
						this.draggedUp = true;
						this.pressed = false;
					} else if (y > pressLoc[1] && !this.pressed) {
						this.draggedUp = false;
						this.pressed = true;
						v.setPressed(true);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				this.view.stopRecording();
				// A cancel in the first 400 ms only drops the pending task; a later one discards
				// the recording.
				if (this.view.showRecordTask != null) {
					this.view.showRecordTask = null;
				} else {
					this.view.cancelRecording();
				}
				this.view.stopEncoder();
				break;
			default:
				break;
			}
		}
		// Returning false leaves the event unconsumed, so it still reaches the button's own
		// handling.
		return false;
	}
}
