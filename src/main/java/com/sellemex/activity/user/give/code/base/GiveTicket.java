/*
 * Builds a batch of randomly numbered giveaway tickets and packs them into a PlanCreateReqParam
 * request. Subclasses supply the lottery id, the ticket types and the number areas. The
 * constructor then creates planNum CodeInfo entries, each drawing fresh numbers from those areas.
 * initTouzhuInfo turns the stored entries into one ticket per entry.
 */
package com.sellemex.activity.user.give.code.base;

import com.sellemex.code.CodeInterface;
import com.sellemex.net.newtransaction.pojo.PlanCreateReqParam;
import com.sellemex.net.newtransaction.pojo.TicketReqParam;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

public abstract class GiveTicket {

	protected CodeInterface codeInterface;
	private PlanCreateReqParam betPojo;
	protected int batchnum = 1;
	protected int lotmulti = 1;
	// 投注一注的价格
	protected int oneAmt = 2;
	protected int planNum;
	private List<CodeInfo> codeList = new ArrayList<CodeInfo>();
	/**
	 * This runs inside the GiveTicket constructor before its body, so the subclass areas already
	 * exist when initCodeInfo uses them. A subclass initAreaNums therefore must not rely on
	 * subclass instance fields, which are not yet set at that point.
	 */
	protected ArrayList<GiveAreaNum> areaNums = initAreaNums();

	
	/**
	 * 完成初始化
	 * 
	 * @param planNum
	 */
	public GiveTicket(int planNum) {
		this.planNum = planNum;
		initCodeInfo();
	}

	/**
	 * 初始化 id和投注号码
	 */
	private void initCodeInfo() {
		for (int i = 0; i < planNum; i++) {
			// All entries share one area list. Each code string is copied right after its areas
			// are re-randomized, so every entry still keeps its own numbers.
			CodeInfo codeInfo = new CodeInfo(areaNums, 1);
			codeList.add(codeInfo);
		}
	}

	/**
	 * 转换成为彩种的PlanCreateReqParam bean
	 * 
	 * @return
	 */
	public PlanCreateReqParam initTouzhuInfo() {
		if (betPojo == null) {
			betPojo = new PlanCreateReqParam();
		}
		betPojo.setLotteryId(getLotno());
		// The price is 2 per note times planNum. For example, planNum 5 gives 10, which is passed
		// to PublicMethod.toFen.
		betPojo.setPlanValue(PublicMethod.toFen(oneAmt * planNum));
		betPojo.setIssueList(batchnum + "");// 投注彩期
		betPojo.setBonusStop(0);// 一等奖是否中奖后停追号 0 不勾选 1 勾选
		betPojo.setIssueFlag(2);// 标识追号方案是固定倍投还是倍投+利润
		betPojo.setIssuesnumbers(lotmulti+"");// 追号方案要投注的倍数

		ArrayList<TicketReqParam> tickets = new ArrayList<TicketReqParam>();
		for (int i = 0; i < codeList.size(); i++) {
			TicketReqParam ticket = new TicketReqParam();
			ticket.setChildType(getChilType()+"");// 字串型
			ticket.setSaleType(getSaleType());// 投注方式
			ticket.setLotteryCode(codeList.get(i).getTouzhuCode());
			ticket.setAppNum(1);// 投注份数
			ticket.setLotteryNum(codeList.get(i).getZhushu());// 投注注数
			tickets.add(ticket);
		}
		betPojo.setTickets(tickets);
		return betPojo;
	}

	public class CodeInfo {
		protected ArrayList<GiveAreaNum> areaNums;
		//投注的串型
		String touzhuCode = "";
		//注数
		int zhushu;
		
		public CodeInfo(ArrayList<GiveAreaNum>areaNums,int zhuShu) {
			this.areaNums=areaNums;
			this.zhushu = zhuShu;
			initTouzhuCode();
		}

		/**
		 * 完成投注号码字串的初始化，各区号码之间以 | 分隔
		 */
		public void initTouzhuCode() {
			touzhuCode="";
			for(int i=0;i<areaNums.size();i++){
				// initAreaCode must run before getAreaCode. Otherwise the shared area still holds
				// the numbers drawn for the previous entry.
				areaNums.get(i).initAreaCode();
				touzhuCode=touzhuCode+areaNums.get(i).getAreaCode();
				if(i!=areaNums.size()-1){
					touzhuCode=touzhuCode+"|";
				}
				
			}
		}

		public String getTouzhuCode() {
			return touzhuCode;
		}

		public void setTouzhuCode(String touzhuCode) {
			this.touzhuCode = touzhuCode;
		}

		public int getZhushu() {
			return zhushu;
		}

		public void setZhushu(int zhushu) {
			this.zhushu = zhushu;
		}
	}

	public abstract int getSaleType();

	public abstract String getChilType();

	/**
	 * 彩种标号
	 * @return
	 */
	public abstract String getLotno();

	public abstract ArrayList<GiveAreaNum> initAreaNums();
	
}
