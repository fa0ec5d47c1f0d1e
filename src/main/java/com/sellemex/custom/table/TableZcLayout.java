/*
 * Supplies the colors the TableLayout base class asks for through its overridable getters: a
 * header row, alternating shades for body rows, a separate shade for the first column, and white
 * or black text. These getters return color resource ids, except getTextLineColor, which returns
 * Color int values directly.
 */
package com.sellemex.custom.table;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.sellemex.R;

public class TableZcLayout extends TableLayout {

	public TableZcLayout(Context context, LinearLayout layoutMain,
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

	@Override
	public int getLineBg() {
		return R.color.white;
	}

	@Override
	public int getLineColor(int line) {
		if (line == 0) {
			return getTopBg();
		} else if (line % 2 == 0) {
			return getTwoLineBg();
		} else {
			return getOneLineBg();
		}
	}

	/**
	 * Only column 0 gets its own color: the header corner, or a shade that alternates by row
	 * parity. Every other cell gets -1.
	 */
	@Override
	public int getRowColor(int line, int row) {
		if (line == 0 && row == 0) {
			return R.color.zc_table_top_one;
		} else if (row == 0) {
			if (line % 2 == 0) {
				return R.color.zc_table_two_line_one;
			}
			return R.color.zc_table_line_one;
		}

		return -1;
	}

	/**
	 * The header row uses white text; all body rows use black text.
	 */
	@Override
	public int getTextLineColor(int line) {
		if (line == 0) {
			return Color.WHITE;
		}
		return Color.BLACK;
	}
}
