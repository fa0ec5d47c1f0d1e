/*
 * Builds JSON requests for a lottery account and betting server and sends them all through one
 * shared Apache HTTP client to a single endpoint. Each public method fills a header object with a
 * transaction code, and often an element object with its fields, then hands both to
 * executeRequest(JSONObject, JSONObject). That method adds device and network details, wraps both
 * objects in one message and passes its text to executeRequest(String). The lower method
 * Base64-encodes the text into a form field named json, posts it, unpacks a gzip body when the
 * server says so, Base64-decodes the reply and returns it as a string. The client, its timeouts
 * and PAGE_SIZE are static state shared by every call, and login discards the client so that the
 * next request builds a fresh one.
 */
package com.sellemex.net;

import android.util.Log;

import com.sellemex.activity.user.give.give.pojo.GiveInfo;
import com.sellemex.constant.Constants;
import com.sellemex.net.newtransaction.pojo.PlanCreateReqParam;
import com.sellemex.net.newtransaction.pojo.PlanListReqParam;
import com.sellemex.net.newtransaction.pojo.TicketReqParam;
import com.sellemex.uitl.Base64;
import com.sellemex.uitl.Qczlib;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http通讯服务
 */
public class HttpHelp {

	/**
	 * The endpoint is read once, when the class loads, from the system property sellemex.base.url,
	 * with a built-in default. Every JSON request posts here; only getImageStream goes to a URL of
	 * its own.
	 */
	private static final String BASE_URL = System.getProperty("sellemex.base.url", "http://api.example/mobile.php");
	/**
	 * Connection timeout in milliseconds, applied only in init. Together with TIMEOUT_SOCKET it
	 * bounds a request to about 5 s to connect plus 5 s of read silence.
	 */
	private static final int TIMEOUT = 5000;
	/**
	 * Socket read timeout in milliseconds. It is read only in init, so it takes effect only when a
	 * new client is built.
	 */
	private static int TIMEOUT_SOCKET = 5000; // SOCKET超时

	/**
	 * Page size sent as pagesize by most list queries and as issues by getDrawlottery and
	 * getHistoryDrawlottery. It is public and not final, so a change made elsewhere applies to
	 * every later request. For example, setting it to 10 makes getPlanList send pagesize 10 and
	 * getDrawlottery send issues 10.
	 */
	public static int PAGE_SIZE = 20;// 分页大小
	/**
	 * Fallback start date. getTradeRecord and getUserStakeList use it when the caller passes null
	 * for startDate.
	 */
	private static String START_DATE = "2013-6-20";// 开始日期

	/**
	 * 创建client时设置时长参数
	 */
	private static DefaultHttpClient httpClient = null;

	/**
	 * Builds the shared client on first use and leaves an existing one untouched. It is called
	 * only from the synchronized executeRequest(String), which keeps two threads from building two
	 * clients at once. The connection-manager timeout of 1000 ms bounds the wait for a pooled
	 * connection, apart from the connect and read timeouts set next.
	 */
	private static void init() {
		if (httpClient == null) {
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			ConnManagerParams.setTimeout(httpParameters, 1000);
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
			httpParameters.setParameter("charset", "UTF-8");

			// This one instance serves every request. Anything it keeps between calls, such as
			// cookies in its default cookie store, carries over until login sets the field back to
			// null.
			httpClient = new DefaultHttpClient(httpParameters);
		}
	}

	/**
	 * 所有post请求用他走,返回json 串是字符串
	 * 
	 * @param reqData
	 *            请求json串
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	synchronized public static String executeRequest(String reqData)
			throws ClientProtocolException, IOException {
		// Both overloads end up here, and the method is synchronized on the class, so requests run
		// one at a time. A second caller waits, up to the full timeouts of the request ahead of
		// it. A null client is built here on demand, which is how the reset done by login takes
		// effect.
		if (httpClient == null) {
			init();
		}
		// Stays empty when the status is not 200. Callers therefore get "" both for a server error
		// and for a reply with no body, and must treat an empty string as failure.
		String strResult = "";

		HttpPost httppost = new HttpPost(BASE_URL);// 初始化httppost
		// Asks the server for a compressed reply. The Content-Encoding check below decides whether
		// the body really needs unpacking, so an uncompressed reply is still handled.
		httppost.addHeader("Accept-Encoding", "gzip, deflate");// 支持Gzip压缩
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// The whole JSON text becomes UTF-8 bytes and is Base64-encoded before it turns into the
		// value of the single json form field. The form entity then URL-encodes that value, so
		// characters such as plus or slash in the encoded text are escaped in the body.
		formparams.add(new BasicNameValuePair("json", Base64.encode(reqData
				.getBytes("UTF-8"))));
		httppost.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));

		// Network failures and timeouts surface here as IOException or ClientProtocolException and
		// propagate straight to the caller; nothing below runs in that case.
		HttpResponse response = httpClient.execute(httppost);// 请求服务器
		HttpEntity responseEntity = response.getEntity();

		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			Header header = response.getFirstHeader("Content-Encoding");
			// Only the exact, case-sensitive value gzip takes the decompression path. Any other
			// encoding, or no header at all, reads the entity as text.
			if (header != null && header.getValue().equals("gzip")) {// 返回的是Gzip流
				byte[] resultstream = EntityUtils.toByteArray(responseEntity);
				// The raw bytes go to Qczlib.unGZip, and only its result is decoded as UTF-8.
				// Decoding to a String before unpacking would corrupt the compressed bytes, so
				// this order must stay.
				resultstream = Qczlib.unGZip(resultstream);
				strResult = new String(resultstream, "UTF-8");
			} else {// 返回的不是Gzip数据
				// EntityUtils.toString takes its charset from the entity's Content-Type, otherwise
				// ISO-8859-1. Since the body is decoded as Base64 next, any of these charsets
				// gives the same characters for it.
				strResult = EntityUtils.toString(responseEntity);
			}
			// Both branches end with Base64 text, which is decoded here into bytes and read as
			// UTF-8. This string is what every public method returns; callers parse it themselves.
			strResult = new String(Base64.decode(strResult), "UTF-8");
		}

		// The whole decoded response, or the empty string, goes to the debug log for every
		// request.
		Log.d("**HttpHelp/executeRequest**", strResult);

		return strResult;
	}

	/**
	 * Wraps the header and the optional element into one message of the form
	 * {"header":{...},"element":{...}}. It adds source, imei, imsi, version and network to the
	 * caller's own head object, so that object still carries those keys after the call.
	 */
	public static String executeRequest(JSONObject head, JSONObject element)
			throws ClientProtocolException, IOException {
		JSONObject message = new JSONObject();
		try {
			// These keys go in after the caller's keys, so a value the caller set for any of them
			// is replaced. login sets source to the same value, so nothing changes there.
			head.put("source", "android");
			head.put("imei", Constants.IMEI);
			head.put("imsi", Constants.IMSI);
			head.put("version", Constants.VERSION_CODE);
			// network is 1 only when isWifi is set and isGPRS is not; with GPRS set, or with
			// neither flag set, it stays 0. For example, isGPRS false and isWifi true give 1,
			// while both true give 0.
			int netType = 0;
			if (NetConstant.isGPRS) {
				netType = 0;
			} else if (NetConstant.isWifi) {
				netType = 1;
			}
			head.put("network", netType);

			message.put("header", head);
			// A null element leaves the key out entirely, whereas an empty JSONObject is sent as
			// "element":{}. getUserBalance and similar queries pass null; getDutyBuy passes an
			// empty object.
			if (element != null) {
				message.put("element", element);
			}

			// 只记录请求头，请求元素中可能含有密码
			Log.d("**HttpRequest**", head.toString());
			// Returns whatever executeRequest(String) returns, including "" for a non-200 reply.
			// IO failures pass through, because only JSONException is caught here.
			return executeRequest(message.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Reached only when a put above fails. No request is sent, the trace is printed, and the
		// caller gets the same empty string as for a failed reply.
		return "";
	}

	/**
	 * 注册
	 * 
	 * @param userName
	 *            注册的用户名
	 * @param pwd
	 *            用户密码
	 * @param passcode
	 *            手机验证码
	 * @param imei
	 *            imecode
	 * @param coopId
	 *            推荐人
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String regist(String userName, String pwd, String passcode,
			String imei, String coopId) throws ClientProtocolException,
			IOException {
		// Registration puts the user name in the header next to the transaction code and keeps the
		// passwords, the verification code and the referrer in element. org.json removes a key
		// whose value is null, so a null coopId simply leaves recommentuser out of the message.
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10035");
			head.put("username", userName);
			element.put("imecode", imei);
			element.put("recommentuser", coopId);
			element.put("actpassword", pwd);
			element.put("passcode", passcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return executeRequest(head, element);
	}

	/**
	 * 完善用户信息
	 * 
	 * @param realName
	 *            姓名
	 * @param cardid
	 *            身份证号
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String renewUserInfo(String realName, String cardid)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Two identity fields go in element. The header carries only the transaction code
			// here; executeRequest adds the device fields later.
			head.put("transactiontype", "10002");
			element.put("realname", realName);
			element.put("cardid", cardid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**renewUserInfo**", "***********完善用户信息***********");
		return executeRequest(head, element);
	}

	/**
	 * 绑定银行卡
	 * 
	 * @param bankName
	 * @param bankCard
	 * @param bankAddr
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String bindBankCard(String bankName, String bankCard,
			String bankAddr) throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// The three bank fields go in element as given. A null value drops its key rather than
			// sending an empty one.
			head.put("transactiontype", "10003");
			element.put("bankname", bankName);
			element.put("bankcardid", bankCard);
			element.put("bankaddress", bankAddr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**bindBankCard**", "***********绑定银行卡***********");
		return executeRequest(head, element);
	}

	/**
	 * 获取账号余额
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getUserBalance() throws ClientProtocolException,
			IOException {
		// A query with no fields passes a null element, so the message holds only the header.
		// getWithdrawBalance, getUserRegistInfo, getAccountMoney, getSysNotice, isPhoneBind,
		// getCampaignImages and getRewardLottery use the same form.
		JSONObject head = new JSONObject();
		try {
			head.put("transactiontype", "10005");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getUserBalance**", "***********获取账号余额***********");
		return executeRequest(head, null);
	}

	/**
	 * 获取提现余额
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getWithdrawBalance() throws ClientProtocolException,
			IOException {
		// Same header-only form as getUserBalance; only the transaction code differs.
		JSONObject head = new JSONObject();
		try {
			head.put("transactiontype", "10006");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getWithdrawBalance**", "***********获取提现余额***********");
		return executeRequest(head, null);
	}

	/**
	 * 发起提现申请
	 * 
	 * @param cashValue
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String applyWithdraw(double cashValue, String pwd)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10007");
			// cashValue is a double. org.json rejects NaN and infinities with a JSONException,
			// which the catch below swallows. The request is then sent with neither cashvalue nor
			// actpassword, because the put for actpassword comes second.
			element.put("cashvalue", cashValue);
			element.put("actpassword", pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**applyWithdraw**", "***********发起提现申请***********");
		return executeRequest(head, element);
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 * @param pwd
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	synchronized public static String login(String userName, String pwd)
			throws ClientProtocolException, IOException {
		// Clearing the shared client before building the request makes executeRequest(String) call
		// init and create a new client for this login, so nothing the old client kept, such as
		// cookies, carries into the new session. login and executeRequest(String) lock the same
		// class monitor, and the lock is reentrant. No other request can therefore run between the
		// reset and the building of the new client.
		httpClient = null;
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10008");
			// As in regist, the user name goes in the header rather than in element; the password
			// is the only element field.
			head.put("username", userName);
			head.put("source", "android");
			element.put("actpassword", pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return executeRequest(head, element);
	}

	/**
	 * 获取注册用户信息
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getUserRegistInfo() throws ClientProtocolException,
			IOException {
		// Header-only request, like getUserBalance, with its own transaction code.
		JSONObject head = new JSONObject();
		try {
			head.put("transactiontype", "10009");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getUserRegistInfo**", "***********获取用户信息**********");
		return executeRequest(head, null);
	}

	/**
	 * 修改账号密码或找回密码
	 * 
	 * @param oldPwd
	 *            旧密码 或验证码
	 * @param newPwd
	 *            新密码
	 * @param sessionCode
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String modifyPwd(String oldPwd, String newPwd, String sessionCode)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// All three values are sent as given; a null sessionCode leaves the sessioncode key
			// out of element.
			head.put("transactiontype", "10025");
			element.put("oldloginpassword", oldPwd);
			element.put("newloginpassword", newPwd);
			element.put("sessioncode", sessionCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**modifyPwd**", "***********修改账号密码或找回密码**********");
		return executeRequest(head, element);
	}

	/**
	 * 修改安全密码
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String modifySafePwd(String oldPwd, String newPwd)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// The new value goes under actpassword, the key that regist, applyWithdraw and
			// modifyPersonalInfo use for their password value; the old one goes under
			// oldactpassword.
			head.put("transactiontype", "10010");
			element.put("oldactpassword", oldPwd);
			element.put("actpassword", newPwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**modifySafePwd**", "***********修改财务密码**********");
		return executeRequest(head, element);
	}

	/**
	 * 修改用户私有信息
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String modifyPersonalInfo(String phone, String pwd)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// The phone number and actpassword go in element together, so both reach the server in
			// the same request.
			head.put("transactiontype", "10019");
			element.put("phone", phone);
			element.put("actpassword", pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**modifyPersonalInfo**", "***********修改用户私有信息**********");
		return executeRequest(head, element);
	}

	/**
	 * 获得用户累计中奖金额
	 * 
	 * @param userName
	 *            用户名称
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getTotalBonuse(String userName)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Here the user name goes in element under schusername, not in the header as in regist
			// and login.
			head.put("transactiontype", "10021");
			element.put("schusername", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getTotalBonuse**", "***********获得用户累计中奖金额**********");
		return executeRequest(head, element);
	}

	/**
	 * 获得发起方案累计中奖金额
	 * 
	 * @param userName
	 *            用户名称
	 * @param lotteryId
	 *            彩种编号
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getTotalCooperateBonus(String userName, String lotteryId)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Same schusername key as getTotalBonuse, plus the lottery id; a null lotteryId drops
			// its key.
			head.put("transactiontype", "10022");
			element.put("schusername", userName);
			element.put("lotteryid", lotteryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getTotalCooperateBonus**",
				"***********获得发起方案累计中奖金额**********");
		return executeRequest(head, element);
	}

	/**
	 * 查询用户交易明细
	 * 
	 * @param type
	 *            进账或出账类型
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            截至时间
	 * @param pageIndex
	 *            分页索引
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getTradeRecord(String type, String startDate,
			String endDate, int pageIndex) throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// A null startDate is replaced by START_DATE, while a null endDate removes the enddate
			// key. For example, null, null and page 2 send the fallback startdate, no enddate,
			// pageindex 2 and, under the default PAGE_SIZE, pagesize 20.
			head.put("transactiontype", "11010");
			element.put("optype", type);
			element.put("startdate", startDate != null ? startDate : START_DATE);
			element.put("enddate", endDate);
			element.put("pageindex", pageIndex);
			element.put("pagesize", PAGE_SIZE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getTradeRecord**", "***********查询用户交易明细**********");
		return executeRequest(head, element);
	}

	/**
	 * 账号充值
	 * 
	 * @param payType
	 * @param payValue
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String recharge(int payType, int payValue)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// recharge, rechargeYin and rechargeByWap send the same two int fields and differ only
			// in the transaction code. The amount goes out in whatever unit the caller passes,
			// with no conversion here.
			head.put("transactiontype", "11003");
			element.put("paytype", payType);
			element.put("payvalue", payValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**recharge**", "***********账号充值**********");
		return executeRequest(head, element);
	}

	/**
	 * 银联插件充值
	 * 
	 * @param payType
	 *            付款方式
	 * @param payValue
	 *            支付金额
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String rechargeYin(int payType, int payValue)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Logs under the same tag and text as recharge, so log lines alone don't tell the two
			// apart.
			head.put("transactiontype", "11016");
			element.put("paytype", payType);
			element.put("payvalue", payValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**recharge**", "***********账号充值**********");
		return executeRequest(head, element);
	}

	/**
	 * 银联平台支付转到页面充值需调用此接口
	 * 
	 * @param payType
	 * @param payValue
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String rechargeByWap(int payType, int payValue)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Same body as recharge with another transaction code; it also logs under the recharge
			// tag.
			head.put("transactiontype", "11014");
			element.put("paytype", payType);
			element.put("payvalue", payValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**recharge**", "***********账号充值**********");
		return executeRequest(head, element);
	}

	/**
	 * 易宝充值
	 * 
	 * @param payType
	 * @param payValue
	 * @param cardno
	 * @param cardpwd
	 * @param cardtype
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String rechargeByYi(int payType, int payValue, String cardno,
			String cardpwd, int cardtype) throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Adds card number, card password and card type to the paytype and payvalue pair.
			// cardtype is an int while cardno and cardpwd are strings, and none of them is checked
			// here.
			head.put("transactiontype", "11015");
			element.put("paytype", payType);// 充值方式
			element.put("payvalue", payValue);// 充值金额
			element.put("cardno", cardno);// 卡号
			element.put("cardpwd", cardpwd);// 密码
			element.put("cardtype", cardtype);// 卡种
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**recharge**", "***********易宝充值**********");
		return executeRequest(head, element);
	}

	/**
	 * 获得交易详情
	 * 
	 * @param optId
	 *            交易号
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getTradeInfo(String optId)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// The id the caller passes as optId goes out under the serialid key.
			head.put("transactiontype", "11005");
			element.put("serialid", optId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getTradeInfo**", "**********得到交易详情***********");
		return executeRequest(head, element);
	}

	/**
	 * 查询可用余额（账号金额明细）
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getAccountMoney() throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		try {
			// Header-only request, like getUserBalance.
			head.put("transactiontype", "11013");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getAccountMoney**", "**********得到账号金额明细***********");
		return executeRequest(head, null);
	}

	/**
	 * 获得可销售期
	 * 
	 * @param lotteryId
	 *            彩种编号
	 * @param issues
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getCanBuyIssue(String lotteryId, String issues)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// lotteryid and issues are added together and only when lotteryId is not null. With a
			// null lotteryId the element is sent as an empty object, not left out.
			head.put("transactiontype", "12002");
			if (lotteryId != null) {
				element.put("lotteryid", lotteryId);
				element.put("issues", issues);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getDrawlotteryDetail**", "**********得到可销售期***********");
		return executeRequest(head, element);
	}
	/**
	 * 获得开奖列表
	 * 
	 * @param lotteryId
	 *            彩种编号
	 * @param issue
	 *            彩期
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getDrawlottery(String lotteryId, String issue)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// issues comes from the shared PAGE_SIZE, not from the caller, so under the default
			// the request carries issues 20 beside the given issue. A null lotteryId leaves the
			// element empty.
			head.put("transactiontype", "12003");
			if (lotteryId != null) {
				element.put("lotteryid", lotteryId);
				element.put("issue", issue);
				element.put("issues", PAGE_SIZE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getDrawlotteryDetail**", "**********得到开奖列表***********");
		return executeRequest(head, element);
	}

	/**
	 * 获得历史开奖列表|大乐彩开奖列表
	 * 
	 * @param type
	 *            交易类型
	 * @param lotteryId
	 *            彩种编号
	 * @param pageIndex
	 *            分页索引
	 * @param pageSize
	 *            分页查询大小
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getHistoryDrawlottery(String type, String lotteryId,
			int pageIndex, int pageSize) throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// The transaction code comes from the caller rather than being fixed, so one builder
			// serves more than one query with the same element keys. pagesize takes the caller's
			// pageSize while issues still takes PAGE_SIZE. For example, pageSize 10 sends pagesize
			// 10 and issues 20.
			head.put("transactiontype", type);
			if (lotteryId != null) {
				element.put("lotteryid", lotteryId);
				element.put("pageindex", pageIndex);
				element.put("pagesize", pageSize);
				element.put("issues", PAGE_SIZE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getDrawlotteryDetail**", "**********得到开奖列表***********");
		return executeRequest(head, element);
	}

	/**
	 * 获得开奖明细
	 * 
	 * @param lotteryId
	 *            彩种编号
	 * @param issue
	 *            彩期
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getDrawlotteryDetail(String lotteryId, String issue)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Same null guard as getDrawlottery: without a lottery id neither field is sent and
			// element goes out empty.
			head.put("transactiontype", "12004");
			if (lotteryId != null) {
				element.put("lotteryid", lotteryId);
				element.put("issue", issue);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getHistoryDrawlotteryDetail**",
				"**********得到历史开奖明细***********");
		return executeRequest(head, element);
	}

	/**
	 * 创建进账或发起方案
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String createPlanOrChannel(PlanCreateReqParam pcr)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		JSONArray ticketlist;
		try {
			// Copies a PlanCreateReqParam into element in three stages: the base plan fields,
			// optional multi-issue fields, the ticket list, then optional sharing fields.
			head.put("transactiontype", "12006");
			element.put("lotteryid", pcr.getLotteryId());
			element.put("issue", pcr.getIssue());
			element.put("lotteryvalue", pcr.getPlanValue());
			element.put("schtype", pcr.getSchType());

			// The multi-issue fields are added only when issueFlag is positive. With 0 or less the
			// element has no bonusstop, issueslist or issuesnumbers.
			if (pcr.getIssueFlag() > 0) {
				element.put("issueflag", pcr.getIssueFlag());
				element.put("bonusstop", pcr.getBonusStop());
				element.put("issueslist", pcr.getIssueList());
				element.put("issuesnumbers", pcr.getIssuesnumbers());
			}

			ticketlist = new JSONArray();
			// Tickets are copied in list order, one object with five fields per ticket.
			// getTickets() must not return null: the resulting NullPointerException is not a
			// JSONException, escapes the catch and reaches the caller.
			for (int i = 0; i < pcr.getTickets().size(); i++) {
				JSONObject ticket = new JSONObject();
				ticket.put("childtype", pcr.getTickets().get(i).getChildType());
				ticket.put("saletype", pcr.getTickets().get(i).getSaleType());
				ticket.put("appnumbers", pcr.getTickets().get(i).getAppNum());
				ticket.put("lotterynumber", pcr.getTickets().get(i)
						.getLotteryNum());
				ticket.put("lotterycode", pcr.getTickets().get(i)
						.getLotteryCode());
				ticketlist.put(ticket);
			}
			// putOpt skips a null value, but ticketlist is always a new array. ticketinfo is
			// therefore always present, as [] when the ticket list is empty.
			element.putOpt("ticketinfo", ticketlist);

			// The six sharing fields are added only when schType is above 1. For example, schType
			// 1 with issueFlag 0 yields only lotteryid, issue, lotteryvalue, schtype, ticketinfo
			// and issueflag 0.
			if (pcr.getSchType() > 1) {
				element.put("viewtype", pcr.getViewType());
				element.put("bonusrate", pcr.getBonusRate());
				element.put("limitvalue", pcr.getLimitValue());
				element.put("schemelowvalue", pcr.getShemeLowValue());
				element.put("buyvalue", pcr.getBuyValue());
				element.put("baodivalue", pcr.getBaseValue());
			}
			// issueflag is written unconditionally, so it is present even when the multi-issue
			// block was skipped. When that block ran, this put replaces the key with the same
			// value.
			element.put("issueflag", pcr.getIssueFlag());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("**createPlanOrChannel**", "**********投注or发起方案***********");
		return executeRequest(head, element);
	}

	/**
	 * 创建竞彩的进账或发起方案
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String jcCreatePlanOrChannel(PlanCreateReqParam pcr)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		JSONArray ticketlist;
		try {
			// Unlike createPlanOrChannel, this sends the mixed-play fields and the multi-issue
			// fields whatever issueFlag is.
			head.put("transactiontype", "40002");
			element.put("lotteryid", pcr.getLotteryId());
			element.put("issue", pcr.getIssue());
			element.put("lotteryvalue", pcr.getPlanValue());
			element.put("schtype", pcr.getSchType());
			element.put("schchildtype", pcr.getSchchildtype());// 混合玩法
			element.put("schdetail", pcr.getSchdetail());// 混合串关方式
			element.put("betlotterymode", pcr.getBetlotterymode());
			element.put("issueflag", pcr.getIssueFlag());
			element.put("bonusstop", pcr.getBonusStop());
			element.put("issueslist", pcr.getIssueList());
			element.put("issuesnumbers", pcr.getIssuesnumbers());

			ticketlist = new JSONArray();
			for (int i = 0; i < pcr.getTickets().size(); i++) {
				JSONObject ticket = new JSONObject();
				ticket.put("childtype", pcr.getTickets().get(i).getChildType());
				ticket.put("saletype", pcr.getTickets().get(i).getSaleType());
				ticket.put("appnumbers", pcr.getTickets().get(i).getAppNum());
				ticket.put("lotterynumber", pcr.getTickets().get(i)
						.getLotteryNum());
				ticket.put("lotterycode", pcr.getTickets().get(i)
						.getLotteryCode());
				// Each ticket also carries its betmode and a fixed isfile of "0", two keys
				// createPlanOrChannel does not send.
				ticket.put("betmode", pcr.getTickets().get(i).getBetmode());
				ticket.put("isfile", "0");
				ticketlist.put(ticket);
			}
			element.putOpt("ticketinfo", ticketlist);

			// Same schType rule as createPlanOrChannel: the sharing fields appear only above 1.
			if (pcr.getSchType() > 1) {
				element.put("viewtype", pcr.getViewType());
				element.put("bonusrate", pcr.getBonusRate());
				element.put("limitvalue", pcr.getLimitValue());
				element.put("schemelowvalue", pcr.getShemeLowValue());
				element.put("buyvalue", pcr.getBuyValue());
				element.put("baodivalue", pcr.getBaseValue());
			}
			// issueflag was already put with the same value when the base fields were written, so
			// this leaves the message unchanged.
			element.put("issueflag", pcr.getIssueFlag());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("**createPlanOrChannel**", "**********投注or发起方案***********");
		return executeRequest(head, element);
	}

	/**
	 * 参与方案
	 * 
	 * @param orderId
	 *            方案id
	 * @param value
	 *            认购总额
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String joinPlan(String orderId, int value)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// mergetype is always 2 here; the amount is passed through as an int with no check.
			head.put("transactiontype", "12007");
			element.put("orderserialid", orderId);
			element.put("mergevalue", value);
			element.put("mergetype", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**joinPlan**", "**********参与方案***********");
		return executeRequest(head, element);
	}

	/**
	 * 获得方案列表
	 * 
	 * @param createUser
	 *            发起用户
	 * @param lotteryId
	 *            彩种编号
	 * @param sortMode
	 *            排序方式
	 * @param pageIndex
	 *            页码
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getPlanList(String createUser, String lotteryId,
			int sortMode, int pageIndex) throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Sends PAGE_SIZE as pagesize. A null createUser or lotteryId drops its key. The
			// overload taking PlanListReqParam uses another transaction code and more filters.
			head.put("transactiontype", "12008");
			element.put("schusername", createUser);
			element.put("lotteryid", lotteryId);
			element.put("sortmode", sortMode);
			element.put("pageindex", pageIndex);
			element.put("pagesize", PAGE_SIZE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getPlanList**", "**********得到方案列表***********");
		return executeRequest(head, element);
	}

	/**
	 * 获得指定方案详细信息
	 * 
	 * @param serialId
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getPlanDetail(String serialId)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Single-field request keyed by serialid.
			head.put("transactiontype", "12009");
			element.put("serialid", serialId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getPlanDetail**", "**********得到指定方案详细信息***********");
		return executeRequest(head, element);
	}

	/**
	 * 得到追号信息
	 * 
	 * @param serialId
	 *            方案id
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getZhuiIssueList(String serialId)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Same single serialid field as getPlanDetail, with a different transaction code.
			head.put("transactiontype", "12012");
			element.put("serialid", serialId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getZhuiIssueList**", "**********得到追号信息***********");
		return executeRequest(head, element);
	}

	/**
	 * 获得方案列表
	 * 
	 * @param param
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getPlanList(PlanListReqParam param)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Every filter value is sent as the param getter returns it, and null ones drop their
			// keys. pagesize still comes from PAGE_SIZE rather than from param.
			head.put("transactiontype", "12034");
			element.put("schusername", param.getUserName());// 用户名
			element.put("lotteryid", param.getLotteryId());// 彩种编号
			element.put("serialid", param.getSerialId());// 方案编号
			element.put("issue", param.getIssue());// 期号
			element.put("schtype", param.getSchType());// 方案类型
			element.put("sortmode", param.getSortMode());// 排序方式
			element.put("sortparameter", param.getSortParam());// 排序参数设置
			element.put("uplottvalue", param.getUpLottValue());// 方案金额上限
			element.put("lowlottvalue", param.getLowLottValue());// 方案金额下限
			element.put("upprogress", param.getUpProgress());// 进度上限
			element.put("lowprogress", param.getLowProgress());// 进度下限
			element.put("pageindex", param.getPageIndex());// 分页索引
			element.put("pagesize", PAGE_SIZE);// 分页大小
			element.put("schtype", "2");// 方案类型
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getPlanList**", "**********得到方案列表***********");
		return executeRequest(head, element);
	}

	/**
	 * 撤单
	 * 
	 * @param serialId
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String cancelPlan(String serialId)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Sends only the serial id of the plan to withdraw.
			head.put("transactiontype", "12016");
			element.put("serialid", serialId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**cancelPlan**", "**********撤单***********");
		return executeRequest(head, element);
	}

	/**
	 * 获取用户投注信息
	 * 
	 * @param lotteryId
	 * @param startDate
	 * @param endDate
	 * @param schStatus
	 * @param searchType
	 *            过滤方案
	 * @param pageIndex
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getUserStakeList(String lotteryId, String startDate,
			String endDate, int schStatus, int searchType, int pageIndex)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Same start-date fallback and null-endDate behaviour as getTradeRecord. schStatus and
			// searchType go out as ints without checks.
			head.put("transactiontype", "12018");
			element.put("lotteryid", lotteryId);
			element.put("startdate", startDate != null ? startDate : START_DATE);
			element.put("enddate", endDate);
			element.put("schstatus", schStatus);
			element.put("searchtype", searchType);
			element.put("pageindex", pageIndex);
			element.put("pagesize", PAGE_SIZE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getUserStakeList**", "**********获取用户投注信息***********");
		return executeRequest(head, element);
	}

	/**
	 * 获得参与方案信息列表用户参与列表页
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getUserPlanList(String userName, String lotteryId,
			String issue, int showUsers, int sortMode, int sortParameter,
			int pageIndex) throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// showUsers goes out under the isuserlist key; pagesize comes from PAGE_SIZE as in the
			// other list queries.
			head.put("transactiontype", "12022");
			element.put("lotteryid", lotteryId);
			element.put("schusername", userName);
			element.put("issue", issue);
			element.put("pagesize", PAGE_SIZE);
			element.put("isuserlist", showUsers);
			element.put("sortmode", sortMode);
			element.put("sortparameter", sortParameter);
			element.put("pageindex", pageIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getUserPlanList**", "**********得到参与方案信息列表***********");
		return executeRequest(head, element);
	}

	/**
	 * Sends the plan serial id with an integer status and nothing else.
	 */
	public static String getBonusInfo(String serialId, int status)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "12031");
			element.put("serialid", serialId);
			element.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getBonusInfo**", "**********获取中奖信息***********");
		return executeRequest(head, element);
	}

	/**
	 * bindPhone and noLoginBindPhone send the same two element keys and log the same text; only
	 * the transaction code differs.
	 */
	public static String bindPhone(String phone, String code)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10023");
			element.put("usermobile", phone);
			element.put("passcode", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**bindPhone**", "**********绑定手机号***********");
		return executeRequest(head, element);
	}

	/**
	 * Same body as bindPhone under its own transaction code.
	 */
	public static String noLoginBindPhone(String phone, String code)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10031");
			element.put("usermobile", phone);
			element.put("passcode", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**bindPhone**", "**********绑定手机号***********");
		return executeRequest(head, element);
	}

	/**
	 * findtype is always "1" here, and the user name goes under loginname rather than username or
	 * schusername.
	 */
	public static String getUserLoginPwd(String userName, String code)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10024");
			element.put("loginname", userName);
			element.put("findtype", "1");
			element.put("passcode", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getUserLoginPwd**", "***********找回登录密码**********");
		return executeRequest(head, element);
	}

	/**
	 * 方案详情原订单界面
	 * 
	 * @param serialId
	 * @return
	 * @throws IOException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 */
	public static String getOriginalPlanInfo(String serialId)
			throws ClientProtocolException, IOException, JSONException {
		// The only builder that does not catch JSONException; it declares it instead. A failing
		// put therefore reaches the caller and no partial request is sent.
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		head.put("transactiontype", "12015");
		element.put("serialid", serialId);
		Log.d("**getOriginalPlanInfo**",
				"**********得到方案原始订单明细信息***********");
		return executeRequest(head, element);
	}

	public static String getPlanChannelInfo(String serialId, String issue)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Sends the serial id together with one issue.
			head.put("transactiontype", "12013");
			element.put("serialid", serialId);
			element.put("issue", issue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getPlanChannelInfo**",
				"**********查询指定方案多期投注信息***********");
		return executeRequest(head, element);
	}

	public static String stopZhui(String serialId)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Single serialid field, like cancelPlan, with its own transaction code.
			head.put("transactiontype", "12029");
			element.put("serialid", serialId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**stopZhui**", "**********停止追购方案***********");
		return executeRequest(head, element);
	}

	public static String rechargeByCard(String cardKey)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// The card key is the only element field.
			head.put("transactiontype", "15002");
			element.put("cardkey", cardKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**rechargeByCard**", "**********充值卡充值***********");
		return executeRequest(head, element);
	}

	/**
	 * Reuses the imecode and recommentuser keys from regist. The header also gets the version code
	 * from Constants in executeRequest, while element carries the caller's version string.
	 */
	public static String versionUp(String model, String version, String imei,
			String agentId, String resolution) throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "14001");
			element.put("model", model);
			element.put("version", version);
			element.put("imecode", imei);
			element.put("recommentuser", agentId);
			element.put("resolution", resolution);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**versionUp**", "**********版本升级***********");
		return executeRequest(head, element);
	}

	public static String getSysNotice() throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		try {
			head.put("transactiontype", "14002");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getSysNotice**", "**********获取系统化的消息***********");
		return executeRequest(head, null);
	}

	/**
	 * limitValue is sent as a string under the plural key limitvalues.
	 */
	public static String setDutyBuy(String limitValue)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10026");
			element.put("limitvalues", limitValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**setDutyBuy**", "**********设置责任购彩金额***********");
		return executeRequest(head, element);
	}

	/**
	 * Passes an empty element, so unlike the header-only queries the message contains
	 * "element":{}.
	 */
	public static String getDutyBuy() throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10027");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getDutyBuy**", "**********得到责任购彩限制***********");
		return executeRequest(head, element);
	}

	public static String isPhoneBind() throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		try {
			head.put("transactiontype", "10028");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**isPhoneBind**", "**********判断用户是否绑定手机***********");
		return executeRequest(head, null);
	}

	/**
	 * altertype is always "1"; both numbers and the verification code go out as given.
	 */
	public static String modifyPhone(String oldPhone, String newPhone,
			String code) throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10029");
			element.put("altertype", "1");
			element.put("oldusermobile", oldPhone);
			element.put("newusermobile", newPhone);
			element.put("passcode", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**modifyPhone**", "**********修改绑定手机号***********");
		return executeRequest(head, element);
	}

	/**
	 * 用户抽奖
	 * 
	 * @param bonusname
	 * @param bonuscode
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String bonuscode(String bonusname, String bonuscode)
			throws ClientProtocolException, IOException {
		// The method and its second parameter share the name bonuscode; both values go in element.
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			head.put("transactiontype", "10030");
			element.put("bonuscode", bonuscode);
			element.put("bonusname", bonusname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**modifyPhone**", "**********用户抽奖***********");
		return executeRequest(head, element);
	}

	/**
	 * 足彩对阵
	 * 
	 * @param lotteryid
	 * @param issue
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String zcTeamPlan(String lotteryid, String issue)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// The lottery id and the issue are the only element fields.
			head.put("transactiontype", "12005");
			element.put("lotteryid", lotteryid);
			element.put("issue", issue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**zcTeamPlan**", "**********足彩对阵***********");
		return executeRequest(head, element);
	}

	/**
	 * 竞彩对阵
	 * 
	 * @param lotteryid
	 * @param sptype
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String jcTeamPlan(String lotteryid, String sptype)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// status is always "0" here; jcPrizeTeamPlan uses "1" and adds a time range. Both log
			// under the zcTeamPlan tag.
			head.put("transactiontype", "40003");
			element.put("lotteryid", lotteryid);
			element.put("sptype", sptype);
			element.put("status", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**zcTeamPlan**", "**********足彩对阵***********");
		return executeRequest(head, element);
	}

	/**
	 * 竞彩出票对阵
	 * 
	 * @param lotteryid
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String jcPrizeTeamPlan(String lotteryid, String startTime,
			String endTime) throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// starttime and endtime are sent as the strings passed in, with no parsing or range
			// check; a null one drops its key.
			head.put("transactiontype", "40005");
			element.put("lotteryid", lotteryid);
			element.put("status", "1");
			element.put("starttime", startTime);
			element.put("endtime", endTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**zcTeamPlan**", "**********足彩对阵***********");
		return executeRequest(head, element);
	}

	/**
	 * 获得活动图片
	 * 
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String getCampaignImages() throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		try {
			head.put("transactiontype", "16031");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getCampaignImages**", "**********获取活动图片***********");
		return executeRequest(head, null);
	}

	/**
	 * 获得加奖彩种
	 * 
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String getRewardLottery() throws ClientProtocolException,
			IOException {
		JSONObject head = new JSONObject();
		try {
			head.put("transactiontype", "16032");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getRewardLottery**", "**********获取加奖的彩种***********");
		// Logs the result a second time under its own tag, on top of the log line written by
		// executeRequest(String).
		String result = executeRequest(head, null);
		Log.d("**Reponse**", result);
		return result;
	}

	/**
	 * 获取图片
	 * 
	 * @param myUrl
	 * @return
	 * @throws IOException
	 */
	public static InputStream getImageStream(String myUrl) throws IOException {
		// Opens a plain URLConnection outside the shared client, so the client's timeouts,
		// headers, Base64 framing and class lock don't apply. A malformed URL throws
		// MalformedURLException, which is an IOException. The caller owns the returned stream and
		// must close it.
		URL url = new URL(myUrl);
		URLConnection conn = url.openConnection();
		conn.connect();
		return conn.getInputStream();
	}

	/**
	 * 获取遗漏值
	 * 
	 * @param lotno
	 * @return
	 */
	public static String getMissNet(String lotno)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// losetype is always "1"; the lottery id is the only value the caller supplies.
			head.put("transactiontype", "12011");
			element.put("lotteryid", lotno);
			element.put("losetype", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**getMissNet**", "*********获取遗漏值***********");
		return executeRequest(head, element);
	}

	/**
	 * 领奖接口
	 * 
	 * @param phoneNum
	 * @param codeStr
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String giveDrawNet(String phoneNum, String codeStr)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Sends the phone number and the verification code, the same two keys bindPhone uses,
			// under another transaction code.
			head.put("transactiontype", "12046");
			element.put("usermobile", phoneNum);
			element.put("passcode", codeStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**modifyPwd**", "***********用户领取彩票**********");
		return executeRequest(head, element);
	}

	/**
	 * 赠送彩票的接口
	 * 
	 * @param givePojo
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String giveTicketNet(GiveInfo givePojo)
			throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		JSONArray ticketlist;
		try {
			// Adds the recipient fields, then the same plan fields as createPlanOrChannel, read
			// from givePojo.getParam(). A null param throws NullPointerException past the catch,
			// like a null ticket list.
			head.put("transactiontype", "12044");
			element.put("usermobile", givePojo.getUsermobile());
			element.put("sctype", givePojo.getSctype());
			element.put("smsname", givePojo.getSmsname());
			element.put("acttime", givePojo.getActtime());

			PlanCreateReqParam pcr = givePojo.getParam();
			element.put("lotteryid", pcr.getLotteryId());
			element.put("issue", pcr.getIssue());
			element.put("lotteryvalue", pcr.getPlanValue());
			element.put("schtype", pcr.getSchType());

			if (pcr.getIssueFlag() > 0) {
				element.put("issueflag", pcr.getIssueFlag());
				element.put("bonusstop", pcr.getBonusStop());
				element.put("issueslist", pcr.getIssueList());
				element.put("issuesnumbers", pcr.getIssuesnumbers());
			}

			// Same five-field ticket copy as createPlanOrChannel, in list order.
			ticketlist = new JSONArray();
			for (int i = 0; i < pcr.getTickets().size(); i++) {
				JSONObject ticket = new JSONObject();
				ticket.put("childtype", pcr.getTickets().get(i).getChildType());
				ticket.put("saletype", pcr.getTickets().get(i).getSaleType());
				ticket.put("appnumbers", pcr.getTickets().get(i).getAppNum());
				ticket.put("lotterynumber", pcr.getTickets().get(i)
						.getLotteryNum());
				ticket.put("lotterycode", pcr.getTickets().get(i)
						.getLotteryCode());
				ticketlist.put(ticket);
			}
			element.putOpt("ticketinfo", ticketlist);

			if (pcr.getSchType() > 1) {
				element.put("viewtype", pcr.getViewType());
				element.put("bonusrate", pcr.getBonusRate());
				element.put("limitvalue", pcr.getLimitValue());
				element.put("schemelowvalue", pcr.getShemeLowValue());
				element.put("buyvalue", pcr.getBuyValue());
				element.put("baodivalue", pcr.getBaseValue());
			}
			element.put("issueflag", pcr.getIssueFlag());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**modifyPwd**", "***********用户赠送彩票**********");
		return executeRequest(head, element);
	}

	/**
	 * 获取领取记录
	 * 
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String giveRecordNet(String querytype, int pageindex,
			int pagesize) throws ClientProtocolException, IOException {
		JSONObject head = new JSONObject();
		JSONObject element = new JSONObject();
		try {
			// Unlike the other list queries, the page size comes from the caller rather than from
			// PAGE_SIZE.
			head.put("transactiontype", "12047");
			element.put("querytype", querytype);
			element.put("pagesize", pagesize);
			element.put("pageindex", pageindex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("**modifyPwd**", "***********用户赠领记录**********");
		return executeRequest(head, element);
	}
}
