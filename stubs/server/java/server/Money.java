/*
 * 替身：应用后台服务器的资金交易——余额、提款、交易记录、充值下单。
 * 支付也在这里由替身代替：充值订单（11003/11014/11015）一直是未支付，
 * payurl 指向本服务器上一页只说明订单状态的网页；只有测试在进程内调用 Backend.markPaid 才入账。
 * 充值卡（15002）只有测试用 Backend.makeCardValid 设为有效的才能充值。
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

class Money {

	static void install(Backend b) {
		// 账户余额
		b.register("10005", q -> {
			Backend.User u = b.user(b.requireUser(q));
			Reply r = Reply.ok();
			r.oelement.put("actvalue", u.balance);
			r.oelement.put("bonusvalue", u.bonus);
			r.oelement.put("giftvalue", u.gift);
			return r;
		});

		// 可提款金额
		b.register("10006", q -> {
			Backend.User u = b.user(b.requireUser(q));
			Reply r = Reply.ok();
			r.oelement.put("cashvalue", u.balance);
			return r;
		});

		// 申请提款：cashvalue 为分，actpassword 为资金密码；先要绑定真实姓名和银行卡
		b.register("10007", q -> {
			Backend.User u = b.user(b.requireUser(q));
			if (u.realname.isEmpty() || u.bankid.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "请先在我的信息中绑定真实姓名和银行卡");
			}
			if (!u.safePassword.equals(q.element.optString("actpassword"))) {
				return Reply.error(Backend.E_FAIL, "资金密码错误");
			}
			long fen = Math.round(q.element.optDouble("cashvalue", 0));
			if (fen <= 0) {
				return Reply.error(Backend.E_FAIL, "提款金额不正确");
			}
			if (fen > u.balance) {
				return Reply.error(Backend.E_FAIL, "可提款金额不足");
			}
			u.balance -= fen;
			b.trade(u, fen, false, Backend.T_WITHDRAW, "提款申请", "处理中");
			return Reply.ok("提款申请已提交");
		});

		// 交易记录，新的在前，分页
		b.register("11010", q -> {
			String user = b.requireUser(q);
			Set<String> types = new HashSet<String>();
			String optype = q.element.optString("optype").trim();
			if (!optype.isEmpty()) {
				types.addAll(Arrays.asList(optype.split(",")));
			}
			Date start = day(q.element.optString("startdate"), 0);
			Date end = day(q.element.optString("enddate"), 1);
			List<Backend.Trade> list = new ArrayList<Backend.Trade>();
			for (int i = b.trades.size() - 1; i >= 0; i--) {
				Backend.Trade t = b.trades.get(i);
				if (t.user.equals(user) && (types.isEmpty() || types.contains(String.valueOf(t.type)))
						&& (start == null || !t.time.before(start)) && (end == null || t.time.before(end))) {
					list.add(t);
				}
			}
			int index = Math.max(1, q.element.optInt("pageindex", 1));
			int size = Math.max(1, q.element.optInt("pagesize", 20));
			Reply r = Reply.ok();
			r.oelement.put("pageindex", index);
			r.oelement.put("pagesize", size);
			r.oelement.put("pagetotal", (list.size() + size - 1) / size);
			for (int i = (index - 1) * size; i < list.size() && i < index * size; i++) {
				Backend.Trade t = list.get(i);
				JSONObject o = new JSONObject();
				o.put("serialid", t.serialid);
				o.put("optime", Backend.time(t.time));
				o.put("optypeid", String.valueOf(t.type));
				o.put("optypedesc", typeDesc(t.type, t.in));
				o.put("status", t.status);
				o.put("opvalue", t.value);
				o.put("description", t.memo);
				o.put("afteractvalue", t.after);
				o.put("direct", t.in ? "1" : "-1");
				o.put("lotterydesc", t.memo);
				o.put("optypegroupid", typeGroup(t.type));
				r.elements.put(o);
			}
			return r;
		});

		// 支付宝充值下单（安全支付插件）：订单未支付
		b.register("11003", q -> {
			String user = b.requireUser(q);
			int paytype = q.element.optInt("paytype");
			long fen = q.element.optLong("payvalue");
			if (fen <= 0) {
				return Reply.error(Backend.E_FAIL, "充值金额不正确");
			}
			Backend.Order o = b.newOrder(user, fen, Backend.T_RECHARGE_ONLINE, payName(paytype));
			Reply r = Reply.ok();
			r.oelement.put("payaccount", "");
			r.oelement.put("paypassword", "");
			r.oelement.put("payname", o.payname);
			r.oelement.put("paymode", String.valueOf(paytype));
			r.oelement.put("serialip", o.id);
			r.oelement.put("username", user);
			r.oelement.put("payvalue", String.valueOf(fen));
			return r;
		});

		// 支付宝 wap 充值下单：payurl 为订单状态页
		b.register("11014", q -> {
			String user = b.requireUser(q);
			long fen = q.element.optLong("payvalue");
			if (fen <= 0) {
				return Reply.error(Backend.E_FAIL, "充值金额不正确");
			}
			Backend.Order o = b.newOrder(user, fen, Backend.T_RECHARGE_ONLINE,
					payName(q.element.optInt("paytype")));
			Reply r = Reply.ok();
			r.oelement.put("payurl", b.base() + "/pay/" + o.id + ".html");
			return r;
		});

		// 手机充值卡（易宝）下单：卡由支付方核对，订单未支付
		b.register("11015", q -> {
			String user = b.requireUser(q);
			long fen = q.element.optLong("payvalue");
			if (fen <= 0) {
				return Reply.error(Backend.E_FAIL, "请选择充值卡金额");
			}
			if (q.element.optString("cardno").trim().isEmpty() || q.element.optString("cardpwd").trim().isEmpty()) {
				return Reply.error(Backend.E_FAIL, "请输入充值卡卡号和密码");
			}
			Backend.Order o = b.newOrder(user, fen, Backend.T_RECHARGE_PHONE_CARD,
					payName(q.element.optInt("paytype")));
			Reply r = Reply.ok("充值请求已提交");
			r.oelement.put("payurl", b.base() + "/pay/" + o.id + ".html");
			return r;
		});

		// 本站充值卡：只有测试设为有效的卡可用，用后作废
		b.register("15002", q -> {
			String user = b.requireUser(q);
			String key = q.element.optString("cardkey").trim();
			Long fen = b.cards.remove(key);
			if (fen == null) {
				return Reply.error(Backend.E_FAIL, "充值卡无效");
			}
			b.credit(user, fen, Backend.T_RECHARGE_CARD, "充值卡充值");
			return Reply.ok("充值成功");
		});

		// 支付页替身：只显示订单状态
		b.pages("/pay/", name -> {
			String id = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
			Backend.Order o = b.orders.get(id);
			if (o == null) {
				return null;
			}
			String state = o.paid ? "已支付" : "未支付";
			String html = "<html><head><meta charset=\"utf-8\"><title>" + o.payname + "</title></head><body>"
					+ "<h3>" + o.payname + "</h3><p>订单号：" + o.id + "</p><p>金额：" + yuan(o.fen) + "元</p>"
					+ "<p>状态：" + state + "</p></body></html>";
			return html.getBytes(StandardCharsets.UTF_8);
		});
	}

	/** yyyy-M-d 的某天零点，加 plusDays 天；空或无法解析时 null */
	private static Date day(String s, int plusDays) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		try {
			Date d = new SimpleDateFormat("yyyy-M-d").parse(s.trim());
			return new Date(d.getTime() + plusDays * 86400000L);
		} catch (ParseException e) {
			return null;
		}
	}

	static String yuan(long fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	static String payName(int paytype) {
		switch (paytype) {
		case 16:
			return "支付宝充值";
		case 2:
			return "财付通充值";
		case 25:
			return "手机充值卡充值";
		case 40:
			return "银联充值";
		default:
			return "在线充值";
		}
	}

	static String typeDesc(int type, boolean in) {
		switch (type) {
		case Backend.T_BONUS:
			return "奖金派送";
		case Backend.T_RECHARGE_ONLINE:
			return "在线充值";
		case Backend.T_RECHARGE_PHONE_CARD:
			return "手机卡充值";
		case Backend.T_RECHARGE_CARD:
			return "充值卡充值";
		case Backend.T_BET:
			return in ? "投注退款" : "彩票投注";
		case Backend.T_WITHDRAW:
			return "提款";
		default:
			return in ? "收入" : "支出";
		}
	}

	/** 交易类别：1 充值，2 投注，3 奖金，4 提款 */
	static String typeGroup(int type) {
		switch (type) {
		case Backend.T_RECHARGE_ONLINE:
		case Backend.T_RECHARGE_PHONE_CARD:
		case Backend.T_RECHARGE_CARD:
			return "1";
		case Backend.T_BET:
			return "2";
		case Backend.T_BONUS:
			return "3";
		case Backend.T_WITHDRAW:
			return "4";
		default:
			return "0";
		}
	}
}
