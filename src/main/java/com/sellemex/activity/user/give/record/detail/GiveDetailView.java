/*
 * Builds the detail screen for one gift record. The constructor inflates give_detail_view, looks
 * up the widgets into fields, wires the back button and then calls initStateView, which fills up
 * to five stacked sections from a RecordItemInfo. In this class, section 1 (gift summary) and
 * section 3 (recipient) are always filled. The gift mode sctype and the claim status decide
 * whether section 4 (claim expiry) is shown, or sections 2 and 5 (bet numbers and draw result).
 * The section methods are public and overridable, so a subclass can change which sections are
 * filled.
 */
package com.sellemex.activity.user.give.record.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.user.give.record.pojo.RecordItemInfo;
import com.sellemex.uitl.JoinDetailCode;
import com.sellemex.uitl.PublicMethod;

/**
 * 赠送彩种详情视图
 */
public class GiveDetailView
{
	/**
	 * Footer notes shown by initTextAlert: this one for immediate gifts (sctype "2"), the next one
	 * for claim gifts (sctype "1").
	 */
	private String jishiAlert = "逾期未领取的彩票若中奖,奖金将返还至您的帐户!";
	private String lingquAlert = "逾期未领取的彩票,本金将返还至您的帐户!";
	/**
	 * Fields named topN belong to section N of the layout; they are protected so subclasses can
	 * refill or hide them.
	 */
	protected Button	top3BtnState,top4BtnState,top5BtnState;
	protected LinearLayout top2LayoutList;
	protected LinearLayout top2LayoutMain;
	protected TextView top1TextInfo, top1TextTitle,top1TextIssue, top2Text,top3TextPerson,top4TextPerson,top5TextPerson,top5TextTitle;
	protected LinearLayout top3LayoutMain,top4LayoutMain,top5LayoutMain;
	protected RecordItemInfo recordItemInfo;
	private View detailView;
	private Activity activity;
	/**
	 * @Title:赠送记录详情
	 * @param activity
	 * @param recordItemInfo
	 */
	public GiveDetailView(Activity activity, RecordItemInfo recordItemInfo)
	{
		this.activity = activity;
		this.recordItemInfo = recordItemInfo;
		// Inflation must come before initView(), since findView searches inside detailView.
		// initView() reaches initStateView, so a subclass override of it runs here, before the
		// subclass constructor body.
		detailView = initView(R.layout.give_detail_view);
		initView();
	}
	/**
	 * @Title:装载视图
	 * @param viewId
	 * @return
	 */
	public View initView(int viewId)
	{
		// The view is inflated with no parent, so the root keeps no layout params from a
		// container; callers attach it through getView.
		return LayoutInflater.from(activity).inflate(viewId, null);
	}
	public View getView()
	{
		return detailView;
	}
	/**
	 * @Title:初始化视图
	 */
	private void initView()
	{
		
		top1TextTitle = (TextView) findView(R.id.give_ok_view_text_info_title);
		top1TextInfo = (TextView) findView(R.id.give_ok_view_text_info);
		top1TextIssue = (TextView) findView(R.id.give_ok_view_text_issue);
		
		top2LayoutMain = (LinearLayout) findView(R.id.give_detail_layout_main_content);
		top2LayoutList = (LinearLayout) findView(R.id.give_detail_layout_content);
		top2Text = (TextView) findView(R.id.give_detail_text_content);
		
		top3LayoutMain = (LinearLayout) findView(R.id.give_detail_layout_person);
		top3TextPerson = (TextView) findView(R.id.give_detail_text_person);
		top3BtnState = (Button) findView(R.id.give_record_btn_state);
		
		top4LayoutMain = (LinearLayout) findView(R.id.give_detail_layout_end_time);
		top4TextPerson = (TextView) findView(R.id.give_ok_view_text_end_time);
		top4BtnState = (Button) findView(R.id.give_record_btn_end_state);
		
		top5LayoutMain = (LinearLayout) findView(R.id.give_detail_layout_prize);
		top5TextPerson = (TextView) findView(R.id.give_ok_view_text_prize_time);
		top5TextTitle = (TextView) findView(R.id.give_ok_view_text_prize_title);
		top5BtnState = (Button) findView(R.id.give_record_btn_prize_state);
		
		initBackBtn();
		initStateView();
	}
	/**
	 * @Title:返回按钮初始化
	 */
	private void initBackBtn()
	{
		// The back button finishes the host activity, which closes this screen.
		Button backBtn = (Button) findView(R.id.btnReturn);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				activity.finish();
			}
		});
	}
	/**
	 * @Title:初始化视图数据
	 */
	public void initStateView()
	{
		initTop1View();
		initTop3View();
		
		// For claim gifts (sctype "1"), an unclaimed status "0" shows only the expiry section, and
		// a claimed status "1" shows the bet numbers and the draw result. Any other status leaves
		// every section visible, with only sections 1 and 3 filled. Every other sctype is handled
		// like a claimed gift.
		if (recordItemInfo.getSctype().equals("1"))
		{
			String status = recordItemInfo.getStatus();
			if (status.equals("0"))
			{
				
				top3BtnState.setText("未领取");
				
				top2LayoutMain.setVisibility(View.GONE);
				top5LayoutMain.setVisibility(View.GONE);
				initTop4View();
			} 
			else if (status.equals("1"))
			{
				top4LayoutMain.setVisibility(View.GONE);
				initTop2View();
				initTop5View();
			}
		} 
		else
		{
			top4LayoutMain.setVisibility(View.GONE);
			initTop2View();
			initTop5View();
		}
	}
	/**
	 * @Title:赠送信息
	 */
	public void initTop1View()
	{
		String typeName = recordItemInfo.getSctype();
		top1TextTitle.setText("");
		top1TextInfo.setText("");
		

		// Title and info are two parallel text columns: each title line pairs with the info line
		// appended in the same position (lottery, bet count, mode, amount).
		top1TextInfo.append(PublicMethod.toLotnohemai(recordItemInfo.getLotteryid()) + "\n");
		top1TextInfo.append("机选" + recordItemInfo.getLotterynumber() + "注\n");
		
		top1TextTitle.append("赠送彩种：\n");
		top1TextTitle.append("赠送注数：\n");
		top1TextTitle.append("赠送方式：\n");
		// Only sctype "1" and "2" add a mode line and the footer alert. The issue number is set
		// here only for immediate gifts; initTop3View sets it for claimed ones.
		if (typeName.equals("1"))
		{
			top1TextInfo.append("领取送\n");
			initTextAlert(lingquAlert);
		}
		else if (typeName.equals("2"))
		{
			top1TextInfo.append("即时送\n");
			initTextAlert(jishiAlert);
			top1TextIssue.setText("第" + recordItemInfo.getIssue() + "期");
		}
		top1TextInfo.append("￥" + PublicMethod.toIntYuan(recordItemInfo.getLotteryvalue()));
		top1TextTitle.append("花费金额：");
	}
	/**
	 * @Title:投注号码信息
	 */
	public void initTop2View()
	{
		// The code string holds one bet per "^"-separated piece, and the caret is escaped because
		// split takes a regex. For example, "A^B" gives two pieces, each turned into display text
		// by trunCode for this lottery and joined as two lines with no trailing newline.
		String[] contents = recordItemInfo.getLotterycode().split("\\^");
		int length = contents.length;
		String newStr = "";
		for (int i = 0; i < length; i++)
		{
			newStr += JoinDetailCode.getJoinDetailCode().trunCode(recordItemInfo.getLotteryid(), contents[i]);
			if (i != length - 1)
			{
				newStr += "\n";
			}
		}
		top2Text.setText(newStr);
	}
	private void initTextAlert(String alertStr)
	{
		TextView textAlert = (TextView)findView(R.id.give_record_text_alert);
		textAlert.setVisibility(View.VISIBLE);
		textAlert.setText(alertStr);
	}
	/**
	 * @Title:接收信息
	 */
	public void initTop3View()
	{
		
		top3TextPerson.setText(recordItemInfo.getGainPhone());

		String status = recordItemInfo.getStatus();
		// Status "0" means unclaimed and "1" means claimed; only a claimed record also writes the
		// issue number into section 1.
		if (status.equals("0"))
		{
			
			top3BtnState.setText("未领取");
		}
		else if (status.equals("1"))
		{
			top3BtnState.setText("已领取");
			top1TextIssue.setText("第" + recordItemInfo.getIssue() + "期");
		}
	}
	/**
	 * @Title:领取过期时间
	 */
	public void initTop4View()
	{
		
		top4TextPerson.setText(recordItemInfo.getActtime());
		
		// Actstatus "0" means not expired and "1" means expired; any other value leaves the button
		// text as the layout set it.
		String status = recordItemInfo.getActstatus();
		if (status.equals("0"))
		{
			top4BtnState.setText("未过期");
		}
		else if (status.equals("1"))
		{
			top4BtnState.setText("已过期");
			
		}
	}
	/**
	 * @Title:开奖信息
	 */
	public void initTop5View()
	{
		// Bonus status "0" maps to not drawn, "1" to no win, and "2" or "3" to won; any other
		// value leaves the label empty.
		String status = recordItemInfo.getBonusstatus();
		String prizeStr = "";
		if (status.equals("0"))
		{
			prizeStr = "未开奖";
		}
		else if (status.equals("1"))
		{
			prizeStr = "未中奖";
		}
		else if (status.equals("2") || status.equals("3"))
		{
			prizeStr = "已中奖";
		}
		top5BtnState.setText(prizeStr);
		// A record not yet drawn shows only a placeholder line; any other status lists the draw
		// time, the winning numbers and the result.
		if (status.equals("0"))
		{
			top5TextTitle.setText("开奖时间");
			top5TextPerson.setText("开奖结果:未开奖");
		} 
		else
		{

			top5TextTitle.setText("开奖详情");
			top5TextPerson.setText("");
			top5TextPerson.append("开奖时间：" + recordItemInfo.getBonustime() + "\n");
			top5TextPerson.append("开奖号码：" + recordItemInfo.getBonuscode() + "\n");
			top5TextPerson.append("开奖结果：" + prizeStr);
			if (status.equals("2") || status.equals("3"))
			{
				int prizeAmt=0;
				String prizeAmtStr=recordItemInfo.getBonusvalue();
				// The bonus value is an integer string; an empty value or the literal "null" skips
				// parsing and shows 0. For example, bonusvalue "" with status "2" appends " 奖金￥0".
				if(!prizeAmtStr.equals("")&&!prizeAmtStr.equals("null"))
				{
					prizeAmt= PublicMethod.toYuan(Integer.parseInt(prizeAmtStr));
				}
				top5TextPerson.append(" 奖金￥" + prizeAmt);
			}
		}
	}
	/**
	 * Lookups run against the inflated root, not the activity's content view.
	 */
	private View findView(int id)
	{
		return detailView.findViewById(id);
	}
}
