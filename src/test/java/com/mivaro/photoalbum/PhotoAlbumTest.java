package com.mivaro.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.mivaro.photoalbum.flow.gestures.MyViewFlipper;
import com.mivaro.photoalbum.flow.gestures.ViewSource;
import com.mivaro.photoalbum.item.AlbumGridView;
import com.mivaro.photoalbum.item.PhotoGridItem;
import com.mivaro.photoalbum.item.ScrollViewItem;
import com.mivaro.photoalbum.view.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The album widgets inside a host layout, as the README's example places them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

    /** Adapter of n album views made by the widgets' own constructors. */
    static final class Pages extends BaseAdapter {
        final Activity activity;
        final boolean grid;
        final List<View> made = new ArrayList<View>();

        Pages(Activity activity, boolean grid) {
            this.activity = activity;
            this.grid = grid;
        }

        public int getCount() {
            return 5;
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = grid ? new PhotoGridItem(activity, null) : new ScrollViewItem(activity, null, 0);
            view.setTag(Integer.valueOf(position));
            made.add(view);
            return view;
        }
    }

    private static void host(Activity activity, View widget) {
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(widget, new LinearLayout.LayoutParams(480, 800));
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    @Test
    public void aTappedGridPhotoIsChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumGridView grid = new AlbumGridView(activity, null);
        grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        grid.setAdapter(new Pages(activity, true));
        host(activity, grid);

        PhotoGridItem second = (PhotoGridItem) grid.getChildAt(1);
        grid.performItemClick(second, 1, 1);
        grid.layout(0, 0, 480, 800);
        assertTrue(second.isChecked());
        assertFalse(((PhotoGridItem) grid.getChildAt(0)).isChecked());
        second.toggle();
        assertFalse(second.isChecked());
    }

    @Test
    public void aFlingFlipsToTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Pages pages = new Pages(activity, false);
        final MyViewFlipper flipper = new MyViewFlipper(activity, null);
        flipper.setOnViewFlipperListener(new ViewSource() {
            public View previousView() {
                return pages.getView(0, null, flipper);
            }

            public View nextView() {
                return pages.getView(2, null, flipper);
            }
        });
        flipper.addView(pages.getView(1, null, flipper));
        host(activity, flipper);

        long t = SystemClock.uptimeMillis();
        flipper.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        flipper.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
        flipper.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 100, 0));
        assertEquals(2, flipper.getChildCount());
        assertEquals(Integer.valueOf(2), flipper.getCurrentView().getTag());
    }

    @Test
    public void viewFlowKeepsOnlyTheSideBufferAroundTheSelectedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewFlow flow = new ViewFlow(activity);
        Pages pages = new Pages(activity, false);
        flow.setAdapter(pages);
        host(activity, flow);
        assertEquals(3, flow.getChildCount());
        flow.setSelection(4);
        assertEquals(3, flow.getChildCount());
        assertSame(pages.made.get(pages.made.size() - 1), flow.getSelectedView());
        assertEquals(Integer.valueOf(4), flow.getSelectedView().getTag());
    }
}
