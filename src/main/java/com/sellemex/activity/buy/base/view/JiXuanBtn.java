/*
 * Controls one area's random-pick buttons. jxBtn picks choseNum random balls from the area's
 * BallTable, and jxDwBtn opens a popup grid of counts from areaMin to sizeNum for choosing that
 * number. Each pick passes the chosen ball ids to the activity's isBallTable and then refreshes
 * the activity's edit text and total money. Choosing a count in the popup stores it, runs a pick
 * at once, relabels the count button and closes the popup. Grid buttons are sized so that eight
 * fit per row with equal gaps.
 */
package com.sellemex.activity.buy.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.pojo.BallTable;
import com.sellemex.uitl.PublicMethod;

public class JiXuanBtn {

	private boolean isRed=true;
	private int width;
	private int padding;
	private final int LINE_NUM=8;
	private int sizeNum;
	private int choseNum;
	/**
	 * curTime records the last touch on the popup; lastTime records the latest click on the count
	 * button.
	 */
	private long lastTime=0;
	private long curTime=0;
	private int areaMin;
	
	private Button jxBtn,jxDwBtn;
	public BallTable table;
	private PopupWindow popupwindow;
	
	BaseBuyActivity activity;
	
	public JiXuanBtn(boolean isRed,
			Button jxBtn,Button jxDwBtn,int sizeNum,BaseBuyActivity activity,View view,BallTable table,int areaMin,int areaId){
		this.isRed=isRed;
		this.jxBtn=jxBtn;
		this.jxDwBtn=jxDwBtn;
		this.sizeNum=sizeNum;
		this.activity=activity;
		this.table=table;
		this.areaMin=areaMin;
		// The count starts at the area's minimum.
		choseNum=areaMin;
		initBtnWidth();
		initBtn();
		onClickBtn();
		
	}
	
	public void initBtnWidth(){
		int widthAll=PublicMethod.getDisplayWidth(activity);
		width=PublicMethod.getPxInt(activity, 35);
		// Eight 35dp buttons and nine equal gaps share the screen width. For example, 70px buttons
		// on a 720px screen give a padding of (720-560)/9 = 17.
		padding=(widthAll-width*LINE_NUM)/(LINE_NUM+1);
		
	}
	
	public void initBtn(){
		jxBtn.setText("机选号码");
		jxDwBtn.setText(choseNum+"个");
	}
	
	private void onClickBtn(){
		jxBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogOnclick();
			}
		});
		jxDwBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// curTime is set when the popup view gets a touch, which also dismisses the popup,
				// so this check measures time since that moment.
				lastTime=System.currentTimeMillis();
				// 弹窗刚被关闭时忽略这次点击
				if((lastTime-curTime)>500){
					lastTime=0;
					curTime=0;
					createDialog();
				}
				
			}
		});
		
	}

	private void createDialog(){
		LayoutInflater inflate = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView;
		LinearLayout layout1, layout2;
		popupView = inflate.inflate(R.layout.buy_jx_btn_window, null);
		layout1 = (LinearLayout) popupView.findViewById(R.id.buy_jx_btn_layout1);
		layout2 = (LinearLayout) popupView.findViewById(R.id.buy_jx_btn_layout2);
		// Non-red areas swap both backgrounds for their variants; both backgrounds are then made
		// partly transparent.
		if (!isRed) {
			layout1.setBackgroundResource(R.drawable.buy_jx_btn_window_top_bg_b);
			layout2.setBackgroundResource(R.drawable.buy_jx_btn_window_bg_b);
		}
		layout1.getBackground().setAlpha(200);
		layout2.getBackground().setAlpha(200);
		popupwindow = new PopupWindow(popupView, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupwindow.setTouchable(true);
		popupwindow.setOutsideTouchable(true);
		// Any touch reaching the popup view closes it; returning false leaves the event
		// unconsumed.
		popupView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				curTime=System.currentTimeMillis();
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
		// 添加号码按钮
		addBtn(layout2,areaMin, sizeNum);
		popupwindow.showAsDropDown(jxDwBtn);
	}
	
	private void addBtn(LinearLayout layoutView,int startNum,int sizeNum){
		// Counts run from startNum to sizeNum inclusive, split into full rows of eight plus a
		// shorter last row. For example, 6 to 16 gives 11 counts: one row of 6 to 13 and a row of
		// 14 to 16. lineStart begins one below startNum because initLine increments before
		// labeling.
		int allNum=sizeNum-startNum+1;
		int line=allNum/LINE_NUM;
		int lastLineNum=allNum%LINE_NUM;
		int lineStart=startNum-1;
		for(int i=0;i<line;i++){
			// Only the final row is passed false, which gives it a bottom margin; every earlier
			// row is passed true.
			if(i==line-1 && lastLineNum==0){
				lineStart=initLine(layoutView,lineStart,LINE_NUM,false);
			}else{
				lineStart=initLine(layoutView,lineStart,LINE_NUM,true);
			}
		}
		if(lastLineNum>0){
			initLine(layoutView,lineStart,lastLineNum,false);
		}
	}
	
	private int initLine(LinearLayout layoutView,int startNum,int lineNum,boolean isLast){
		LinearLayout layout=new LinearLayout(activity);
		for(int j=0;j<lineNum;j++){
			final Button btn=new Button(activity);
			btn.setBackgroundResource(R.drawable.buy_jx_btn_bg_selector);
			// The returned value is the last number used, which is one below the next row's first
			// number.
			startNum++;
			btn.setText(startNum+"");
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(padding, padding, 0, 0);
			btn.setWidth(width);
			btn.setHeight(width);
			btn.setTextSize(16);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button label is its count, so parsing it gives the chosen number.
					choseNum=Integer.parseInt(btn.getText().toString());
					dialogOnclick();
					initBtn();
					popupwindow.dismiss();
				}
			});
			layout.addView(btn,param);
		}
		
		// Rows passed true are added with default parameters; rows passed false get a bottom
		// margin of padding.
		if(isLast){
			layoutView.addView(layout);
		}else{
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(0, 0, 0, padding);
			layoutView.addView(layout,param);
		}
		
		
		return startNum;
	}
	
	
	
	
	
	public void dialogOnclick(){
		// randomChooseId picks the ids, and each one is passed to the activity's isBallTable.
		int[] iBallId=table.randomChooseId(choseNum);
		for(int i=0;i<iBallId.length;i++){
			activity.isBallTable(iBallId[i]);
		}
		onclickText();
	}
	
	
	public void dialogJxAction(){
		// Works like dialogOnclick but always picks areaMin balls, ignoring the count chosen in
		// the popup.
		int[] iBallId=table.randomChooseId(areaMin);
		for(int i=0;i<iBallId.length;i++){
			activity.isBallTable(iBallId[i]);
		}
		onclickText();
		
	}
	public void onclickText() {
		activity.showEditText();
		activity.changeTextSumMoney();
	}
	
	
		
}
