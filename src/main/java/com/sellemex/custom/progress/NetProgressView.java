/*
 * Switches between loading, failure and no-data panels for a network request: startProgress shows
 * the spinning image and hides the other two panels, stopProgress hides only the loading panel,
 * and the caller then shows the fail or no panel as needed. The retry button hands control back
 * through ProgressAgain.againNet.
 */
package com.sellemex.custom.progress;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellemex.custom.RotateProgress;

public class NetProgressView {
	LinearLayout progressLayout;
	LinearLayout failLayout;
	LinearLayout noLayout;
	ImageView rocketImage;
	RotateProgress rotateProgress;
	View view;
	Button againBtn;
	ProgressAgain progressAgain;
	Context context;
	public NetProgressView(Context context,LinearLayout progressLayout,LinearLayout failLayout,LinearLayout noLayout,ImageView rocketImage,Button againBtn,ProgressAgain progressAgain) {
		this.context = context;
		this.progressLayout = progressLayout;
		this.failLayout = failLayout;
		this.noLayout = noLayout;
		this.rocketImage = rocketImage;
		this.againBtn = againBtn;
		this.progressAgain = progressAgain;
		// Builds the RotateProgress and wires the retry button at construction, so these views
		// must be non-null.
		initLayout();
	}
	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
	public void initLayout() {
		initProgress();
		initAgain();
	}
	public void initAgain(){
		againBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				progressAgain.againNet();
			}
		});
	}
	
	public void initProgress(){
		rotateProgress = new RotateProgress(context,rocketImage);
	}
	public void startProgress(){
		progressLayout.setVisibility(View.VISIBLE);
		failLayout.setVisibility(View.GONE);
		noLayout.setVisibility(View.GONE);
		rotateProgress.startProgress();
	}
	/**
	 * Fail and no panels are left as they are; startProgress is what hides them.
	 */
	public void stopProgress(){
		progressLayout.setVisibility(View.GONE);
		rotateProgress.stopProgress();
	}
	public void failLayoutVisable(){
		failLayout.setVisibility(View.VISIBLE);
	}
	public void noLayoutVisable(){
		noLayout.setVisibility(View.VISIBLE);
	}
}
