/*
 * Runs the rotate animation, loaded once at construction, on the given ImageView: startProgress
 * starts it and stopProgress clears it.
 */
package com.sellemex.custom;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sellemex.R;

public class RotateProgress {

	
	ImageView rocketImage;
	Animation anim;
	public RotateProgress(Context context,ImageView rocketImage) {
		this.rocketImage=rocketImage;
		anim = AnimationUtils.loadAnimation(context, R.anim.rotate);
		
	}
	
	public void startProgress(){
		rocketImage.startAnimation(anim);
	}
	
	
	public void stopProgress(){
		rocketImage.clearAnimation();
	}
	
	
}
