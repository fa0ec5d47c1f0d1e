/*
 * 替身：后台的竞彩与足彩——在售的竞彩对阵和固定奖金（40003）、竞彩赛果（40005）、足彩一期的 14 场对阵
 * （12005）、竞彩和足彩投注（40002），以及足彩各期的停售、开奖（12002/12003/12004/12042 中的 108、109）
 * 和竞彩、足彩订单的派奖。
 * 对阵来自 stubs/server/fixtures.json（开赛时间相对服务器启动的时刻）；比赛结束的时间一过，
 * 这场比赛产生一个比分并一直保存，赛果、足彩开奖号和中奖都由它算出。
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Sports {

	static final long HOUR = 3600000L;
	/** 开赛前多少分钟停售 */
	static final long CLOSE_BEFORE = 15 * 60000L;
	/** 足彩每注奖金（元）：胜负彩一等奖、二等奖，任选九 */
	static final long SFC_FIRST = 500000;
	static final long SFC_SECOND = 10000;
	static final long RXJ_FIRST = 5000;

	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/** 多串过关包含的几串1（3串3 到 8串247），键为过关编号 */
	private static final Map<String, int[]> PASS = new HashMap<String, int[]>();
	static {
		String[] table = { "303:2", "304:2,3", "404:3", "405:3,4", "406:2", "411:2,3,4", "505:4", "506:4,5", "510:2",
				"516:3,4,5", "520:2,3", "526:2,3,4,5", "606:5", "607:5,6", "615:2", "620:3", "622:4,5,6", "635:2,3",
				"642:3,4,5,6", "650:2,3,4", "657:2,3,4,5,6", "707:6", "708:6,7", "721:5", "735:4", "7120:2,3,4,5,6,7",
				"808:7", "809:7,8", "828:6", "856:5", "870:4", "8247:2,3,4,5,6,7,8" };
		for (String t : table) {
			String[] kv = t.split(":");
			String[] ks = kv[1].split(",");
			int[] k = new int[ks.length];
			for (int i = 0; i < ks.length; i++) {
				k[i] = Integer.parseInt(ks[i]);
			}
			PASS.put(kv[0], k);
		}
	}

	/** 一场比赛 */
	static final class Match {
		boolean basketball;
		String league;
		String flag;
		String home;
		String away;
		long kickoff;
		String handicap = "0";
		Map<String, String[]> sp = new HashMap<String, String[]>();
		// 竞彩
		String saleDay = ""; // yyyy-MM-dd
		String ballid = "";
		// 比分，比赛结束后产生
		int[] score;

		long end() {
			return kickoff + (basketball ? 5 * HOUR / 2 : 2 * HOUR);
		}

		long close() {
			return kickoff - CLOSE_BEFORE;
		}
	}

	/** 足彩的一期 */
	static final class ZcIssue {
		String issue;
		long close;
		List<Match> matches = new ArrayList<Match>();

		long drawTime() {
			long t = close;
			for (Match m : matches) {
				t = Math.max(t, m.end());
			}
			return t;
		}
	}

	/** 竞彩票里的一场：比赛、选的结果（3/1/0）和对应的赔率 */
	static final class Pick {
		Match match;
		boolean dan;
		List<String> codes = new ArrayList<String>();
		List<Double> sps = new ArrayList<Double>();
	}

	final Lottery lottery;
	final Backend backend;
	final JSONObject fixtures;
	final long t0;
	final List<Match> jc = new ArrayList<Match>();
	final List<ZcIssue> zc = new ArrayList<ZcIssue>();

	Sports(Lottery lottery) throws Exception {
		this.lottery = lottery;
		this.backend = lottery.backend;
		this.fixtures = load();
		this.t0 = Lottery.now();
		JSONArray list = fixtures.optJSONArray("jc");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			Match m = new Match();
			m.basketball = "basketball".equals(o.optString("sport"));
			m.league = o.getString("league");
			m.flag = o.optString("flag", "0");
			m.home = o.getString("home");
			m.away = o.getString("away");
			m.kickoff = t0 + Math.round(o.getDouble("kickoff") * HOUR);
			m.handicap = o.optString("handicap", "0");
			JSONObject sp = o.getJSONObject("sp");
			for (String id : sp.keySet()) {
				JSONArray a = sp.getJSONArray(id);
				String[] s = new String[a.length()];
				for (int k = 0; k < s.length; k++) {
					s[k] = a.getString(k);
				}
				m.sp.put(id, s);
			}
			// 销售日：开赛前 12 小时所在的日子（凌晨的比赛算前一天）
			m.saleDay = day(m.kickoff - 12 * HOUR);
			jc.add(m);
		}
		jc.sort(Comparator.comparingLong((Match m) -> m.kickoff));
		// 对阵编号：每个销售日内足球 001 起，篮球 301 起
		Map<String, Integer> seq = new HashMap<String, Integer>();
		for (Match m : jc) {
			String k = m.saleDay + m.basketball;
			int n = seq.getOrDefault(k, m.basketball ? 301 : 1);
			seq.put(k, n + 1);
			m.ballid = String.format("%03d", n);
		}

		JSONArray issues = fixtures.optJSONArray("zc");
		List<JSONObject> sorted = new ArrayList<JSONObject>();
		for (int i = 0; issues != null && i < issues.length(); i++) {
			sorted.add(issues.getJSONObject(i));
		}
		sorted.sort(Comparator.comparingDouble(o -> o.optDouble("close")));
		LocalDate today = LocalDate.now(ZoneId.systemDefault());
		int base = today.getDayOfYear() / 3 + 1;
		for (int i = 0; i < sorted.size(); i++) {
			JSONObject o = sorted.get(i);
			ZcIssue z = new ZcIssue();
			z.issue = String.format("%02d%03d", today.getYear() % 100, base + i);
			z.close = t0 + Math.round(o.getDouble("close") * HOUR);
			JSONArray ms = o.getJSONArray("matches");
			for (int k = 0; k < ms.length(); k++) {
				JSONArray a = ms.getJSONArray(k);
				Match m = new Match();
				m.league = a.getString(0);
				m.home = a.getString(1);
				m.away = a.getString(2);
				m.kickoff = z.close + Math.round(a.getDouble(3) * HOUR);
				m.ballid = String.valueOf(k + 1);
				z.matches.add(m);
			}
			zc.add(z);
		}
	}

	/** fixtures.json：系统属性 server.fixtures，否则与 server.seed 同一目录 */
	private static JSONObject load() throws Exception {
		String path = System.getProperty("server.fixtures");
		Path p = path != null ? Paths.get(path)
				: Paths.get(System.getProperty("server.seed", "stubs/server/seed.json")).resolveSibling("fixtures.json");
		if (!Files.exists(p)) {
			throw new java.io.IOException("fixtures file not found: " + p.toAbsolutePath());
		}
		return new JSONObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
	}

	static boolean isZc(String id) {
		return "108".equals(id) || "109".equals(id);
	}

	static boolean isJc(String id) {
		return "218".equals(id) || "210".equals(id) || "216".equals(id) || "214".equals(id);
	}

	static boolean isSports(String id) {
		return isZc(id) || isJc(id);
	}

	private static boolean basketball(String id) {
		return "216".equals(id) || "214".equals(id);
	}

	/** 让球、让分的玩法 */
	private static boolean handicapped(String id) {
		return "210".equals(id) || "214".equals(id);
	}

	private static String day(long t) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
	}

	private static String minute(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}

	/** 比分；比赛结束前为 null，结束后第一次用到时产生并保存 */
	int[] score(Match m) {
		if (Lottery.now() < m.end()) {
			return null;
		}
		if (m.score == null) {
			if (m.basketball) {
				int h = 80 + lottery.random.nextInt(40);
				int a = 80 + lottery.random.nextInt(40);
				m.score = new int[] { h, a == h ? a + 1 : a };
			} else {
				m.score = new int[] { lottery.random.nextInt(4), lottery.random.nextInt(4) };
			}
		}
		return m.score;
	}

	/** 赛果 3/1/0；让球、让分玩法按让球后的比分；没结束时为 null */
	String result(Match m, String id) {
		int[] s = score(m);
		if (s == null) {
			return null;
		}
		double h = s[0] + (handicapped(id) ? parse(m.handicap) : 0);
		return h > s[1] ? "3" : h < s[1] ? "0" : "1";
	}

	private static double parse(String s) {
		try {
			return Double.parseDouble(s.replace("+", ""));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String resultName(String r) {
		return "3".equals(r) ? "胜" : "1".equals(r) ? "平" : "0".equals(r) ? "负" : "";
	}

	// ---------------------------------------------------------------- 交易

	void register() {
		// 在售的竞彩对阵
		lottery.reg("40003", q -> {
			String id = q.element.optString("lotteryid");
			if (!isJc(id)) {
				return Reply.error(Backend.E_FAIL, "不支持的彩种");
			}
			Reply r = Reply.ok();
			long now = Lottery.now();
			for (Match m : jc) {
				if (m.basketball != basketball(id) || now >= m.close()) {
					continue;
				}
				JSONObject o = jcRow(m, id, "0");
				String[] sp = m.sp.get(id);
				JSONObject ref = new JSONObject();
				ref.put("SP_S", sp[0]);
				if (basketball(id)) {
					ref.put("SP_F", sp[1]);
				} else {
					ref.put("SP_P", sp[1]);
					ref.put("SP_F", sp[2]);
				}
				o.put("flag", m.flag);
				o.put("reference_sp", ref.toString());
				r.elements.put(o);
			}
			return r;
		});

		// 竞彩赛果：最近几天（starttime 为天数）或某一天（starttime 为 yyyy-MM-dd）
		// 请求里的 status（总是 1）不作筛选：只列出已结束的比赛，行的 status 为 3，app 只留 2、3
		lottery.reg("40005", q -> {
			String id = q.element.optString("lotteryid");
			if (!isJc(id)) {
				return Reply.error(Backend.E_FAIL, "不支持的彩种");
			}
			String start = q.element.optString("starttime", "3");
			String from;
			String to;
			if (start.matches("\\d+")) {
				to = day(Lottery.now());
				from = day(Lottery.now() - Integer.parseInt(start) * 24 * HOUR);
			} else {
				from = start;
				to = q.element.optString("endtime", start);
			}
			Reply r = Reply.ok();
			List<Match> list = new ArrayList<Match>(jc);
			list.sort(Comparator.comparingLong((Match m) -> -m.kickoff));
			for (Match m : list) {
				if (m.basketball != basketball(id) || m.saleDay.compareTo(from) < 0 || m.saleDay.compareTo(to) > 0) {
					continue;
				}
				int[] s = score(m);
				if (s == null) {
					continue;
				}
				JSONObject o = jcRow(m, id, "3");
				o.put("score", s[0] + ":" + s[1]);
				o.put("gameresult", result(m, id));
				r.elements.put(o);
			}
			return r;
		});

		// 足彩一期的 14 场对阵
		lottery.reg("12005", q -> {
			ZcIssue z = zcIssue(q.element.optString("issue"));
			if (!isZc(q.element.optString("lotteryid")) || z == null) {
				return Reply.error(Backend.E_FAIL, "没有这一期");
			}
			Reply r = Reply.ok();
			for (Match m : z.matches) {
				JSONObject o = new JSONObject();
				o.put("matchname", m.league);
				o.put("mainname", m.home);
				o.put("custname", m.away);
				o.put("starttime", minute(m.kickoff));
				o.put("mainballs", "");
				o.put("custballs", "");
				o.put("mainballvalue", "");
				o.put("custballvalue", "");
				o.put("value1", "");
				o.put("value2", "");
				o.put("value3", "");
				o.put("value4", "");
				o.put("ballid", m.ballid);
				r.elements.put(o);
			}
			return r;
		});

		// 竞彩、足彩投注
		lottery.reg("40002", q -> {
			String user = backend.requireUser(q);
			JSONObject e = q.element;
			String id = e.optString("lotteryid");
			if (!isSports(id)) {
				return Reply.error(Backend.E_FAIL, "不支持的彩种");
			}
			int multiple = Plans.toInt(e.optString("issuesnumbers", "1"));
			if (multiple < 1) {
				return Reply.error(Backend.E_FAIL, "投注倍数错误");
			}
			Plans.Plan p = new Plans.Plan();
			p.lotteryId = id;
			p.multiple = multiple;
			p.bonusstop = e.optInt("bonusstop", 0);
			p.schchildtype = e.optString("schchildtype", "");
			p.schdetail = e.optString("schdetail", "");
			p.betlotterymode = e.optString("betlotterymode", "");
			Plans.Row row = new Plans.Row();
			row.issue = e.optString("issue", "");
			p.rows.add(row);
			String err;
			if (isZc(id)) {
				ZcIssue z = zcIssue(row.issue);
				if (z == null) {
					return Reply.error(Backend.E_FAIL, "期号错误");
				}
				if (Lottery.now() >= z.close) {
					return Reply.error(Backend.E_FAIL, "第" + row.issue + "期已停止销售");
				}
				err = zcTickets(p, e.optJSONArray("ticketinfo"));
			} else {
				err = jcTickets(p, e.optJSONArray("ticketinfo"));
			}
			if (err != null) {
				return Reply.error(Backend.E_FAIL, err);
			}
			return lottery.plans.place(q, user, p, e);
		});
	}

	/** 40003/40005 共有的字段 */
	private JSONObject jcRow(Match m, String id, String status) throws Exception {
		LocalDate d = LocalDate.parse(m.saleDay);
		JSONObject o = new JSONObject();
		o.put("status", status);
		o.put("lotteryid", id);
		o.put("lotteryissue", m.saleDay.replace("-", ""));
		o.put("lotttime", m.saleDay);
		o.put("lottweek", WEEK[d.getDayOfWeek().getValue() - 1]);
		o.put("starttime", m.saleDay + " 09:00:00");
		o.put("endtime", Lottery.time(m.close()));
		o.put("ballid", m.ballid);
		o.put("gamename", m.league);
		o.put("gamestarttime", Lottery.time(m.kickoff));
		o.put("gameendtime", Lottery.time(m.end()));
		o.put("hteam", m.home);
		o.put("isconcede", handicapped(id) ? m.handicap : "0");
		o.put("vteam", m.away);
		return o;
	}

	// ---------------------------------------------------------------- 足彩

	ZcIssue zcIssue(String issue) {
		for (ZcIssue z : zc) {
			if (z.issue.equals(issue)) {
				return z;
			}
		}
		return null;
	}

	/** 在售的各期，近的在前 */
	List<String> openZcIssues() {
		List<String> list = new ArrayList<String>();
		for (ZcIssue z : zc) {
			if (Lottery.now() < z.close) {
				list.add(z.issue);
			}
		}
		return list;
	}

	String currentZcIssue() {
		List<String> open = openZcIssues();
		return open.isEmpty() ? null : open.get(0);
	}

	/** 已开奖的各期，新的在前 */
	List<String> drawnZcIssues() {
		List<String> list = new ArrayList<String>();
		for (int i = zc.size() - 1; i >= 0; i--) {
			if (zcDraw(zc.get(i).issue) != null) {
				list.add(zc.get(i).issue);
			}
		}
		return list;
	}

	long zcClose(String issue) {
		ZcIssue z = zcIssue(issue);
		return z == null ? 0 : z.close;
	}

	long zcDrawTime(String issue) {
		ZcIssue z = zcIssue(issue);
		return z == null ? Long.MAX_VALUE : z.drawTime();
	}

	/** 足彩开奖号：14 场的赛果，逗号分隔；还没全部结束时为 null */
	String zcDraw(String issue) {
		ZcIssue z = zcIssue(issue);
		if (z == null || Lottery.now() < z.drawTime()) {
			return null;
		}
		String set = lottery.draws.get("108:" + issue);
		if (set == null) {
			set = lottery.draws.get("109:" + issue);
		}
		if (set != null) {
			return set;
		}
		StringBuilder sb = new StringBuilder();
		for (Match m : z.matches) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(result(m, "108"));
		}
		return sb.toString();
	}

	/** 12002/12003/12042 的一行 */
	JSONObject zcIssueRow(String id, String issue) throws Exception {
		ZcIssue z = zcIssue(issue);
		return Lottery.drawRow(id, issue, z.close, z.drawTime(), zcDraw(issue));
	}

	/** 12003 的竞彩一行：最近结束的一场比赛，比分为开奖号；还没有结束的比赛时为 null */
	JSONObject jcDrawRow(String id) throws Exception {
		Match last = null;
		for (Match m : jc) {
			if (m.basketball == basketball(id) && score(m) != null && (last == null || m.kickoff > last.kickoff)) {
				last = m;
			}
		}
		return last == null ? null
				: Lottery.drawRow(id, last.saleDay.replace("-", ""), last.close(), last.end(), last.score[0] + ":" + last.score[1]);
	}

	/** 足彩开奖详情 */
	Reply zcDetail(String id, String issue) throws Exception {
		String code = zcDraw(issue);
		if (zcIssue(issue) == null) {
			return Reply.error(Backend.E_FAIL, "没有这一期");
		}
		if (code == null) {
			return Reply.error(Backend.E_FAIL, "第" + issue + "期尚未开奖");
		}
		long[] winners = new long[3];
		long sales = 0;
		for (Plans.Plan p : lottery.plans.plans) {
			Plans.Row r = p.rows.get(0);
			if (p.lotteryId.equals(id) && r.issue.equals(issue) && r.state == Plans.R_BOUGHT) {
				sales += p.issueFen;
				for (Plans.Ticket t : p.tickets) {
					long[] w = zcWin(id, t, code);
					for (int i = 1; i < 3; i++) {
						winners[i] += w[i] * p.multiple;
					}
				}
			}
		}
		Reply r = Reply.ok();
		r.oelement.put("basecode", code);
		r.oelement.put("salevalue", sales);
		r.oelement.put("issue", issue);
		r.oelement.put("nextbonusvalue", 0);
		int levels = id.equals("108") ? 2 : 1;
		for (int level = 1; level <= levels; level++) {
			JSONObject o = new JSONObject();
			o.put("bonuslevel", level);
			o.put("bonusvalue", zcPrize(id, level));
			o.put("bonuscount", String.valueOf(winners[level]));
			r.elements.put(o);
		}
		return r;
	}

	private static long zcPrize(String id, int level) {
		if (id.equals("109")) {
			return level == 1 ? RXJ_FIRST * 100 : 0;
		}
		return level == 1 ? SFC_FIRST * 100 : level == 2 ? SFC_SECOND * 100 : 0;
	}

	/** 读取足彩的票；有错时返回错误信息 */
	String zcTickets(Plans.Plan p, JSONArray ticketinfo) {
		if (ticketinfo == null || ticketinfo.length() == 0) {
			return "没有投注内容";
		}
		long bets = 0;
		for (int i = 0; i < ticketinfo.length(); i++) {
			JSONObject o = ticketinfo.optJSONObject(i);
			if (o == null) {
				return "投注内容错误";
			}
			Plans.Ticket t = new Plans.Ticket();
			t.childtype = o.optString("childtype", "0");
			t.saletype = o.optInt("saletype");
			t.code = o.optString("lotterycode");
			List<String> g = zcGroups(p.lotteryId, t.saletype, t.code);
			t.bets = g == null ? 0 : zcBets(p.lotteryId, g);
			if (t.bets == 0 || (t.bets == 1) != (t.saletype == 0)) {
				return "注码错误：" + t.code;
			}
			if (o.has("lotterynumber") && t.bets != o.optLong("lotterynumber")) {
				return "注数不符：应为" + t.bets + "注";
			}
			bets += t.bets;
			p.tickets.add(t);
		}
		p.issueFen = bets * 200 * p.multiple;
		return null;
	}

	/** 足彩注码拆成 14 场的选择（"#" 为任选九未选的场次）；格式不对时为 null */
	private static List<String> zcGroups(String id, int saletype, String code) {
		List<String> g = new ArrayList<String>();
		if (saletype == 0) {
			for (char c : code.toCharArray()) {
				g.add(String.valueOf(c));
			}
		} else {
			for (String s : code.split("\\*", -1)) {
				g.add(s);
			}
		}
		if (g.size() != 14) {
			return null;
		}
		for (String s : g) {
			if (s.equals("#") && id.equals("109")) {
				continue;
			}
			if (s.length() == 0 || s.length() > 3) {
				return null;
			}
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if ("310".indexOf(c) < 0 || s.indexOf(c) != i) {
					return null;
				}
			}
		}
		return g;
	}

	private static long zcBets(String id, List<String> g) {
		if (id.equals("108")) {
			long n = 1;
			for (String s : g) {
				n *= s.length();
			}
			return n;
		}
		// 任选九：每 9 场组合的选项数相乘后求和
		long[] e = new long[10];
		e[0] = 1;
		for (String s : g) {
			if (s.equals("#")) {
				continue;
			}
			for (int k = 9; k > 0; k--) {
				e[k] += e[k - 1] * s.length();
			}
		}
		return e[9];
	}

	/** 一张足彩票（一倍）的中奖注数：下标 1 一等奖，2 二等奖 */
	private static long[] zcWin(String id, Plans.Ticket t, String draw) {
		long[] w = new long[3];
		List<String> g = zcGroups(id, t.saletype, t.code);
		String[] res = draw.split(",");
		if (g == null || res.length != 14) {
			return w;
		}
		if (id.equals("108")) {
			// 猜中场数的分布：逐场乘上（猜错的选项数 + 猜中的选项数·x）
			long[] poly = new long[15];
			poly[0] = 1;
			for (int i = 0; i < 14; i++) {
				int hit = g.get(i).contains(res[i]) ? 1 : 0;
				int miss = g.get(i).length() - hit;
				for (int k = 14; k >= 0; k--) {
					poly[k] = poly[k] * miss + (k > 0 ? poly[k - 1] * hit : 0);
				}
			}
			w[1] = poly[14];
			w[2] = poly[13];
		} else {
			int m = 0;
			for (int i = 0; i < 14; i++) {
				if (!g.get(i).equals("#") && g.get(i).contains(res[i])) {
					m++;
				}
			}
			w[1] = Rules.c(m, 9);
		}
		return w;
	}

	// ---------------------------------------------------------------- 竞彩

	/** 读取竞彩的票：对阵在售、选项合法、过关方式与注数相符；有错时返回错误信息 */
	String jcTickets(Plans.Plan p, JSONArray ticketinfo) {
		if (ticketinfo == null || ticketinfo.length() == 0) {
			return "没有投注内容";
		}
		long bets = 0;
		for (int i = 0; i < ticketinfo.length(); i++) {
			JSONObject o = ticketinfo.optJSONObject(i);
			if (o == null) {
				return "投注内容错误";
			}
			Plans.Ticket t = new Plans.Ticket();
			t.childtype = o.optString("childtype", p.schchildtype);
			t.saletype = o.optInt("saletype");
			t.code = o.optString("lotterycode");
			t.betmode = o.optString("betmode", "");
			List<Pick> picks = picks(p.lotteryId, t.code);
			if (picks == null) {
				return "注码错误：" + t.code;
			}
			for (Pick pick : picks) {
				if (Lottery.now() >= pick.match.close()) {
					return pick.match.home + "VS" + pick.match.away + "已停止销售";
				}
			}
			t.bets = jcBets(p.lotteryId, t.childtype, picks);
			if (t.bets <= 0) {
				return "过关方式错误：" + t.childtype;
			}
			if (t.bets != o.optLong("lotterynumber")) {
				return "注数不符：应为" + t.bets + "注";
			}
			bets += t.bets;
			p.tickets.add(t);
		}
		p.issueFen = bets * 200 * p.multiple;
		return null;
	}

	/** 找对阵：销售日（yyyyMMdd 或 yyyy-MM-dd）和对阵编号 */
	private Match jcMatch(String id, String key) {
		int i = key.lastIndexOf('-');
		if (i <= 0) {
			return null;
		}
		String dayStr = key.substring(0, i).replace("-", "");
		String ballid = key.substring(i + 1);
		for (Match m : jc) {
			if (m.basketball == basketball(id) && m.saleDay.replace("-", "").equals(dayStr)
					&& m.ballid.equals(ballid)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * 拆竞彩注码。足球：场次用 ";" 分隔，每场 日期-编号(结果_赔率,...)，胆码外面再套一层括号；
	 * 篮球：胆码在 "#" 前，场次用 "," 分隔，每场 日期-编号(结果;...)。不合法时为 null
	 */
	List<Pick> picks(String id, String code) {
		List<Pick> picks = new ArrayList<Pick>();
		List<String> entries = new ArrayList<String>();
		List<Boolean> dans = new ArrayList<Boolean>();
		if (basketball(id)) {
			String[] parts = code.split("#", -1);
			if (parts.length > 2) {
				return null;
			}
			for (int i = 0; i < parts.length; i++) {
				for (String s : parts[i].split(",", -1)) {
					entries.add(s);
					dans.add(parts.length == 2 && i == 0);
				}
			}
		} else {
			for (String s : code.split(";", -1)) {
				boolean dan = s.startsWith("(");
				entries.add(dan ? s.substring(1, s.length() - 1) : s);
				dans.add(dan);
			}
		}
		for (int i = 0; i < entries.size(); i++) {
			String s = entries.get(i);
			int open = s.indexOf('(');
			if (open <= 0 || !s.endsWith(")")) {
				return null;
			}
			Pick pick = new Pick();
			pick.dan = dans.get(i);
			pick.match = jcMatch(id, s.substring(0, open));
			if (pick.match == null) {
				return null;
			}
			for (Pick other : picks) {
				if (other.match == pick.match) {
					return null;
				}
			}
			String[] sp = pick.match.sp.get(id);
			for (String opt : s.substring(open + 1, s.length() - 1).split(basketball(id) ? ";" : ",", -1)) {
				String c = basketball(id) ? opt : opt.split("_")[0];
				int index = basketball(id) ? "30".indexOf(c) : "310".indexOf(c);
				if (c.length() != 1 || index < 0 || pick.codes.contains(c) || sp == null) {
					return null;
				}
				pick.codes.add(c);
				// 足球按票上的固定奖金，篮球按对阵的赔率
				double odds = parse(sp[index]);
				if (!basketball(id) && opt.indexOf('_') > 0) {
					odds = parse(opt.substring(opt.indexOf('_') + 1));
				}
				pick.sps.add(odds);
			}
			picks.add(pick);
		}
		return picks.isEmpty() ? null : picks;
	}

	/** 过关方式对应的几串1：单关为 {1}，M串1 为 {M}，多串为 PASS 表 */
	private static int[] pass(String id, String type) {
		if (type.equals(basketball(id) ? "02" : "101")) {
			return new int[] { 1 };
		}
		if (type.length() == 3 && type.endsWith("01")) {
			int m = type.charAt(0) - '0';
			return m >= 2 && m <= 8 ? new int[] { m } : null;
		}
		return PASS.get(type);
	}

	/** 过关方式的场数 M */
	private static int passTeams(String type) {
		return type.length() == 0 ? 0 : type.charAt(0) - '0';
	}

	static String passName(String schchildtype) {
		StringBuilder sb = new StringBuilder();
		for (String type : schchildtype.split("\\^")) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			if (type.equals("101") || type.equals("02")) {
				sb.append("单关");
			} else if (type.length() >= 3) {
				sb.append(type.charAt(0)).append("串").append(Integer.parseInt(type.substring(1)));
			} else {
				sb.append(type);
			}
		}
		return sb.toString();
	}

	/** 注数；过关方式不对时为 0 */
	private static long jcBets(String id, String childtype, List<Pick> picks) {
		String[] types = childtype.split("\\^");
		long bets = 0;
		for (String type : types) {
			int[] ks = pass(id, type);
			if (ks == null) {
				return 0;
			}
			if (ks.length == 1 && ks[0] == 1) {
				if (types.length > 1) {
					return 0;
				}
				for (Pick pick : picks) {
					bets += pick.codes.size();
				}
				continue;
			}
			int m = type.endsWith("01") && type.length() == 3 ? ks[0] : passTeams(type);
			if (m > picks.size()) {
				return 0;
			}
			boolean multi = !(type.length() == 3 && type.endsWith("01"));
			int dans = 0;
			for (Pick pick : picks) {
				if (pick.dan) {
					dans++;
				}
			}
			if (multi && dans > 0) {
				return 0;
			}
			for (int k : ks) {
				long combos = combos(picks, k, null);
				bets += (multi ? Rules.c(picks.size() - k, m - k) : 1) * combos;
			}
		}
		return bets;
	}

	/**
	 * 每个含全部胆码的 k 场组合：results 为 null 时各场选项数相乘后求和（注数）；
	 * 否则只算全中的组合，返回各组合 2 元 × 赔率之积的和（分）
	 */
	private static long combos(List<Pick> picks, int k, List<String> results) {
		return combos(picks, k, results, 0, 1.0);
	}

	private static long combos(List<Pick> picks, int k, List<String> results, int from, double product) {
		if (k == 0) {
			for (int i = from; i < picks.size(); i++) {
				if (picks.get(i).dan) {
					return 0;
				}
			}
			return results == null ? Math.round(product) : Math.round(200 * product);
		}
		long sum = 0;
		for (int i = from; i <= picks.size() - k; i++) {
			Pick p = picks.get(i);
			double f;
			if (results == null) {
				f = p.codes.size();
			} else {
				int hit = p.codes.indexOf(results.get(i));
				f = hit < 0 ? 0 : p.sps.get(hit);
			}
			if (f > 0) {
				sum += combos(picks, k - 1, results, i + 1, product * f);
			}
			if (p.dan) {
				break;
			}
		}
		return sum;
	}

	/** 订单所选的各场 */
	private List<Match> matches(Plans.Plan p) {
		List<Match> list = new ArrayList<Match>();
		for (Plans.Ticket t : p.tickets) {
			List<Pick> picks = picks(p.lotteryId, t.code);
			if (picks != null) {
				for (Pick pick : picks) {
					list.add(pick.match);
				}
			}
		}
		return list;
	}

	/** 竞彩订单停售（出票）时刻：所选比赛最早的停售时间 */
	long jcClose(Plans.Plan p) {
		long t = Long.MAX_VALUE;
		for (Match m : matches(p)) {
			t = Math.min(t, m.close());
		}
		return t == Long.MAX_VALUE ? 0 : t;
	}

	/** 竞彩订单开奖时刻：所选比赛最晚的结束时间 */
	long jcDrawTime(Plans.Plan p) {
		long t = 0;
		for (Match m : matches(p)) {
			t = Math.max(t, m.end());
		}
		return t;
	}

	/** 竞彩订单各场赛果，如 "001:3,002:1"；还没全部结束时为 null */
	String jcResults(Plans.Plan p) {
		StringBuilder sb = new StringBuilder();
		for (Match m : matches(p)) {
			String r = result(m, p.lotteryId);
			if (r == null) {
				return null;
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(m.ballid).append(':').append(r);
		}
		return sb.toString();
	}

	/** 竞彩、足彩订单的奖金（分）；还没开奖时为 null */
	Long prize(Plans.Plan p, Plans.Row row) {
		if (isZc(p.lotteryId)) {
			String draw = zcDraw(row.issue);
			if (draw == null) {
				return null;
			}
			long fen = 0;
			for (Plans.Ticket t : p.tickets) {
				long[] w = zcWin(p.lotteryId, t, draw);
				fen += w[1] * zcPrize(p.lotteryId, 1) + w[2] * zcPrize(p.lotteryId, 2);
			}
			return fen * p.multiple;
		}
		long fen = 0;
		for (Plans.Ticket t : p.tickets) {
			List<Pick> picks = picks(p.lotteryId, t.code);
			if (picks == null) {
				continue;
			}
			List<String> results = new ArrayList<String>();
			for (Pick pick : picks) {
				String r = result(pick.match, p.lotteryId);
				if (r == null) {
					return null;
				}
				results.add(r);
			}
			for (String type : t.childtype.split("\\^")) {
				int[] ks = pass(p.lotteryId, type);
				if (ks == null) {
					continue;
				}
				if (ks.length == 1 && ks[0] == 1) {
					// 单关：每个猜中的选项一注
					for (int i = 0; i < picks.size(); i++) {
						int hit = picks.get(i).codes.indexOf(results.get(i));
						if (hit >= 0) {
							fen += Math.round(200 * picks.get(i).sps.get(hit));
						}
					}
					continue;
				}
				boolean multi = !(type.length() == 3 && type.endsWith("01"));
				int m = multi ? passTeams(type) : ks[0];
				for (int k : ks) {
					fen += (multi ? Rules.c(picks.size() - k, m - k) : 1) * combos(picks, k, results);
				}
			}
		}
		return fen * p.multiple;
	}

	/** 方案详情中的对阵表（12009 的 matchinfo） */
	JSONArray matchinfo(Plans.Plan p) throws Exception {
		JSONArray a = new JSONArray();
		if (isZc(p.lotteryId)) {
			ZcIssue z = zcIssue(p.rows.get(0).issue);
			List<String> g = p.tickets.isEmpty() ? null
					: zcGroups(p.lotteryId, p.tickets.get(0).saletype, p.tickets.get(0).code);
			for (int i = 0; z != null && i < z.matches.size(); i++) {
				Match m = z.matches.get(i);
				String pick = g == null || g.get(i).equals("#") ? "-" : String.join(" ", g.get(i).split(""));
				String r = result(m, "108");
				JSONObject o = new JSONObject();
				o.put("ballid", m.ballid);
				o.put("mainname", m.home);
				o.put("custname", m.away);
				o.put("content", pick);
				o.put("result", r == null ? "" : r);
				a.put(o);
			}
			return a;
		}
		for (Plans.Ticket t : p.tickets) {
			List<Pick> picks = picks(p.lotteryId, t.code);
			for (int i = 0; picks != null && i < picks.size(); i++) {
				Pick pick = picks.get(i);
				StringBuilder content = new StringBuilder();
				for (String c : pick.codes) {
					if (content.length() > 0) {
						content.append(' ');
					}
					content.append(resultName(c));
				}
				int[] s = score(pick.match);
				JSONObject o = new JSONObject();
				o.put("hteam", pick.match.home);
				o.put("vteam", pick.match.away);
				o.put("content", content.toString());
				o.put("score", s == null ? "" : s[0] + ":" + s[1]);
				o.put("isconcede", handicapped(p.lotteryId) ? pick.match.handicap : "0");
				o.put("result", resultName(result(pick.match, p.lotteryId)));
				a.put(o);
			}
		}
		return a;
	}
}
