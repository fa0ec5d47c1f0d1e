/*
 * Draws a result ball of fixed size. The size is set once from the screen density, onMeasure
 * ignores the parent's limits, and onDraw paints a filled circle with the number centred on it.
 */
package com.sellemex.pojo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * 一个开奖号码球：红球或蓝球，大小固定，白字写上号码。
 */
public class BonusBallView extends View {
	private final int BALL_DIP = 26;
	private String number;
	private boolean isRed;
	private int width;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BonusBallView(Context context, String number, boolean isRed) {
		super(context);
		this.number = number;
		this.isRed = isRed;
		// Adding 0.5 rounds 26 dip to the nearest pixel; the text is then set to half that size.
		width = (int) (BALL_DIP * context.getResources().getDisplayMetrics().density + 0.5f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		paint.setTextSize(width * 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = width / 2f;
		paint.setColor(isRed ? Color.rgb(0xE0, 0x20, 0x20) : Color.rgb(0x20, 0x50, 0xD0));
		// The radius is one pixel less than half the width, so the anti-aliased edge stays inside
		// the view.
		canvas.drawCircle(r, r, r - 1, paint);
		paint.setColor(Color.WHITE);
		// Shifting the baseline by half of descent plus ascent centres the glyphs vertically on r.
		float y = r - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText(number, r, y, paint);
	}
}
