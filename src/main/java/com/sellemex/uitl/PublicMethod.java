/*
 * Gathers stateless static helpers used across the app: pixel and screen sizes, number and money
 * formatting, lottery id lookups, ball table creation, bet counting and small view helpers. The
 * two bet-count methods work as a pair: getGamesZhuHe lists every choice of k matches by their
 * option counts, and caculateZhuShu multiplies within each choice, sums the results and scales
 * each bet by the banker matches.
 */
package com.sellemex.uitl;

import android.content.Context;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.buy.dlt.DltActivity;
import com.sellemex.activity.buy.fc3d.Fc3dActivity;
import com.sellemex.activity.buy.jc.lq.LqMainActivity;
import com.sellemex.activity.buy.jc.zq.ZqMainActivity;
import com.sellemex.activity.buy.pl3.Pl3Activity;
import com.sellemex.activity.buy.pl5.Pl5Activity;
import com.sellemex.activity.buy.qlc.QlcActivity;
import com.sellemex.activity.buy.qxc.QxcActivity;
import com.sellemex.activity.buy.ssc.SscActivity;
import com.sellemex.activity.buy.ssq.SsqActivity;
import com.sellemex.activity.buy.sxw.SxwActivity;
import com.sellemex.activity.buy.zc.rxj.RxjActivity;
import com.sellemex.activity.buy.zc.sfc.SfcActivity;
import com.sellemex.custom.MyButton;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 公共方法：屏幕尺寸、数字与金额换算、彩种判断、注数计算等。
 * 传入的 Context 可能只是 getBaseContext()，所以这里从不把它转成 Activity。
 */
public class PublicMethod {

	/*************************** 屏幕 ***************************/

	/**
	 * dip 转像素，四舍五入；0 得 0
	 */
	public static int getPxInt(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 4 dip at density 1.5 gives 6.0
		// + 0.5 = 6.5, which truncates to 6.
		return (int) (dip * density + 0.5f);
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/*************************** 数字 ***************************/

	/**
	 * 0 到 9 补成两位，例如 5 得 "05"，其余原样
	 */
	public static String toTwoDigits(int num) {
		// Negative numbers and numbers of 10 and above come back unchanged, so -3 gives "-3" and
		// 12 gives "12".
		if (num >= 0 && num < 10) {
			return "0" + num;
		}
		return String.valueOf(num);
	}

	/**
	 * 字符串转整数，空串或不是数字时得 0
	 */
	public static int strToInt(String str) {
		try {
			// A null string throws inside the try and also gives 0, as do values outside the int
			// range; spaces are trimmed first, so " 12 " gives 12.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 组合数：从 n 个里选 k 个的选法，n 小于 k 时为 0。例如 zuhe(6, 7) 得 7
	 */
	public static int zuhe(int k, int n) {
		if (k < 0 || n < k) {
			return 0;
		}
		long result = 1;
		for (int i = 1; i <= k; i++) {
			// Multiplying before dividing keeps every step exact, because after step i the value
			// is C(n-k+i, i); for zuhe(2, 5), 1*4/1 = 4, then 4*5/2 = 10.
			result = result * (n - k + i) / i;
		}
		return (int) result;
	}

	/**
	 * 在 [min, max] 里随机取 count 个互不相同的数，从小到大排好
	 */
	public static int[] getRandomsWithoutCollision(int count, int min, int max) {
		List<Integer> all = new ArrayList<Integer>();
		for (int i = min; i <= max; i++) {
			all.add(i);
		}
		// Shuffling the whole range and taking the first count entries means no value repeats; a
		// count above the range size returns every value, and max below min gives an empty array.
		Collections.shuffle(all);
		int size = Math.min(count, all.size());
		int[] result = new int[size];
		for (int i = 0; i < size; i++) {
			result[i] = all.get(i);
		}
		Arrays.sort(result);
		return result;
	}

	/**
	 * 截到最多 max 个字
	 */
	public static String maxStrLength(String str, int max) {
		if (str == null) {
			return "";
		}
		if (str.length() > max) {
			return str.substring(0, max);
		}
		return str;
	}

	/**
	 * part 占 total 的百分比，例如 (200, 50) 得 "25%"
	 */
	public static String getProgress(int total, int part) {
		if (total <= 0) {
			return "0%";
		}
		// part is widened to long before it is multiplied by 100, and integer division truncates,
		// so (3, 1) gives "33%".
		return (int) ((long) part * 100 / total) + "%";
	}

	/**
	 * 保留两位小数
	 */
	public static String formatStringToTwoPoint(double num) {
		return NetTool.moneyFormat(num);
	}

	/**
	 * 号码显示成两位
	 */
	public static String getZhuMa(int num) {
		return toTwoDigits(num);
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getNewTime() {
		// Uses the device's default locale and time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/*************************** 金额 ***************************/

	/**
	 * 元转分
	 */
	public static int toFen(int yuan) {
		return yuan * 100;
	}

	/**
	 * 元转分
	 */
	public static int toIntFen(int yuan) {
		return toFen(yuan);
	}

	/**
	 * 分转元，只取整元
	 */
	public static int toYuan(int fen) {
		// Integer division drops the remainder, so 199 fen gives 1.
		return fen / 100;
	}

	/**
	 * 分（可带小数的文字，例如 "1234.0"）转元的文字：整元不带小数，否则两位小数
	 */
	public static String toIntYuan(String fen) {
		// Null or non-numeric text throws from parseDouble. "1200" gives 12.0, which is whole, so
		// the result is "12"; "1234.0" gives 12.34, which goes through formatStringToTwoPoint.
		double yuan = Double.parseDouble(fen) / 100;
		if (yuan == Math.floor(yuan)) {
			return String.valueOf((long) yuan);
		}
		return formatStringToTwoPoint(yuan);
	}

	/**
	 * 分转元
	 */
	public static double doubleToYuan(double fen) {
		return fen / 100;
	}

	/*************************** 彩种 ***************************/

	/**
	 * 竞彩（足球 210-213、218，篮球 214-217）
	 */
	public static boolean isJC(String lotteryId) {
		return isJCZ(lotteryId) || isJCL(lotteryId);
	}

	/**
	 * 竞彩足球
	 */
	public static boolean isJCZ(String lotteryId) {
		return NetConstant.JCZ_RQ_SPF.equals(lotteryId) || NetConstant.JCZ_BF.equals(lotteryId)
				|| NetConstant.JCZ_ZJQ.equals(lotteryId) || NetConstant.JCZ_BQC_SPF.equals(lotteryId)
				|| NetConstant.JCZ_SPF.equals(lotteryId);
	}

	/**
	 * 竞彩篮球
	 */
	public static boolean isJCL(String lotteryId) {
		return NetConstant.JCL_RF.equals(lotteryId) || NetConstant.JCL_DX.equals(lotteryId)
				|| NetConstant.JCL_SPF.equals(lotteryId) || NetConstant.JCL_SFC.equals(lotteryId);
	}

	/**
	 * 彩种编号转彩种名称，不认识的编号得空串
	 */
	public static String toLotnohemai(String lotteryId) {
		// The football and basketball groups are tested first, so all their play-type ids map to
		// one name each before the table below is searched.
		if (isJCZ(lotteryId)) {
			return "竞彩足球";
		} else if (isJCL(lotteryId)) {
			return "竞彩篮球";
		}
		// codes and names are parallel arrays, so entry i of one must match entry i of the other,
		// and any addition goes into both at the same place.
		String[] codes = { NetConstant.SSQ, NetConstant.FCSD, NetConstant.QLC, NetConstant.DLT, NetConstant.QXC,
				NetConstant.PLS, NetConstant.PLW, NetConstant.CHQ_SSC, NetConstant.JX_SYXW, NetConstant.SD_SYXW,
				NetConstant.EEXW, NetConstant.CT_SF, NetConstant.CT_RXJ, NetConstant.CT_LCBQ, NetConstant.CT_SCJQ };
		String[] names = { "双色球", "福彩3D", "七乐彩", "大乐透", "七星彩", "排列三", "排列五", "时时彩", "11选5", "十一运夺金",
				"22选5", "胜负彩", "任选九", "六场半全场", "四场进球" };
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(lotteryId)) {
				return names[i];
			}
		}
		return "";
	}

	/**
	 * 彩种图标，没有时得 0
	 */
	public static int toIconView(String lotteryId) {
		// PAPER_CODE and ICONS are read by the same index, so the two arrays must stay in the same
		// order.
		for (int i = 0; i < NetConstant.PAPER_CODE.length; i++) {
			if (NetConstant.PAPER_CODE[i].equals(lotteryId)) {
				return NetConstant.ICONS[i];
			}
		}
		return 0;
	}

	/**
	 * 按彩种名称（R.string.title_* 或服务器给的名称）找到投注界面；名称里含有某个彩种名也算。
	 * 都不匹配时得 null
	 */
	public static Class getClass(Context context, String lotteryName) {
		int[] titles = { R.string.title_ssq, R.string.title_fc3d, R.string.title_qlc, R.string.title_dlt,
				R.string.title_qxc, R.string.title_pl3, R.string.title_pl5, R.string.title_ssc, R.string.title_sxw,
				R.string.title_ct_sf, R.string.title_ct_rxj, R.string.title_jcz, R.string.title_jcl };
		Class[] classes = { SsqActivity.class, Fc3dActivity.class, QlcActivity.class, DltActivity.class,
				QxcActivity.class, Pl3Activity.class, Pl5Activity.class, SscActivity.class, SxwActivity.class,
				SfcActivity.class, RxjActivity.class, ZqMainActivity.class, LqMainActivity.class };
		if (lotteryName == null) {
			return null;
		}
		// The first title contained in lotteryName wins, so the array order decides the result
		// when a name contains more than one title.
		for (int i = 0; i < titles.length; i++) {
			if (lotteryName.contains(context.getString(titles[i]))) {
				return classes[i];
			}
		}
		return null;
	}

	/*************************** 选号 ***************************/

	/**
	 * 生成一个选号区的球桌
	 */
	public static BallTable makeBallTable(AreaNum areaNum, int screenWidth, Context context,
			View.OnTouchListener onTouch, boolean isTen) {
		return new BallTable(areaNum, screenWidth, context, onTouch, isTen);
	}

	/**
	 * 从各场的选项个数里取出所有 k 场的组合，每个组合是这 k 场的选项个数。不足 k 场时没有组合
	 */
	public static int[][] getGamesZhuHe(int[] counts, int k) {
		List<int[]> list = new ArrayList<int[]>();
		addZhuHe(counts, k, 0, new int[k], 0, list);
		return list.toArray(new int[list.size()][]);
	}

	private static void addZhuHe(int[] counts, int k, int start, int[] one, int index, List<int[]> list) {
		if (index == k) {
			// one is reused by every branch, so a copy is stored; storing the array itself would
			// leave every entry equal to the last combination.
			list.add(one.clone());
			return;
		}
		// The upper bound leaves room for the k - index matches still to be chosen, and matches
		// keep their original order; counts {2, 1, 3} with k 2 give {2,1}, {2,3}, {1,3}, and k 0
		// gives one empty combination.
		for (int i = start; i <= counts.length - (k - index); i++) {
			one[index] = counts[i];
			addZhuHe(counts, k, i + 1, one, index + 1, list);
		}
	}

	/**
	 * 注数：每个组合里各场选项个数相乘再相加；有胆时每注再乘上各胆场的选项个数
	 */
	public static int caculateZhuShu(int[] dan, int[][] zuhe) {
		int danNum = 1;
		if (dan != null) {
			for (int i = 0; i < dan.length; i++) {
				danNum *= dan[i];
			}
		}
		int zhuShu = 0;
		// Continuing that example with no banker: 2 + 6 + 3 = 11 bets. A null or empty dan leaves
		// the multiplier at 1, and an empty zuhe gives 0.
		for (int i = 0; i < zuhe.length; i++) {
			int one = danNum;
			for (int j = 0; j < zuhe[i].length; j++) {
				one *= zuhe[i][j];
			}
			zhuShu += one;
		}
		return zhuShu;
	}

	/*************************** 界面 ***************************/

	/**
	 * 显示 text，[start, end) 这段用 color 着色
	 */
	public static void setTextColor(TextView textView, String text, int start, int end, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// start and end must lie within text, or setSpan throws IndexOutOfBoundsException.
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
	}

	/**
	 * 同上，参数顺序不同
	 */
	public static void setTextColor(TextView textView, int start, int end, String text, int color) {
		setTextColor(textView, text, start, end, color);
	}

	/**
	 * 勾选框：设背景，默认选中，点击切换
	 */
	public static void initMyBtn(final MyButton myBtn, int[] bgId) {
		myBtn.initBg(bgId);
		myBtn.setOnClick(true);
		myBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the final myBtn, so each click acts on the button it was
				// set on.
				myBtn.onAction();
			}
		});
	}

	/**
	 * 震动 time 毫秒，0 不震
	 */
	public static void onVibrator(Context context, long time) {
		// Zero or negative durations return before the service lookup; vibrating also needs the
		// VIBRATE permission in the manifest.
		if (time <= 0) {
			return;
		}
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(time);
		}
	}
}
