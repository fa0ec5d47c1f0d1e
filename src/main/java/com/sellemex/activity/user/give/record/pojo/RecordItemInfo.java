/*
 * Holds one gift record as strings with getters and setters; callers fill it and GiveDetailView
 * and MyDetailView read it to build the detail screen. Most codes are compared by exact string
 * equality, so "0" and "00" count as different values.
 */
package com.sellemex.activity.user.give.record.pojo;

/**
 * 赠送记录信息
 */
public class RecordItemInfo
{
	/**
	 * Shown as the recipient text in section 3 of the detail view.
	 */
	private String gainPhone;
	/**
	 * Defaults to "" rather than null, like the three fields below. With the "" default,
	 * initTop5View finds no match, shows an empty result label and takes the drawn layout branch.
	 */
	private String bonusstatus = "";
	private String bonuscode = "";
	/**
	 * Read by initTop4View: "0" means not expired, "1" means expired.
	 */
	private String actstatus = "";
	private String bonustime = "";
	/**
	 * An integer string read as the prize; "" or "null" is shown as 0.
	 */
	private String bonusvalue;
	/**
	 * Shown as the count of machine-picked bets in the summary.
	 */
	private String lotterynumber;
	/**
	 * Passed to PublicMethod.toIntYuan to produce the amount shown in the summary.
	 */
	private String lotteryvalue;
	/**
	 * Holds the bets separated by "^"; initTop2View shows one bet per line.
	 */
	private String lotterycode;
	private String appnumbers;
	private String id;
	private String serialid;
	/**
	 * 赠彩用户
	 */
	private String scusername;
	/**
	 * 赠彩时间
	 */
	private String sctime;
	/**
	 * 赠彩方式
	 */
	private String sctype = "1";
	/**
	 * 赠送方式
	 */
	private String saletype;
	/**
	 * 赠彩期号
	 */
	private String issue;
	/**
	 * 受彩用户
	 */
	private String lcusername;
	/**
	 * 受彩时间
	 */
	private String lctime;
	/**
	 * 0为未领取,1为已领取
	 */
	private String status;
	/**
	 * 赠送类型
	 */
	private int childtype;
	/**
	 * 过期时间
	 */
	private String acttime;
	public String getGainPhone()
	{
		return gainPhone;
	}
	public void setGainPhone(String gainPhone)
	{
		this.gainPhone = gainPhone;
	}
	public String getBonusstatus()
	{
		return bonusstatus;
	}
	public void setBonusstatus(String bonusstatus)
	{
		this.bonusstatus = bonusstatus;
	}
	public String getBonuscode()
	{
		return bonuscode;
	}
	public void setBonuscode(String bonuscode)
	{
		this.bonuscode = bonuscode;
	}
	public String getActstatus()
	{
		return actstatus;
	}
	public void setActstatus(String actstatus)
	{
		this.actstatus = actstatus;
	}
	public String getBonustime()
	{
		return bonustime;
	}
	public void setBonustime(String bonustime)
	{
		this.bonustime = bonustime;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getSerialid()
	{
		return serialid;
	}
	public void setSerialid(String serialid)
	{
		this.serialid = serialid;
	}
	public String getScusername()
	{
		return scusername;
	}
	public void setScusername(String scusername)
	{
		this.scusername = scusername;
	}
	public String getSctime()
	{
		return sctime;
	}
	public void setSctime(String sctime)
	{
		this.sctime = sctime;
	}
	/**
	 * Defaults to "1", so a record whose type is never set is shown as a claim gift; "2" marks an
	 * immediate gift.
	 */
	public String getSctype()
	{
		return sctype;
	}
	public void setSctype(String sctype)
	{
		this.sctype = sctype;
	}
	public String getActtime()
	{
		return acttime;
	}
	public void setActtime(String acttime)
	{
		this.acttime = acttime;
	}
	public String getLcusername()
	{
		return lcusername;
	}
	public void setLcusername(String lcusername)
	{
		this.lcusername = lcusername;
	}
	public String getLctime()
	{
		return lctime;
	}
	public void setLctime(String lctime)
	{
		this.lctime = lctime;
	}
	/**
	 * Both detail views call equals on this value, so it needs one before a view is built.
	 */
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	/**
	 * Passed to PublicMethod.toLotnohemai for the lottery name and to trunCode for formatting the
	 * bet numbers.
	 */
	private String lotteryid;
	public String getLotteryid()
	{
		return lotteryid;
	}
	public void setLotteryid(String lotteryid)
	{
		this.lotteryid = lotteryid;
	}
	public String getIssue()
	{
		return issue;
	}
	public void setIssue(String issue)
	{
		this.issue = issue;
	}
	public int getChildtype()
	{
		return childtype;
	}
	public void setChildtype(int childtype)
	{
		this.childtype = childtype;
	}
	public String getSaletype()
	{
		return saletype;
	}
	public void setSaletype(String saletype)
	{
		this.saletype = saletype;
	}
	public String getLotterycode()
	{
		return lotterycode;
	}
	public void setLotterycode(String lotterycode)
	{
		this.lotterycode = lotterycode;
	}
	public String getAppnumbers()
	{
		return appnumbers;
	}
	public void setAppnumbers(String appnumbers)
	{
		this.appnumbers = appnumbers;
	}
	public String getLotterynumber()
	{
		return lotterynumber;
	}
	public void setLotterynumber(String lotterynumber)
	{
		this.lotterynumber = lotterynumber;
	}
	public String getLotteryvalue()
	{
		return lotteryvalue;
	}
	public void setLotteryvalue(String lotteryvalue)
	{
		this.lotteryvalue = lotteryvalue;
	}
	public String getBonusvalue()
	{
		return bonusvalue;
	}
	public void setBonusvalue(String bonusvalue)
	{
		this.bonusvalue = bonusvalue;
	}
}
