/*
 * Holds the state of one gift as it moves through the screens: chosen lottery type, counts and
 * amount, recipients, SMS fields and a request parameter object. Most members are plain accessors
 * over package-private fields. The exception is getUsermobile, which rebuilds usermobile from
 * phoneInfos on every call, so a value passed to setUsermobile is replaced the next time the
 * getter runs.
 */
package com.sellemex.activity.user.give.give.pojo;

import com.sellemex.net.newtransaction.pojo.PlanCreateReqParam;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 赠送彩票 对象
 * 
 */
public class GiveInfo {
	String name;
	String typeName;
	String lotno; 
	String lotnoName; 
	String giveZhu;
	String giveAmt;
	/**
	 * Starts at 1 until setZhushu changes it.
	 */
	int zhushu = 1; // 单式注数
	/**
	 * Starts as an empty list, so getUsermobile and callers can iterate it before any number is
	 * added.
	 */
	List<PhoneInfo> phoneInfos = new ArrayList<PhoneInfo>();
	String usermobile; 
	String smsname;
	String sctype;
	String acttime;
	String timeStr; 
	PlanCreateReqParam param; 
	/**
	 * The gallery position as text, for example "1" for the second item, written by the gallery's
	 * selection listener.
	 */
	String galleryP; // gallery position
	

	public String getGalleryP() {
		return galleryP;
	}

	public void setGalleryP(String galleryP) {
		this.galleryP = galleryP;
	}

	public PlanCreateReqParam getParam() {
		return param;
	}

	public void setParam(PlanCreateReqParam param) {
		this.param = param;
	}

	public String getUsermobile() {
		// Reset first, so repeated calls do not append to the previous result.
		usermobile = "";
		for (int i = 0; i < phoneInfos.size(); i++) {
			usermobile += phoneInfos.get(i).getPhone();
			// Joins the numbers with "^" between them. Example: phones A, B, C give "A^B^C", a
			// single phone gives just its number, and an empty list gives "".
			if (i != phoneInfos.size() - 1) {
				usermobile += "^";
			}
		}
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public String getSctype() {
		return sctype;
	}

	public void setSctype(String sctype) {
		this.sctype = sctype;
	}

	public String getSmsname() {
		return smsname;
	}

	public void setSmsname(String smsname) {
		this.smsname = smsname;
	}

	public String getActtime() {
		return acttime;
	}

	public void setActtime(String acttime) {
		this.acttime = acttime;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public int getZhushu() {
		return zhushu;
	}

	public void setZhushu(int zhushu) {
		this.zhushu = zhushu;
	}

	public String getLotnoName() {
		return lotnoName;
	}

	public void setLotnoName(String lotnoName) {
		this.lotnoName = lotnoName;
	}

	public String getGiveZhu() {
		return giveZhu;
	}

	public void setGiveZhu(String giveZhu) {
		this.giveZhu = giveZhu;
	}

	public String getGiveAmt() {
		return giveAmt;
	}

	public void setGiveAmt(String giveAmt) {
		this.giveAmt = giveAmt;
	}

	public String getLotno() {
		return lotno;
	}

	public void setLotno(String lotno) {
		this.lotno = lotno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PhoneInfo> getPhoneInfos() {
		return phoneInfos;
	}

	public void setPhoneInfos(List<PhoneInfo> phoneInfos) {
		// Replaces the list reference, so later changes through the caller's list show up here and
		// in getUsermobile.
		this.phoneInfos = phoneInfos;
	}
}
