/*
 * Static helpers shared by the network screens: turning a failed request into a toast, recording
 * device data into Constants and NetConstant, and rendering draw numbers as text or ball views. It
 * also formats money, masks user names, takes pinyin initials, checks ID cards, and writes plan
 * backups and exception logs under the storage-card folder DIR. The methods keep no state of their
 * own. getMachineInfo fills global fields that later requests read. getBlueNum drives both
 * draw-number renderers, so text and balls split red and blue the same way.
 */
package com.sellemex.net;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.constant.Constants;
import com.sellemex.pojo.BonusBallView;
import com.sellemex.uitl.CheckWireless;
import com.sellemex.uitl.PublicMethod;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络相关的公共方法：异常提示、机器信息、开奖号码、金额格式等。
 */
public class NetTool {

	/** 文件都放在存储卡的这个目录下，和升级包同一处 */
	private static final String DIR = "/sellemex/";

	/**
	 * 按异常类型提示网络错误；isFinish 为 true 时提示后关闭当前界面
	 */
	public static void exceptionDeal(Context context, Exception e, boolean isFinish) {
		int msgId;
		CheckWireless wireless = new CheckWireless(context);
		// Having neither Wi-Fi nor mobile data wins over the exception type, so any failure while
		// offline reports no_connection.
		if (!wireless.getConnectWIFI() && !wireless.getConnectGPRS()) {
			msgId = R.string.no_connection;
		} else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
			msgId = R.string.j_conn_outtime;
		} else if (e instanceof UnknownHostException) {
			msgId = R.string.j_unknow_host;
		} else if (e instanceof ConnectException) {
			msgId = R.string.j_conn_refuse;
		} else if (e instanceof ClientProtocolException || e instanceof JSONException) {
			msgId = R.string.j_request_fail;
		} else if (e instanceof IOException) {
			msgId = R.string.j_conn_fail;
		} else {
			msgId = R.string.j_request_fail;
		}
		Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
		// finish applies only when the context is an Activity; any other context just gets the
		// toast.
		if (isFinish && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 金额保留两位小数（单位由调用处加）
	 */
	public static String moneyFormat(double money) {
		// Uses the default locale's symbols; e.g. 12.5 gives "12.50" and 3 gives "3.00".
		return new DecimalFormat("0.00").format(money);
	}

	/**
	 * 取机器信息：IMEI、IMSI、机型、版本号，以及当前是 WIFI 还是手机网络
	 */
	public static void getMachineInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			try {
				// Each id overwrites Constants only when non-null, so an unreadable value leaves
				// whatever was stored before.
				String imei = tm.getDeviceId();
				if (imei != null) {
					Constants.IMEI = imei;
				}
				String imsi = tm.getSubscriberId();
				if (imsi != null) {
					Constants.IMSI = imsi;
				}
			} catch (SecurityException e) {
				// 没有读取手机状态的权限时保留原值
				e.printStackTrace();
			}
		}
		// The model and version are read on every call, independently of the telephony read; a
		// failed package lookup keeps the earlier VERSION_CODE.
		Constants.MACHINE_ID = Build.MODEL;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			Constants.VERSION_CODE = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		CheckWireless wireless = new CheckWireless(context);
		// The connection flags are read again on each call, so calling this later refreshes isWifi
		// and isGPRS.
		NetConstant.isWifi = wireless.getConnectWIFI();
		NetConstant.isGPRS = wireless.getConnectGPRS();
	}

	/**
	 * 版本名称
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Empty string on failure, so callers can concatenate the result without a null check.
			return "";
		}
	}

	/**
	 * 足彩（胜负彩、任选九、六场半全场、四场进球）
	 */
	public static boolean isZcLotno(String lotteryId) {
		return NetConstant.CT_SF.equals(lotteryId) || NetConstant.CT_RXJ.equals(lotteryId)
				|| NetConstant.CT_LCBQ.equals(lotteryId) || NetConstant.CT_SCJQ.equals(lotteryId);
	}

	/**
	 * 竞彩（足球、篮球）
	 */
	public static boolean isJcLotno(String lotteryId) {
		return PublicMethod.isJC(lotteryId);
	}

	/**
	 * 开奖号码（逗号分隔）末尾几个是蓝球：双色球 6+1、大乐透 5+2、七乐彩 7+1（特别号），
	 * 号码个数不是这样时全按红球。其他彩种都是红球
	 */
	private static int getBlueNum(String[] codes, String lotteryId) {
		// The counts must match exactly: a 大乐透 draw with 7 codes returns 2, while 6 codes returns
		// 0 and every ball renders red.
		if (NetConstant.SSQ.equals(lotteryId) && codes.length == 7) {
			return 1;
		} else if (NetConstant.DLT.equals(lotteryId) && codes.length == 7) {
			return 2;
		} else if (NetConstant.QLC.equals(lotteryId) && codes.length == 8) {
			return 1;
		}
		return 0;
	}

	/**
	 * 把开奖号码做成一个个号码球
	 */
	public static BonusBallView[] getBonusCodeBall(Context context, String bonusCode, String lotteryId) {
		// bonusCode must be non-null here; each split piece is trimmed before it becomes a ball.
		String[] codes = bonusCode.split(",");
		int blueNum = getBlueNum(codes, lotteryId);
		BonusBallView[] balls = new BonusBallView[codes.length];
		for (int i = 0; i < codes.length; i++) {
			// With 7 codes and blueNum 1, indices 0..5 are red and index 6 is blue.
			boolean isRed = i < codes.length - blueNum;
			balls[i] = new BonusBallView(context, codes[i].trim(), isRed);
		}
		return balls;
	}

	/**
	 * 开奖号码的文字：号码用空格隔开，蓝球前加 "+"，例如 "01 02 03 04 05 06 + 07"
	 */
	public static String getBonusCode(String bonusCode, String lotteryId) {
		// Both a real null and the literal text "null" yield an empty string.
		if (bonusCode == null || bonusCode.equals("null")) {
			return "";
		}
		String[] codes = bonusCode.split(",");
		int blueNum = getBlueNum(codes, lotteryId);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < codes.length; i++) {
			if (i > 0) {
				sb.append(" ");
			}
			// The "+ " marker goes before the first blue code; e.g. 大乐透 "01,02,03,04,05,06,07"
			// gives "01 02 03 04 05 + 06 07".
			if (blueNum > 0 && i == codes.length - blueNum) {
				sb.append("+ ");
			}
			sb.append(codes[i].trim());
		}
		return sb.toString();
	}

	/**
	 * 隐去用户名中间几位，例如 13812345678 得 138****5678
	 */
	public static String phoneTurnStr(String user) {
		if (user == null) {
			return "";
		}
		// Seven or more characters keep the first three and the last four. Two to six keep the
		// first and add "***", e.g. "abc" gives "a***". Length 0 or 1 is returned unchanged.
		if (user.length() >= 7) {
			return user.substring(0, 3) + "****" + user.substring(user.length() - 4);
		} else if (user.length() > 1) {
			return user.substring(0, 1) + "***";
		}
		return user;
	}

	/** 一级汉字按拼音首字母分区的起点（GB2312 编码），最后一个是一级汉字的终点 */
	private static final int[] GB_START = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
			0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
			0xD4D1, 0xD7FA };
	/**
	 * GB_START has one entry more than GB_LETTER, so GB_START[i + 1] is always in range; entries i
	 * and i+1 bound the codes that map to letter i.
	 */
	private static final char[] GB_LETTER = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	/**
	 * 每个汉字取拼音首字母（大写），其他字符原样，例如 "双色球" 得 "SSQ"
	 */
	public static String getAllFirstLetter(String chinese) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < chinese.length(); i++) {
			sb.append(getFirstLetter(chinese.charAt(i)));
		}
		return sb.toString();
	}

	private static char getFirstLetter(char c) {
		try {
			// Only characters that encode to two GB2312 bytes are looked up; ASCII encodes to one
			// byte and falls through.
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				// Both bytes are masked to 0..255 and joined high byte first into one code, the
				// form GB_START is written in.
				int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
				for (int i = 0; i < GB_LETTER.length; i++) {
					// The ranges are half-open: a code equal to the next start belongs to the next
					// letter, and codes below the first start or at or above the last match
					// nothing.
					if (code >= GB_START[i] && code < GB_START[i + 1]) {
						return GB_LETTER[i];
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Anything unmatched, including two-byte symbols outside the table or an encoding error,
		// comes back upper-cased, so "a1" gives "A1".
		return Character.toUpperCase(c);
	}

	/**
	 * 是不是数字
	 */
	public static boolean isDouble(String str) {
		if (str == null) {
			return false;
		}
		try {
			// parseDouble also accepts forms such as "1e3", "NaN" and surrounding whitespace, so
			// those count as numbers.
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 身份证号校验：15 位全数字，或 18 位（前 17 位数字，末位数字或 X 且校验码正确），出生日期要有效
	 */
	public static boolean idCardValidate(String idCard) {
		if (idCard == null) {
			return false;
		}
		String birthday;
		if (idCard.matches("\\d{15}")) {
			// A 15-digit number carries a two-digit year at positions 6-11, so "19" is prefixed;
			// e.g. 800101 there becomes 19800101.
			birthday = "19" + idCard.substring(6, 12);
		} else if (idCard.matches("\\d{17}[\\dXx]")) {
			// An 18-digit number carries the full yyyyMMdd at positions 6-13.
			birthday = idCard.substring(6, 14);
			int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			char[] checkCode = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Each of the first 17 digits is multiplied by its weight and summed. sum % 11
				// picks the expected last character from checkCode, compared after upper-casing so
				// x matches X.
				sum += (idCard.charAt(i) - '0') * weight[i];
			}
			if (Character.toUpperCase(idCard.charAt(17)) != checkCode[sum % 11]) {
				return false;
			}
		} else {
			return false;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			// Non-lenient parsing rejects impossible dates such as month 13 or 19800230 instead of
			// rolling them over.
			format.setLenient(false);
			Date date = format.parse(birthday);
			// A birthday after the current moment fails; a birthday of today passes.
			return !date.after(new Date());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 把投注方案备份成存储卡上的文本文件 sellemex/backup/方案编号.txt
	 */
	public static void backupPlan(String serialId, String phone, String issue, String lotteryName,
			int totalMoney, String totalCount, String planContent, String alertText) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + DIR + "backup/");
		// A failed mkdirs becomes an IOException, so callers learn that nothing was written.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can not create " + dir);
		}
		StringBuffer sb = new StringBuffer();
		sb.append(alertText).append("\r\n");
		sb.append("方案编号：").append(serialId).append("\r\n");
		sb.append("用户名：").append(phone).append("\r\n");
		sb.append("彩种：").append(lotteryName).append("\r\n");
		sb.append("期号：").append(issue).append("\r\n");
		// totalMoney is divided by 100.0 before formatting, so 1200 is written as 12.00元.
		sb.append("方案金额：").append(moneyFormat(totalMoney / 100.0)).append("元\r\n");
		sb.append("倍数/期数：").append(totalCount).append("\r\n");
		sb.append("方案内容：\r\n").append(planContent).append("\r\n");
		sb.append("备份时间：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Without the append flag the file is truncated, so backing up the same serialId replaces
		// the earlier file; lines end in \r\n and UTF-8 keeps the Chinese labels intact.
		Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, serialId + ".txt")), "UTF-8");
		try {
			writer.write(sb.toString());
		} finally {
			writer.close();
		}
	}

	/**
	 * 把异常的堆栈追加到存储卡上的 sellemex/log.txt
	 */
	public static void notesLogException(Exception e, String tag) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can not create " + dir);
		}
		// The true flag appends, so the log grows across calls; each entry is a tag-and-time line
		// followed by the stack trace.
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, "log.txt"),
				true), "UTF-8"));
		try {
			writer.println(tag + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			e.printStackTrace(writer);
		} finally {
			writer.close();
		}
	}
}
