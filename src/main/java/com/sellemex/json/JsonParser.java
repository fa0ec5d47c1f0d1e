/*
 * Turns server responses, JSON text shaped as message.body with an "oelement" status object and an
 * optional "elements" holder, into the app's response objects. Nearly every parser first reads
 * errorcode and errormsg from oelement through commonParser, and copies payload fields only when
 * errorcode equals INTERACTIVE_OK. A payload under elements.element may be a single object or an
 * array, so list parsers wrap a lone object into a one-item JSONArray before looping. Most parsers
 * catch JSONException, print it and return what they have built so far: a default object, a zero,
 * or an empty or partly filled list. commonParser(String), getOelement, parseBonuscode,
 * jsonActValue, getDrawParser and getRecordParser instead throw it to the caller, and the class
 * holds no mutable state.
 */
package com.sellemex.json;

import com.sellemex.activity.buy.base.miss.MissInfo;
import com.sellemex.activity.user.give.record.pojo.RecordItemInfo;
import com.sellemex.net.newtransaction.pojo.AccountMoneyRepInfo;
import com.sellemex.net.newtransaction.pojo.BalanceRepInfo;
import com.sellemex.net.newtransaction.pojo.BonusLevelRepInfo;
import com.sellemex.net.newtransaction.pojo.BonusRepInfo;
import com.sellemex.net.newtransaction.pojo.CampaignRepEntity;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.sellemex.net.newtransaction.pojo.DrawlotteryDetailRepInfo;
import com.sellemex.net.newtransaction.pojo.DrawlotteryRepInfo;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;
import com.sellemex.net.newtransaction.pojo.OriginalPlanRepInfo;
import com.sellemex.net.newtransaction.pojo.PageRepInfo;
import com.sellemex.net.newtransaction.pojo.PhoneBindEntity;
import com.sellemex.net.newtransaction.pojo.PlanRepInfo;
import com.sellemex.net.newtransaction.pojo.RechargeRepInfo;
import com.sellemex.net.newtransaction.pojo.RegistedRepInfo;
import com.sellemex.net.newtransaction.pojo.RewardRepEntity;
import com.sellemex.net.newtransaction.pojo.SaleInfo;
import com.sellemex.net.newtransaction.pojo.StakeRepInfo;
import com.sellemex.net.newtransaction.pojo.SysNoticeRepInfo;
import com.sellemex.net.newtransaction.pojo.TableItemInfo;
import com.sellemex.net.newtransaction.pojo.TradeRecordRepInfo;
import com.sellemex.net.newtransaction.pojo.UserBonusRepInfo;
import com.sellemex.net.newtransaction.pojo.VersionUpRepInfo;
import com.sellemex.net.newtransaction.pojo.ZcTeamInfo;
import com.sellemex.net.newtransaction.pojo.ZhuiRepInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * The errorcode value that every status check in this class compares against; any other value
	 * makes the parser skip the payload fields and return its defaults.
	 */
	private final static int INTERACTIVE_OK = 0;

	/**
	 * 公用栏目解析
	 */
	public static CommonRepInfo commonParser(String content)	throws JSONException {
		// Unlike the JSONObject overload, this one lets JSONException escape, so unparsable text,
		// a missing message, body or oelement level, or a missing errorcode or errormsg reaches
		// the caller instead of yielding a half-filled object.
		CommonRepInfo repInfo = new CommonRepInfo();
		JSONObject obj = new JSONObject(content);
		JSONObject body = obj.getJSONObject("message").getJSONObject("body");
		JSONObject oelement = body.getJSONObject("oelement");
		repInfo.setErrCode(oelement.getInt("errorcode"));
		repInfo.setErrMsg(oelement.getString("errormsg"));
		return repInfo;
	}

	/**
	 * Returns the oelement status object itself and throws JSONException when the content is not
	 * JSON or any of message, body or oelement is absent; the parsers that call it rely on their
	 * own catch for that.
	 */
	public static JSONObject getOelement(String content)	throws JSONException {
		JSONObject obj = new JSONObject(content);
		JSONObject body = obj.getJSONObject("message").getJSONObject("body");
		return body.getJSONObject("oelement");
	}

	/**
	 * Swallows JSONException, so it always returns an object: if errorcode is missing nothing is
	 * set, and if only errormsg is missing the code is set but the message is not, leaving the
	 * caller to see whatever CommonRepInfo holds by default.
	 */
	public static CommonRepInfo commonParser(JSONObject oelement) {
		CommonRepInfo repInfo = new CommonRepInfo();
		try {
			repInfo.setErrCode(oelement.getInt("errorcode"));
			repInfo.setErrMsg(oelement.getString("errormsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * Collects message.body.elements.element as an array whatever its shape: an array is returned
	 * as is and a single object is wrapped into a one-item array. Any failure, including a missing
	 * elements or element key, yields an empty array, so looping callers simply produce no items.
	 * The errorcode in oelement is not consulted here.
	 */
	private static JSONArray getJsonElements(String content){
		JSONArray ja = null;
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject elements = obj.getJSONObject("message")
					.getJSONObject("body").getJSONObject("elements");
			
		     // optJSONArray returns null instead of throwing when element holds an object, which
		     // is how the single-object case is told apart from the array case.
		     ja = elements.optJSONArray("element");
			if (ja == null) {
				ja = new JSONArray();
				ja.put(elements.getJSONObject("element"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ja=new JSONArray();
		}
		return ja;
	}
	
	/**
	 * Lenient counterpart of getOelement: on any failure it returns a new empty JSONObject. The
	 * failure then shows only through commonParser finding no errorcode, and through a
	 * JSONException from any later key read on the empty object.
	 */
	private static JSONObject getJsonObj(String content) {
		JSONObject object = null;
		try {
			JSONObject obj = new JSONObject(content);
			object = obj.getJSONObject("message").getJSONObject("body")
					.getJSONObject("oelement");
		} catch (JSONException e) {
			e.printStackTrace();
			object = new JSONObject();
		}
		return object;
	}

	/**
	 * 获取sessioncode
	 */
	public static String getSessioncode(String content) {
		// The empty string comes back when the status is not OK, when the content cannot be
		// parsed, or when sessioncode is absent, so callers cannot tell these cases apart by the
		// return value.
		String sessioncode = "";
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo repInfo = commonParser(oelement);
			if (repInfo.getErrCode() == INTERACTIVE_OK) {
				sessioncode = oelement.getString("sessioncode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sessioncode;
	}

	public static String getZfbWapUrl(String content) {
		// Same pattern as getSessioncode, applied to the payurl field: the URL text on success,
		// otherwise an empty string.
		String payurl = "";
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo repInfo = commonParser(oelement);
			if (repInfo.getErrCode() == INTERACTIVE_OK) {
				payurl = oelement.getString("payurl");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payurl;
	}

	/**
	 * 获取分页
	 */
	public static PageRepInfo getPageInfo(String content) {
		// Page fields keep PageRepInfo's own defaults unless the status is OK; the three sets run
		// in order, so a missing pagesize leaves pageindex filled and the other two at their
		// defaults.
		PageRepInfo repInfo = new PageRepInfo();
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				repInfo.setPageIndex(oelement.getInt("pageindex"));
				repInfo.setPageSize(oelement.getInt("pagesize"));
				repInfo.setPageTotal(oelement.getInt("pagetotal"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 提款返回限制提款次数
	 */
	public static String getLimitValue(String content) {
		// Defaults to the string "0" instead of an empty string, so a failed or non-OK response
		// still yields numeric-looking text.
		String limitvalues = "0";
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				limitvalues = oelement.getString("limitvalues");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return limitvalues;
	}

	public static String getSerialId(String content) {
		// Returns serialid as text on success and an empty string on any failure or non-OK status.
		String serialid = "";
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				serialid = oelement.getString("serialid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return serialid;
	}

	public static String getInvestValue(String content) {
		// Like getLimitValue, it falls back to "0" when the response fails, the status is not OK,
		// or investvalues is missing.
		String investvalues = "0";
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				investvalues = oelement.getString("investvalues");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return investvalues;
	}
	public static double registParser(String content) {
		// Returns actvalue as a double on an OK status and 0 otherwise, so a genuine zero and a
		// failure come back looking the same.
		double actvalue=0;
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				actvalue=oelement.getDouble("actvalue");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actvalue;
	}

	/**
	 * 获取用户余额
	 */
	public static BalanceRepInfo getUserBalanceParser(String content) {
		// The three amounts are set in order inside one try, so if giftvalue is missing the first
		// two stay filled and the third keeps BalanceRepInfo's default.
		BalanceRepInfo repInfo = new BalanceRepInfo();
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				repInfo.setActValue(oelement.getDouble("actvalue"));
				repInfo.setBonusValue(oelement.getDouble("bonusvalue"));
				repInfo.setGiftValue(oelement.getDouble("giftvalue"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 获取用户可提现余额
	 */
	public static double getWithdrawBalanceParser(String content) {
		// cashvalue on success; 0 on failure, on a non-OK status or when the key is missing, which
		// callers cannot tell from a real zero.
		double cashvalue = 0;
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				cashvalue = oelement.getDouble("cashvalue");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cashvalue;
	}

	/**
	 * 获取用户个人信息
	 */
	public static RegistedRepInfo getUserRegistInfoParser(String content) {
		// Reads from two places: account fields from oelement and card and bank fields from
		// elements.element. The element object is fetched before the status check, so a response
		// without elements, or with element given as an array, throws here and leaves the result
		// entirely default even when errorcode is OK.
		RegistedRepInfo repInfo = new RegistedRepInfo();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject element = body.getJSONObject("elements").getJSONObject(
					"element");
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				repInfo.setUserName(oelement.getString("username"));
				repInfo.setNickname(oelement.getString("nickname"));
				repInfo.setUuid(oelement.getString("uuid"));
				repInfo.setAddTime(oelement.getString("addtime"));
				repInfo.setLastUpdate(oelement.getString("lastupdate"));
				repInfo.setUserlevel(oelement.getString("userlevel"));
				repInfo.setPhone(oelement.getString("phone"));
				repInfo.setMail(oelement.getString("email"));
				repInfo.setIsPirvateInfo(oelement.getInt("isprivateinfo"));
				repInfo.setRealName(element.getString("realname"));
				repInfo.setIdCard(element.getString("cardid"));
				repInfo.setBankName(element.getString("bankname"));
				repInfo.setBankAddr(element.getString("bankaddress"));
				repInfo.setBankCard(element.getString("bankid"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 获取用户销售额和返点
	 */
	public static UserBonusRepInfo getTotalBonuseParser(String content) {
		// salevalue is read with getInt, so a fractional value is cut toward zero (1234.7 becomes
		// 1234), while bonusvalue keeps its fraction as a double.
		UserBonusRepInfo repInfo = new UserBonusRepInfo();
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				repInfo.setSaleValue(oelement.getInt("salevalue"));
				repInfo.setBonusValue(oelement.getDouble("bonusvalue"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 合作伙伴返点
	 */
	public static double getTotalCooperateBonusParser(String content) {
		// Reads only bonusvalue from oelement and returns 0 on any failure or non-OK status.
		double bonuevalue = 0;
		try {
			JSONObject oelement = getJsonObj(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				bonuevalue = oelement.getDouble("bonusvalue");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bonuevalue;
	}

	/**
	 * 交易记录解析
	 */
	public static List<TradeRecordRepInfo> getTradeRecordParser(String content) {
		// elements is optional here: an OK response with no elements gives an empty list instead
		// of an exception. A JSONException on a later record ends the loop, and the records added
		// before it stay in the returned list.
		List<TradeRecordRepInfo> list = new ArrayList<TradeRecordRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK && elements!=null){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					TradeRecordRepInfo repInfo = new TradeRecordRepInfo();
					repInfo.setSerialid(element.getString("serialid"));
					repInfo.setOptTime(element.getString("optime"));
					repInfo.setTypeId(element.getString("optypeid"));
					repInfo.setOptTypeDes(element.getString("optypedesc"));
					repInfo.setOptStatus(element.getString("status"));
					repInfo.setOptValue(element.getDouble("opvalue"));
					repInfo.setDescription(element.getString("description"));
					repInfo.setRemainder(element.getDouble("afteractvalue"));
					// The list form stores the direct key, whereas getTradeInfoParser stores
					// directdesc through the same setter, so the field holds text from different
					// keys depending on the parser.
					repInfo.setDirect(element.getString("direct"));
					repInfo.setLotteryDesc(element.getString("lotterydesc"));
					repInfo.setOptGroupId(element.getString("optypegroupid"));
					list.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取交易详情
	 */
	public static TradeRecordRepInfo getTradeInfoParser(String content) {
		// Detail view of one trade: when element is an array only index 0 is used and further
		// entries are ignored, and an empty array makes getJSONObject(0) throw, leaving the object
		// at its defaults.
		TradeRecordRepInfo repInfo = new TradeRecordRepInfo();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK && elements!=null){
				JSONArray ja = elements.optJSONArray("element");					
				JSONObject element;
				if (ja == null) {
					element=elements.getJSONObject("element");
				}else{
					element=ja.getJSONObject(0);
				}
				repInfo.setSerialid(element.getString("serialid"));
				repInfo.setOptTime(element.getString("optime"));
				repInfo.setTypeId(element.getString("optypeid"));
				repInfo.setOptTypeDes(element.getString("optypedesc"));
				repInfo.setOptStatus(element.getString("status"));
				repInfo.setOptValue(element.getDouble("opvalue"));
				repInfo.setDescription(element.getString("description"));
				repInfo.setRemainder(element.getDouble("afteractvalue"));
				repInfo.setDirect(element.getString("directdesc"));
				repInfo.setPreActValue(element.getDouble("preactvalue"));
				repInfo.setAccount(element.getString("account"));
				// optString yields an empty string when accountdesc is absent, so this last field
				// never makes the parse fail.
				repInfo.setAccountDesc(element.optString("accountdesc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}
	public static AccountMoneyRepInfo getAccountMoneyParser(String content) {
		// Combines amounts from oelement with a status from the first element record. Because the
		// element lookup runs before any setter, a missing element key leaves every amount at its
		// default as well.
		AccountMoneyRepInfo repInfo = new AccountMoneyRepInfo();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK && elements!=null){
				JSONArray ja = elements.optJSONArray("element");					
				JSONObject element;
				if (ja == null) {
					element=elements.getJSONObject("element");
				}else{
					element=ja.getJSONObject(0);
				}
				repInfo.setActValue(oelement.getDouble("actvalue"));
				repInfo.setInvestValue(oelement.getDouble("investvalues"));
				repInfo.setCashValue(oelement.getDouble("cashvalue"));
				repInfo.setBonusValue(oelement.getDouble("bonusvalue"));
				repInfo.setGiftValue(oelement.getDouble("giftvalue"));
				repInfo.setStatus(element.getInt("status"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 开奖历史信息解析
	 */
	public static List<DrawlotteryRepInfo> getDrawlotteryParser(String content) {
		// Unlike getTradeRecordParser, elements is fetched with getJSONObject, so a response
		// without it throws and the list comes back empty whatever the status.
		List<DrawlotteryRepInfo> list = new ArrayList<DrawlotteryRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					DrawlotteryRepInfo repInfo = new DrawlotteryRepInfo();
					repInfo.setLotteryId(element.getString("lotteryid"));
					repInfo.setLotteryName(element.getString("lotteryname"));
					repInfo.setIssue(element.getString("issue"));
					repInfo.setEndTimeStamp(element.getString("endtimestamp"));
					repInfo.setEndTime1(element.getString("endtime1"));
					repInfo.setEndTime2(element.getString("endtime2"));
					repInfo.setEndTime3(element.getString("endtime3"));
					repInfo.setBonusTime(element.getString("bonustime"));
					// status and lasttime are read as ints; every other field, including
					// endtimestamp and bonuscode, is kept as the server's text.
					repInfo.setStatus(element.getInt("status"));
					repInfo.setLastTime(element.getInt("lasttime"));
					repInfo.setBonusCode(element.getString("bonuscode"));
					list.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 开奖详细信息解析
	 */
	public static DrawlotteryDetailRepInfo getDrawlotteryDetailParser(
			String content) {
		// Summary fields come from oelement, and one BonusLevelRepInfo per element is appended
		// with addBonusLevel. The element array is normalised before the summary fields are set,
		// so a missing element key aborts before any field is filled.
		DrawlotteryDetailRepInfo repInfo = new DrawlotteryDetailRepInfo();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				repInfo.setBaseCode(oelement.getString("basecode"));
				repInfo.setSaleValue(oelement.getDouble("salevalue"));
				repInfo.setIssue(oelement.getString("issue"));
				// The value of nextbonusvalue is stored through setTotalBonusValue; the key name
				// and the setter name differ.
				repInfo.setTotalBonusValue(oelement.getDouble("nextbonusvalue"));
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					BonusLevelRepInfo bonusLevel = new BonusLevelRepInfo();
					bonusLevel.setBonusLevel(element.getInt("bonuslevel"));
					bonusLevel.setBonusValue(element.getDouble("bonusvalue"));
					bonusLevel.setBonusCount(element.getString("bonuscount"));
					repInfo.addBonusLevel(bonusLevel);
				}	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 方案大厅列表
	 */
	public static List<PlanRepInfo> getPlanListParser(String content) {
		// Records for which PublicMethod.isJC returns true on their lotteryid are skipped, so the
		// list can be shorter than the element array. The lotteryid is read before the check, so a
		// record without it ends the whole parse, keeping only the earlier records.
		List<PlanRepInfo> list = new ArrayList<PlanRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements = body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK && elements != null) {
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					if (!PublicMethod.isJC(element.getString("lotteryid"))) {
						PlanRepInfo repInfo = new PlanRepInfo();
						repInfo.setSerialId(element.getString("serialid"));
						repInfo.setLotteryId(element.getString("lotteryid"));
						repInfo.setLotteryDesc(element
								.getString("lotterydesc"));
						repInfo.setIssue(element.getString("issue"));
						repInfo.setCreateUser(element.getString("username"));
						repInfo.setCreateTime(element.getString("createtime"));
						repInfo.setStatusDesc(element.getString("schstatusdesc"));
						repInfo.setBonusTime(element.getString("bonustime"));
						repInfo.setBonusValue(element.getDouble("bonusvalue"));
						repInfo.setLotteryValue(element.getDouble("lotteryvalue"));
						repInfo.setStatus(element.getInt("schstatus"));
						repInfo.setIssueFlag(element.getInt("issueflag"));
						repInfo.setSchemeIssues(element
								.getString("schemeissue"));
						repInfo.setBonusStop(element.getInt("bonusstop"));
						repInfo.setSchType(element.getInt("schtype"));
						repInfo.setSchemeTitle(element
								.getString("schemetitle"));
						repInfo.setSchemeDesc(element.getString("schemedesc"));
						// viewtypedesc, bonusrate, limitvalue, schemelowvalue, buyvalue and
						// baodivalue are taken with getInt, so fractional values are cut toward
						// zero and non-numeric text throws, ending the parse with the records
						// built so far.
						repInfo.setViewType(element.getInt("viewtypedesc"));
						repInfo.setBonusRate(element.getInt("bonusrate"));
						repInfo.setLimitValue(element.getInt("limitvalue"));
						repInfo.setSchemeLowValue(element
								.getInt("schemelowvalue"));
						repInfo.setBuyValue(element.getInt("buyvalue"));
						repInfo.setBaseValue(element.getInt("baodivalue"));
						repInfo.setPassBonus(element.getString("passbonus"));
						repInfo.setSaleTypeDesc(element
								.getString("saletypedesc"));
						repInfo.setLotteryLevel(element
								.getString("lotterylevel"));
						repInfo.setSchDetail(element.getString("schdetail"));
						repInfo.setSchNumber(element.getString("schnumbers"));
						repInfo.setSchBuyValue(element
								.getDouble("schbuyvalue"));
						repInfo.setEndTime(element.getString("endtime"));
						repInfo.setLotteryNumber(element
								.getInt("lotterynumbers"));
						// istop goes to setTop and sortstatus to setBuyStatus; the key names
						// differ from the setter names.
						repInfo.setTop(element.getInt("istop"));
						repInfo.setBuyStatus(element.getInt("sortstatus"));
						list.add(repInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 方案详情解析
	 */
	public static PlanRepInfo getPlanDetail(String content) {
		// Single-plan version of the list parse: only the first element is used and no isJC filter
		// applies. Besides the list fields it reads isbonus, isbonuscode, prebonusvalue,
		// mycurrentvalue and mybonusvalue, but not istop.
		PlanRepInfo repInfo = new PlanRepInfo();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK && elements!=null){
				JSONArray ja = elements.optJSONArray("element");					
				JSONObject element;
				if (ja == null) {
					element=elements.getJSONObject("element");
				}else{
					element=ja.getJSONObject(0);
				}
				repInfo.setSerialId(element.getString("serialid"));
				repInfo.setLotteryId(element.getString("lotteryid"));
				repInfo.setLotteryDesc(element.getString("lotterydesc"));
				repInfo.setIssue(element.getString("issue"));
				repInfo.setCreateUser(element.getString("username"));
				repInfo.setCreateTime(element.getString("createtime"));
				repInfo.setStatusDesc(element.getString("schstatusdesc"));
				repInfo.setBonusTime(element.getString("bonustime"));
				repInfo.setBonusValue(element.getDouble("bonusvalue"));
				repInfo.setLotteryValue(element.getDouble("lotteryvalue"));
				repInfo.setStatus(element.getInt("schstatus"));
				repInfo.setIssueFlag(element.getInt("issueflag"));
				repInfo.setSchemeIssues(element.getString("schemeissue"));
				repInfo.setBonusStop(element.getInt("bonusstop"));
				repInfo.setSchType(element.getInt("schtype"));
				repInfo.setSchemeTitle(element.getString("schemetitle"));
				repInfo.setSchemeDesc(element.getString("schemedesc"));
				repInfo.setViewType(element.getInt("viewtypedesc"));
				repInfo.setBonusRate(element.getInt("bonusrate"));
				repInfo.setLimitValue(element.getInt("limitvalue"));
				repInfo.setSchemeLowValue(element.getInt("schemelowvalue"));
				repInfo.setBuyValue(element.getInt("buyvalue"));
				repInfo.setBaseValue(element.getInt("baodivalue"));
				repInfo.setPassBonus(element.getString("passbonus"));
				repInfo.setSaleTypeDesc(element.getString("saletypedesc"));
				repInfo.setLotteryLevel(element.getString("lotterylevel"));
				repInfo.setSchDetail(element.getString("schdetail"));
				repInfo.setSchNumber(element.getString("schnumbers"));
				repInfo.setSchBuyValue(element.getDouble("schbuyvalue"));
				repInfo.setEndTime(element.getString("endtime"));
				repInfo.setLotteryNumber(element.getInt("lotterynumbers"));
				// isbonus is stored as description text and isbonuscode as an int code; both keys
				// are required, so a plan without them leaves every later field at its default.
				repInfo.setBonusDesc(element.getString("isbonus"));
				repInfo.setBonusCode(element.getInt("isbonuscode"));
				repInfo.setPreBonusValue(element.getDouble("prebonusvalue"));
				repInfo.setBuyStatus(element.getInt("sortstatus"));
				repInfo.setMycurrentvalue(element.getInt("mycurrentvalue"));
				repInfo.setMybonusvalue(element.getDouble("mybonusvalue"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 用户投注记录列表
	 */
	public static List<StakeRepInfo> getUserStakeListParser(String content) {
		// elements is optional, and an OK response without it gives an empty list. Records after
		// the first keep StakeRepInfo's defaults for the oelement totals.
		List<StakeRepInfo> list = new ArrayList<StakeRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements = body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK && elements != null) {
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					StakeRepInfo repInfo = new StakeRepInfo();
					// 汇总信息只放在第一条记录中
						if (i == 0) {
							repInfo.setLotteryNum(oelement.getInt("lotterynum"));
							repInfo.setLotteryValue(oelement.getInt("lotteryvalue"));
							repInfo.setLotteryBonusValue(oelement.getDouble("bonusvalue"));
						}
					repInfo.setSerialId(element.getString("serialid"));
					repInfo.setLotteryDesc(element.getString("lotterydesc"));
					repInfo.setIssue(element.getString("issue"));
					repInfo.setLotteryId(element.getString("lotteryid"));
					repInfo.setCreateUser(element.getString("schusername"));
					repInfo.setAddTime(element.getString("addtime"));
					repInfo.setSchValue(element.getDouble("schvalues"));
					repInfo.setBonusValue(element.getDouble("bonusvalue"));
					repInfo.setCurrentValue(element.getDouble("currentvalue"));
					repInfo.setMyBonusValue(element.getDouble("taxbonusvalue"));
					repInfo.setSchStatus(element.getString("schstatus"));
					repInfo.setSchType(element.getString("schtype"));
					repInfo.setSchTypes(element.getInt("schtypes"));
					// optString gives empty strings for a missing schemeissue, passissue or
					// failissue, and optInt gives 0 for a missing isbonuscode or bonusstop, so
					// these keys may be absent without ending the parse.
					repInfo.setSchIssue(element.optString("schemeissue"));
					repInfo.setPassIssue(element.optString("passissue"));
					repInfo.setFailIssue(element.optString("failissue"));
					repInfo.setBuyValue(element.getDouble("buyvalue"));
					repInfo.setBaseValue(element.getInt("baodivalue"));
					repInfo.setBonusStatus(element.optInt("isbonuscode"));
					repInfo.setBonusStop(element.optInt("bonusstop"));
					// The personal bonus when given, else the after-tax bonus read above.
					repInfo.setMyBonusValue(element.optDouble("mybonusvalue", element.getDouble("taxbonusvalue")));
					list.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 发起方案信息
	 */
	public static List<PlanRepInfo> getUserPlanListParser(String content) {
		// Unlike getPlanListParser, no isJC filter applies and elements is required through
		// getJSONObject, so a response without elements yields an empty list. It stops at
		// schbuyvalue and reads no endtime, lotterynumbers, istop or sortstatus.
		List<PlanRepInfo> list = new ArrayList<PlanRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					PlanRepInfo repInfo = new PlanRepInfo();
					repInfo.setSerialId(element.getString("serialid"));
					repInfo.setLotteryId(element.getString("lotteryid"));
					repInfo.setLotteryDesc(element.getString("lotterydesc"));
					repInfo.setIssue(element.getString("issue"));
					repInfo.setCreateUser(element.getString("username"));
					repInfo.setCreateTime(element.getString("createtime"));
					repInfo.setStatusDesc(element.getString("schstatusdesc"));
					repInfo.setBonusTime(element.getString("bonustime"));
					repInfo.setBonusValue(element.getDouble("bonusvalue"));
					repInfo.setLotteryValue(element.getDouble("lotteryvalue"));
					repInfo.setStatus(element.getInt("schstatus"));
					repInfo.setIssueFlag(element.getInt("issueflag"));
					repInfo.setSchemeIssues(element.getString("schemeissue"));
					repInfo.setBonusStop(element.getInt("bonusstop"));
					repInfo.setSchType(element.getInt("schtype"));
					repInfo.setSchemeTitle(element.getString("schemetitle"));
					repInfo.setSchemeDesc(element.getString("schemedesc"));
					repInfo.setViewType(element.getInt("viewtypedesc"));
					repInfo.setBonusRate(element.getInt("bonusrate"));
					repInfo.setLimitValue(element.getInt("limitvalue"));
					repInfo.setSchemeLowValue(element.getInt("schemelowvalue"));
					repInfo.setBuyValue(element.getInt("buyvalue"));
					repInfo.setBaseValue(element.getInt("baodivalue"));
					repInfo.setPassBonus(element.getString("passbonus"));
					repInfo.setSaleTypeDesc(element.getString("saletypedesc"));
					repInfo.setLotteryLevel(element.getString("lotterylevel"));
					repInfo.setSchDetail(element.getString("schdetail"));
					repInfo.setSchNumber(element.getString("schnumbers"));
					repInfo.setSchBuyValue(element.getDouble("schbuyvalue"));
					list.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 奖级信息解析
	 */
	public static BonusRepInfo getBonusInfoParser(String content) {
		// The keys here are upper case, unlike the rest of the class, and only the first element
		// is read. LOTTERYLEVEL2ID goes to setPaperCode and UNIONORDERID to setOrderId.
		BonusRepInfo repInfo = new BonusRepInfo();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){	
				JSONArray ja = elements.optJSONArray("element");					
				JSONObject element;
				if (ja == null) {
					element=elements.getJSONObject("element");
				}else{
					element=ja.getJSONObject(0);
				}
				repInfo.setPaperCode(element.getString("LOTTERYLEVEL2ID"));
				repInfo.setBonusIndex(element.getString("BONUSINDEX"));
				repInfo.setOrderId(element.getString("UNIONORDERID"));
				repInfo.setIssue(element.getString("LOTTERYISSUE"));
				repInfo.setLotteryId(element.getString("LOTTERYID"));
				repInfo.setLotteryName(element.getString("LOTTERYNAME"));
				repInfo.setLotteryCode(element.getString("LOTTERYCODE"));
				repInfo.setBonusLevel(element.getString("BONUSLEVEL"));
				repInfo.setBonusValue(element.getDouble("BONUSVALUE"));
				repInfo.setTaxBonusValue(element.getDouble("TAXBONUSVALUE"));
				repInfo.setAddTime(element.getString("ADDTIME"));
				repInfo.setIsBigBonus(element.getInt("ISBIGBONUS"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 能购买的所有彩种及期号
	 */
	public static List<DrawlotteryRepInfo> getCanBuyIssueParser(String content) {
		// The message header is read alongside the body, and a missing header throws before any
		// item is built. Its timestamp is copied onto every item, so all items from one response
		// carry the same value.
		List<DrawlotteryRepInfo> list = new ArrayList<DrawlotteryRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject header=obj.getJSONObject("message").getJSONObject("header");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK && elements!=null){
				JSONArray ja = elements.optJSONArray("element");					
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					DrawlotteryRepInfo repInfo = new DrawlotteryRepInfo();
					repInfo.setTimestamp(header.getString("timestamp"));
					repInfo.setLotteryId(element.getString("lotteryid"));
					repInfo.setLotteryName(element.getString("lotteryname"));
					repInfo.setIssue(element.getString("issue"));
					repInfo.setEndTimeStamp(element.getString("endtimestamp"));
					repInfo.setEndTime1(element.getString("endtime1"));
					repInfo.setEndTime2(element.getString("endtime2"));
					repInfo.setEndTime3(element.getString("endtime3"));
					repInfo.setBonusTime(element.getString("bonustime"));
					repInfo.setStatus(element.getInt("status"));
					repInfo.setLastTime(element.getInt("lasttime"));
					list.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static double getZhuiNextValue(String content) {
		// Reads nextvalues with optDouble and divides it by 100; for example, 1250 gives 12.5.
		// optDouble returns NaN for a missing or non-numeric key, and NaN divided by 100 is still
		// NaN, so this getter can return NaN where the others return 0.
		double zhuiValue = 0;
		try {
			JSONObject oelement = getOelement(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				zhuiValue = oelement.optDouble("nextvalues") / 100;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return zhuiValue;
	}

	/**
	 * 追号列表解析
	 */
	public static List<ZhuiRepInfo> getZhuiIssueListParser(String content) {
		// elements is optional and a missing one gives an empty list; each record needs all seven
		// keys, and numbers is read as an int.
		List<ZhuiRepInfo> list = new ArrayList<ZhuiRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK && elements!=null){
				JSONArray ja = elements.optJSONArray("element");					
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					ZhuiRepInfo repInfo = new ZhuiRepInfo();
					repInfo.setLotteryDesc(element.getString("lotterydesc"));
					repInfo.setIssue(element.getString("issue"));
					repInfo.setNumbers(element.getInt("numbers"));
					repInfo.setStatusDesc(element.getString("statusdesc"));
					repInfo.setBuyValues(element.getDouble("buyvalues"));
					repInfo.setBonusCode(element.getString("bonuscode"));
					repInfo.setPreBonusValue(element.getDouble("prebonusvalue"));
					list.add(repInfo);
				}	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 方案及票信息解析
	 */
	public static List<OriginalPlanRepInfo> getOriginalPlanInfoParser(String content) {
		// elements is required. agentticketid is optional through optString and becomes an empty
		// string when absent, while every other key must be present or the parse ends with the
		// records built so far.
		List<OriginalPlanRepInfo> list = new ArrayList<OriginalPlanRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					OriginalPlanRepInfo repInfo = new OriginalPlanRepInfo();
					repInfo.setLotteryDesc(element.getString("lotterydesc"));
					repInfo.setChildTypeDesc(element.getString("childtypedesc"));
					repInfo.setSaleTypeDesc(element.getString("saletypedesc"));
					repInfo.setLotteryCode(element.getString("lotterycode"));
					repInfo.setAppNumbers(element.getString("appnumbers"));
					repInfo.setLotteryNumber(element.getString("lotterynumber"));
					repInfo.setAgentTicketId(element.optString("agentticketid"));
					list.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 出票渠道信息解析
	 */
	public static List<OriginalPlanRepInfo> getPlanChannelInfo(String content) {
		// Same record shape as getOriginalPlanInfoParser, except that it reads schstatus as an int
		// and has no agentticketid.
		List<OriginalPlanRepInfo> list = new ArrayList<OriginalPlanRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					OriginalPlanRepInfo repInfo = new OriginalPlanRepInfo();
					repInfo.setLotteryDesc(element.getString("lotterydesc"));
					repInfo.setChildTypeDesc(element.getString("childtypedesc"));
					repInfo.setSaleTypeDesc(element.getString("saletypedesc"));
					repInfo.setLotteryCode(element.getString("lotterycode"));
					repInfo.setAppNumbers(element.getString("appnumbers"));
					repInfo.setLotteryNumber(element.getString("lotterynumber"));
					repInfo.setSchStatus(element.getInt("schstatus"));
					list.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 版本更新解析
	 */
	public static VersionUpRepInfo versionUpParser(String content) {
		// Calls the throwing getOelement inside its own try, so unparsable content is caught here
		// and gives a default VersionUpRepInfo.
		VersionUpRepInfo repInfo = new VersionUpRepInfo();
		try {
			JSONObject oelement = getOelement(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				// isnewversion is kept as an int flag; the version text, the feature text and the
				// URL are copied as given.
				repInfo.setHasNewVersion(oelement.getInt("isnewversion"));
				repInfo.setNewVersion(oelement.getString("newversion"));
				repInfo.setNewFeture(oelement.getString("newfeature"));
				repInfo.setVersionUrl(oelement.getString("newversionurl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}

	/**
	 * 系统公告解析
	 */
	public static List<SysNoticeRepInfo> getSysNoticeParser(String content) {
		// The object passed to commonParser is the message header, not the body's oelement, so
		// errorcode and errormsg are looked up there. elements is required.
		List<SysNoticeRepInfo> list = new ArrayList<SysNoticeRepInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = obj.getJSONObject("message").getJSONObject("header");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					ja.put(elements.getJSONObject("element"));
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					SysNoticeRepInfo repInfo= new SysNoticeRepInfo();
					repInfo.setNoticeContent(element.getString("noticecontent"));
					repInfo.setNoticeProperty(element.getString("noticeproperty"));
					repInfo.setNoticeTime(element.getString("noticetime"));
					repInfo.setNoticeUrl(element.getString("noticeurl"));
					repInfo.setNotieTitle(element.getString("noticetitle"));
					list.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 充值返回
	 */
	public static RechargeRepInfo rechargeParser(String content) {
		// All seven fields are required; they are set in order, and the first missing key stops
		// the remaining sets while the earlier ones stay.
		RechargeRepInfo repInfo = new RechargeRepInfo();
		try {
			JSONObject oelement = getOelement(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {			
				repInfo.setPayAccount(oelement.getString("payaccount"));
				repInfo.setPayPwd(oelement.getString("paypassword"));
				repInfo.setPayName(oelement.getString("payname"));
				repInfo.setPayMode(oelement.getString("paymode"));
				repInfo.setSerialip(oelement.getString("serialip"));
				repInfo.setUserName(oelement.getString("username"));
				repInfo.setPayValue(oelement.getString("payvalue"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}
	public static RechargeRepInfo rechargeYinParser(String content) {
		// Fills the same RechargeRepInfo type as rechargeParser but skips the account and password
		// fields and adds tn.
		RechargeRepInfo repInfo = new RechargeRepInfo();
		try {
			JSONObject oelement = getOelement(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				repInfo.setPayName(oelement.getString("payname"));
				repInfo.setPayMode(oelement.getString("paymode"));
				repInfo.setSerialip(oelement.getString("serialip"));
				repInfo.setUserName(oelement.getString("username"));
				repInfo.setPayValue(oelement.getString("payvalue"));
				repInfo.setTn(oelement.getString("tn"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}
	/**
	 * 解析绑定结果
	 */
	public static PhoneBindEntity parsePhoneBind(String content) {
		// The two flags are ints and the e-mail and mobile values are strings; any missing key
		// stops the later sets.
		PhoneBindEntity repInfo = new PhoneBindEntity();
		try {
			JSONObject oelement = getOelement(content);
			CommonRepInfo common = commonParser(oelement);
			if (common.getErrCode() == INTERACTIVE_OK) {
				repInfo.setIsEmail(oelement.getInt("isemail"));
				repInfo.setIsMobile(oelement.getInt("ismobile"));
				repInfo.setUserEmail(oelement.getString("useremail"));
				repInfo.setUserMobile(oelement.getString("usermobile"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return repInfo;
	}
	
	public static SaleInfo parseBonuscode(String content) throws JSONException{
		// Reports status through SaleInfo's own errCode and errMsg rather than a CommonRepInfo,
		// and throws when errorcode or errormsg is missing. actvalue is read with no status check,
		// and its absence is ignored silently, leaving SaleInfo's default.
		SaleInfo saleInfo=new SaleInfo();
		JSONObject oelement = getOelement(content);
		saleInfo.setErrCode(oelement.getInt("errorcode"));
		saleInfo.setErrMsg(oelement.getString("errormsg"));
		try {
			saleInfo.setActvalue(oelement.getDouble("actvalue"));
		} catch (Exception e) {
		}
		
		return saleInfo;
	}
	
	/**
	 * 胜负彩对阵解析
	 */
	public static List<ZcTeamInfo> getZcTeamParser(String content) {
			// No status check: records come straight from getJsonElements, so an error response
			// with no element key yields an empty list. All thirteen keys are required per record,
			// and a missing one ends the parse with the records built so far.
			List<ZcTeamInfo> zcTeamList = new ArrayList<ZcTeamInfo>();
			try {
                JSONArray ja=getJsonElements(content);
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					ZcTeamInfo repInfo= new ZcTeamInfo();
					repInfo.setMatchname(element.getString("matchname"));
					repInfo.setMainname(element.getString("mainname"));
					repInfo.setCustname(element.getString("custname"));
					repInfo.setStarttime(element.getString("starttime"));
					repInfo.setMainballs(element.getString("mainballs"));
					repInfo.setCustballs(element.getString("custballs"));
					repInfo.setMainballvalue(element.getString("mainballvalue"));
					repInfo.setCustballvalue(element.getString("custballvalue"));
					repInfo.setValue1(element.getString("value1"));
					repInfo.setValue2(element.getString("value2"));
					repInfo.setValue3(element.getString("value3"));
					repInfo.setValue4(element.getString("value4"));
					repInfo.setBallid(element.getString("ballid"));
					zcTeamList.add(repInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return zcTeamList;
	}
	public static List<JcTeamInfo> getJcTeamParser(String content) {
		// Keeps only records whose status text equals "0". Buttons are added here only for the
		// four lottery ids tested below; any other id gets a JcTeamInfo with no buttons added by
		// this method.
		List<JcTeamInfo> jcTeamList = new ArrayList<JcTeamInfo>();
		try {
            JSONArray ja=getJsonElements(content);
			JSONObject element;
			for (int i = 0; i < ja.length(); i++) {
				element = ja.getJSONObject(i);
				if(element.getString("status").equals("0")){
				JcTeamInfo repInfo = new JcTeamInfo();
				repInfo.setLotteryid(element.getString("lotteryid"));// 彩种id
				repInfo.setLotteryissue(element.getString("lotteryissue"));// 期号
				repInfo.setLotttime(element.getString("lotttime"));// 销售截至时间
				repInfo.setLottweek(element.getString("lottweek"));// 星期
				repInfo.setStarttime(element.getString("starttime"));// 销售开始时间
				repInfo.setEndtime(element.getString("endtime"));// 销售结束时间
				repInfo.setBallid(element.getString("ballid"));// 对阵编号
				repInfo.setGamename(element.getString("gamename"));// 赛事
				repInfo.setGamestarttime(element.getString("gamestarttime"));// 比赛时间
				repInfo.setGameendtime(element.getString("gameendtime"));// 比赛结束时间
				repInfo.setHteam(element.getString("hteam"));// 主队
				repInfo.setIsconcede(element.getString("isconcede"));// 让球
				repInfo.setVteam(element.getString("vteam"));// 客队
				repInfo.setFlag(element.getString("flag"));
				// reference_sp holds a JSON object encoded as a string, so it is parsed a second
				// time before the SP_ values are read. Each MyBtnPojo gets a label, a code and the
				// matching SP_ value.
				if(repInfo.getLotteryid().equals("218")||repInfo.getLotteryid().equals("210")){
					JSONObject SpJson = new JSONObject(element.getString("reference_sp"));
					
					repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("胜", "3", SpJson.getString("SP_S")));
					repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("平", "1", SpJson.getString("SP_P")));
					repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("负", "0", SpJson.getString("SP_F")));
				}
				// For these two ids SP_P is never read, and the middle button gets "-" as its
				// value, so reference_sp needs only SP_S and SP_F.
				if(repInfo.getLotteryid().equals("216")||repInfo.getLotteryid().equals("214")){
					JSONObject SpJson = new JSONObject(element.getString("reference_sp"));
					repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("胜", "3", SpJson.getString("SP_S")));
					repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("平", "1", "-"));
					repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("负", "0", SpJson.getString("SP_F")));
				}
				jcTeamList.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jcTeamList;
}
	/**
	 * 解析状态为2或3的竞彩对阵
	 */
	public static List<JcTeamInfo> getJcPrizeTeamParser(String content) {
		// Counterpart of getJcTeamParser for records with status "2" or "3". It adds score and
		// gameresult, skips flag, and creates the same three labelled buttons with empty values
		// for every lottery id without reading reference_sp.
		List<JcTeamInfo> jcTeamList = new ArrayList<JcTeamInfo>();
		try {
            JSONArray ja=getJsonElements(content);
			JSONObject element;
			for (int i = 0; i < ja.length(); i++) {
				element = ja.getJSONObject(i);
				String status=element.getString("status");
				if(status.equals("3")||status.equals("2")){
					JcTeamInfo repInfo = new JcTeamInfo();
					repInfo.setLotteryid(element.getString("lotteryid"));// 彩种id
					repInfo.setLotteryissue(element.getString("lotteryissue"));// 期号
					repInfo.setLotttime(element.getString("lotttime"));// 销售截至时间
					repInfo.setLottweek(element.getString("lottweek"));// 星期
					repInfo.setStarttime(element.getString("starttime"));// 销售开始时间
					repInfo.setEndtime(element.getString("endtime"));// 销售结束时间
					repInfo.setBallid(element.getString("ballid"));// 对阵编号
					repInfo.setGamename(element.getString("gamename"));// 赛事
					repInfo.setGamestarttime(element.getString("gamestarttime"));// 比赛时间
					repInfo.setGameendtime(element.getString("gameendtime"));// 比赛结束时间
					repInfo.setHteam(element.getString("hteam"));// 主队
					repInfo.setIsconcede(element.getString("isconcede"));// 让球
					repInfo.setVteam(element.getString("vteam"));// 客队
					repInfo.setScore(element.getString("score"));
					repInfo.setGameresult(element.getString("gameresult"));
						repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("胜", "3", ""));
						repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("平", "1", ""));
						repInfo.getBtnPojo().add(repInfo.new MyBtnPojo("负", "0", ""));
					jcTeamList.add(repInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jcTeamList;
}
	public static List<CampaignRepEntity> parseCampaingnImages(String content) {
		// Builds acturl and imgurl pairs. elements is required, and a lone element object is
		// wrapped as in the other list parsers; when element is absent, getJSONObject throws and
		// the list comes back empty.
		List<CampaignRepEntity> lst = new ArrayList<CampaignRepEntity>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					if (elements.getJSONObject("element") != null) {
						ja.put(elements.getJSONObject("element"));
					}
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					CampaignRepEntity rlt = new CampaignRepEntity();
					rlt.setActUrl(element.getString("acturl"));
					rlt.setImgUrl(element.getString("imgurl"));
					lst.add(rlt);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lst;
	}
	public static List<RewardRepEntity> parseRewardLottery(String content) {
		// Same structure as parseCampaingnImages, with five text fields per record.
		List<RewardRepEntity> lst = new ArrayList<RewardRepEntity>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.getJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK){
				JSONArray ja = elements.optJSONArray("element");
				if (ja == null) {
					ja = new JSONArray();
					if (elements.getJSONObject("element") != null) {
						ja.put(elements.getJSONObject("element"));
					}
				}
				JSONObject element;
				for (int i = 0; i < ja.length(); i++) {
					element = ja.getJSONObject(i);
					RewardRepEntity rlt = new RewardRepEntity();
					rlt.setActName(element.getString("actname"));
					rlt.setActTitle(element.getString("acttitle"));
					rlt.setLotteryId(element.getString("lotteryid"));
					rlt.setStartDate(element.getString("startdate"));
					rlt.setEndDate(element.getString("enddate"));
					lst.add(rlt);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lst;
	}
	public static List<TableItemInfo> getRecordTable(String content){
		// Reads the matchinfo entries under elements.element, which must itself be an object,
		// while matchinfo may be an array or a single object.
		List<TableItemInfo> tableInfos= new ArrayList<TableItemInfo>();
		try {
			JSONObject obj = new JSONObject(content);
			JSONObject body = obj.getJSONObject("message").getJSONObject("body");
			JSONObject oelement = body.getJSONObject("oelement");
			JSONObject elements=body.optJSONObject("elements");
			CommonRepInfo common = commonParser(oelement);
			if(common.getErrCode() == INTERACTIVE_OK && elements!=null){
				JSONArray matchinfo = elements.getJSONObject("element").optJSONArray("matchinfo");
				if (matchinfo == null) {
					matchinfo = new JSONArray();
					matchinfo.put(elements.getJSONObject("element").getJSONObject("matchinfo"));
				}
				JSONObject itemJson;
				for (int i = 0; i < matchinfo.length(); i++) {
					itemJson = matchinfo.getJSONObject(i);
					TableItemInfo  tableItem=new TableItemInfo();
					// 两种对阵格式依次尝试，字段缺失时忽略
					try {
						// A row in the first format fills all five fields here; a row without
						// ballid throws at the first line, so this block sets nothing for it.
						tableItem.setBallid(itemJson.getString("ballid"));
						tableItem.setMainname(itemJson.getString("mainname"));
						tableItem.setCustname(itemJson.getString("custname"));
						tableItem.setContent(itemJson.getString("content"));
						tableItem.setResult(itemJson.getString("result"));
					} catch (Exception e) {
					}
					// When hteam is absent, this block stops right after resetting ballid, so
					// whatever the first block set stays in place.
					try {
						// The second format carries no ballid, so its rows are numbered by their
						// 1-based position; a ballid read by the first block stays.
						tableItem.setBallid(itemJson.optString("ballid", i+1+""));
						tableItem.setMainname(itemJson.getString("hteam"));
						tableItem.setCustname(itemJson.getString("vteam"));
						tableItem.setContent(itemJson.getString("content"));
						tableItem.setScore(itemJson.getString("score"));
						tableItem.setIsconcede(itemJson.getString("isconcede"));
						tableItem.setResult(itemJson.getString("result"));
					} catch (Exception e) {
					}
					// Every matchinfo entry adds a row, even one that matches neither format; a
					// row with neither ballid nor hteam holds only the position-based ballid.
					tableInfos.add(tableItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tableInfos;
	}
	/**
	 * 遗漏值
	 */
	public static List<MissInfo> getMissParser(String content){
		// No status check; each record gives a MissInfo with lotterycode and losevalue kept as
		// text.
		List<MissInfo> missList = new ArrayList<MissInfo>();
		try {
            JSONArray ja=getJsonElements(content);
			JSONObject element;
			for (int i = 0; i < ja.length(); i++) {
				element = ja.getJSONObject(i);
				MissInfo missInfo = new MissInfo();
				missInfo.setLotterycode(element.getString("lotterycode"));
				missInfo.setLosevalue(element.getString("losevalue"));
				missList.add(missInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return missList;
	}
	
	/**
	 * 查询可用余额
	 */
	public static double jsonActValue(String retrunStr) throws JSONException {
		// Returns oelement.actvalue with no errorcode check and no catch, so an error response
		// without actvalue throws JSONException to the caller instead of returning 0.
		JSONObject object = new JSONObject(retrunStr);
		JSONObject oelement = object.getJSONObject("message").getJSONObject(
				"body").getJSONObject("oelement");
		return oelement.getDouble("actvalue");
	}
	
	/**
	 * 开奖解析
	 */
	public static RecordItemInfo getDrawParser(String retrunStr) throws JSONException{
		// Only the first record is used; if getJsonElements returned an empty array because
		// parsing failed, getJSONObject(0) throws JSONException to the caller.
		JSONArray ja =getJsonElements(retrunStr);
		JSONObject element = ja.getJSONObject(0);
		RecordItemInfo recordItemInfo=new RecordItemInfo();
					recordItemInfo.setIssue(element.getString("issue"));
					recordItemInfo.setScusername(element.getString("smsname"));
					recordItemInfo.setLotteryid(element.getString("lotteryid"));
					recordItemInfo.setLotterycode(element.getString("lotterycode"));
					recordItemInfo.setBonustime(element.getString("bonustime"));
					recordItemInfo.setBonusvalue(element.getString("bonusvalue"));
					recordItemInfo.setActtime(element.getString("acttime"));
					recordItemInfo.setLotterynumber(element.getString("lotterynumber"));
					recordItemInfo.setLotteryvalue(element.getString("lotteryvalue"));
					// These three are read in order inside one try, so a missing bonusstatus also
					// leaves bonuscode and actstatus unset; the record is returned either way.
					try {
				    recordItemInfo.setBonusstatus(element.getString("bonusstatus"));
				    recordItemInfo.setBonuscode(element.getString("bonuscode"));
				    recordItemInfo.setActstatus(element.getString("actstatus"));
					} catch (Exception e) {
					}
		return recordItemInfo;
	}
	
	/**
	 * 解析记录并追加到reCordInfos
	 */
	public static List<RecordItemInfo> getRecordParser(String retrunStr,List<RecordItemInfo> reCordInfos) throws JSONException {
		// Appends one RecordItemInfo per element to the caller's list and returns that same list,
		// so repeated calls accumulate into it. A JSONException from a record propagates after the
		// earlier records have already been appended.
		JSONArray ja = getJsonElements(retrunStr);
		JSONObject element;
		for (int i = 0; i < ja.length(); i++) {
			element = ja.getJSONObject(i);
			
			RecordItemInfo recordItemInfo=new RecordItemInfo();
			recordItemInfo.setLotteryid(element.getString("lotteryid"));
			recordItemInfo.setLotterynumber(element.getString("lotterynumber"));
			recordItemInfo.setLotteryvalue(element.getString("lotteryvalue"));
			recordItemInfo.setSctype(element.getString("sctype"));
			recordItemInfo.setActtime(element.getString("acttime"));
			recordItemInfo.setLcusername(element.getString("lcusername"));
			recordItemInfo.setStatus(element.getString("status"));
			recordItemInfo.setIssue(element.getString("issue"));
			recordItemInfo.setScusername(element.getString("smsname"));
			recordItemInfo.setLotterycode(element.getString("lotterycode"));
			recordItemInfo.setBonusvalue(element.getString("bonusvalue"));
			// lcmobile is optional through optString and becomes an empty string when absent.
			recordItemInfo.setGainPhone(element.optString("lcmobile"));
			// The four trailing fields are optional as a group in this order; the first missing
			// one stops the rest, and the record is still appended.
			try {
			recordItemInfo.setBonusstatus(element.getString("bonusstatus"));
			recordItemInfo.setBonuscode(element.getString("bonuscode"));
			recordItemInfo.setActstatus(element.getString("actstatus"));
			recordItemInfo.setBonustime(element.getString("bonustime"));
			} catch (Exception e) {
				
			}
			reCordInfos.add(recordItemInfo);
		}
		return reCordInfos;
	}

}
