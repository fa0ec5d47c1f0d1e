/*
 * Draws one selectable ball at a square size fixed by its creator. The state lives in isHighlight:
 * setHighlight and changeBallColor change it and invalidate the view. onDraw then picks
 * ballResId[1] when picked or ballResId[0] when not, stretches it to the view's bounds, and writes
 * iShowString over it.
 */
package com.sellemex.pojo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 一个可选的号码球：未选中用灰球黑字，选中用红球或蓝球白字。
 */
public class OneBallView extends View {
	private int width;
	private String iShowString;
	private int[] ballResId;
	private boolean isRed;
	private boolean isHighlight = false;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OneBallView(Context context, int width, String iShowString,
			int[] ballResId, boolean isRed) {
		super(context);
		this.width = width;
		this.iShowString = iShowString;
		this.ballResId = ballResId;
		this.isRed = isRed;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		// The text is 0.45 of the ball width, so a 55 px ball gets 24.75 px text.
		paint.setTextSize(width * 0.45f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable is fetched from resources on every draw, so ballResId must hold at least
		// two valid ids.
		Drawable ball = getResources().getDrawable(
				isHighlight ? ballResId[1] : ballResId[0]);
		ball.setBounds(0, 0, getWidth(), getHeight());
		ball.draw(canvas);
		paint.setColor(isHighlight ? Color.WHITE : Color.BLACK);
		// 文字垂直居中
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText(iShowString, getWidth() / 2f, y, paint);
	}

	/**
	 * 选中与未选中之间切换
	 */
	public void changeBallColor() {
		setHighlight(!isHighlight);
	}

	public boolean isHighlight() {
		return isHighlight;
	}

	public void setHighlight(boolean isHighlight) {
		this.isHighlight = isHighlight;
		invalidate();
	}

	public String getiShowString() {
		return iShowString;
	}

	public boolean isRed() {
		return isRed;
	}

	public void setRed(boolean isRed) {
		this.isRed = isRed;
	}
}
