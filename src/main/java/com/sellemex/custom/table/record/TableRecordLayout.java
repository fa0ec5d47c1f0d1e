/*
 * Builds a read-only table of match records inside a given LinearLayout. The constructor parses
 * the returned string into TableItemInfo rows, puts a header row first, and inflates one item view
 * per row. Each item's columns are sized as fractions of the screen width, with one column split
 * when lotno passes PublicMethod.isJC and another split otherwise. Result text is colored, and the
 * character of the bet content that matches the result is highlighted in red.
 */
package com.sellemex.custom.table.record;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.json.JsonParser;
import com.sellemex.net.newtransaction.pojo.TableItemInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.List;

public class TableRecordLayout {
	private Context context;
	/**
	 * Items per row; at 1, each record gets a full-width row of its own.
	 */
	private final int LINE_MAX = 1;
	private String lotno;

	public TableRecordLayout(Context context, String returnStr,
			LinearLayout layoutMain, String lotno) {
		this.context = context;
		this.lotno = lotno;
		addLayout(layoutMain, initTableInfos(returnStr));
	}

	/**
	 * The header row goes in at index 0, which is why addItem treats index 0 as the header and
	 * gives it header colors.
	 */
	private List<TableItemInfo> initTableInfos(String returnStr) {
		List<TableItemInfo> tableInfos = JsonParser.getRecordTable(returnStr);

		TableItemInfo tableTop;
		tableTop = new TableItemInfo();
		tableTop.setBallid("序号");
		tableTop.setMainname("主队");
		tableTop.setCustname("客队");
		tableTop.setContent("投注内容");
		tableTop.setResult("赛果");

		tableInfos.add(0, tableTop);
		return tableInfos;
	}

	/**
	 * Splits the list into rows of LINE_MAX items plus one shorter row for any remainder; e.g. 7
	 * items with LINE_MAX 3 give two full rows and a row of 1, while with LINE_MAX 1, 5 items give
	 * 5 rows and lastNum 0. Views already in layoutMain are removed first, so rebuilding does not
	 * stack tables.
	 */
	private void addLayout(LinearLayout layoutMain,
			List<TableItemInfo> tableInfos) {
		layoutMain.removeAllViews();
		LinearLayout layoutOne;
		int length = tableInfos.size();

		int lastNum = length % LINE_MAX;

		if (length >= LINE_MAX) {
			int line = length / LINE_MAX;

			for (int i = 0; i < line; i++) {
				layoutOne = addLine(LINE_MAX, i, LINE_MAX, tableInfos);
				layoutMain.addView(layoutOne);
			}

			if (lastNum > 0) {
				layoutOne = addLine(lastNum, line, LINE_MAX, tableInfos);
				layoutMain.addView(layoutOne);
			}

		} else {
			layoutOne = addLine(length, 0, LINE_MAX, tableInfos);
			layoutMain.addView(layoutOne);
		}
	}

	/**
	 * lastNum is how many items go in this row; each item is allWidth / lineNum wide and its list
	 * position is line * lineNum + j, so row 2 of a 3-wide grid starts at index 6.
	 */
	private LinearLayout addLine(int lastNum, int line, int lineNum,
			List<TableItemInfo> tableInfos) {
		LinearLayout layoutOne = new LinearLayout(context);
		int allWidth = PublicMethod.getDisplayWidth(context);
		int width = allWidth / lineNum;
		for (int j = 0; j < lastNum; j++) {
			int index = line * lineNum + j;
			LinearLayout layoutItem = addItem(tableInfos, index);
			layoutItem.setLayoutParams(new LinearLayout.LayoutParams(width,
					LayoutParams.WRAP_CONTENT));
			layoutOne.addView(layoutItem);
		}
		return layoutOne;
	}

	private LinearLayout addItem(List<TableItemInfo> tableInfos, int index) {
		TableItemInfo info = tableInfos.get(index);

		LayoutInflater factory = LayoutInflater.from(context);

		LinearLayout convertView = (LinearLayout) factory.inflate(
				R.layout.join_detail_content_item, null);

		TextView button1 = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn1);
		TextView button3 = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn3);
		TextView button4 = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn4);
		TextView button5 = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn5);

		TextView htext = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn2);
		TextView rScoreText = (TextView) convertView
				.findViewById(R.id.buy_zc_item_btn2_text);
		RelativeLayout hLayout = (RelativeLayout) convertView
				.findViewById(R.id.buy_zc_item_btn2_layout);
		LinearLayout tableLayout = (LinearLayout) convertView
				.findViewById(R.id.buy_zc_item_layout);
		LinearLayout lineLayout = (LinearLayout) convertView
				.findViewById(R.id.buy_zc_item_layout_bottom);

		int padding = PublicMethod.getPxInt(context, 2);
		int lineW = PublicMethod.getPxInt(context, 2);
		// The column unit is one tenth of the screen width left after six divider widths and the
		// padding on both sides; e.g. with 1080 px and 4 px from getPxInt, (1080 - 24 - 8) / 10 =
		// 104.
		int allWidth = PublicMethod.getDisplayWidth(context) - lineW * 6
				- padding * 2;

		int width = allWidth / 10;

		convertView.setPadding(padding, 0, padding, 0);

		button1.setText(info.getBallid());
		button1.setLayoutParams(new LinearLayout.LayoutParams(width,
				LayoutParams.MATCH_PARENT));

		if (index == 0) {
			button1.setBackgroundColor(getColor(R.color.zc_table_top_one));
			tableLayout.setBackgroundColor(getColor(R.color.zc_table_top));
		} else {
			button1.setBackgroundColor(getColor(R.color.zc_table_line_one));
			tableLayout.setBackgroundColor(getColor(R.color.zc_table_two_line));
		}

		// Both branches split the row into 10 units: here number 1, home 3, away 3, content 2,
		// result 1; the other branch gives 2 units to each of its five columns.
		if (PublicMethod.isJC(lotno)) {
			hLayout.getLayoutParams().width = width * 3;
			hLayout.requestLayout();

			initTextView(button4, width * 3, info, 2, info.getCustname());

			setTextWidth(button5, width * 2);
			htext.setText(info.getMainname());
			button5.setText(info.getContent());
			if (index == 0) {
				button3.setLayoutParams(new LinearLayout.LayoutParams(width,
						LayoutParams.WRAP_CONTENT));

				button3.setText(info.getResult());
			} else {
				// Body rows show result over score in button3, then the result is highlighted
				// inside the content column.
				initTextView(button3, width, info, 1, "");

				compareTextContent(button5, info.getResult());
			}

			// Only lotno values 214 and 210 fill the text beside the home team name, using
			// getIsconcede.
			if (lotno.equals("214") || lotno.equals("210")) {// 让分
				rScoreText.setText(info.getIsconcede());
			}

		} else {
			int zcWidth = 2 * width;
			button1.setLayoutParams(new LinearLayout.LayoutParams(zcWidth,
					LayoutParams.MATCH_PARENT));
			hLayout.getLayoutParams().width = zcWidth;
			hLayout.requestLayout();
			htext.setText(info.getMainname());
			initTextView(button3, zcWidth, info, 2, info.getCustname());

			setTextWidth(button4, zcWidth);

			setTextWidth(button5, zcWidth);
			button4.setText(info.getContent());
			if (info.getResult() != null && !info.getResult().equals("")) {
				button5.setText(info.getResult());
			} else {
				button5.setText("-");
			}

			compareTextContent(button4, info.getResult());
		}
		// Only the last item reveals the bottom border layout, which closes the table.
		if (index == tableInfos.size() - 1) {
			lineLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private void setTextWidth(TextView myBtn, int width) {
		myBtn.setLayoutParams(new LinearLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * With index 1 the view shows the result (a dash if empty) over the score, coloring the result
	 * part blue if it contains 胜 and red if it contains 负; any other index shows textStr
	 * unchanged.
	 */
	private void initTextView(TextView myBtn, int width, TableItemInfo info,
			int index, String textStr) {
		myBtn.setLayoutParams(new LinearLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT));
		if (index == 1) {
			String score = info.getScore();
			String gameresult = gameresultStr(info.getResult());

			String textContent = gameresult + "\n" + score;
			if (gameresult.contains("胜")) {
				PublicMethod.setTextColor(myBtn, textContent, 0,
						gameresult.length(), Color.BLUE);
			} else if (gameresult.contains("负")) {
				PublicMethod.setTextColor(myBtn, textContent, 0,
						gameresult.length(), Color.RED);
			} else {
				myBtn.setText(textContent);
			}

		} else {
			myBtn.setText(textStr);
		}
	}

	private String gameresultStr(String gameresult) {
		String resultStr = "";
		if (gameresult == null || gameresult.equals("")) {
			resultStr = "-";
		} else {
			resultStr = gameresult;
		}
		return resultStr;
	}

	private int getColor(int colorId) {
		return context.getResources().getColor(colorId);
	}

	/**
	 * Marks in red the first shown character that equals the whole result with spaces removed, so
	 * only a one-character result can match; e.g. content "310" with result "1" highlights
	 * position 1, while the two-character header result never matches.
	 */
	private void compareTextContent(TextView textContent, String resultStr) {
		// no result yet, nothing to highlight
		if (resultStr == null) {
			return;
		}
		String textStr = textContent.getText().toString();
		resultStr = resultStr.replace(" ", "");
		char[] textStrs = textStr.toCharArray();
		int index = -1;
		for (int i = 0; i < textStrs.length; i++) {
			if (resultStr.equals("" + textStrs[i])) {
				index = i;
				break;
			}
		}

		if (index >= 0) {
			PublicMethod.setTextColor(textContent, textStr, index, index + 1,
					Color.RED);
		}
	}
}
