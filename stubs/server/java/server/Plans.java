/*
 * 替身：后台的方案与订单——数字彩投注和追号（12006）、合买大厅（12034）、方案详情（12009）、
 * 原始方案（12015）、参与合买（12007）、撤单（12016）、我的投注和追号记录（12018）、
 * 追号各期（12012）、某期的票（12013）、停止追号（12029），以及停售出票、流单退款和开奖后派奖。
 * 别人发起的合买来自 stubs/server/fixtures.json 的 plans：每个模板在它的彩种每一期在售时都有一个方案。
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Plans {

	/** 方案状态（12034/12009 的 schstatus） */
	static final int S_OPEN = 0; // 认购中
	static final int S_FULL = 1; // 已满员
	static final int S_DONE = 2; // 已出票
	static final int S_CANCEL = 3; // 已撤单
	static final int S_FAIL = 4; // 已流单

	/** 每期的状态 */
	static final int R_WAIT = 0; // 未停售
	static final int R_BOUGHT = 1; // 已出票
	static final int R_CANCEL = 2; // 已撤销（停止追号、撤单、流单）

	/** 一张票 */
	static final class Ticket {
		String childtype;
		int saletype;
		String code;
		long bets;
		String betmode;
	}

	/** 合买的一份认购 */
	static final class Share {
		String user;
		long fen;
		long prize;
		boolean paid; // 认购时扣了款（模板方案里发起人的认购没有扣）
	}

	/** 方案的一期 */
	static final class Row {
		String issue;
		int state;
		boolean settled;
		long prize;
	}

	/** 方案：自己投注或追号（schtype 1）、合买（schtype 2）、竞彩足彩订单、赠送的票 */
	static final class Plan {
		String serialid;
		String user;
		String lotteryId;
		long addtime;
		int multiple = 1;
		int bonusstop;
		long issueFen; // 每期金额（分）
		List<Ticket> tickets = new ArrayList<Ticket>();
		List<Row> rows = new ArrayList<Row>();
		int schtype = 1;
		boolean stopped; // 追号已停止（用户停止或中奖后停追）
		boolean cancelled; // 合买已撤单
		boolean failed; // 合买流单
		// 合买
		String title = "";
		String desc = "";
		int viewtype;
		int bonusrate;
		long limit;
		long baodi;
		int top;
		int template = -1;
		List<Share> shares = new ArrayList<Share>();
		// 竞彩、足彩
		String schchildtype = "";
		String schdetail = "";
		String betlotterymode = "";
		// 赠送
		Gifts.Gift gift;

		long total() {
			return issueFen * rows.size();
		}

		long bets() {
			long n = 0;
			for (Ticket t : tickets) {
				n += t.bets;
			}
			return n * multiple;
		}

		long sold() {
			long n = 0;
			for (Share s : shares) {
				n += s.fen;
			}
			return n;
		}

		long prize() {
			long n = 0;
			for (Row r : rows) {
				n += r.prize;
			}
			return n;
		}

		boolean chase() {
			return rows.size() > 1;
		}
	}

	final Lottery lottery;
	final Backend backend;
	final List<Plan> plans = new ArrayList<Plan>();
	private final JSONArray templates;

	Plans(Lottery lottery) {
		this.lottery = lottery;
		this.backend = lottery.backend;
		JSONArray t = lottery.sports.fixtures.optJSONArray("plans");
		templates = t == null ? new JSONArray() : t;
	}

	Plan find(String serialid) {
		for (Plan p : plans) {
			if (p.serialid.equals(serialid)) {
				return p;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 交易

	void register() {
		// 数字彩投注、追号
		lottery.reg("12006", q -> {
			String user = backend.requireUser(q);
			JSONObject e = q.element;
			String id = e.optString("lotteryid");
			if (!Rules.isNumber(id)) {
				return Reply.error(Backend.E_FAIL, "不支持的彩种");
			}
			String issue = e.optString("issue");
			long first = Lottery.seq(id, issue);
			if (first == Long.MIN_VALUE) {
				return Reply.error(Backend.E_FAIL, "期号错误");
			}
			if (Lottery.now() >= Lottery.close(id, first)) {
				return Reply.error(Backend.E_FAIL, "第" + issue + "期已停止销售");
			}
			int multiple = toInt(e.optString("issuesnumbers", "1"));
			int issues = toInt(e.optString("issueslist", "1"));
			if (multiple < 1) {
				return Reply.error(Backend.E_FAIL, "投注倍数错误");
			}
			if (issues < 1) {
				return Reply.error(Backend.E_FAIL, "追号期数错误");
			}
			Plan p = new Plan();
			p.lotteryId = id;
			p.multiple = multiple;
			p.bonusstop = e.optInt("bonusstop", 0);
			String err = tickets(p, e.optJSONArray("ticketinfo"));
			if (err != null) {
				return Reply.error(Backend.E_FAIL, err);
			}
			for (int i = 0; i < issues; i++) {
				Row r = new Row();
				r.issue = Lottery.issue(id, first + i);
				p.rows.add(r);
			}
			return place(q, user, p, e);
		});

		// 合买大厅
		lottery.reg("12034", q -> {
			String id = q.element.optString("lotteryid", "");
			int sort = q.element.optInt("sortmode", 121);
			List<Plan> list = new ArrayList<Plan>();
			for (Plan p : plans) {
				int s = status(p);
				if (p.schtype == 2 && (s == S_OPEN || s == S_FULL) && (id.length() == 0 || id.equals(p.lotteryId))) {
					list.add(p);
				}
			}
			Comparator<Plan> c;
			if (sort == 131 || sort == 130) {
				c = Comparator.comparingDouble(p -> (double) p.sold() / p.total());
			} else {
				c = Comparator.comparingLong(p -> p.total());
			}
			if (sort == 121 || sort == 131) {
				c = c.reversed();
			}
			list.sort(Comparator.comparingInt((Plan p) -> -p.top).thenComparing(c));
			Reply r = Reply.ok();
			for (Plan p : page(q, r, list)) {
				JSONObject o = record(p, q.user, false);
				o.put("istop", p.top);
				r.elements.put(o);
			}
			return r;
		});

		// 方案详情（合买或自己的订单）
		lottery.reg("12009", q -> {
			Plan p = find(q.element.optString("serialid"));
			if (p == null || p.gift != null) {
				return Reply.error(Backend.E_FAIL, "方案不存在");
			}
			Reply r = Reply.ok();
			r.element = record(p, q.user, true);
			return r;
		});

		// 原始方案：各张票
		lottery.reg("12015", q -> {
			Plan p = find(q.element.optString("serialid"));
			if (p == null || p.gift != null) {
				return Reply.error(Backend.E_FAIL, "方案不存在");
			}
			if (!visible(p, q.user)) {
				return Reply.error(Backend.E_FAIL, "方案内容尚未公开");
			}
			Reply r = Reply.ok();
			for (Ticket t : p.tickets) {
				r.elements.put(ticketRow(p, t));
			}
			return r;
		});

		// 参与合买
		lottery.reg("12007", q -> {
			String user = backend.requireUser(q);
			Plan p = find(q.element.optString("orderserialid"));
			if (p == null || p.schtype != 2) {
				return Reply.error(Backend.E_FAIL, "方案不存在");
			}
			if (status(p) != S_OPEN) {
				return Reply.error(Backend.E_FAIL, "该方案已停止认购");
			}
			long fen = q.element.optLong("mergevalue");
			long rest = p.total() - p.sold();
			if (fen <= 0 || fen % 100 != 0) {
				return Reply.error(Backend.E_FAIL, "认购金额错误");
			}
			if (fen > rest) {
				return Reply.error(Backend.E_FAIL, "认购金额不能超过剩余金额" + rest / 100 + "元");
			}
			if (fen < p.limit && fen < rest) {
				return Reply.error(Backend.E_FAIL, "认购金额不能小于最低认购金额" + p.limit / 100 + "元");
			}
			if (!backend.debit(user, fen, Backend.T_BET, "参与合买 " + Rules.name(p.lotteryId) + " " + p.serialid)) {
				return noMoney(user, fen);
			}
			Share s = new Share();
			s.user = user;
			s.fen = fen;
			s.paid = true;
			p.shares.add(s);
			Reply r = Reply.ok("参与合买成功");
			r.oelement.put("actvalue", backend.balance(user));
			return r;
		});

		// 发起人撤单
		lottery.reg("12016", q -> {
			String user = backend.requireUser(q);
			Plan p = find(q.element.optString("serialid"));
			if (p == null || p.schtype != 2) {
				return Reply.error(Backend.E_FAIL, "方案不存在");
			}
			if (!p.user.equals(user)) {
				return Reply.error(Backend.E_FAIL, "只有发起人可以撤单");
			}
			int s = status(p);
			if (s != S_OPEN && s != S_FULL) {
				return Reply.error(Backend.E_FAIL, "该方案已不能撤单");
			}
			p.cancelled = true;
			for (Row row : p.rows) {
				row.state = R_CANCEL;
			}
			refundShares(p, "合买撤单返款 " + p.serialid);
			return Reply.ok("撤单成功");
		});

		// 我的投注（searchtype 1）和追号（searchtype 2）
		lottery.reg("12018", q -> {
			String user = backend.requireUser(q);
			JSONObject e = q.element;
			int searchtype = e.optInt("searchtype", 1);
			int flag = e.optInt("schstatus", 9);
			Set<String> ids = new LinkedHashSet<String>();
			if (e.optString("lotteryid", "").length() > 0) {
				for (String id : e.getString("lotteryid").split(",")) {
					ids.add(id.trim());
				}
			}
			List<Plan> list = new ArrayList<Plan>();
			for (int i = plans.size() - 1; i >= 0; i--) {
				Plan p = plans.get(i);
				if (p.gift != null || mine(p, user) == 0 || (!ids.isEmpty() && !ids.contains(p.lotteryId))) {
					continue;
				}
				boolean chase = p.schtype == 1 && p.chase();
				if (searchtype == 2 ? chase && chaseFlag(p, flag) : !chase && betFlag(p, user, flag)) {
					list.add(p);
				}
			}
			Reply r = Reply.ok();
			long value = 0;
			long bonus = 0;
			for (Plan p : list) {
				value += mine(p, user);
				bonus += myPrize(p, user);
			}
			for (Plan p : page(q, r, list)) {
				r.elements.put(stake(p, user));
			}
			if (r.elements.length() > 0) {
				r.oelement.put("lotterynum", list.size());
				r.oelement.put("lotteryvalue", value);
				r.oelement.put("bonusvalue", bonus);
			}
			return r;
		});

		// 追号各期
		lottery.reg("12012", q -> {
			String user = backend.requireUser(q);
			Plan p = find(q.element.optString("serialid"));
			if (p == null || p.gift != null || !p.user.equals(user)) {
				return Reply.error(Backend.E_FAIL, "方案不存在");
			}
			Reply r = Reply.ok();
			long done = 0;
			for (Row row : p.rows) {
				if (row.state == R_BOUGHT) {
					done += p.issueFen;
				}
				JSONObject o = new JSONObject();
				o.put("lotterydesc", Rules.name(p.lotteryId));
				o.put("issue", row.issue);
				o.put("numbers", p.multiple);
				o.put("statusdesc", rowDesc(row));
				o.put("buyvalues", p.issueFen);
				String code = row.state == R_BOUGHT ? drawCode(p, row) : null;
				o.put("bonuscode", code == null ? "null" : code);
				o.put("prebonusvalue", row.prize);
				r.elements.put(o);
			}
			r.oelement.put("nextvalues", done);
			return r;
		});

		// 方案某一期的票
		lottery.reg("12013", q -> {
			String user = backend.requireUser(q);
			Plan p = find(q.element.optString("serialid"));
			if (p == null || p.gift != null || (!p.user.equals(user) && mine(p, user) == 0)) {
				return Reply.error(Backend.E_FAIL, "方案不存在");
			}
			boolean stoppable = p.schtype == 1 && !p.stopped && waiting(p) > 0;
			Reply r = Reply.ok();
			for (Ticket t : p.tickets) {
				JSONObject o = ticketRow(p, t);
				o.put("schstatus", stoppable ? 0 : 1);
				r.elements.put(o);
			}
			return r;
		});

		// 停止追号：还没停售的各期撤销并退款
		lottery.reg("12029", q -> {
			String user = backend.requireUser(q);
			Plan p = find(q.element.optString("serialid"));
			if (p == null || p.gift != null || !p.user.equals(user) || p.schtype != 1) {
				return Reply.error(Backend.E_FAIL, "方案不存在");
			}
			if (p.stopped || waiting(p) == 0) {
				return Reply.error(Backend.E_FAIL, "追号已结束，不能停止");
			}
			stop(p, "停止追号返款 " + p.serialid);
			return Reply.ok("停止追号成功");
		});
	}

	/** 扣款并保存方案；余额不足时返回 10010（actvalue = 差额） */
	Reply place(Req q, String user, Plan p, JSONObject e) throws Exception {
		long total = p.total();
		long sent = Math.round(e.optDouble("lotteryvalue", -1));
		if (sent != total) {
			return Reply.error(Backend.E_FAIL, "投注金额不符，应为" + total / 100 + "元");
		}
		if (!backend.debit(user, total, Backend.T_BET, "购买 " + Rules.name(p.lotteryId)
				+ (p.chase() ? " 追号" + p.rows.size() + "期" : ""))) {
			return noMoney(user, total);
		}
		p.serialid = backend.serial();
		p.user = user;
		p.addtime = Lottery.now();
		plans.add(p);
		Reply r = Reply.ok("投注成功");
		r.oelement.put("serialid", p.serialid);
		r.oelement.put("actvalue", backend.balance(user));
		return r;
	}

	/** 余额不足：actvalue 为差额（分） */
	Reply noMoney(String user, long fen) throws Exception {
		Reply r = Reply.error(Backend.E_NO_MONEY, "账户余额不足");
		r.oelement.put("actvalue", fen - backend.balance(user));
		return r;
	}

	/** 读取数字彩的票，算出每期金额；有错时返回错误信息 */
	String tickets(Plan p, JSONArray ticketinfo) {
		if (ticketinfo == null || ticketinfo.length() == 0) {
			return "没有投注内容";
		}
		long fen = 0;
		for (int i = 0; i < ticketinfo.length(); i++) {
			JSONObject o = ticketinfo.optJSONObject(i);
			if (o == null) {
				return "投注内容错误";
			}
			Ticket t = new Ticket();
			t.childtype = o.optString("childtype");
			t.saletype = o.optInt("saletype");
			t.code = o.optString("lotterycode");
			int ct = toInt(t.childtype);
			t.bets = Rules.bets(p.lotteryId, ct, t.saletype, t.code);
			if (t.bets == 0) {
				return "注码错误：" + t.code;
			}
			if (o.has("lotterynumber") && t.bets != o.optLong("lotterynumber")) {
				return "注数不符：" + t.code + " 应为" + t.bets + "注";
			}
			fen += t.bets * Rules.price(p.lotteryId, ct);
			p.tickets.add(t);
		}
		p.issueFen = fen * p.multiple;
		return null;
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	// ---------------------------------------------------------------- 状态

	/** 方案状态 */
	int status(Plan p) {
		if (p.cancelled) {
			return S_CANCEL;
		}
		if (p.failed) {
			return S_FAIL;
		}
		if (p.rows.get(0).state != R_WAIT) {
			return S_DONE;
		}
		if (p.schtype == 2 && p.sold() < p.total()) {
			return S_OPEN;
		}
		return p.schtype == 2 ? S_FULL : S_DONE;
	}

	/** 开奖状态（isbonuscode）：0 未开奖，1 未中奖，2 已派奖，6 已撤单 */
	int bonusCode(Plan p) {
		if (p.cancelled || p.failed) {
			return 6;
		}
		boolean all = true;
		for (Row r : p.rows) {
			if (r.state == R_BOUGHT && !r.settled) {
				all = false;
			}
			if (r.state == R_WAIT) {
				all = false;
			}
		}
		if (p.prize() > 0) {
			return 2;
		}
		return all ? 1 : 0;
	}

	String statusDesc(Plan p) {
		switch (status(p)) {
		case S_OPEN:
			return "认购中";
		case S_FULL:
			return "已满员";
		case S_CANCEL:
			return "已撤单";
		case S_FAIL:
			return "已流单";
		default:
			switch (bonusCode(p)) {
			case 1:
				return "未中奖";
			case 2:
				return "已中奖";
			default:
				return p.rows.get(0).state == R_WAIT ? "出票中" : "已出票";
			}
		}
	}

	static String rowDesc(Row row) {
		if (row.state == R_CANCEL) {
			return "已撤销";
		} else if (row.state == R_WAIT) {
			return "未出票";
		} else if (!row.settled) {
			return "已出票";
		}
		return row.prize > 0 ? "中奖" + String.format("%.2f", row.prize / 100.0) + "元" : "未中奖";
	}

	/** 还没停售的期数 */
	static int waiting(Plan p) {
		int n = 0;
		for (Row r : p.rows) {
			if (r.state == R_WAIT) {
				n++;
			}
		}
		return n;
	}

	/** user 在方案中的金额（分）：自己的订单为方案金额，合买为认购的份额 */
	long mine(Plan p, String user) {
		if (p.schtype == 1) {
			return p.user.equals(user) ? p.total() : 0;
		}
		long n = 0;
		for (Share s : p.shares) {
			if (s.user.equals(user)) {
				n += s.fen;
			}
		}
		return n;
	}

	long myPrize(Plan p, String user) {
		if (p.schtype == 1) {
			return p.user.equals(user) ? p.prize() : 0;
		}
		long n = 0;
		for (Share s : p.shares) {
			if (s.user.equals(user)) {
				n += s.prize;
			}
		}
		return n;
	}

	/** 投注记录的筛选：7 未结束，8 已中奖，9 全部 */
	private boolean betFlag(Plan p, String user, int flag) {
		if (flag == 7) {
			return !p.cancelled && !p.failed && bonusCode(p) == 0;
		} else if (flag == 8) {
			return myPrize(p, user) > 0;
		}
		return true;
	}

	/** 追号记录的筛选：7 进行中，8 已完成，9 已停止 */
	private boolean chaseFlag(Plan p, int flag) {
		boolean done = true;
		for (Row r : p.rows) {
			if (r.state == R_WAIT || (r.state == R_BOUGHT && !r.settled)) {
				done = false;
			}
		}
		if (flag == 9) {
			return p.stopped;
		} else if (flag == 8) {
			return !p.stopped && done;
		}
		return !p.stopped && !done;
	}

	/** 方案内容对 viewer 是否公开 */
	boolean visible(Plan p, String viewer) {
		if (p.schtype != 2) {
			return p.user.equals(viewer);
		}
		if (p.user.equals(viewer)) {
			return true;
		}
		boolean closed = p.rows.get(0).state != R_WAIT;
		boolean joined = viewer != null && mine(p, viewer) > 0;
		switch (p.viewtype) {
		case 0:
			return true;
		case 1:
			return closed;
		case 3:
			return joined;
		case 4:
			return joined && closed;
		default:
			return false;
		}
	}

	// ---------------------------------------------------------------- 应答的记录

	/** 合买大厅、方案详情的方案记录 */
	JSONObject record(Plan p, String viewer, boolean detail) throws Exception {
		Row first = p.rows.get(0);
		long close = closeOf(p, first);
		long drawTime = drawTimeOf(p, first);
		JSONObject o = new JSONObject();
		o.put("serialid", p.serialid);
		o.put("lotteryid", p.lotteryId);
		o.put("lotterydesc", Rules.name(p.lotteryId));
		o.put("issue", first.issue);
		o.put("username", p.user);
		o.put("createtime", Lottery.time(p.addtime));
		o.put("schstatusdesc", statusDesc(p));
		o.put("bonustime", drawTime != Long.MAX_VALUE && Lottery.now() >= drawTime ? Lottery.time(drawTime) : "null");
		o.put("schemeissue", String.valueOf(p.rows.size()));
		o.put("schemetitle", p.title);
		o.put("schemedesc", p.desc);
		o.put("passbonus", "0");
		o.put("saletypedesc", saleTypeDesc(p));
		o.put("lotterylevel", "");
		o.put("schdetail", visible(p, viewer) ? detail(p) : "nulls");
		o.put("schnumbers", String.valueOf(p.bets()));
		o.put("endtime", Lottery.time(close));
		o.put("bonusvalue", p.prize());
		o.put("lotteryvalue", p.total());
		o.put("schbuyvalue", p.schtype == 2 ? p.sold() : p.total());
		o.put("schstatus", status(p));
		o.put("issueflag", p.chase() ? 2 : 0);
		o.put("bonusstop", p.bonusstop);
		o.put("schtype", p.schtype);
		o.put("viewtypedesc", p.viewtype);
		o.put("bonusrate", p.bonusrate);
		o.put("limitvalue", p.limit);
		o.put("schemelowvalue", p.limit);
		o.put("buyvalue", p.schtype == 2 ? p.sold() : p.total());
		o.put("baodivalue", p.baodi);
		o.put("lotterynumbers", p.bets());
		o.put("sortstatus", status(p));
		if (detail) {
			int bc = bonusCode(p);
			o.put("isbonus", bc == 2 ? "已中奖" : bc == 1 ? "未中奖" : bc == 6 ? "已撤单" : "未开奖");
			o.put("isbonuscode", bc);
			o.put("prebonusvalue", p.prize());
			o.put("mycurrentvalue", viewer == null ? 0 : mine(p, viewer));
			o.put("mybonusvalue", viewer == null ? 0 : myPrize(p, viewer));
			if (Sports.isSports(p.lotteryId) && visible(p, viewer)) {
				o.put("matchinfo", lottery.sports.matchinfo(p));
			}
		}
		return o;
	}

	/** 投注和追号记录（12018）的一行 */
	private JSONObject stake(Plan p, String user) throws Exception {
		int done = 0;
		int cancelled = 0;
		for (Row r : p.rows) {
			if (r.state == R_BOUGHT) {
				done++;
			} else if (r.state == R_CANCEL) {
				cancelled++;
			}
		}
		String status;
		if (p.schtype == 1 && p.chase()) {
			status = p.stopped ? "已停止" : waiting(p) > 0 ? "追号中" : "已完成";
		} else {
			status = statusDesc(p);
		}
		JSONObject o = new JSONObject();
		o.put("serialid", p.serialid);
		o.put("lotterydesc", Rules.name(p.lotteryId));
		o.put("issue", p.rows.get(0).issue);
		o.put("lotteryid", p.lotteryId);
		o.put("schusername", p.user);
		o.put("addtime", Lottery.time(p.addtime));
		o.put("schvalues", p.total());
		o.put("bonusvalue", p.prize());
		o.put("currentvalue", mine(p, user));
		// This is the full prize, because nothing in this code deducts tax from a win.
		o.put("taxbonusvalue", myPrize(p, user));
		o.put("schstatus", status);
		o.put("schtype", p.schtype == 2 ? "合买" : p.chase() ? "追号" : "代购");
		o.put("schtypes", p.schtype == 2 && !p.user.equals(user) ? 2 : 1);
		o.put("schemeissue", String.valueOf(p.rows.size()));
		o.put("passissue", String.valueOf(done));
		o.put("failissue", String.valueOf(cancelled));
		o.put("buyvalue", p.schtype == 2 ? p.sold() : p.total());
		o.put("baodivalue", p.baodi);
		o.put("isbonuscode", bonusCode(p));
		o.put("bonusstop", p.bonusstop);
		o.put("mybonusvalue", myPrize(p, user));
		return o;
	}

	/** 12013/12015 的一张票 */
	private JSONObject ticketRow(Plan p, Ticket t) throws Exception {
		JSONObject o = new JSONObject();
		o.put("lotterydesc", Rules.name(p.lotteryId));
		o.put("childtypedesc", playName(p, t));
		o.put("saletypedesc", Sports.isSports(p.lotteryId) ? saleTypeDesc(p) : t.saletype == 0 ? "单式" : "复式");
		o.put("lotterycode", t.code);
		o.put("appnumbers", String.valueOf(p.multiple));
		o.put("lotterynumber", String.valueOf(t.bets));
		return o;
	}

	/** 方案内容：各票注码用 "^" 连接 */
	private String detail(Plan p) {
		StringBuilder sb = new StringBuilder();
		for (Ticket t : p.tickets) {
			if (sb.length() > 0) {
				sb.append('^');
			}
			sb.append(t.code);
		}
		return sb.toString();
	}

	private String saleTypeDesc(Plan p) {
		if (Sports.isJc(p.lotteryId)) {
			return Sports.passName(p.schchildtype);
		}
		for (Ticket t : p.tickets) {
			if (Rules.isNumber(p.lotteryId) ? t.bets > 1 : t.saletype != 0) {
				return "复式";
			}
		}
		return "单式";
	}

	/** 玩法名称 */
	static String playName(Plan p, Ticket t) {
		String id = p.lotteryId;
		int ct = toInt(t.childtype);
		switch (id) {
		case "106":
			return ct == 1 ? "追加投注" : "普通投注";
		case "116":
		case "100":
			return ct == 1 ? "组三" : ct == 2 ? "组六" : "直选";
		case "114":
			if (ct == 1) {
				return "一星";
			} else if (ct == 2) {
				return t.saletype == 4 ? "大小单双" : t.saletype >= 5 ? "二星组选" : "二星直选";
			} else if (ct == 3) {
				return "三星直选";
			}
			return t.saletype == 3 ? "五星通选" : "五星直选";
		case "113":
			if (ct == 1) {
				return "前一";
			} else if (ct >= 2 && ct <= 8) {
				return "任选" + "二三四五六七八".charAt(ct - 2);
			}
			return ct == 9 ? "前二直选" : ct == 10 ? "前三直选" : ct == 11 ? "前二组选" : "前三组选";
		default:
			if (Sports.isSports(id)) {
				return Rules.name(id);
			}
			return "普通投注";
		}
	}

	/** 按请求的 pageindex/pagesize 取一页，并在应答里写分页信息 */
	static <T> List<T> page(Req q, Reply r, List<T> all) throws Exception {
		int index = Math.max(1, q.element.optInt("pageindex", 1));
		int size = Math.max(1, q.element.optInt("pagesize", 20));
		r.oelement.put("pageindex", index);
		r.oelement.put("pagesize", size);
		r.oelement.put("pagetotal", (all.size() + size - 1) / size);
		int from = Math.min(all.size(), (index - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	// ---------------------------------------------------------------- 停售、开奖、派奖

	long closeOf(Plan p, Row r) {
		if (Sports.isJc(p.lotteryId)) {
			return lottery.sports.jcClose(p);
		}
		return lottery.closeOf(p.lotteryId, r.issue);
	}

	long drawTimeOf(Plan p, Row r) {
		if (Sports.isJc(p.lotteryId)) {
			return lottery.sports.jcDrawTime(p);
		}
		return lottery.drawTimeOf(p.lotteryId, r.issue);
	}

	/** 开奖号（竞彩为各场赛果）；还没开奖时为 null */
	String drawCode(Plan p, Row r) {
		if (Sports.isJc(p.lotteryId)) {
			return lottery.sports.jcResults(p);
		}
		return lottery.draw(p.lotteryId, r.issue);
	}

	/** 一期的奖金（分）；还没开奖时为 null */
	Long prizeOf(Plan p, Row r) {
		if (Sports.isSports(p.lotteryId)) {
			return lottery.sports.prize(p, r);
		}
		String draw = lottery.draw(p.lotteryId, r.issue);
		if (draw == null) {
			return null;
		}
		long fen = 0;
		for (Ticket t : p.tickets) {
			for (Map.Entry<Integer, Long> w : Rules.win(p.lotteryId, toInt(t.childtype), t.saletype, t.code, draw)
					.entrySet()) {
				// Every level pays the fixed Rules.prize amount, including the top levels, whose
				// real prizes float with sales and pool. The sum is credited in full, without the
				// 20% tax that China takes from a single prize over 10,000 yuan.
				fen += w.getValue() * Rules.prize(p.lotteryId, w.getKey());
			}
		}
		return fen * p.multiple;
	}

	/** 停售的出票、合买满员或流单、开奖后派奖、中奖后停追 */
	void settle() {
		seed();
		long now = Lottery.now();
		for (Plan p : new ArrayList<Plan>(plans)) {
			for (Row row : p.rows) {
				if (row.state == R_WAIT && now >= closeOf(p, row)) {
					if (p.schtype == 2 && p.sold() + p.baodi < p.total()) {
						p.failed = true;
						row.state = R_CANCEL;
						refundShares(p, "合买流单返款 " + p.serialid);
					} else {
						// A ticket counts as issued the moment its issue closes. Nothing is sent
						// to a lottery centre, so ticketing itself never fails here.
						row.state = R_BOUGHT;
					}
				}
				if (row.state == R_BOUGHT && !row.settled) {
					Long prize = prizeOf(p, row);
					if (prize == null) {
						continue;
					}
					row.settled = true;
					row.prize = prize;
					if (prize > 0) {
						pay(p, row, prize);
						if (p.bonusstop == 1 && p.chase() && waiting(p) > 0) {
							stop(p, "中奖停追返款 " + p.serialid);
						}
					}
				}
			}
		}
	}

	/** 派奖：自己的订单给投注人，合买扣除发起人提成后按认购金额分给各人，赠送的票给受赠人 */
	private void pay(Plan p, Row row, long prize) {
		String memo = Rules.name(p.lotteryId) + " 第" + row.issue + "期中奖";
		if (p.gift != null) {
			lottery.gifts.paid(p.gift, prize);
		} else if (p.schtype == 1) {
			credit(p.user, prize, memo);
		} else {
			long rest = prize;
			long profit = prize - p.total();
			if (profit > 0 && p.bonusrate > 0) {
				long commission = profit * p.bonusrate / 100;
				credit(p.user, commission, memo + "（方案提成）");
				rest -= commission;
			}
			long sold = p.sold();
			for (Share s : p.shares) {
				long part = sold == 0 ? 0 : rest * s.fen / sold;
				s.prize += part;
				credit(s.user, part, memo);
			}
		}
	}

	private void credit(String user, long fen, String memo) {
		if (fen > 0 && backend.hasUser(user)) {
			backend.credit(user, fen, Backend.T_BONUS, memo);
		}
	}

	/** 停止追号：还没停售的各期撤销并退款 */
	private void stop(Plan p, String memo) {
		long refund = 0;
		for (Row r : p.rows) {
			if (r.state == R_WAIT) {
				r.state = R_CANCEL;
				refund += p.issueFen;
			}
		}
		p.stopped = true;
		if (refund > 0 && backend.hasUser(p.user)) {
			backend.credit(p.user, refund, Backend.T_BET, memo);
		}
	}

	private void refundShares(Plan p, String memo) {
		for (Share s : p.shares) {
			if (s.paid && backend.hasUser(s.user)) {
				backend.credit(s.user, s.fen, Backend.T_BET, memo);
			}
		}
	}

	// ---------------------------------------------------------------- 开奖详情用的统计

	/** 一期的销量（分）：已出票的各方案金额 */
	long sales(String id, String issue) {
		long fen = 0;
		for (Plan p : plans) {
			if (p.lotteryId.equals(id)) {
				for (Row r : p.rows) {
					if (r.issue.equals(issue) && r.state == R_BOUGHT) {
						fen += p.issueFen;
					}
				}
			}
		}
		return fen;
	}

	/** 有销量的各期 */
	List<String> issuesWithSales(String id) {
		Set<String> set = new LinkedHashSet<String>();
		for (Plan p : plans) {
			if (p.lotteryId.equals(id)) {
				for (Row r : p.rows) {
					if (r.state == R_BOUGHT) {
						set.add(r.issue);
					}
				}
			}
		}
		return new ArrayList<String>(set);
	}

	/** 一期各奖级的中奖注数（已出票的数字彩方案） */
	Map<Integer, Long> winners(String id, String issue) {
		Map<Integer, Long> w = new HashMap<Integer, Long>();
		String draw = lottery.draw(id, issue);
		if (draw == null) {
			return w;
		}
		for (Plan p : plans) {
			if (!p.lotteryId.equals(id)) {
				continue;
			}
			for (Row r : p.rows) {
				if (r.issue.equals(issue) && r.state == R_BOUGHT) {
					for (Ticket t : p.tickets) {
						for (Map.Entry<Integer, Long> e : Rules.win(id, toInt(t.childtype), t.saletype, t.code, draw)
								.entrySet()) {
							w.merge(e.getKey(), e.getValue() * p.multiple, Long::sum);
						}
					}
				}
			}
		}
		return w;
	}

	// ---------------------------------------------------------------- 别人发起的合买

	/** 每个合买模板在它的彩种当前在售的一期上有一个方案 */
	private void seed() {
		for (int i = 0; i < templates.length(); i++) {
			JSONObject t = templates.optJSONObject(i);
			String id = t.optString("lotteryid");
			String issue = Lottery.currentIssue(id);
			if (Sports.isZc(id)) {
				issue = lottery.sports.currentZcIssue();
			}
			if (issue == null || exists(i, issue)) {
				continue;
			}
			try {
				Plan p = fromTemplate(i, t, id, issue);
				if (p != null) {
					plans.add(p);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean exists(int template, String issue) {
		for (Plan p : plans) {
			if (p.template == template && p.rows.get(0).issue.equals(issue)) {
				return true;
			}
		}
		return false;
	}

	private Plan fromTemplate(int index, JSONObject t, String id, String issue) throws Exception {
		Plan p = new Plan();
		p.template = index;
		p.schtype = 2;
		p.lotteryId = id;
		p.user = t.getString("user");
		p.multiple = t.optInt("multiple", 1);
		p.title = t.optString("title");
		p.desc = t.optString("desc");
		p.viewtype = t.optInt("viewtype");
		p.bonusrate = t.optInt("bonusrate");
		p.top = t.optInt("top");
		p.limit = t.optLong("limit", 1) * 100;
		p.baodi = t.optLong("baodi") * 100;
		String err;
		if (Sports.isZc(id)) {
			err = lottery.sports.zcTickets(p, t.getJSONArray("tickets"));
		} else {
			err = tickets(p, t.getJSONArray("tickets"));
		}
		if (err != null) {
			System.err.println("fixtures.json plans[" + index + "]: " + err);
			return null;
		}
		Row row = new Row();
		row.issue = issue;
		p.rows.add(row);
		p.serialid = backend.serial();
		p.addtime = Lottery.now();
		Share s = new Share();
		s.user = p.user;
		s.fen = Math.min(p.total(), t.optLong("buy") * 100);
		p.shares.add(s);
		return p;
	}
}
