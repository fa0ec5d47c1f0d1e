/*
 * Provides the abstract page view for one football-pool issue. The constructor builds a vertical
 * layout and starts a countdown from the timestamp and end time held in activity.listIssue at this
 * view's index. When the page becomes current, currentViewUpdate marks only this page's timer as
 * the new one, registers the view with the activity, refreshes the money total and header, and
 * requests match data if none is loaded. Subclasses supply createView, getCode, getBottomStr and
 * isZhushu. The base class counts selections, checks them against minCheckNum and MAX_ZHU, and
 * formats picks as text.
 */
package com.sellemex.activity.buy.zc.base.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.base.thread.TimeThread;
import com.sellemex.activity.buy.zc.base.ZcBaseActivity;
import com.sellemex.custom.base.BaseView;
import com.sellemex.net.newtransaction.pojo.ZcTeamInfo;

import java.util.ArrayList;
import java.util.List;

/**足彩基类 View
 */
public abstract class BaseZcAreaView extends BaseView
{
	/**最大投注注数*/
	public int MAX_ZHU = 10000;
	
	/**活动基类*/
	protected ZcBaseActivity activity;
	
	/** 场次组*/
	protected List<ZcTeamInfo> zcTeamList; 
	
	/**选号按钮背景*/
	protected int[] bgId = new int[] { R.drawable.spf_ico_03,R.drawable.spf_ico_03_u};
	
	/**销售方式*/
	private int saleType = 0;
	
	/**索引*/
	private int index;

	/**期号*/
	private String issue;
	
	/**最少选场次*/
	public int minCheckNum = 14;
	
	/**
	 * index must be a valid position in activity.listIssue, because createTiemThread reads that
	 * entry during construction; the layout and timer are both ready before any subclass
	 * constructor runs.
	 */
	public BaseZcAreaView(ZcBaseActivity activity,int index)
	{
		this.activity = activity;
		this.index = index;
		layout = initLinearLayout(activity); 
		createTiemThread();
	}

	/**
	 * 获得销售方式
	 * */

	public int getSaleType() {
		return saleType;
	}

	/**
	 * 设置销售方式
	 * */
	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}
	
	/**
	 * 创建 TimeThread 类
	 * */
	public void createTiemThread()
	{
		// The timer is created before the issue number is read, and it is started only after the
		// end time and current time are taken from the same listIssue entry.
		timeThread = new TimeThread(activity, false);	
		issue = activity.listIssue.get(index).getIssue();
		
			// 截止时间
			String endTime = activity.listIssue.get(index).getEndTime1();
			// 当前时间
			String newTime = activity.listIssue.get(index).getTimestamp();
			createTimeThread(newTime, endTime);	
	}
	
	/**
	 * 创建TimeThread 类
	 * */
	private void createTimeThread(String newTime, String endTime) {
		timeThread.startThread(newTime, endTime);
	}
	
	/**
	 * 关闭倒计时
	 * */
	public void stopTime() {
		if (timeThread != null) {
			timeThread.stopThread();
		}
	}

	/**
	 * 初始化时间线程
	 * */
	private void initNewThread() {
		// Sets isNewThread to true only on the page whose position equals this view's index and to
		// false on every other page, so every page in the pager needs a timeThread.
		List<BaseView> baseViews = activity.viewPager.getViewPagers();
		for (int i = 0; i < baseViews.size(); i++) {
			if (i != index)
				baseViews.get(i).timeThread.isNewThread = false;
			else
				baseViews.get(i).timeThread.isNewThread = true;
		}
	}

	/**
	 * 初始化线性布局
	 * */
	public LinearLayout initLinearLayout(ZcBaseActivity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	public List<ZcTeamInfo> getZcTeamList() {
		return zcTeamList;
	}

	public void setZcTeamList(List<ZcTeamInfo> zcTeamList) {
		this.zcTeamList = zcTeamList;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}
	
	/**
	 * 更新当前界面 
	 * */
	@Override
	public void currentViewUpdate() 
	{
		// The timer flags are switched before the activity learns which view is current, and match
		// data is requested last, only when this view has none yet.
		initNewThread();
		activity.setBaseZcView(this);
		activity.changeTextSumMoney();
		activity.updateTop(index);
		isZcDetailNet();
	}
	
	/**
	 * 判断是否有数据
	 * 否则去请求数据
	 * */
	public void isZcDetailNet() 
	{
		if (zcTeamList == null || zcTeamList.size() == 0) 
			activity.zcDetailNet(index);
	}
	
	/**
	 * 清空选项
	 * */
	public void clearViewInfo() 
	{
		// Only matches that have some pick are reset; the money total is refreshed even when the
		// list is null or empty.
		if (zcTeamList != null && zcTeamList.size() != 0) {
			for (int i = 0; i < zcTeamList.size(); i++) 
			{
				ZcTeamInfo info = zcTeamList.get(i);
				if (info.isCheck()) 
					info.clearBtnState();
			}
		}
		
		activity.changeTextSumMoney();
	}

	/**
	 * 判断选择场次个数
	 * */
	public int isCheckTeamNum() {
		// Counts matches whose isCheck is true; gives 0 for a null or empty list.
		int num = 0;

		if (zcTeamList == null || zcTeamList.size() == 0) {
			return num;
		}

		for (int i = 0; i < zcTeamList.size(); i++) {
			ZcTeamInfo info = zcTeamList.get(i);
			if (info.isCheck()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 判断投注信息
	 * */
	public String isTouzhu() 
	{
		// The result is a prompt, or the literal string "false" when the bet count is over
		// MAX_ZHU, or "true". With minCheckNum 14 and 12 chosen, it gives "请您再选择2场比赛".
		String alert = "";
		// 是否选择场次
		int checkNum = minCheckNum - isCheckTeamNum();
		if (checkNum > 0)
			alert = "请您再选择" + checkNum + "场比赛";
		else {
			if (isZhushu() > MAX_ZHU)     //判断注数
				alert = "false";
			else
				alert = "true";
		}
		return alert;
	}

	public String getCheckInfo() {
		StringBuffer infoBuffer = new StringBuffer();
		// A header record comes first, then one record per chosen match, numbered by list position
		// from 1. A "|" follows each record unless that match is last in the list, e.g. picks on
		// the first two of three matches give "...|1,A,B,3 |2,C,D,1 |".
		infoBuffer.append("序号,主队,客队,比分|");
		if (zcTeamList == null || zcTeamList.size() == 0) {
			return infoBuffer.toString();
		}
		for (int i = 0; i < zcTeamList.size(); i++) {
			ZcTeamInfo teamInfo = zcTeamList.get(i);
			if (teamInfo.isCheck()) {
				int teamId = i + 1;
				infoBuffer.append(teamId + "," + teamInfo.getMainname()
						+ "," + teamInfo.getCustname() + ","
						+ initCheckStr(teamInfo, " "));
				if (i != zcTeamList.size() - 1) {
					infoBuffer.append("|");
				}

			}

		}

		return infoBuffer.toString();

	}

	/**
	 * 获得首个与末个选中场次的编号
	 * */
	public String getBetlotterymode() {
		// Joins the ball ids of the first and last chosen matches, in list order, with "^"; it
		// expects at least one chosen match.
		StringBuffer infoBuffer = new StringBuffer();

		List<ZcTeamInfo> teamList = new ArrayList<ZcTeamInfo>();
		for (int i = 0; i < zcTeamList.size(); i++) {
			ZcTeamInfo teamInfo = zcTeamList.get(i);
			if (teamInfo.isCheck()) {
				teamList.add(teamInfo);
			}
		}
		infoBuffer.append(teamList.get(0).getBallid() + "^"
				+ teamList.get(teamList.size() - 1).getBallid());

		return infoBuffer.toString();
	}

	/**
	 * 统一处理 msg 的格式
	 * */
	public String initCheckStr(ZcTeamInfo teamInfo, String separator) {
		// The order is win, draw, loss, and separator follows every chosen option, including the
		// last. Win and loss with " " give "3 0 ".
		StringBuffer checkStr = new StringBuffer();
		if (teamInfo.successBtn.isOnClick()) 
		{
			checkStr.append(teamInfo.successBtn.getBtnStr());
			checkStr.append(separator);
		}
		if (teamInfo.levelBtn.isOnClick())
		{
			checkStr.append(teamInfo.levelBtn.getBtnStr());
			checkStr.append(separator);
		}
		if (teamInfo.failBtn.isOnClick())
		{
			checkStr.append(teamInfo.failBtn.getBtnStr());
			checkStr.append(separator);
		}
		return checkStr.toString();
	}
	
	public abstract void createView();
	
	public abstract String getCode();
	
	public abstract String getBottomStr();
	
	/**
	 * Bet count that isTouzhu compares with MAX_ZHU; each subclass derives it from the chosen
	 * matches.
	 */
	public abstract int isZhushu();
	
	/**
	 * 是否是单式
	 * */
	public boolean isDan()
	{
		// Single-entry means no match has more than one pick; matches with zero picks do not make
		// it multiple.
		boolean isDan = true;
		for (int i = 0; i < zcTeamList.size(); i++) 
		{
			ZcTeamInfo info = zcTeamList.get(i);
			if (info.isCheckNum() > 1) {
				isDan = false;
				break;
			}
		}
		//单式
		if (isDan) 
			return true;
		else
			return false;
	}
	
	@Override
	public void isEndToast(Context context) {
		// Shows a short fixed toast saying there are no more matches.
		Toast.makeText(context, "没有更多对阵信息", Toast.LENGTH_SHORT).show();	
	}
}
