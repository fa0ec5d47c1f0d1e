/*
 * Shows a gift record from the receiver's side. It reuses GiveDetailView's layout and setup, but
 * its overrides fill the summary, bet numbers and draw result, hide the recipient and expiry
 * sections, and limit the summary to lottery name, giver and issue.
 */
package com.sellemex.activity.user.give.record.detail;

import android.app.Activity;
import android.view.View;

import com.sellemex.activity.user.give.record.pojo.RecordItemInfo;
import com.sellemex.uitl.PublicMethod;

/**
 * 收取的赠送记录详情
 */
public class MyDetailView extends GiveDetailView
{

	/**
	 * @Title:接收赠送记录
	 * @param activity
	 * @param recordItemInfo
	 */
	public MyDetailView(Activity activity, RecordItemInfo recordItemInfo)
	{
		super(activity, recordItemInfo);
	}

	@Override
	public void initStateView()
	{
		initTop1View();
		initTop2View();
		initTop5View();
		// These overrides run from the superclass constructor, so they may use only fields that
		// constructor has already set.
		top3LayoutMain.setVisibility(View.GONE);
		top4LayoutMain.setVisibility(View.GONE);
	}

	@Override
	public void initTop1View()
	{
		top1TextTitle.setText("");
		top1TextInfo.setText("");

		top1TextTitle.append("赠送彩种：\n");
		top1TextTitle.append("赠彩人：");
		top1TextInfo.append(PublicMethod.toLotnohemai(recordItemInfo.getLotteryid()) + "\n");
		top1TextInfo.append(recordItemInfo.getScusername());
		top1TextIssue.setText("第" + recordItemInfo.getIssue() + "期");
	}
}
