/*
 * Shows the screen reached after a successful gift, built from the give_success_view layout that
 * the owning activity inflates. It wires two buttons. The back button only finishes the activity.
 * The other button finishes it and starts a new GiveTicketActivity, so the flow begins again on a
 * fresh instance.
 */
package com.sellemex.activity.user.give.give.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.sellemex.R;
import com.sellemex.activity.user.give.give.GiveTicketActivity;

public class SuccessView {
	
	private GiveTicketActivity giveActivity;
	private View successView;
	
	public SuccessView(GiveTicketActivity activity) {
		this.giveActivity = activity;
		successView = giveActivity.initView(R.layout.give_success_view);
		initView();
	}
	
	public View getView(){
		return successView;
	}
	
	private void initView(){
		initBackBtn();
		initGoBtn();
	}
	
	private void initBackBtn(){
		Button backBtn = (Button) successView.findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				giveActivity.finish();
			}
		});
	}
	
	private void initGoBtn(){
		Button goBtn = (Button) successView.findViewById(R.id.btnBackup);
		goBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Finishing before starting the new activity keeps the finished screen off the
				// back stack, so back from the new one does not return here.
				giveActivity.finish();
				Intent intent = new Intent(giveActivity,GiveTicketActivity.class);
				giveActivity.startActivity(intent);
			}
		});
	}

}
