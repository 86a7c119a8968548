/*
 * Drives a five-star rating row inside an inflated layout, where a rate of -1 means nothing is
 * chosen and 0 to 4 mean one to five stars. setRate redraws the stars and the label. getRateType
 * and getCommentType map the same value to request strings.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public class ClickableStarsGroup extends LinearLayout {
	private TextView rateText;
    private ImageView[] starViews;
    /**
     * At -1 every star is off and the no-star label shows until a rate is set.
     */
    private int rate = -1;
    public ClickableStarsGroup(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	rateText = (TextView) findViewById(R.id.rate_text);
        // The layout must contain rate_text and the five star ids. The views are only looked up
        // here, so setRate cannot run before inflation finishes.
        starViews = new ImageView[5];
        starViews[0] = (ImageView) findViewById(R.id.detail_score_1);
        starViews[1] = (ImageView) findViewById(R.id.detail_score_2);
        starViews[2] = (ImageView) findViewById(R.id.detail_score_3);
        starViews[3] = (ImageView) findViewById(R.id.detail_score_4);
        starViews[4] = (ImageView) findViewById(R.id.detail_score_5);
        starViews[0].setOnClickListener(new StarOneListener(this));
        starViews[1].setOnClickListener(new StarTwoListener(this));
        starViews[2].setOnClickListener(new StarThreeListener(this));
        starViews[3].setOnClickListener(new StarFourListener(this));
        starViews[4].setOnClickListener(new StarFiveListener(this));
        setRate(rate);
    }
    
    public int getCurrentRate() {
    	return rate;
    }
    
    /**
     * Fills the stars up to the given zero-based index and shows the matching label.
     */
    public final synchronized void setRate(int newRate) {
    	rate = newRate;
    	// A star is lit when its index is at most rate, so setRate(2) lights stars 0 to 2, turns
    	// off 3 and 4 and shows the three-star label.
    	for(int i=0; i<5; i++) {
    		if(i<=rate) {
    			starViews[i].setImageResource(R.drawable.game_detail_star_on);
    		} else {
    			starViews[i].setImageResource(R.drawable.game_detail_star_off);
    		}
    	}
    	switch(rate) {
    	case 0:
    		rateText.setText(R.string.rate_1star);
    		break;
    	case 1:
    		rateText.setText(R.string.rate_2star);
    		break;
    	case 2:
    		rateText.setText(R.string.rate_3star);
    		break;
    	case 3:
    		rateText.setText(R.string.rate_4star);
    		break;
    	case 4:
    		rateText.setText(R.string.rate_5star);
    		break;
    	// Any value outside 0 to 4, -1 included, shows the no-star label.
    	default:
    		rateText.setText(R.string.rate_no_star);
    		break;
    	}
    }
    
    public synchronized String getRateType() {
    	String type = null;
    	// Rate 0 maps to "worst", 1 and 2 to "common", 3 and 4 to "best", and anything else to
    	// "unselected".
    	switch(rate) {
    	case 0:
    		type = "worst";
    		break;
    	case 1:
    	case 2:
    		type = "common";
    		break;
    	case 3:
    	case 4:
    		type = "best";
    		break;
    	default:
    		type = "unselected";
    		break;
    	}
    	return type;
    }
    
    public synchronized String getCommentType() {
    	String type = null;
    	switch(rate) {
    	case 0:
    		type = "bad";
    		break;
    	case 1:
    	case 2:
    		type = "good";
    		break;
    	case 3:
    	case 4:
    		type = "best";
    		break;
    	// Unlike getRateType, an unset or out-of-range rate maps to "good" here.
    	default:
    		type = "good";
    		break;
    	}
    	return type;
    }
}
