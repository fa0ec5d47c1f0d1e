/*
 * Purchase screen for 双色球 built on BaseBuyActivity. It supplies the one ball-selection page, the
 * lot number "118", the title string and the help URL that the base activity asks for.
 */
package com.sellemex.activity.buy.ssq;

import android.os.Bundle;
import android.view.View;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.ssq.view.SsqBallAreaView;
import com.sellemex.constant.HelpUrlConstants;

/**
 * 双色球
 * 
 * 
 */
public class SsqActivity extends BaseBuyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}


    @Override
    public View getViewPagers() {
        // Only one page is built here, with no CustomViewPager as in SxwActivity. The layout is
        // fetched first, then currentViewUpdate is called on the same object before the layout is
        // returned.
        SsqBallAreaView ssqball=new SsqBallAreaView(this);
        View vi=ssqball.getView();
        ssqball.currentViewUpdate();
        return vi;
    }


    @Override
    public String getLotno() {
        return "118";
    }


    @Override
    public String getTextTitle() {
        return getResources().getString(R.string.title_ssq);
    }


    @Override
    public String getHelpUrl() {
        return HelpUrlConstants.ssqUrl;
    }

}
