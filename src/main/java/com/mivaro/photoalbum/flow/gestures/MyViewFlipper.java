/*
 * Shows album pages and turns flings into page changes. setOnViewFlipperListener stores the
 * ViewSource and builds a GestureDetector whose FlingListener calls back into this flipper.
 * onInterceptTouchEvent feeds touches to that detector, and each flip inserts a view from the
 * source at index 0 and displays it.
 */
package com.mivaro.photoalbum.flow.gestures;

import com.mivaro.gameunion.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * 视图滑动
 * @类名：MyViewFlipper
 */
public class MyViewFlipper extends ViewFlipper implements FlipCallback {

    private GestureDetector gestureDetector = null;
    /**
     * Supplies the view added on each flip; while it is null, flips do nothing.
     */
    private ViewSource viewSource = null;

    /**
     * Instantiates a new my view flipper.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public MyViewFlipper(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the on view flipper listener.
     *
     * @param source the new on view flipper listener
     */
    public void setOnViewFlipperListener(final ViewSource source) {
        viewSource = source;
        FlingListener fl = new FlingListener();
        fl.setListener(this);

        gestureDetector = new GestureDetector(fl);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.FrameLayout#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Until setOnViewFlipperListener runs there is no detector, so normal interception
        // applies; afterwards the detector's result alone decides whether children lose the touch
        // stream.
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    /*
     * (non-Javadoc)
     * @see com.mivaro.photoalbum.flow.gestures.FlipCallback#flipToPrevious()
     */
    @Override
    public final void flipToPrevious() {
        // Holds the child count taken before any change; it decides both the trim and whether to
        // animate.
        int number = getChildCount();
        if (viewSource != null) {
            // Dropping index 1 caps the children at two. Example: [A, B] becomes [A], then the new
            // view N makes [N, A], and child 0, which is N, is displayed.
            if (number == 2) {
                removeViewAt(1);
            }
            
            addView(viewSource.previousView(), 0);

            // When there were no children before, the first view is just added without animation.
            if (number != 0) {
                setInAnimation(getContext(), R.anim.album_push_left_in);
                setOutAnimation(getContext(), R.anim.album_push_left_out);
                setDisplayedChild(0);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.mivaro.photoalbum.flow.gestures.FlipCallback#flipToNext()
     */
    @Override
    public final void flipToNext() {
        // Follows the same steps as flipToPrevious, but uses nextView and the right-push animation
        // pair.
        int number = getChildCount();
        if (viewSource != null) {
            if (number == 2) {
                removeViewAt(1);
            }

            addView(viewSource.nextView(), 0);

            if (number != 0) {
                setInAnimation(getContext(), R.anim.album_push_right_in);
                setOutAnimation(getContext(), R.anim.album_push_right_out);
                setDisplayedChild(0);
            }
        }
    }

}
