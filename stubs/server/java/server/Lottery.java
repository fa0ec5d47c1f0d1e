/*
 * 替身：后台的彩票业务——数字彩的彩期与开奖（12002 可售期、12003 最新开奖、12004 开奖详情、
 * 12042/12043 历史开奖、12011 十一选五遗漏），并装上投注与合买（Plans）、竞彩与足彩（Sports）、
 * 赠送彩票（Gifts）。
 * 彩期跟着时钟走：双色球、福彩3D、七乐彩、大乐透、七星彩、排列三、排列五每天一期，20:00 停售，
 * 20:30 开奖；时时彩、十一选五每 10 分钟一期，停售后 1 分钟开奖。开奖时间一过，该期产生一个
 * 合法的开奖号，之后一直保存；奖级注数、销量和奖池都由保存的开奖号和订单算出。
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class Lottery {

	/** 历史开奖最多列出的期数 */
	static final int HISTORY = 100;
	/** 每天停售、开奖的时刻（分钟） */
	static final int DAILY_CLOSE = 20 * 60;
	static final int DAILY_DRAW = 20 * 60 + 30;
	/** 高频彩每期分钟数、开奖比停售晚的分钟数 */
	static final int FAST_MINUTES = 10;
	static final int FAST_DRAW = 1;

	/** 有奖池的彩种的起始奖池（元） */
	private static final Map<String, Long> POOL = new HashMap<String, Long>();
	static {
		POOL.put("118", 200000000L);
		POOL.put("106", 100000000L);
		POOL.put("117", 5000000L);
		POOL.put("103", 10000000L);
	}

	/** 各 Backend 上装的彩票业务（Lottery 由 Backend 的交易引用，这里只弱引用，停掉的 Backend 可以回收） */
	private static final Map<Backend, WeakReference<Lottery>> INSTANCES = new WeakHashMap<Backend, WeakReference<Lottery>>();
	private static Lottery last;
	private static long offset;
	private static Timer timer;

	final Backend backend;
	final Random random = new Random();
	/** 已开的奖：彩种:期号 → 开奖号 */
	final Map<String, String> draws = new HashMap<String, String>();
	final Plans plans;
	final Sports sports;
	final Gifts gifts;

	private Lottery(Backend b) throws Exception {
		backend = b;
		sports = new Sports(this);
		plans = new Plans(this);
		gifts = new Gifts(this);
	}

	public static void install(Backend b) {
		Lottery l;
		try {
			l = new Lottery(b);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		synchronized (Lottery.class) {
			INSTANCES.put(b, new WeakReference<Lottery>(l));
			last = l;
			startTimer();
		}
		l.register();
		l.plans.register();
		l.sports.register();
		l.gifts.register();
	}

	/** 彩种当前在售的期号（足彩为最近一个在售的期号）；没有时为 null */
	public static String currentIssue(String lotteryId) {
		if (Sports.isZc(lotteryId)) {
			Lottery l = last;
			return l == null ? null : l.sports.currentZcIssue();
		}
		if (!Rules.isNumber(lotteryId)) {
			return null;
		}
		return issue(lotteryId, seqAt(lotteryId, now()));
	}

	// ---------------------------------------------------------------- 测试钩子

	/** 某个 Backend 上装的彩票业务 */
	public static synchronized Lottery of(Backend b) {
		WeakReference<Lottery> l = INSTANCES.get(b);
		return l == null ? null : l.get();
	}

	/** fixtures.json 的内容（比赛、足彩期次、别人发起的合买模板），测试可以在进程内添加 */
	public JSONObject fixtures() {
		return sports.fixtures;
	}

	/** 把彩票业务的时钟拨快（或拨慢）ms 毫秒，用来让彩期停售、开奖、比赛结束 */
	public static synchronized void setClockOffset(long ms) {
		offset = ms;
	}

	/** 指定某期的开奖号（该期开奖时就用它）；格式同 12003 的 bonuscode */
	public void setDraw(String lotteryId, String issue, String code) {
		synchronized (backend) {
			draws.put(lotteryId + ":" + issue, code);
		}
	}

	/** 立即结算已开奖的订单、合买和赠送（平时由后台定时器每秒做一次） */
	public void settle() {
		synchronized (backend) {
			plans.settle();
			gifts.settle();
		}
	}

	/** 某期保存的开奖号；还没产生时为 null（不会因此产生） */
	public String keptDraw(String lotteryId, String issue) {
		synchronized (backend) {
			return draws.get(lotteryId + ":" + issue);
		}
	}

	/**
	 * 保存的方案，没有时为 null：lotteryid、multiple、bonusstop、total（分）、issues（各期期号）、
	 * tickets（childtype、saletype、code、bets）
	 */
	public JSONObject plan(String serialid) throws Exception {
		synchronized (backend) {
			Plans.Plan p = plans.find(serialid);
			if (p == null) {
				return null;
			}
			JSONObject o = new JSONObject();
			o.put("lotteryid", p.lotteryId);
			o.put("multiple", p.multiple);
			o.put("bonusstop", p.bonusstop);
			o.put("total", p.total());
			JSONArray issues = new JSONArray();
			for (Plans.Row r : p.rows) {
				issues.put(r.issue);
			}
			o.put("issues", issues);
			JSONArray tickets = new JSONArray();
			for (Plans.Ticket t : p.tickets) {
				tickets.put(new JSONObject().put("childtype", t.childtype).put("saletype", t.saletype)
						.put("code", t.code).put("bets", t.bets));
			}
			o.put("tickets", tickets);
			return o;
		}
	}

	// ---------------------------------------------------------------- 时钟与彩期

	static synchronized long now() {
		return new Date().getTime() + offset;
	}

	private static synchronized void startTimer() {
		if (timer != null) {
			return;
		}
		timer = new Timer("lottery-draw", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				List<Lottery> all = new ArrayList<Lottery>();
				synchronized (Lottery.class) {
					for (WeakReference<Lottery> r : INSTANCES.values()) {
						if (r.get() != null) {
							all.add(r.get());
						}
					}
				}
				for (Lottery l : all) {
					try {
						l.settle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, 1000, 1000);
	}

	static boolean fast(String id) {
		return id.equals("114") || id.equals("113");
	}

	private static ZoneId zone() {
		return ZoneId.systemDefault();
	}

	private static long millis(LocalDateTime t) {
		return t.atZone(zone()).toInstant().toEpochMilli();
	}

	private static LocalDateTime local(long t) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), zone());
	}

	/** 时刻 t 在售的期（序号：日彩为日期的 epochDay，高频彩为 epochDay×144+当天第几期−1） */
	static long seqAt(String id, long t) {
		LocalDateTime lt = local(t);
		long day = lt.toLocalDate().toEpochDay();
		if (fast(id)) {
			int minute = lt.getHour() * 60 + lt.getMinute();
			return day * perDay() + minute / FAST_MINUTES;
		}
		return t < close(id, day) ? day : day + 1;
	}

	private static int perDay() {
		return 24 * 60 / FAST_MINUTES;
	}

	/** 停售时刻 */
	static long close(String id, long seq) {
		if (fast(id)) {
			long day = Math.floorDiv(seq, perDay());
			int k = Math.floorMod(seq, perDay());
			return millis(LocalDate.ofEpochDay(day).atStartOfDay().plusMinutes((k + 1) * FAST_MINUTES));
		}
		return millis(LocalDate.ofEpochDay(seq).atStartOfDay().plusMinutes(DAILY_CLOSE));
	}

	/** 开奖时刻 */
	static long drawTime(String id, long seq) {
		if (fast(id)) {
			return close(id, seq) + FAST_DRAW * 60000L;
		}
		return millis(LocalDate.ofEpochDay(seq).atStartOfDay().plusMinutes(DAILY_DRAW));
	}

	/** 期号：日彩 yyyy+当年第几天（三位），高频彩 yyyyMMdd+当天第几期（三位） */
	static String issue(String id, long seq) {
		if (fast(id)) {
			LocalDate d = LocalDate.ofEpochDay(Math.floorDiv(seq, perDay()));
			int k = Math.floorMod(seq, perDay()) + 1;
			return String.format("%04d%02d%02d%03d", d.getYear(), d.getMonthValue(), d.getDayOfMonth(), k);
		}
		LocalDate d = LocalDate.ofEpochDay(seq);
		// Daily games get one issue every calendar day, numbered by day of the year. The real 双色球
		// and 大乐透 draw only three times a week and number their issues by draw count within the
		// year, so issue numbers and dates here never line up with real ones.
		return String.format("%04d%03d", d.getYear(), d.getDayOfYear());
	}

	/** 期号对应的序号；不是合法期号时返回 Long.MIN_VALUE */
	static long seq(String id, String issue) {
		try {
			if (fast(id)) {
				if (issue.length() != 11) {
					return Long.MIN_VALUE;
				}
				LocalDate d = LocalDate.of(Integer.parseInt(issue.substring(0, 4)),
						Integer.parseInt(issue.substring(4, 6)), Integer.parseInt(issue.substring(6, 8)));
				int k = Integer.parseInt(issue.substring(8));
				if (k < 1 || k > perDay()) {
					return Long.MIN_VALUE;
				}
				return d.toEpochDay() * perDay() + k - 1;
			}
			if (issue.length() != 7) {
				return Long.MIN_VALUE;
			}
			return LocalDate.ofYearDay(Integer.parseInt(issue.substring(0, 4)), Integer.parseInt(issue.substring(4)))
					.toEpochDay();
		} catch (RuntimeException e) {
			return Long.MIN_VALUE;
		}
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static String stamp(long t) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t));
	}

	/** 停售时刻；不认识的期号按已停售处理 */
	long closeOf(String id, String issue) {
		if (Sports.isZc(id)) {
			return sports.zcClose(issue);
		}
		long s = seq(id, issue);
		return s == Long.MIN_VALUE ? 0 : close(id, s);
	}

	/** 开奖时刻 */
	long drawTimeOf(String id, String issue) {
		if (Sports.isZc(id)) {
			return sports.zcDrawTime(issue);
		}
		long s = seq(id, issue);
		return s == Long.MIN_VALUE ? Long.MAX_VALUE : drawTime(id, s);
	}

	/** 某期的开奖号；还没到开奖时间时为 null。第一次用到时产生并保存 */
	String draw(String id, String issue) {
		if (Sports.isZc(id)) {
			return sports.zcDraw(issue);
		}
		long s = seq(id, issue);
		if (s == Long.MIN_VALUE || now() < drawTime(id, s)) {
			return null;
		}
		String key = id + ":" + issue;
		String code = draws.get(key);
		if (code == null) {
			// The number comes from this process's own Random unless setDraw stored one first. It
			// is kept only in memory, so it bears no relation to the official draw and is gone
			// once the process ends.
			code = Rules.randomDraw(id, random);
			draws.put(key, code);
		}
		return code;
	}

	// ---------------------------------------------------------------- 交易

	/** 注册方案、竞彩足彩和赠送的一个交易：处理前先把已停售、已开奖的方案结算掉 */
	void reg(String type, Tx tx) {
		backend.register(type, q -> {
			settle();
			return tx.handle(q);
		});
	}

	private void register() {
		// 可售期：数字彩为当前在售的一期（issues 期），足彩为在售的各期
		backend.register("12002", q -> {
			String id = q.element.optString("lotteryid");
			int n = Math.max(1, q.element.optInt("issues", 1));
			Reply r = Reply.ok();
			long t = now();
			r.header.put("timestamp", stamp(t));
			if (Sports.isZc(id)) {
				for (String issue : sports.openZcIssues()) {
					if (r.elements.length() < n) {
						r.elements.put(sports.zcIssueRow(id, issue));
					}
				}
				if (r.elements.length() == 0) {
					return Reply.error(Backend.E_FAIL, "暂无在售的期次");
				}
				return r;
			}
			if (!Rules.isNumber(id)) {
				return Reply.error(Backend.E_FAIL, "不支持的彩种");
			}
			long s = seqAt(id, t);
			for (int i = 0; i < n; i++) {
				r.elements.put(issueRow(id, s + i));
			}
			return r;
		});

		// 最新开奖：每个彩种最近开奖的一期
		backend.register("12003", q -> {
			Reply r = Reply.ok();
			for (String id : new String[] { "118", "116", "117", "106", "103", "100", "102", "114", "113", "108",
					"109" }) {
				JSONArray rows = history(id, 0, 1);
				if (rows.length() > 0) {
					r.elements.put(rows.get(0));
				}
			}
			// 竞彩篮球；竞彩足球那一行由应用自己加上
			JSONObject jclq = sports.jcDrawRow("214");
			if (jclq != null) {
				r.elements.put(jclq);
			}
			return r;
		});

		// 历史开奖（分页，最新的在前）
		Tx history = q -> {
			String id = q.element.optString("lotteryid");
			int index = Math.max(1, q.element.optInt("pageindex", 1));
			int size = Math.max(1, q.element.optInt("pagesize", 20));
			if (!Rules.isNumber(id) && !Sports.isZc(id)) {
				return Reply.error(Backend.E_FAIL, "不支持的彩种");
			}
			int total = Rules.isNumber(id) ? HISTORY : sports.drawnZcIssues().size();
			Reply r = Reply.ok();
			r.elements = history(id, (index - 1) * size, size);
			r.oelement.put("pageindex", index);
			r.oelement.put("pagesize", size);
			r.oelement.put("pagetotal", (total + size - 1) / size);
			return r;
		};
		backend.register("12042", history);
		backend.register("12043", history);

		// 开奖详情：开奖号、本期销量、奖池、各奖级中奖注数与每注奖金
		backend.register("12004", q -> {
			String id = q.element.optString("lotteryid");
			String issue = q.element.optString("issue");
			if (Sports.isZc(id)) {
				return sports.zcDetail(id, issue);
			}
			if (!Rules.isNumber(id) || seq(id, issue) == Long.MIN_VALUE) {
				return Reply.error(Backend.E_FAIL, "没有这一期");
			}
			String code = draw(id, issue);
			if (code == null) {
				return Reply.error(Backend.E_FAIL, "第" + issue + "期尚未开奖");
			}
			Map<Integer, Long> winners = plans.winners(id, issue);
			Reply r = Reply.ok();
			r.oelement.put("basecode", code);
			r.oelement.put("salevalue", plans.sales(id, issue));
			r.oelement.put("issue", issue);
			// Sales, pool and winner counts come only from orders placed with this process, and
			// the pool starts from the fixed POOL values. The real figures are nationwide totals.
			r.oelement.put("nextbonusvalue", POOL.containsKey(id) ? pool(id, seq(id, issue)) : 0);
			for (int level : Rules.levels(id)) {
				JSONObject o = new JSONObject();
				o.put("bonuslevel", level);
				o.put("bonusvalue", Rules.prize(id, level));
				o.put("bonuscount", String.valueOf(winners.getOrDefault(level, 0L)));
				r.elements.put(o);
			}
			return r;
		});

		// 遗漏值（十一选五）：每个号码多少期没有开出
		backend.register("12011", q -> {
			String id = q.element.optString("lotteryid");
			Reply r = Reply.ok();
			if (id.equals("113")) {
				r.elements.put(miss("11", id, 0, 1));
				r.elements.put(miss("42", id, 1, 2));
				r.elements.put(miss("53", id, 2, 3));
				r.elements.put(miss("21", id, 0, 2));
				r.elements.put(miss("31", id, 0, 3));
				r.elements.put(miss("61", id, 0, 5));
			}
			return r;
		});
	}

	/** 12002/12003 的一行 */
	JSONObject issueRow(String id, long s) throws Exception {
		String issue = issue(id, s);
		return drawRow(id, issue, close(id, s), drawTime(id, s), draw(id, issue));
	}

	/** 12002/12003/12042 的一行：close 停售、draw 开奖的时刻，code 为开奖号，未开奖时为 null */
	static JSONObject drawRow(String id, String issue, long close, long draw, String code) throws Exception {
		long t = now();
		JSONObject o = new JSONObject();
		o.put("lotteryid", id);
		o.put("lotteryname", Rules.name(id));
		o.put("issue", issue);
		o.put("endtimestamp", String.valueOf(close));
		o.put("endtime1", time(close));
		o.put("endtime2", time(close));
		o.put("endtime3", time(draw));
		o.put("bonustime", time(draw));
		o.put("status", code != null ? 3 : t >= close ? 2 : 1);
		o.put("lasttime", (int) Math.max(0, (close - t) / 1000));
		o.put("bonuscode", code != null ? code : "null");
		return o;
	}

	/**
	 * 已开奖的期，最新的在前，从第 from 个起取 size 个
	 */
	JSONArray history(String id, int from, int size) throws Exception {
		JSONArray rows = new JSONArray();
		if (Sports.isZc(id)) {
			List<String> drawn = sports.drawnZcIssues();
			for (int i = from; i < from + size && i < drawn.size(); i++) {
				rows.put(sports.zcIssueRow(id, drawn.get(i)));
			}
			return rows;
		}
		long latest = latestDrawn(id);
		for (int i = from; i < from + size && i < HISTORY; i++) {
			rows.put(issueRow(id, latest - i));
		}
		return rows;
	}

	/** 最近开奖的一期的序号 */
	long latestDrawn(String id) {
		long latest = seqAt(id, now()) - 1;
		while (draw(id, issue(id, latest)) == null) {
			latest--;
		}
		return latest;
	}

	/** 奖池（分）：起始奖池加上到这一期为止各期销量的一半，减去浮动奖级派出的奖金 */
	private long pool(String id, long upTo) {
		long pool = POOL.get(id) * 100;
		for (String issue : plans.issuesWithSales(id)) {
			long s = seq(id, issue);
			if (s <= upTo && draw(id, issue) != null) {
				pool += plans.sales(id, issue) / 2;
				for (Map.Entry<Integer, Long> e : plans.winners(id, issue).entrySet()) {
					if (Rules.floating(id, e.getKey())) {
						pool -= e.getValue() * Rules.prize(id, e.getKey());
					}
				}
			}
		}
		return Math.max(0, pool);
	}

	/**
	 * 十一选五的一种遗漏：开奖号第 from 到 to 位中，每个号码最近连续多少期没有出现
	 */
	private JSONObject miss(String key, String id, int from, int to) throws Exception {
		long latest = latestDrawn(id);
		int[] miss = new int[11];
		boolean[] seen = new boolean[11];
		for (int i = 0; i < HISTORY; i++) {
			int[] d = Rules.drawNums(draw(id, issue(id, latest - i)));
			for (int n = 1; n <= 11; n++) {
				if (seen[n - 1]) {
					continue;
				}
				boolean hit = false;
				for (int k = from; k < to; k++) {
					hit |= d[k] == n;
				}
				if (hit) {
					seen[n - 1] = true;
				} else {
					miss[n - 1]++;
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 11; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(miss[i]);
		}
		JSONObject o = new JSONObject();
		o.put("lotterycode", key);
		o.put("losevalue", sb.toString());
		return o;
	}
}
