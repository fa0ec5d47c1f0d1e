/*
 * 替身：后台的数字彩规则——注码校验与注数、开奖号的产生、奖级与每注奖金、按开奖号算中奖注数。
 * 注码格式与应用的 com.sellemex.code.CodeInterface 一致：每区号码连写（双色球、七乐彩、大乐透、
 * 十一选五写两位，其余写一位），区之间用 "|"；开奖号为逗号分隔的号码（如 "01,02,03,04,05,06,07"）。
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Rules {

	/** 数字彩的彩种编号 */
	static final String[] NUMBER_IDS = { "118", "116", "117", "106", "103", "100", "102", "114", "113" };

	private Rules() {
	}

	static String name(String id) {
		switch (id) {
		case "118":
			return "双色球";
		case "116":
			return "福彩3D";
		case "117":
			return "七乐彩";
		case "106":
			return "大乐透";
		case "103":
			return "七星彩";
		case "100":
			return "排列三";
		case "102":
			return "排列五";
		case "114":
			return "时时彩";
		case "113":
			return "11选5";
		case "108":
			return "胜负彩";
		case "109":
			return "任选九";
		case "218":
		case "210":
			return "竞彩足球";
		case "216":
		case "214":
			return "竞彩篮球";
		default:
			return id;
		}
	}

	static boolean isNumber(String id) {
		return Arrays.asList(NUMBER_IDS).contains(id);
	}

	/** 号码是否写两位 */
	static boolean twoDigits(String id) {
		return id.equals("118") || id.equals("117") || id.equals("106") || id.equals("113");
	}

	/** 每注价格（分）：大乐透追加 3 元，其余 2 元 */
	static long price(String id, int childtype) {
		return id.equals("106") && childtype == 1 ? 300 : 200;
	}

	// ---------------------------------------------------------------- 注码

	/**
	 * 把注码拆成各区的号码；号码不是数字、位数不对或一区内重复时返回 null
	 */
	static int[][] areas(String id, String code) {
		if (code == null || code.length() == 0) {
			return null;
		}
		int width = twoDigits(id) ? 2 : 1;
		String[] parts = code.split("\\|", -1);
		int[][] areas = new int[parts.length][];
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i];
			if (p.length() == 0 || p.length() % width != 0) {
				return null;
			}
			int[] nums = new int[p.length() / width];
			for (int j = 0; j < nums.length; j++) {
				String n = p.substring(j * width, j * width + width);
				for (int k = 0; k < n.length(); k++) {
					if (!Character.isDigit(n.charAt(k))) {
						return null;
					}
				}
				nums[j] = Integer.parseInt(n);
				for (int k = 0; k < j; k++) {
					if (nums[k] == nums[j]) {
						return null;
					}
				}
			}
			areas[i] = nums;
		}
		return areas;
	}

	/** 一张票的玩法 */
	static final class Play {
		int areas; // 区数
		int min; // 每区最少个数
		int max; // 每区最多个数
		int low; // 号码最小
		int high; // 号码最大
		int dan; // 单式的投注方式
		int fu; // 复式的投注方式
		int level; // 十一选五、时时彩：玩法对应的奖级

		Play(int areas, int min, int max, int low, int high, int dan, int fu, int level) {
			this.areas = areas;
			this.min = min;
			this.max = max;
			this.low = low;
			this.high = high;
			this.dan = dan;
			this.fu = fu;
			this.level = level;
		}
	}

	/** 彩种、玩法、投注方式对应的规则；不存在时返回 null */
	static Play play(String id, int childtype, int saletype) {
		switch (id) {
		case "118":
			return childtype == 0 ? new Play(2, 0, 0, 1, 0, 0, 1, 0) : null;
		case "117":
			return childtype == 0 ? new Play(1, 7, 30, 1, 30, 0, 1, 0) : null;
		case "106":
			return childtype == 0 || childtype == 1 ? new Play(2, 0, 0, 1, 0, 0, 1, 0) : null;
		case "116":
		case "100":
			if (childtype == 0) {
				return new Play(3, 1, 10, 0, 9, 0, 1, 1);
			} else if (childtype == 1) {
				return new Play(1, 2, 10, 0, 9, 1, 1, 2);
			} else if (childtype == 2) {
				return new Play(1, 3, 10, 0, 9, 0, 1, 3);
			}
			return null;
		case "102":
			return childtype == 0 ? new Play(5, 1, 10, 0, 9, 0, 1, 1) : null;
		case "103":
			return childtype == 0 ? new Play(7, 1, 10, 0, 9, 0, 1, 0) : null;
		case "114":
			if (childtype == 1) {
				return new Play(1, 1, 10, 0, 9, 0, 1, 1);
			} else if (childtype == 2 && (saletype == 0 || saletype == 1)) {
				return new Play(2, 1, 10, 0, 9, 0, 1, 2);
			} else if (childtype == 2 && (saletype == 5 || saletype == 6)) {
				return new Play(1, 2, 10, 0, 9, 5, 6, 3);
			} else if (childtype == 2 && saletype == 4) {
				return new Play(2, 1, 4, 1, 5, 4, 4, 9);
			} else if (childtype == 3) {
				return new Play(3, 1, 10, 0, 9, 0, 1, 4);
			} else if (childtype == 5 && (saletype == 0 || saletype == 1)) {
				return new Play(5, 1, 10, 0, 9, 0, 1, 5);
			} else if (childtype == 5 && saletype == 3) {
				return new Play(5, 1, 10, 0, 9, 3, 3, 6);
			}
			return null;
		case "113":
			if (childtype == 1) {
				return new Play(1, 1, 11, 1, 11, 0, 1, 1);
			} else if (childtype >= 2 && childtype <= 8) {
				return new Play(1, childtype, 11, 1, 11, 0, 1, childtype);
			} else if (childtype == 9) {
				return new Play(2, 1, 11, 1, 11, 0, 1, 9);
			} else if (childtype == 10) {
				return new Play(3, 1, 11, 1, 11, 0, 1, 10);
			} else if (childtype == 11) {
				return new Play(1, 2, 11, 1, 11, 0, 1, 11);
			} else if (childtype == 12) {
				return new Play(1, 3, 11, 1, 11, 0, 1, 12);
			}
			return null;
		default:
			return null;
		}
	}

	/**
	 * 注码的注数；注码、玩法或投注方式不对时返回 0
	 */
	static long bets(String id, int childtype, int saletype, String code) {
		Play p = play(id, childtype, saletype);
		int[][] a = areas(id, code);
		if (p == null || a == null || a.length != p.areas) {
			return 0;
		}
		long bets;
		boolean single;
		switch (id) {
		case "118":
			if (!in(a[0], 6, 33, 1, 33) || !in(a[1], 1, 16, 1, 16)) {
				return 0;
			}
			bets = c(a[0].length, 6) * a[1].length;
			single = bets == 1;
			break;
		case "106":
			if (!in(a[0], 5, 35, 1, 35) || !in(a[1], 2, 12, 1, 12)) {
				return 0;
			}
			bets = c(a[0].length, 5) * c(a[1].length, 2);
			single = bets == 1;
			break;
		default:
			for (int[] area : a) {
				if (!in(area, p.min, p.max, p.low, p.high)) {
					return 0;
				}
			}
			if (id.equals("114") && p.level == 9) {
				// 大小单双：大 2、小 1、单 5、双 4
				for (int[] area : a) {
					for (int n : area) {
						if (n != 1 && n != 2 && n != 4 && n != 5) {
							return 0;
						}
					}
				}
			}
			bets = count(id, childtype, p, a);
			single = true;
			for (int[] area : a) {
				if (area.length != p.min) {
					single = false;
				}
			}
			break;
		}
		if (bets <= 0) {
			return 0;
		}
		int expect = single ? p.dan : p.fu;
		if (saletype != expect) {
			return 0;
		}
		return bets;
	}

	private static long count(String id, int childtype, Play p, int[][] a) {
		if (id.equals("117")) {
			return c(a[0].length, 7);
		}
		if (id.equals("116") || id.equals("100")) {
			if (childtype == 1) {
				return 2 * c(a[0].length, 2);
			} else if (childtype == 2) {
				return c(a[0].length, 3);
			}
		}
		if (id.equals("114") && p.level == 3) {
			return c(a[0].length, 2);
		}
		if (id.equals("113")) {
			if (childtype >= 2 && childtype <= 8) {
				return c(a[0].length, childtype);
			} else if (childtype == 11) {
				return c(a[0].length, 2);
			} else if (childtype == 12) {
				return c(a[0].length, 3);
			} else if (childtype == 9 || childtype == 10) {
				return ordered(a, 0, new ArrayList<Integer>());
			}
		}
		long n = 1;
		for (int[] area : a) {
			n *= area.length;
		}
		return n;
	}

	/** 各位取不同号码的排列数（十一选五前二、前三直选） */
	private static long ordered(int[][] a, int i, List<Integer> used) {
		if (i == a.length) {
			return 1;
		}
		long n = 0;
		for (int x : a[i]) {
			if (!used.contains(x)) {
				used.add(x);
				n += ordered(a, i + 1, used);
				used.remove(used.size() - 1);
			}
		}
		return n;
	}

	private static boolean in(int[] area, int min, int max, int low, int high) {
		if (area.length < min || area.length > max) {
			return false;
		}
		for (int n : area) {
			if (n < low || n > high) {
				return false;
			}
		}
		return true;
	}

	/** 组合数 C(n, k) */
	static long c(int n, int k) {
		if (k < 0 || k > n) {
			return 0;
		}
		long r = 1;
		for (int i = 1; i <= k; i++) {
			r = r * (n - k + i) / i;
		}
		return r;
	}

	// ---------------------------------------------------------------- 开奖号

	/** 产生一个合法的开奖号 */
	static String randomDraw(String id, Random r) {
		switch (id) {
		case "118":
			return join(pick(r, 6, 1, 33, true), 2) + "," + two(1 + r.nextInt(16));
		case "117": {
			int[] eight = pick(r, 8, 1, 30, false);
			int[] basic = Arrays.copyOf(eight, 7);
			Arrays.sort(basic);
			return join(basic, 2) + "," + two(eight[7]);
		}
		case "106":
			return join(pick(r, 5, 1, 35, true), 2) + "," + join(pick(r, 2, 1, 12, true), 2);
		case "116":
		case "100":
			return digits(r, 3);
		case "102":
		case "114":
			return digits(r, 5);
		case "103":
			return digits(r, 7);
		case "113":
			// 十一选五按开出的顺序，前二、前三直选要用
			return join(pick(r, 5, 1, 11, false), 2);
		default:
			return null;
		}
	}

	private static int[] pick(Random r, int n, int low, int high, boolean sort) {
		List<Integer> all = new ArrayList<Integer>();
		for (int i = low; i <= high; i++) {
			all.add(i);
		}
		int[] out = new int[n];
		for (int i = 0; i < n; i++) {
			out[i] = all.remove(r.nextInt(all.size()));
		}
		if (sort) {
			Arrays.sort(out);
		}
		return out;
	}

	private static String digits(Random r, int n) {
		int[] d = new int[n];
		for (int i = 0; i < n; i++) {
			d[i] = r.nextInt(10);
		}
		return join(d, 1);
	}

	private static String join(int[] nums, int width) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nums.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(width == 2 ? two(nums[i]) : String.valueOf(nums[i]));
		}
		return sb.toString();
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** 开奖号拆成号码 */
	static int[] drawNums(String draw) {
		String[] s = draw.split(",");
		int[] d = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			d[i] = Integer.parseInt(s[i].trim());
		}
		return d;
	}

	// ---------------------------------------------------------------- 奖级

	/** 开奖详情列出的奖级（大乐透的追加奖级 11..17 排在基本奖级之后） */
	static int[] levels(String id) {
		switch (id) {
		case "118":
		case "103":
			return new int[] { 1, 2, 3, 4, 5, 6 };
		case "117":
			return new int[] { 1, 2, 3, 4, 5, 6, 7 };
		case "106":
			return new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 13, 14, 15, 16, 17 };
		case "116":
		case "100":
			return new int[] { 1, 2, 3 };
		case "102":
			return new int[] { 1 };
		case "114":
			return new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		case "113":
			return new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		default:
			return new int[0];
		}
	}

	/** 奖级的每注奖金（分）；浮动奖级取标称值 */
	static long prize(String id, int level) {
		long[] yuan;
		switch (id) {
		case "118":
			yuan = new long[] { 5000000, 150000, 3000, 200, 10, 5 };
			break;
		case "117":
			yuan = new long[] { 1000000, 10000, 2000, 200, 50, 10, 5 };
			break;
		case "106":
			if (level > 10) {
				// 追加：浮动奖级加 60%，固定奖级加 50%
				long base = prize(id, level - 10);
				return level <= 13 ? base * 6 / 10 : base / 2;
			}
			yuan = new long[] { 5000000, 100000, 5000, 3000, 600, 100, 10, 5 };
			break;
		case "103":
			yuan = new long[] { 5000000, 20000, 1800, 300, 20, 5 };
			break;
		case "116":
		case "100":
			yuan = new long[] { 1040, 346, 173 };
			break;
		case "102":
			yuan = new long[] { 100000 };
			break;
		case "114":
			// 一星、二星直选、二星组选、三星直选、五星直选、通选一二三等、大小单双
			yuan = new long[] { 10, 100, 50, 1000, 100000, 20000, 200, 20, 4 };
			break;
		case "113":
			// 前一、任二..任八、前二直选、前三直选、前二组选、前三组选
			yuan = new long[] { 13, 6, 19, 78, 540, 90, 26, 9, 130, 1170, 65, 195 };
			break;
		default:
			return 0;
		}
		return level >= 1 && level <= yuan.length ? yuan[level - 1] * 100 : 0;
	}

	/** 计入奖池的浮动奖级 */
	static boolean floating(String id, int level) {
		switch (id) {
		case "118":
			return level <= 2;
		case "117":
		case "106":
			return level <= 3 || (level >= 11 && level <= 13);
		case "103":
			return level <= 2;
		default:
			return false;
		}
	}

	// ---------------------------------------------------------------- 中奖

	/**
	 * 一张票（一倍）按开奖号的中奖注数：奖级 → 注数
	 */
	static Map<Integer, Long> win(String id, int childtype, int saletype, String code, String draw) {
		Map<Integer, Long> w = new LinkedHashMap<Integer, Long>();
		Play p = play(id, childtype, saletype);
		int[][] a = areas(id, code);
		if (p == null || a == null || draw == null) {
			return w;
		}
		int[] d = drawNums(draw);
		switch (id) {
		case "118": {
			int[] red = Arrays.copyOf(d, 6);
			int h = hits(a[0], red);
			int n = a[0].length;
			boolean blue = has(a[1], d[6]);
			for (int x = 0; x <= 6; x++) {
				long withBlue = c(h, x) * c(n - h, 6 - x) * (blue ? 1 : 0);
				long noBlue = c(h, x) * c(n - h, 6 - x) * (a[1].length - (blue ? 1 : 0));
				add(w, ssqLevel(x, true), withBlue);
				add(w, ssqLevel(x, false), noBlue);
			}
			break;
		}
		case "117": {
			int[] basic = Arrays.copyOf(d, 7);
			int h = hits(a[0], basic);
			int sp = has(a[0], d[7]) ? 1 : 0;
			int others = a[0].length - h - sp;
			for (int x = 0; x <= 7; x++) {
				for (int y = 0; y <= 1; y++) {
					long n = c(h, x) * c(sp, y) * c(others, 7 - x - y);
					add(w, qlcLevel(x, y == 1), n);
				}
			}
			break;
		}
		case "106": {
			int[] front = Arrays.copyOf(d, 5);
			int[] back = { d[5], d[6] };
			int h = hits(a[0], front);
			int g = hits(a[1], back);
			for (int x = 0; x <= 5; x++) {
				for (int y = 0; y <= 2; y++) {
					long n = c(h, x) * c(a[0].length - h, 5 - x) * c(g, y) * c(a[1].length - g, 2 - y);
					int level = dltLevel(x, y);
					add(w, level, n);
					if (childtype == 1 && level >= 1 && level <= 7) {
						add(w, level + 10, n);
					}
				}
			}
			break;
		}
		case "116":
		case "100":
			if (childtype == 0) {
				add(w, 1, (has(a[0], d[0]) ? 1 : 0) * (has(a[1], d[1]) ? 1 : 0) * (has(a[2], d[2]) ? 1 : 0));
			} else if (childtype == 1) {
				// 组三：开奖号有且只有两个相同，两个数字都选中时中一注
				if (distinct(d) == 2 && has(a[0], d[0]) && has(a[0], d[1]) && has(a[0], d[2])) {
					add(w, 2, 1);
				}
			} else {
				if (distinct(d) == 3 && has(a[0], d[0]) && has(a[0], d[1]) && has(a[0], d[2])) {
					add(w, 3, 1);
				}
			}
			break;
		case "102": {
			long n = 1;
			for (int i = 0; i < 5; i++) {
				n *= has(a[i], d[i]) ? 1 : 0;
			}
			add(w, 1, n);
			break;
		}
		case "103": {
			// 七星彩：按连续猜中的位数定奖级；逐个“中/不中”组合计数
			for (int mask = 0; mask < 128; mask++) {
				long n = 1;
				for (int i = 0; i < 7 && n > 0; i++) {
					boolean hit = has(a[i], d[i]);
					if ((mask & (1 << i)) != 0) {
						n *= hit ? 1 : 0;
					} else {
						n *= a[i].length - (hit ? 1 : 0);
					}
				}
				if (n > 0) {
					int run = 0;
					int best = 0;
					for (int i = 0; i < 7; i++) {
						run = (mask & (1 << i)) != 0 ? run + 1 : 0;
						best = Math.max(best, run);
					}
					add(w, best >= 2 ? 8 - best : 0, n);
				}
			}
			break;
		}
		case "114":
			sscWin(w, p, a, d);
			break;
		case "113":
			sxwWin(w, childtype, a, d);
			break;
		default:
			break;
		}
		w.remove(0);
		w.values().removeIf(v -> v == 0);
		return w;
	}

	private static void sscWin(Map<Integer, Long> w, Play p, int[][] a, int[] d) {
		switch (p.level) {
		case 1:
			add(w, 1, has(a[0], d[4]) ? 1 : 0);
			break;
		case 2:
			add(w, 2, has(a[0], d[3]) && has(a[1], d[4]) ? 1 : 0);
			break;
		case 3:
			add(w, 3, d[3] != d[4] && has(a[0], d[3]) && has(a[0], d[4]) ? 1 : 0);
			break;
		case 4:
			add(w, 4, has(a[0], d[2]) && has(a[1], d[3]) && has(a[2], d[4]) ? 1 : 0);
			break;
		case 5: {
			boolean all = true;
			for (int i = 0; i < 5; i++) {
				all &= has(a[i], d[i]);
			}
			add(w, 5, all ? 1 : 0);
			break;
		}
		case 6:
			// 通选：逐注比较
			tongxuan(w, a, d, 0, new int[5]);
			break;
		case 9: {
			long n = 0;
			for (int x : a[0]) {
				for (int y : a[1]) {
					if (dx(x, d[3]) && dx(y, d[4])) {
						n++;
					}
				}
			}
			add(w, 9, n);
			break;
		}
		default:
			break;
		}
	}

	private static void tongxuan(Map<Integer, Long> w, int[][] a, int[] d, int i, int[] bet) {
		if (i == 5) {
			boolean all = Arrays.equals(bet, d);
			boolean three = same(bet, d, 0, 3) || same(bet, d, 2, 5);
			boolean two = same(bet, d, 0, 2) || same(bet, d, 3, 5);
			add(w, all ? 6 : three ? 7 : two ? 8 : 0, 1);
			return;
		}
		for (int x : a[i]) {
			bet[i] = x;
			tongxuan(w, a, d, i + 1, bet);
		}
	}

	private static boolean same(int[] bet, int[] d, int from, int to) {
		for (int i = from; i < to; i++) {
			if (bet[i] != d[i]) {
				return false;
			}
		}
		return true;
	}

	/** 大小单双：大 2（5-9）、小 1（0-4）、单 5、双 4 */
	private static boolean dx(int code, int digit) {
		switch (code) {
		case 2:
			return digit >= 5;
		case 1:
			return digit <= 4;
		case 5:
			return digit % 2 == 1;
		case 4:
			return digit % 2 == 0;
		default:
			return false;
		}
	}

	private static void sxwWin(Map<Integer, Long> w, int childtype, int[][] a, int[] d) {
		int h = hits(a[0], d);
		if (childtype == 1) {
			add(w, 1, has(a[0], d[0]) ? 1 : 0);
		} else if (childtype >= 2 && childtype <= 5) {
			add(w, childtype, c(h, childtype));
		} else if (childtype >= 6 && childtype <= 8) {
			add(w, childtype, h == 5 ? c(a[0].length - 5, childtype - 5) : 0);
		} else if (childtype == 9) {
			add(w, 9, has(a[0], d[0]) && has(a[1], d[1]) ? 1 : 0);
		} else if (childtype == 10) {
			add(w, 10, has(a[0], d[0]) && has(a[1], d[1]) && has(a[2], d[2]) ? 1 : 0);
		} else if (childtype == 11) {
			add(w, 11, has(a[0], d[0]) && has(a[0], d[1]) ? 1 : 0);
		} else if (childtype == 12) {
			add(w, 12, has(a[0], d[0]) && has(a[0], d[1]) && has(a[0], d[2]) ? 1 : 0);
		}
	}

	private static int ssqLevel(int red, boolean blue) {
		if (red == 6) {
			return blue ? 1 : 2;
		} else if (red == 5) {
			return blue ? 3 : 4;
		} else if (red == 4) {
			return blue ? 4 : 5;
		} else if (red == 3) {
			return blue ? 5 : 0;
		}
		return blue ? 6 : 0;
	}

	private static int qlcLevel(int basic, boolean special) {
		if (basic == 7) {
			return 1;
		} else if (basic == 6) {
			return special ? 2 : 3;
		} else if (basic == 5) {
			return special ? 4 : 5;
		} else if (basic == 4) {
			return special ? 6 : 7;
		}
		return 0;
	}

	private static int dltLevel(int front, int back) {
		if (front == 5) {
			return back == 2 ? 1 : back == 1 ? 2 : 3;
		} else if (front == 4) {
			return back == 2 ? 4 : back == 1 ? 5 : 6;
		} else if (front == 3) {
			return back == 2 ? 6 : back == 1 ? 7 : 8;
		} else if (front == 2) {
			return back == 2 ? 7 : back == 1 ? 8 : 0;
		} else if (front == 1) {
			return back == 2 ? 8 : 0;
		}
		return back == 2 ? 8 : 0;
	}

	/** 三位开奖号中不同数字的个数 */
	private static int distinct(int[] d) {
		if (d[0] == d[1] && d[1] == d[2]) {
			return 1;
		}
		return d[0] == d[1] || d[1] == d[2] || d[0] == d[2] ? 2 : 3;
	}

	private static int hits(int[] area, int[] draw) {
		int h = 0;
		for (int n : area) {
			if (has(draw, n)) {
				h++;
			}
		}
		return h;
	}

	private static boolean has(int[] nums, int n) {
		for (int x : nums) {
			if (x == n) {
				return true;
			}
		}
		return false;
	}

	private static void add(Map<Integer, Long> w, int level, long n) {
		if (n != 0) {
			w.merge(level, n, Long::sum);
		}
	}
}
