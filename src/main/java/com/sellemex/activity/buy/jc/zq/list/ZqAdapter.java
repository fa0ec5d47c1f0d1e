/*
 * Draws each match row of the football list as one fixed button plus three toggle buttons, for
 * home, middle and away. Each toggle's checked state lives in the row's JcTeamInfo button data. On
 * every bind, getChildView reads that state back into the recycled view. A click writes the new
 * state to the model and asks the activity to refresh its bottom text.
 */
package com.sellemex.activity.buy.jc.zq.list;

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

public class ZqAdapter extends QQListAdapter {

	/**
	 * Longest team or middle text shown on a button before PublicMethod.maxStrLength shortens it.
	 */
	private final int TEAM_MAX = 7;

	JcBaseActivity baseActivity;

	public ZqAdapter(JcBaseActivity baseActivity, QQListView listView, List<? extends Map<String, ?>> groupData, int expandedGroupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData, int childLayout, String[] childFrom, int[] childTo, List<List<JcTeamInfo>> listInfos) {
		super(baseActivity, listView, groupData, expandedGroupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo, listInfos);
		this.context = baseActivity;
		this.baseActivity = baseActivity;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflates only when no view is recycled; a reused view keeps its buttons, so every one is
		// set up again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.child, null);
		}
		Button button1 = (Button) convertView.findViewById(R.id.childto);
		MyButton button2 = (MyButton) convertView.findViewById(R.id.buy_zc_item_btn2);
		MyButton button3 = (MyButton) convertView.findViewById(R.id.buy_zc_item_btn3);
		MyButton button4 = (MyButton) convertView.findViewById(R.id.buy_zc_item_btn4);
		// Uses the group index, then the child index, into listInfos, so both must stay in step
		// with childData.
		JcTeamInfo info = listInfos.get(groupPosition).get(childPosition);

		initItemButton(button1, button2, button3, button4, info);

		return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	private void initItemButton(Button button1, MyButton button2, MyButton button3, MyButton button4, final JcTeamInfo info) {
		int allWidth = PublicMethod.getDisplayWidth(context);
		// Splits the screen width into 13 units: 3 for button1, then 4, 2 and 4 for the three
		// toggles. With a width of 1080 the unit is 83, button1 is 249 wide and the height is
		// (int) 207.5 = 207.
		int width = allWidth / 13;
		int btnW = 3 * width;
		int height = (int) (width * 2.5);
		button1.setLayoutParams(new LinearLayout.LayoutParams(btnW, height));
		String btnP;
		// Rows with lottery id 218 show "vs" in the middle button; others show the isconcede text.
		if (info.getLotteryid().equals("218")) {
			btnP = "vs";
		} else {
			btnP = info.getIsconcede();
		}
		initMyBtn(button2, width * 4, height, info, 0, info.getHteam());
		initMyBtn(button3, width * 2, height, info, 1, btnP);
		initMyBtn(button4, width * 4, height, info, 2, info.getVteam());

	}

	private void initMyBtn(final MyButton myBtn, int width, int height, final JcTeamInfo info, final int index, String textStr) {
		myBtn.initBg(new int[] { R.drawable.spf_ico_03, R.drawable.spf_ico_03_u });
		myBtn.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// The state is restored from the model because a recycled button may still hold the state
		// of another row.
		myBtn.setOnClick(info.getBtnPojo().get(index).btnState);
		initBtnColor(myBtn);
		String spValue = info.getBtnPojo().get(index).btnSp;
		// Shows the shortened text and the sp value on two lines; index 0, 1 and 2 pick the home,
		// middle and away entries.
		myBtn.setText(PublicMethod.maxStrLength(textStr, TEAM_MAX) + "\n" + spValue);
		myBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles first, so both the color and the stored state come from the new value.
				// The model is updated before updateTextBottom, so the bottom text reads the new
				// choice.
				myBtn.onAction();
				initBtnColor(myBtn);
				info.getBtnPojo().get(index).btnState = myBtn.isOnClick();
				baseActivity.updateTextBottom();
			}
		});
	}

	/**
	 * Red marks a checked button and black an unchecked one; this is called both when the row is
	 * bound and after each click.
	 */
	private void initBtnColor(MyButton myBtn) {
		if (myBtn.isOnClick()) {
			myBtn.setTextColor(Color.RED);
		} else {
			myBtn.setTextColor(Color.BLACK);
		}
	}
}
