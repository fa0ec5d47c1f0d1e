/*
 * Table variant sized for two cells: lines alternate between two background colors, the first cell
 * of each line uses a separate shade, and all rules use the white line color. addItem is replaced
 * to give the first cell a fixed 140 dp width and later cells the rest, drawing text from the
 * second cell on in the red_touzhu color.
 */
package com.sellemex.custom.table;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.sellemex.R;
import com.sellemex.uitl.PublicMethod;

public class TableNoticeLayout extends TableLayout {

	public TableNoticeLayout(Context context, LinearLayout layoutMain,
			String tableInfo, int width, int lineW, int rowH) {
		super(context, layoutMain, tableInfo, width, lineW, rowH);
	}

	public int getOneTopBg() {
		return R.color.zc_table_top_one;
	}
	
	public int getTopBg() {
		return R.color.zc_table_top;
	}
	
	public int getOneLineBg() {
		return R.color.zc_table_one_line;
	}
	public int getTwoLineBg() {
		return R.color.zc_table_two_line;
	}
	public int getLineBg() {
		return R.color.white;
	}

	public int getLineColor(int line) {
		int bgId;
		// Even lines, the first included, use the second color.
		if (line % 2 == 0) {
			bgId = getTwoLineBg();
		}else {
			bgId = getOneLineBg();
		}
		return bgId;
	}
	
	
	public int getRowColor(int line,int row) {
		int bgId = -1;
		// -1 for every cell but the first lets addItem fall back to the line color.
		if (row == 0) {
			if (line % 2 == 0) {
				bgId = R.color.zc_table_two_line_one;
			}else {
				bgId = R.color.zc_table_line_one;
			}
		}
		return bgId;
	}

	public int getTextLineColor(int line) {
		return Color.BLACK;
	}
	@Override
	public void addItem(String[] lineStr, int itemColor, int textColor,
			int line, int tableW, int index) {
		LinearLayout lineLayout = new LinearLayout(context);
		LinearLayout oneLayout = new LinearLayout(context);
		row = lineStr.length;
		for (int j = 0; j < row ; j++) {
			int color = getRowColor(line, j);
			if (color == -1) {
				color = itemColor;
			}
			int textAllW = tableW - (lineStr.length + 1) * lineW;
			// Every later cell gets textAllW - oneW: table 400 px, rules 2 px, two cells and oneW
			// 280 px give 400 - 6 - 280 = 114 px.
			int oneW = PublicMethod.getPxInt(context, 140f);
			int textW;
			if (j == 0) {
				textW = oneW;
			}else {
				textW = textAllW - oneW;
				// textColor is replaced from the second cell on, so only the first cell keeps the
				// black row text.
				textColor = context.getResources().getColor(R.color.red_touzhu);
			}
			int textH = getTextH();
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			lineLayout.setGravity(Gravity.CENTER);
			// Rules here take getLineBg, not the cell color as in the base class.
			addLine(lineLayout, lineW, textH, true,getLineBg());
			addTextView(lineLayout, textW, textH, lineStr[j], color,textColor);
			if (j == lineStr.length - 1) {
				addLine(lineLayout, lineW, textH, true,getLineBg());
			}
		}
		oneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addLine(oneLayout, lineW, tableW, false,getLineBg());
		layoutMain.addView(oneLayout);
		layoutMain.addView(lineLayout);
	}
}
