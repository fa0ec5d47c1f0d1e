/*
 * Binds each child row of the basketball list to one JcTeamInfo, sizing a team-name button and two
 * odds buttons from the screen width. Lottery "214" also gets a middle concede label, while "216"
 * hides it. Each odds button reads its selected state from the info's btnPojo entry and writes it
 * back on click. A recycled row rebuilt by getChildView therefore shows the stored choice, and the
 * activity's bottom text is refreshed after each toggle.
 */
package com.sellemex.activity.buy.jc.lq.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.base.JcBaseActivity;
import com.sellemex.custom.MyButton;
import com.sellemex.custom.qqList.QQListAdapter;
import com.sellemex.custom.qqList.QQListView;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.List;
import java.util.Map;

/**
 * 竞彩篮球
 */
public class LqAdapter extends QQListAdapter {

	/**
	 * Character limit passed to PublicMethod.maxStrLength for the team names shown on the odds
	 * buttons.
	 */
	private final int TEAM_MAX=7;
	JcBaseActivity baseActivity;
	public LqAdapter(JcBaseActivity baseActivity, QQListView qqListView,
			List<? extends Map<String, ?>> groupData,
			int expandedGroupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo,
			List<List<JcTeamInfo>> listInfos) {
		super(baseActivity, qqListView, groupData, expandedGroupLayout,
				groupFrom, groupTo, childData, childLayout, childFrom, childTo,
				listInfos);
		this.context = baseActivity;
		this.baseActivity = baseActivity;
	}

	public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.child, null);
		}
		Button button1 = (Button) convertView.findViewById(R.id.childto);
		MyButton button2 = (MyButton) convertView.findViewById(R.id.buy_zc_item_btn2);
		MyButton button3 = (MyButton) convertView.findViewById(R.id.buy_zc_item_btn3);
		MyButton button4 = (MyButton) convertView.findViewById(R.id.buy_zc_item_btn4);
		// Rows are looked up as listInfos[group][child], so both indices must be in range of the
		// list given to the constructor.
		final JcTeamInfo info=listInfos.get(groupPosition).get(childPosition);
		initItemButton(button1,button2,button3,button4,info);
		return super.getChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}

	private void initItemButton(Button button1, MyButton button2,
			MyButton button3, MyButton button4, final JcTeamInfo info) {
		final int allWidth=PublicMethod.getDisplayWidth(context);
		int widthOne=0;
		int widthTwo=0;
		// Screen width is split into thirteenths with integer division; at 1080 px a unit is 83,
		// giving a height of (int)(83*2.5)=207.
		int height=(int) (allWidth/13*2.5);
		// For "214" the row is 3+4+2+4 units, which at 1080 px is 249, 332, 166 and 332 px; the
		// middle button shows the concede value and setOnClick(false) leaves it unselected. Ids
		// other than these two leave both widths at 0.
		if(info.getLotteryid().equals("214")){
			int width=allWidth/13;
			widthOne=width*3;
			widthTwo=width*4;
			//设置中间按钮文字
			button3.initBg(new int[]{R.drawable.spf_ico_03,R.drawable.spf_ico_03_u});
			button3.setLayoutParams(new LinearLayout.LayoutParams(width*2, height));
			button3.setOnClick(false);
			button3.setText(info.getIsconcede());
		}else if(info.getLotteryid().equals("216")){
			button3.setVisibility(View.GONE);
			// Without the middle button the row uses eighths, 2+3+3 units, e.g. 270, 405 and 405
			// px at 1080 px.
			int width=allWidth/8;
			widthOne=width*2;
			widthTwo=width*3;
		}
		//队名
		button1.setLayoutParams(new LinearLayout.LayoutParams(widthOne, height));
		//左边按钮
		initMyBtn(button2,widthTwo,height,info,0,info.getHteam());
		//右边按钮
		initMyBtn(button4,widthTwo,height,info,2,info.getVteam());
	}

	/**
	 * 初始化按钮，不考虑客和主
	 * @param myBtn
	 * @param width
	 * @param height
	 * @param info
	 * @param index
	 */
	private void initMyBtn(final MyButton myBtn, int width, int height,
			final JcTeamInfo info,final int index,String textStr) {
		myBtn.initBg(new int[]{R.drawable.spf_ico_03,R.drawable.spf_ico_03_u});
		myBtn.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// Index 0 feeds the button showing getHteam and index 2 the one showing getVteam, so
		// btnPojo must hold at least three entries.
		myBtn.setOnClick(info.getBtnPojo().get(index).btnState);
		initBtnColor(myBtn);
		String spValue=info.getBtnPojo().get(index).btnSp;
		myBtn.setText(PublicMethod.maxStrLength(textStr, TEAM_MAX)
				+"\n"+spValue);
		myBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myBtn.onAction();
				initBtnColor(myBtn);
				// The new state is copied into btnPojo so it outlives this view; updateTextBottom
				// is called only after the model has changed.
				info.getBtnPojo().get(index).btnState=myBtn.isOnClick();
				baseActivity.updateTextBottom();
			}
		});
	}
	
	private void initBtnColor(MyButton myBtn) {
		if(myBtn.isOnClick()){
			myBtn.setTextColor(Color.RED);
		}else{
			myBtn.setTextColor(Color.BLACK);
		}
	}


}
