/*
 * 替身：应用后台服务器的账户交易——注册、登录、找回/修改密码、资金密码、个人信息、
 * 银行卡、手机绑定、责任购彩、抽奖号（10030）。
 * 短信验证码经 Backend 的短信网关替身“发出”（Backend.sendCode / lastSms）。
 */
package server;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class Accounts {

	static void install(Backend b) {
		// 找回密码的一次性 sessioncode → 用户
		final Map<String, String> resetTokens = new HashMap<String, String>();
		// 已用过的抽奖号
		final Map<String, Boolean> usedCodes = new HashMap<String, Boolean>();

		// 注册前发短信验证码
		b.register("10031", q -> {
			String phone = q.element.optString("usermobile").trim();
			if (phone.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "请输入手机号");
			}
			if (b.hasUser(phone)) {
				return Reply.error(Backend.E_FAIL, "该手机号已注册");
			}
			b.sendCode(phone);
			return Reply.ok("验证码已发送");
		});

		// 注册：用户名即手机号，actpassword 为登录密码，passcode 为 10031 发出的验证码
		b.register("10035", q -> {
			String phone = q.header.optString("username").trim();
			String pwd = q.element.optString("actpassword");
			if (phone.isEmpty() || pwd.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "用户名和密码不能为空");
			}
			if (b.hasUser(phone)) {
				return Reply.error(Backend.E_FAIL, "该手机号已注册");
			}
			if (!b.checkSms(phone, q.element.optString("passcode"))) {
				return Reply.error(Backend.E_FAIL, "验证码错误");
			}
			Backend.User u = b.newUser(phone, pwd);
			u.mobile = phone; // 验证码已证明手机归属
			return Reply.ok("注册成功");
		});

		// 登录：下发 Cookie
		b.register("10008", q -> {
			String name = q.header.optString("username").trim();
			Backend.User u = b.hasUser(name) ? b.user(name) : null;
			if (u == null || !u.password.equals(q.element.optString("actpassword"))) {
				return Reply.error(Backend.E_FAIL, "用户名或密码错误");
			}
			Reply r = Reply.ok("登录成功");
			r.cookie = b.openSession(name);
			r.oelement.put("uid", u.uid);
			r.oelement.put("isagent", u.isagent);
			return r;
		});

		// 找回登录密码：passcode 为空时发验证码，否则核对验证码并给出 sessioncode
		b.register("10024", q -> {
			String name = q.element.optString("loginname").trim();
			if (!b.hasUser(name)) {
				return Reply.error(Backend.E_FAIL, "用户不存在");
			}
			Backend.User u = b.user(name);
			String mobile = u.mobile.isEmpty() ? (name.matches("\\d{11}") ? name : "") : u.mobile;
			if (mobile.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "该用户未绑定手机，无法找回密码");
			}
			String code = q.element.optString("passcode");
			if (code.isEmpty()) {
				b.sendCode(mobile);
				Reply r = Reply.ok("验证码已发送");
				r.oelement.put("usermobile", mobile);
				return r;
			}
			if (!b.checkSms(mobile, code)) {
				return Reply.error(Backend.E_FAIL, "验证码错误");
			}
			String token = b.token();
			resetTokens.put(token, name);
			Reply r = Reply.ok();
			r.oelement.put("sessioncode", token);
			return r;
		});

		// 修改登录密码：sessioncode 不为空是找回密码，否则是登录后凭旧密码修改
		b.register("10025", q -> {
			String newPwd = q.element.optString("newloginpassword");
			if (newPwd.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "新密码不能为空");
			}
			String token = q.element.optString("sessioncode");
			Backend.User u;
			if (!token.isEmpty()) {
				String name = resetTokens.remove(token);
				if (name == null) {
					return Reply.error(Backend.E_FAIL, "验证已失效，请重新找回密码");
				}
				u = b.user(name);
			} else {
				u = b.user(b.requireUser(q));
				if (!u.password.equals(q.element.optString("oldloginpassword"))) {
					return Reply.error(Backend.E_FAIL, "原密码错误");
				}
			}
			u.password = newPwd;
			u.lastupdate = new Date();
			return Reply.ok("修改密码成功");
		});

		// 修改资金密码
		b.register("10010", q -> {
			Backend.User u = b.user(b.requireUser(q));
			String newPwd = q.element.optString("actpassword");
			if (!u.safePassword.equals(q.element.optString("oldactpassword"))) {
				return Reply.error(Backend.E_FAIL, "原资金密码错误");
			}
			if (newPwd.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "新密码不能为空");
			}
			u.safePassword = newPwd;
			u.lastupdate = new Date();
			return Reply.ok("修改成功");
		});

		// 用户信息；elements.element 是一个对象
		b.register("10009", q -> {
			Backend.User u = b.user(b.requireUser(q));
			Reply r = Reply.ok();
			r.oelement.put("username", u.phone);
			r.oelement.put("nickname", u.phone);
			r.oelement.put("uuid", u.uid);
			r.oelement.put("addtime", Backend.time(u.addtime));
			r.oelement.put("lastupdate", Backend.time(u.lastupdate));
			r.oelement.put("userlevel", u.isagent.equals("1") ? "2" : "1");
			r.oelement.put("phone", u.mobile);
			r.oelement.put("email", "");
			r.oelement.put("isprivateinfo", u.realname.isEmpty() ? 0 : 1);
			r.element = new JSONObject();
			r.element.put("realname", u.realname);
			r.element.put("cardid", u.cardid);
			r.element.put("bankname", u.bankname);
			r.element.put("bankaddress", u.bankaddress);
			r.element.put("bankid", u.bankid);
			return r;
		});

		// 实名信息
		b.register("10002", q -> {
			Backend.User u = b.user(b.requireUser(q));
			String name = q.element.optString("realname").trim();
			String card = q.element.optString("cardid").trim();
			if (name.isEmpty() || card.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "请填写姓名和身份证号");
			}
			u.realname = name;
			u.cardid = card;
			u.lastupdate = new Date();
			return Reply.ok("绑定成功");
		});

		// 银行卡（10009 以 bankid 读回卡号）
		b.register("10003", q -> {
			Backend.User u = b.user(b.requireUser(q));
			String card = q.element.optString("bankcardid").trim();
			if (card.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "请填写银行卡号");
			}
			u.bankname = q.element.optString("bankname");
			u.bankid = card;
			u.bankaddress = q.element.optString("bankaddress");
			u.lastupdate = new Date();
			return Reply.ok("绑定成功");
		});

		// 是否绑定手机
		b.register("10028", q -> {
			Backend.User u = b.user(b.requireUser(q));
			Reply r = Reply.ok();
			r.oelement.put("isemail", 0);
			r.oelement.put("ismobile", u.mobile.isEmpty() ? 0 : 1);
			r.oelement.put("useremail", "");
			r.oelement.put("usermobile", u.mobile);
			return r;
		});

		// 绑定手机：passcode 为空时发验证码，否则核对并绑定
		b.register("10023", q -> {
			Backend.User u = b.user(b.requireUser(q));
			String phone = q.element.optString("usermobile").trim();
			if (phone.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "请输入手机号");
			}
			String code = q.element.optString("passcode");
			if (code.isEmpty()) {
				b.sendCode(phone);
				return Reply.ok("验证码已发送");
			}
			if (!b.checkSms(phone, code)) {
				return Reply.error(Backend.E_FAIL, "验证码错误");
			}
			u.mobile = phone;
			u.lastupdate = new Date();
			return Reply.ok("绑定成功");
		});

		// 修改绑定手机：passcode 为空时向新号码发验证码，否则核对并修改
		b.register("10029", q -> {
			Backend.User u = b.user(b.requireUser(q));
			String oldPhone = q.element.optString("oldusermobile").trim();
			String newPhone = q.element.optString("newusermobile").trim();
			if (u.mobile.isEmpty() || !u.mobile.equals(oldPhone)) {
				return Reply.error(Backend.E_FAIL, "原手机号不正确");
			}
			if (newPhone.isEmpty()) {
				return Reply.error(Backend.E_FAIL, "请输入新手机号");
			}
			String code = q.element.optString("passcode");
			if (code.isEmpty()) {
				b.sendCode(newPhone);
				return Reply.ok("验证码已发送");
			}
			if (!b.checkSms(newPhone, code)) {
				return Reply.error(Backend.E_FAIL, "验证码错误");
			}
			u.mobile = newPhone;
			u.lastupdate = new Date();
			return Reply.ok("修改成功");
		});

		// 设置责任购彩每日限额（分，"0" 为不限）
		b.register("10026", q -> {
			Backend.User u = b.user(b.requireUser(q));
			long limit;
			try {
				limit = Long.parseLong(q.element.optString("limitvalues").trim());
			} catch (NumberFormatException e) {
				return Reply.error(Backend.E_FAIL, "限额格式不正确");
			}
			if (limit < 0) {
				return Reply.error(Backend.E_FAIL, "限额格式不正确");
			}
			u.limit = limit;
			return Reply.ok("设置成功");
		});

		// 责任购彩：每日限额与今日已购金额（分，整数字符串）
		b.register("10027", q -> {
			String user = b.requireUser(q);
			Reply r = Reply.ok();
			r.oelement.put("limitvalues", String.valueOf(b.user(user).limit));
			r.oelement.put("investvalues", String.valueOf(b.boughtToday(user)));
			return r;
		});

		// 抽奖号：种子数据中的号码，每个只能用一次；中奖金额（分）入账
		b.register("10030", q -> {
			String name = q.element.optString("bonusname").trim();
			String code = q.element.optString("bonuscode").trim();
			if (!b.hasUser(name)) {
				return Reply.error(Backend.E_FAIL, "用户不存在");
			}
			JSONObject found = null;
			org.json.JSONArray codes = b.seed().optJSONArray("drawcodes");
			for (int i = 0; codes != null && i < codes.length(); i++) {
				if (codes.getJSONObject(i).optString("code").equals(code)) {
					found = codes.getJSONObject(i);
				}
			}
			if (found == null) {
				return Reply.error(Backend.E_NO_CODE, "抽奖号不存在");
			}
			if (usedCodes.containsKey(code)) {
				return Reply.error(Backend.E_FAIL, "该抽奖号已使用");
			}
			usedCodes.put(code, true);
			long prize = found.optLong("prize");
			if (prize > 0) {
				b.credit(name, prize, Backend.T_BONUS, "抽奖活动");
				Backend.User u = b.user(name);
				u.bonus -= prize;
				u.gift += prize;
			}
			Reply r = Reply.ok("抽奖成功");
			r.oelement.put("actvalue", prize);
			return r;
		});
	}
}
