/*
 * Builds a bordered grid of views from tableInfo: createTable splits it on '|' into lines and each
 * line on ',' into cells, and addItem lays each line out as a horizontal strip of cells between
 * vertical rules, under a horizontal rule. Subclasses supply colors, and a cell reading 'dan'
 * becomes a MyButton kept in danBtns, whose checked count is limited by hiding unchecked buttons.
 */
package com.sellemex.custom.table;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.custom.MyButton;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

public abstract class TableLayout {
	/**
	 * Cap on checked buttons; at this count unchecked ones are hidden.
	 */
	protected final int BTN_MAX = 7;
	/**
	 * Cell count of the line being built, reset by addItem for each line and read by the subclass
	 * width and color hooks during that loop.
	 */
	protected int row;
	protected int line;
	protected Context context;
	LinearLayout layoutMain;
	public String tableInfo;
	protected int lineW;
	private int rowH;
	private int width;
	public List<MyButton> danBtns;
	public TableLayout(Context context, LinearLayout layoutMain,
			String tableInfo, int width,int lineW,int rowH) {
		super();
		this.context = context;
		this.layoutMain = layoutMain;
		this.tableInfo = tableInfo;
		this.lineW = lineW;
		this.rowH = rowH;
		this.width = width;
	}
	
	/**
	 * isShu gives a vertical rule lineW wide and lineD tall; otherwise lineD wide and lineW tall.
	 */
	protected void addLine(LinearLayout layoutMain,int lineW, int lineD, boolean isShu, int color) {
		LinearLayout layoutLine = new LinearLayout(context);
		int width;
		int height;
		if (isShu) {
			width = lineW;
			height = lineD;
		}else {
			width = lineD;
			height = lineW;
		}
		layoutLine.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		layoutLine.setBackgroundResource(color);
		layoutMain.addView(layoutLine);
	}
	
	protected void addTextView(LinearLayout layoutMain,int w, int h, String textStr, int colorBg,int textColor) {
		TextView text = new TextView(context);
		text.setText(textStr);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
		text.setLayoutParams(params);
		text.setTextColor(textColor);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundResource(colorBg);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		layoutMain.addView(text);
	}

	private void addMyButton(LinearLayout layoutMain,int w, int h, int color,final int index){
		// Created lazily, so it stays null when no 'dan' cell exists.
		if (danBtns == null) {
			danBtns = new ArrayList<MyButton>();
		}
		int width = PublicMethod.getPxInt(context, 20f);
		final MyButton myButton = new MyButton(context);
		myButton.setWidth(width);
		myButton.setHeight(width);
		myButton.initBg(new int[]{R.drawable.check_button,R.drawable.check_button_b});
		// The button starts in the state the subclass reports for this line index.
		myButton.setOnClick(initMyBtnState( myButton, index));
		myButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setMyBtnClick(myButton, index);
			}
		});
		danBtns.add(myButton);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		layout.setBackgroundResource(color);
		layout.setGravity(Gravity.CENTER);
		layout.addView(myButton);
		layoutMain.addView(layout);
	}
	
	public boolean initMyBtnState(MyButton myButton,int index) {
		return false;
	}
	
	public int getTextW(int tableW,int lineNum,int index){
		// Width left after lineNum + 1 rules, split evenly: table 400, 3 cells, rule 2 gives (400
		// - 8) / 3 = 130.
		int textAllW = tableW - (lineNum + 1) * lineW;
		return textAllW / lineNum;
	}
	
	protected int getTextH() {
		// Cell height leaves room for the horizontal rule above each line.
		return rowH - lineW;
	}
	
	@SuppressWarnings("unused")
	private int getHlineD(int textW,int lineNum){
		return textW * lineNum + (lineNum + 1) * lineW;
	}
	
	public void createTable() {
		int screenW = PublicMethod.getDisplayWidth(context);
		// Table width is the screen width minus a width margin on each side.
		int tableW = screenW - width - width;
		String[] rowStr = tableInfo.split("\\|");
		line = rowStr.length;
		for (int i = 0; i < line; i++) {
			String[] lineStr = rowStr[i].split(",");
			int color = getLineColor(i);
			int colorText = getTextLineColor(i);
			addItem(lineStr, color, colorText, i,tableW,i);
		}
		// Runs after all lines exist so danBtns holds every button.
		initDialog();
	}
	
	public void initDialog(){
		
	}
	
	public void addItem(String[] lineStr,int itemColor,int textColor,int line,int tableW,int index){
		LinearLayout lineLayout = new LinearLayout(context);
		LinearLayout oneLayout = new LinearLayout(context);
		row = lineStr.length;
		// Each cell is preceded by a vertical rule and the last cell is followed by one, so n
		// cells use n + 1 rules, matching getTextW.
		for (int j = 0; j < row ; j++) {
			int color = getRowColor(line, j);
			if (color == -1) {
				color = itemColor;
			}
			int textW = getTextW(tableW, lineStr.length,j) ;
			int textH = getTextH();
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			lineLayout.setGravity(Gravity.CENTER);
			addLine(lineLayout, lineW, textH, true,color);
			if (lineStr[j].equals("dan")) {
				addMyButton(lineLayout, textW, textH, color, index);
			}else {
				addTextView(lineLayout, textW, textH, lineStr[j], color,textColor);
			}
			if (j == lineStr.length - 1) {
				addLine(lineLayout, lineW, textH, true,color);
			}
		}
		oneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addLine(oneLayout, lineW, tableW, false,getLineBg());
		// The rule strip is added before the line, so each line sits under its own rule.
		layoutMain.addView(oneLayout);
		layoutMain.addView(lineLayout);
	}
	
	public abstract int getLineBg();
	public abstract int getLineColor(int line);
	public abstract int getRowColor(int line,int row);
	public abstract int getTextLineColor(int line);
	public void setBtnVisable(boolean visable){
		for (int i = 0; i < danBtns.size(); i++) {
			if (!danBtns.get(i).isOnClick()) {
				if (visable) {
					danBtns.get(i).setVisibility(View.VISIBLE);;
				}else {
					danBtns.get(i).setVisibility(View.GONE);
				}
			}
		}
	}

	public void setMyBtnClick(MyButton myButton,int index) {
		myButton.onAction();
		int num = getBtnCheckNum();
		// With 5 buttons and BTN_MAX 7, four checked (size - 1) hides the rest; below that they
		// show.
		if (num < danBtns.size() -1 && num < BTN_MAX) {
			setBtnVisable(true);
		}
		else{
			setBtnVisable(false);
		}
	}
	public int getBtnCheckNum() {
		int num = 0;
		for (int i = 0; i < danBtns.size(); i++) {
			if (danBtns.get(i).isOnClick()) {
				num ++;
			}
		}
		return num;
	}
}
