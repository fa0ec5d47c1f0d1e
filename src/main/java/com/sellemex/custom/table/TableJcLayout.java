/*
 * Match table whose optional last column holds one check button per row: getTouListInfo emits the
 * '|' and ',' text that createTable parses, with 'dan' marking a button cell, and each button's
 * state is stored in its row's JcTeamInfo. initDialog limits checked buttons and reports the count
 * to the ChildtypeDialog.
 */
package com.sellemex.custom.table;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.share.tou.ChildtypeDialog;
import com.sellemex.custom.MyButton;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.List;

public class TableJcLayout extends TableLayout {
	ChildtypeDialog childDialog;
	/**
	 * Team names are cut to this length by maxStrLength before going into cells.
	 */
	private final int TEAM_MAX = 6;
	List<JcTeamInfo> listInfos;
	public TableJcLayout(Context context, LinearLayout layoutMain,int width, int lineW,
			int rowH,ChildtypeDialog childDialog,List<JcTeamInfo> listInfos) {
		super(context, layoutMain, "", width, lineW, rowH);
		this.listInfos = listInfos;
		this.childDialog = childDialog;
	}
	
	public String getTouListInfo(boolean isGuo) {
		StringBuffer infoBuffer = new StringBuffer();
		// The first segment is the header row; with isGuo it gets a fourth column.
		if (isGuo) {
			infoBuffer.append("主队,客队,比分,设胆"+"|");
		}else {
			infoBuffer.append("主队,客队,比分"+"|");
		}
		for (int i = 0; i < listInfos.size(); i++) {
			JcTeamInfo teamInfo = listInfos.get(i);
			String hteamStr = PublicMethod.maxStrLength(teamInfo.getHteam(), TEAM_MAX);
			String vteamStr = PublicMethod.maxStrLength(teamInfo.getVteam(), TEAM_MAX);
			String iteamStr = hteamStr + "," + vteamStr + "," + teamInfo.getCheckStr();
			if (isGuo) {
				iteamStr += ",dan";
			}
			infoBuffer.append(iteamStr);
			// Example with two matches and isGuo: header|A,B,s1,dan|C,D,s2,dan, with no trailing
			// separator.
			if (i != listInfos.size() -1) {
				infoBuffer.append("|");
			}
		}
		return infoBuffer.toString();
	}
	
	@Override
	public void setMyBtnClick(MyButton myButton,int index) {
		// Line index counts the header as 0, so data line i maps to listInfos.get(i - 1).
		myButton.onAction();
		listInfos.get(index - 1).setDan(myButton.isOnClick());
		initDialog();
	}
	
	@Override
	public void initDialog() {
		// danBtns stays null unless rows had a 'dan' cell, so without isGuo nothing happens.
		if (danBtns != null) {
			int num = getBtnCheckNum();
			int size = danBtns.size();
			// Checked buttons stay below the button count and BTN_MAX. Unchecked buttons hide at
			// size - 1 checked or at the cap. If all are checked, the last one is unchecked, and its
			// row with it.
			if (num == size - 1 || num >= BTN_MAX) {
				setBtnVisable(false);
			}else {
				if (num == size) {
					danBtns.get(size - 1).setOnClick(false);
					listInfos.get(size - 1).setDan(false);
					num = getBtnCheckNum();
				}else {
					setBtnVisable(true);
				}
			}

			// The dialog gets the checked count after any correction above, plus the number of
			// matches.
			if (childDialog != null) {
				childDialog.setBtnVisable(num, listInfos.size());
				childDialog.setTypeText();	
			}
		}
	}
	
	@Override
	public boolean initMyBtnState(MyButton myButton,int index) {
		return listInfos.get(index - 1).isDan();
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
		int bgId;
		if (line == 0) {
			bgId = getTopBg();
		}else {
			if (line % 2 == 0) {
				bgId = getTwoLineBg();
			}else {
				bgId = getOneLineBg();
			}
		}
		return bgId;
	}
	
	
	@Override
	public int getRowColor(int line,int row) {
		int bgId = -1;
		// The last column gets its own shade when lines have more than three cells; returning -1
		// makes addItem use the line color.
		if (line == 0 && row == this.row - 1) {
			if (this.row > 3) {
				bgId = getOneTopBg();
			}else {
				bgId = getTopBg();
			}
		}else {
			if (row == this.row - 1) {
				if (this.row > 3) {
					if (line % 2 == 0) {
						bgId = R.color.zc_table_two_line_one;
					}else {
						bgId = R.color.zc_table_line_one;
					}
				}else {
					if (line % 2 == 0) {
						bgId = getTwoLineBg();
					}else {
						bgId = getOneLineBg();
					}
				}
			}
		}
		return bgId;
	}

	@Override
	public int getTextLineColor(int line) {
		int textColor;
		if (line == 0) {
			textColor = Color.WHITE;
		}else {
			textColor =	Color.BLACK;	
		}
		return textColor;
	}
	
	@Override
	public int getTextW(int tableW,int lineNum,int index){
		int width;
		int textAllW = tableW - (lineNum + 1) * lineW;
		// Four-cell lines split the width 30/30/20/20 percent: with 400 px left, 120, 120, 80, 80;
		// integer division truncates before multiplying.
		if (row > 3) {
			if (index == 0) {
				width = textAllW / 10 * 3;
			}else if (index == 1) {
				width = textAllW / 10 * 3;
			}else {
				width = textAllW / 5;
			}
		}else {
			width = textAllW / lineNum;
		}
		return width;
	}
}
