/*
 * 替身：后台的赠送彩票——赠送（12044）、凭短信领取码领取（12046）、赠送和受赠记录（12047）。
 * 赠送时扣款，按当前在售的一期为每个受赠手机号买一注。领取送（sctype 1）给每个受赠手机“发”一条带
 * 领取码的短信（经 Backend.sendSms，测试可读到），过期前由登录的用户凭手机号和领取码领取，彩票
 * （和奖金）归领取人；过期未领的，本金退回赠送人。即时送（sctype 2）直接归受赠手机号的用户。
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Gifts {

	/** 送给一个手机号的一注彩票 */
	static final class Gift {
		String giver;
		String phone;
		String sctype;
		int hours;
		long time;
		long expiry;
		String code; // 领取码（领取送）
		boolean claimed;
		String owner; // 彩票归谁：领取人，即时送为受赠手机号
		Plans.Plan plan;
		Plans.Ticket ticket;
		long fen;
		boolean drawn;
		long prize;
		boolean paid;
		boolean refunded; // 过期未领，本金已退回

		boolean expired() {
			return "1".equals(sctype) && !claimed && Lottery.now() >= expiry;
		}
	}

	final Lottery lottery;
	final Backend backend;
	final List<Gift> gifts = new ArrayList<Gift>();

	Gifts(Lottery lottery) {
		this.lottery = lottery;
		this.backend = lottery.backend;
	}

	void register() {
		// 赠送：每个受赠人一张票，买当前在售的一期
		lottery.reg("12044", q -> {
			String user = backend.requireUser(q);
			JSONObject e = q.element;
			String id = e.optString("lotteryid");
			if (!Rules.isNumber(id)) {
				return Reply.error(Backend.E_FAIL, "不支持的彩种");
			}
			String sctype = e.optString("sctype");
			if (!sctype.equals("1") && !sctype.equals("2")) {
				return Reply.error(Backend.E_FAIL, "请选择送彩方式");
			}
			int hours = Plans.toInt(e.optString("acttime", ""));
			if (sctype.equals("1") && hours <= 0) {
				return Reply.error(Backend.E_FAIL, "请选择失效时间");
			}
			String[] phones = e.optString("usermobile", "").split("\\^");
			JSONArray ticketinfo = e.optJSONArray("ticketinfo");
			if (phones.length == 0 || phones[0].length() == 0 || ticketinfo == null
					|| ticketinfo.length() != phones.length) {
				return Reply.error(Backend.E_FAIL, "受赠人与彩票数量不符");
			}
			String issue = Lottery.currentIssue(id);
			List<Gift> list = new ArrayList<Gift>();
			long total = 0;
			for (int i = 0; i < phones.length; i++) {
				Plans.Plan p = new Plans.Plan();
				p.lotteryId = id;
				String err = lottery.plans.tickets(p, new JSONArray().put(ticketinfo.get(i)));
				if (err != null) {
					return Reply.error(Backend.E_FAIL, err);
				}
				Plans.Row row = new Plans.Row();
				row.issue = issue;
				p.rows.add(row);
				Gift g = new Gift();
				g.giver = user;
				g.phone = phones[i].trim();
				g.sctype = sctype;
				g.hours = sctype.equals("1") ? hours : 0;
				g.plan = p;
				g.ticket = p.tickets.get(0);
				g.fen = p.total();
				p.gift = g;
				total += g.fen;
				list.add(g);
			}
			if (Math.round(e.optDouble("lotteryvalue", -1)) != total) {
				return Reply.error(Backend.E_FAIL, "赠送金额不符，应为" + total / 100 + "元");
			}
			if (!backend.debit(user, total, Backend.T_BET, "赠送彩票 " + Rules.name(id) + " " + phones.length + "注")) {
				// 这里的 actvalue 是当前余额（GiveOkView 用它算差额）
				Reply r = Reply.error(Backend.E_NO_MONEY, "账户余额不足");
				r.oelement.put("actvalue", backend.balance(user));
				return r;
			}
			long now = Lottery.now();
			for (Gift g : list) {
				g.time = now;
				g.expiry = now + g.hours * Sports.HOUR;
				g.plan.serialid = backend.serial();
				g.plan.user = user;
				g.plan.addtime = now;
				g.claimed = sctype.equals("2");
				g.owner = g.claimed ? g.phone : null;
				if (sctype.equals("1")) {
					g.code = String.format("%06d", lottery.random.nextInt(1000000));
					backend.sendSms(g.phone, g.code);
				}
				lottery.plans.plans.add(g.plan);
				gifts.add(g);
			}
			return Reply.ok("赠送成功");
		});

		// 领取：手机号和短信里的领取码
		lottery.reg("12046", q -> {
			String user = backend.requireUser(q);
			String phone = q.element.optString("usermobile").trim();
			String code = q.element.optString("passcode").trim();
			boolean any = false;
			for (Gift g : gifts) {
				if (!g.phone.equals(phone) || !"1".equals(g.sctype) || g.claimed) {
					continue;
				}
				any = true;
				if (!g.code.equals(code)) {
					continue;
				}
				if (g.expired()) {
					return Reply.error(Backend.E_FAIL, "该彩票已过期，不能领取");
				}
				g.claimed = true;
				g.owner = user;
				lottery.settle();
				Reply r = Reply.ok("领取成功");
				r.elements.put(row(g));
				return r;
			}
			return Reply.error(Backend.E_FAIL, any ? "领取码错误，请核对短信中的领取码" : "该手机号没有待领取的彩票");
		});

		// 赠送记录（querytype 1）和受赠记录（querytype 2），每页 15 条
		lottery.reg("12047", q -> {
			String user = backend.requireUser(q);
			boolean given = !"2".equals(q.element.optString("querytype"));
			List<Gift> list = new ArrayList<Gift>();
			for (int i = gifts.size() - 1; i >= 0; i--) {
				Gift g = gifts.get(i);
				if (given ? g.giver.equals(user) : user.equals(g.owner)) {
					list.add(g);
				}
			}
			Reply r = Reply.ok();
			for (Gift g : Plans.page(q, r, list)) {
				r.elements.put(row(g));
			}
			return r;
		});
	}

	/** 12046/12047 的一行 */
	private JSONObject row(Gift g) throws Exception {
		String issue = g.plan.rows.get(0).issue;
		String draw = lottery.draw(g.plan.lotteryId, issue);
		long drawTime = lottery.drawTimeOf(g.plan.lotteryId, issue);
		JSONObject o = new JSONObject();
		o.put("lotteryid", g.plan.lotteryId);
		o.put("lotterynumber", String.valueOf(g.ticket.bets));
		o.put("lotteryvalue", String.valueOf(g.fen));
		o.put("sctype", g.sctype);
		o.put("acttime", "1".equals(g.sctype) ? Lottery.time(g.expiry) : "");
		o.put("lcusername", g.owner != null ? g.owner : g.phone);
		o.put("status", g.claimed ? "1" : "0");
		o.put("issue", issue);
		o.put("smsname", g.giver);
		o.put("lotterycode", g.ticket.code);
		o.put("bonusvalue", String.valueOf(g.prize));
		o.put("lcmobile", g.phone);
		o.put("bonusstatus", !g.drawn ? "0" : g.prize > 0 ? "2" : "1");
		o.put("bonuscode", draw == null ? "null" : draw);
		o.put("actstatus", g.expired() ? "1" : "0");
		o.put("bonustime", draw == null ? "null" : Lottery.time(drawTime));
		return o;
	}

	/** 赠送的票开奖了（由 Plans 结算时调用） */
	void paid(Gift g, long prize) {
		g.drawn = true;
		g.prize = prize;
		settle();
	}

	/** 过期未领的退本金给赠送人；开了奖的赠送票记为已开奖，中奖的派给彩票的主人 */
	void settle() {
		for (Gift g : gifts) {
			if (g.expired() && !g.refunded) {
				g.refunded = true;
				backend.credit(g.giver, g.fen, Backend.T_BET, "赠送彩票过期未领取，本金返还 " + g.phone);
			}
			Plans.Row row = g.plan.rows.get(0);
			if (!g.drawn && row.settled) {
				g.drawn = true;
			}
			if (!g.drawn || g.paid || g.prize <= 0 || g.owner == null) {
				continue;
			}
			if (backend.hasUser(g.owner)) {
				backend.credit(g.owner, g.prize, Backend.T_BONUS, Rules.name(g.plan.lotteryId) + " 第" + row.issue + "期赠送彩票中奖");
				g.paid = true;
			}
		}
	}
}
