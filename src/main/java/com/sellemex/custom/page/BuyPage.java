/*
 * Drives a pull-down layout: onTouch feeds each event to the scroll view and the gesture detector,
 * onScroll drags the layout's scroll Y within -CONTENT_H..0, and on release a middle position is
 * animated to the nearer end. Reaching -CONTENT_H requests one HistoryNotice reload until the
 * layout returns to 0. The gesture callbacks use the scrollView field that onTouch sets, so events
 * must come through onTouch.
 */
package com.sellemex.custom.page;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.sellemex.activity.buy.base.view.HistoryNotice;
import com.sellemex.custom.MyScrollView;
import com.sellemex.custom.NewViewPage;
import com.sellemex.uitl.PublicMethod;

public class BuyPage implements OnGestureListener {
	public int CONTENT_H = 0;
	private final int ANIM_TIME = 300;
	private final int MAXVY = 700;
	private final int MOVE_MIN = 60;

	/**
	 * True while a snap animation runs; blocks dragging and a second snap.
	 */
	private boolean isStart = false;
	/**
	 * Set when a reload is requested and cleared at 0, so each pull reloads once.
	 */
	private boolean isOpen = false;
	private boolean isUpdate = false;

	public GestureDetector mGestureDetector;

	private Context context;
	private HistoryNotice historyNotice;
	NewViewPage viewPager;
	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	MyScrollView scrollView;
	private LinearLayout layout;
	private int widthDisplay;
	private int startY;
	private float moveX;
	private float moveY;
	private float moveH;

	public BuyPage(Context context, LinearLayout layout,NewViewPage viewPager,
			int CONTENT_H, HistoryNotice historyNotice) {
		super();
		this.context = context;
		this.layout = layout;
		this.viewPager = viewPager;
		this.historyNotice = historyNotice;
		widthDisplay = PublicMethod.getDisplayWidth(context);
		this.CONTENT_H = CONTENT_H;
		mGestureDetector = new GestureDetector(this);
	}

	public boolean onTouch(MotionEvent event, MyScrollView scrollView) {
		this.scrollView = scrollView;
		scrollView.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// On release: reload at -CONTENT_H, reset at 0, otherwise snap unless already animating.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int lY = layout.getScrollY();
			if (lY == -CONTENT_H) {//当前隐藏
				refreshNoticeNet();
			}else if(lY == 0){//当前显示
				isOpen = false;
			}else if (!isStart) {
				startAnimation();
			}
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// startY lets startAnimation tell drag direction; clearing moveX and moveY lets onScroll
		// record this gesture's first deltas.
		startY = layout.getScrollY();
		moveX = 0;
		moveY = 0;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (isLayoutMove()) {
			scrollView.fling(0);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		moveH = distanceY;
		// Without a viewPager both stay 0, so the vertical branch always runs.
		if (viewPager != null) {
			if (moveX == 0) {
				moveX = distanceX;
			}
			if (moveY == 0) {
				moveY = distanceY;
			}
		}
		int lY = layout.getScrollY();
		// A mostly vertical first move pins the pager to its page and lets the layout move.
		if (Math.abs(moveY) >= Math.abs(moveX)) {
			if (viewPager != null) {
				int index = viewPager.getCurrentItem();
				viewPager.setCurrentItem(index);
				viewPager.scrollTo(widthDisplay * index, 0);
			}
			if (isLayoutMove() && !isStart) {
				// Clamp to -CONTENT_H..0: CONTENT_H 200, lY -150 and moveH -80 give -230, so the
				// layout stops at -200.
				if (moveH < 0) {
					if (lY + moveH > -CONTENT_H) {
						layout.scrollBy(0, (int) moveH);
					} else {
						layout.scrollTo(0, -CONTENT_H);
					}
				} else {
					if (lY + moveH <= 0) {
						layout.scrollBy(0, (int) moveH);
					} else {
						layout.scrollTo(0, 0);
					}
				}
				scrollView.scrollTo(0, 0);
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	private boolean isDown() {
		return moveH < 0;
	}

	private boolean isLayoutMove() {
		// The inner scroll view keeps the gesture only when its content is scrolled and the layout
		// is at 0.
		int sY = scrollView.getScrollY();
		int lY = layout.getScrollY();
		if (sY != 0 && lY == 0) {
			return false;
		} else {
			return true;
		}
	}

	private void startAnimation() {
		int lY = layout.getScrollY();
		// With CONTENT_H 200: above -50 snaps to 0, below -150 to -200, and in between a position
		// further negative than at onDown goes to -200.
		if(lY > -CONTENT_H/4){//当前显示
			setAnimation(-lY, 0, true, ANIM_TIME);
		}else if(lY < -CONTENT_H * 3/4){//消失
			setAnimation(-CONTENT_H - lY, -CONTENT_H, false, ANIM_TIME);
		}else{
			if(lY - startY < 0){//消失
				setAnimation(-CONTENT_H - lY, -CONTENT_H, false, ANIM_TIME);
			}else{
				setAnimation(-lY, 0, true, ANIM_TIME);
			}
		}
	}

	private void setAnimation(final int fromlY, final int tolY,
			final boolean toUp, int time) {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation;
		// Upward: scroll to tolY at start and translate from the old offset to zero so nothing
		// jumps; downward: translate, then scroll in endAnima.
		if (toUp) {
			translateAnimation = new TranslateAnimation(0, 0, fromlY, 0);
		} else {
			translateAnimation = new TranslateAnimation(0, 0, 0, -fromlY);
		}
		animationSet.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isStart = true;
				if (toUp) {
					layout.scrollTo(0, tolY);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!toUp) {
					endAnima(tolY);
				} else {
					isOpen = false;
					isStart = false;
				}
			}
		});
		translateAnimation.setDuration(time);
		// Holds the final translation until endAnima applies the scroll and clears it.
		animationSet.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		layout.clearAnimation();
		layout.startAnimation(animationSet);
	}

	public void endAnima(final int tolY) {
		// This Handler uses the calling thread's looper, so the block below runs there after the
		// worker's 5 ms sleep.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						isStart = false;
						layout.scrollTo(0, tolY);
						layout.clearAnimation();
						refreshNoticeNet();
					}
				});
			}
		}).start();

	}

	private void reverseOpne() {
		int lY = layout.getScrollY();
		// Snaps by the last scroll delta, negative moveH going to -CONTENT_H; does nothing at
		// either end.
		if (lY != 0 && lY != -CONTENT_H) {
			if (isDown()) {// 向下 隐藏
				setAnimation(-CONTENT_H - lY, -CONTENT_H, false, ANIM_TIME);
			} else {
				setAnimation(-lY, 0, true, ANIM_TIME);
			}
		}
	}


	private void refreshNoticeNet(){
		// Also needs setUpdate(true) and historyNotice.isPrize() false.
		if (isOpen == false && isUpdate && !historyNotice.isPrize()) {
			isOpen = true;
			historyNotice.againNet();
		}
	}

}
