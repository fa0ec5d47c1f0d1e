/*
 * Win/draw/loss view over every match of an issue. createView inflates one row per match into a
 * scrolling column that is added to the base layout. Each row has an info button and three
 * toggles, for home win "3", draw "1" and away win "0". The toggles are stored on the match's
 * ZcTeamInfo, which initCheckStr later reads to build pick strings for getCode.
 */
package com.sellemex.activity.buy.zc.sfc.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sellemex.R;
import com.sellemex.activity.buy.zc.base.ZcBaseActivity;
import com.sellemex.activity.buy.zc.base.view.BaseZcAreaView;
import com.sellemex.custom.MyButton;
import com.sellemex.net.newtransaction.pojo.ZcTeamInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.List;

public class SfcAreaView extends BaseZcAreaView {

	public SfcAreaView(ZcBaseActivity activity, int index) {
		super(activity, index);
	}

	@Override
	public void createView() {
		// The list must already be loaded, because it is not checked for null here.
		List<ZcTeamInfo> zcTeamList = getZcTeamList();

		ScrollView scrollView = new ScrollView(activity);

		LinearLayout layout = initLinearLayout(activity);

		// 把数据信息循环添加到 layout 中
		for (int i = 0; i < zcTeamList.size(); i++) {
			layout.addView(itemView(zcTeamList.get(i), i));
		}

		scrollView.addView(layout);

		// 将 scrollview 加载到 this 中
		this.layout.addView(scrollView);
	}

	public View itemView(ZcTeamInfo teamInfo, int index) {
		LinearLayout layout = (LinearLayout) ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.buy_zc_sfc_view, null);
		// 场次
		Button btn1 = (Button) layout.findViewById(R.id.buy_zc_item_btn1);
		// 主队
		MyButton btn2 = (MyButton) layout.findViewById(R.id.buy_zc_item_btn2);

		MyButton btn3 = (MyButton) layout.findViewById(R.id.buy_zc_item_btn3);

		MyButton btn4 = (MyButton) layout.findViewById(R.id.buy_zc_item_btn4);

		int allWidth = PublicMethod.getDisplayWidth(activity)
				- PublicMethod.getPxInt(activity, 10.0F);
		// The screen width less 10 dp is split into four equal columns, and each button is three
		// quarters as tall as it is wide. With a 1080 px screen and 10 dp equal to 30 px, the
		// width is 262 px and the height is (262/4)*3 = 195 px.
		int width = allWidth / 4;

		// 第一个按钮
		btn1.setLayoutParams(new LinearLayout.LayoutParams(width, (width / 4) * 3));
		btn1.setBackgroundResource(R.drawable.spf_ico_01);
		// 主队
		initMyBtn(btn2, width, bgId, "3");
		// 平
		initMyBtn(btn3, width, bgId, "1");
		// 客队
		initMyBtn(btn4, width, bgId, "0");
		// 填充数据
		btn1.setText(teamInfo.getMatchname() + "\n" + teamInfo.getBallid() + "-"
				+ teamInfo.getStarttime());
		btn2.setText(teamInfo.getMainname());
		btn4.setText(teamInfo.getCustname());

		// initCheckStr reads these stored buttons, so a row must be built before its match's picks
		// can be read.
		teamInfo.setSuccessBtn(btn2);
		teamInfo.setLevelBtn(btn3);
		teamInfo.setFailBtn(btn4);
		return layout;
	}

	/**
	 * 初始化My Button 按钮
	 * */
	private void initMyBtn(final MyButton myBtn, int width, int[] bgId, final String btnStr) {
		myBtn
				.setLayoutParams(new LinearLayout.LayoutParams(width,
						(width / 4) * 3));
		myBtn.initBg(bgId);

		myBtn.setOnClick(false);
		myBtn.setBtnStr(btnStr);

		myBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle runs first, so the money total and the text colour both reflect the
				// new state: red when picked, black when not.
				myBtn.onAction();

				activity.changeTextSumMoney();

				if (myBtn.isOnClick()) {
					myBtn.setTextColor(Color.RED);
				} else {
					myBtn.setTextColor(Color.BLACK);
				}

			}
		});
	}

	@Override
	public int isZhushu() {
		// Product of the pick counts of all matches, so any match with no pick gives 0. Two picks
		// on one match and one pick on every other match give 2.
		int num = 1;
		if (zcTeamList == null || zcTeamList.size() == 0)
			return 0;
		for (int i = 0; i < zcTeamList.size(); i++) {
			ZcTeamInfo info = zcTeamList.get(i);
			num = num * info.isCheckNum() ;
		}
		return num;
	}

	@Override
	public String getBottomStr() {
		return "每场至少选一个结果";
	}

	@Override
	public String getCode() {
		String code = "";
		// isDan is computed once for the whole code. Matches are joined by "*" only in the
		// multiple case, so a single-entry code is just the picks run together, e.g. "31...".
		boolean isDan = isDan();
		for (int i = 0; i < zcTeamList.size(); i++) {
			ZcTeamInfo info = zcTeamList.get(i);
			if (isDan) 
			{
				/**单式*/
				setSaleType(0);
				code += (initCheckStr(info, ""));
			} 
			else
			{
				/** 复式 */setSaleType(1);
				code += (initCheckStr(info, ""));

			if (i != zcTeamList.size() - 1) {
				code += "*";
			}
		}
		}
		return code;
	}
}
