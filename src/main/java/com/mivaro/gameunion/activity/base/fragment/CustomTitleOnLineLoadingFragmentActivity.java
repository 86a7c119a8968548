/*
 * Activity base that installs a custom window title bar with a title and a back button, then sets
 * the subclass's layout, which also runs its parent's loading-view setup. setTitleWidget adds an
 * extra inflated view into the layout's container, when there is one.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public abstract class CustomTitleOnLineLoadingFragmentActivity extends OnLineLoadingFragmentActivity
{

	private ImageButton backButton;
	private TextView titleView;
	private ViewGroup contentContainer;

	/**
	 * Returns null when the layout has no container. Inflating with a null root drops the inflated
	 * root's own layout params, so the container's defaults apply.
	 */
	public final View setTitleWidget(int layoutId)
	{

		View contentView = null;
        if (contentContainer!= null) {
            contentView = LayoutInflater.from(this).inflate(layoutId, null);
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.addView(contentView);
            contentContainer.requestLayout();
		}
		
		return contentView;
	
	}


	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
        // Must come before setContentView, because window features cannot be requested once
        // content is set; setFeatureInt then loads the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(getLayoutId());
        
        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_other_module);
        
        titleView = (TextView)findViewById(R.id.title);
        
        setTitleText(getString(R.string.adapter_program));
        
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
            {
				onBackClicked();
            }
        });
        
        contentContainer = (ViewGroup)findViewById(R.id.container);
		
	}
	
	protected abstract int getLayoutId();
	
	/**
	 * A null or empty title, or a missing title view, leaves the title as it is.
	 */
	public final void setTitleText(String title)
	{
		if (!TextUtils.isEmpty(title)) {
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}
	/**
	 * Subclasses may override this to change what the back button does.
	 */
	protected void onBackClicked()
	{
        finish();
    }


	
}
