package com.mivaro.gameunion.activity.base.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bb;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public abstract class TabIndicatorFragmentAdapter extends android.support.v4.app.q {
	
	private final String tag = "BaseFragmentDetailAdapter";
	
	protected Activity activity;
    protected ViewPager pager;
    ImageView indicator;
    TextView firstTab;
    TextView secondTab;
    float lastX = -999.9f;

	public bb pageListener = null;

    public TabIndicatorFragmentAdapter(android.support.v4.app.l fm, Activity activity) {
        super(fm);
        this.activity = activity;
    }

    public final void bindViews(){
    	pager = (ViewPager) activity.findViewById(R.id.fragment_viewpager);
        pager.setAdapter(this);
        pager.setOnPageChangeListener(internalListener);
		
		indicator = (ImageView) activity.findViewById(R.id.index_indicator);

		firstTab = (TextView)activity.findViewById(R.id.first_tab);
		firstTab.setOnClickListener(new FirstTabClickListener(this));
		secondTab = (TextView)activity.findViewById(R.id.second_tab);
		secondTab.setOnClickListener(new SecondTabClickListener(this));

    }
    
    @Override
    public abstract int b();

    // Center of the tab at the given position, as a fraction of the pager width.
    float computeIndicatorX(int position) {
        float totalPages = 1.0f / b();
        return (totalPages / 2) + position * totalPages;
    }

    bb internalListener = new TabIndicatorPageListener(this);
}
