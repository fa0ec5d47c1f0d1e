/*
 * 替身：应用的后台服务器（mobile.php）。
 * 真正的服务器无法取得，这里是一个在 127.0.0.1 上监听的小替身，按 HttpHelp 的协议应答：
 * POST 表单字段 json = Base64({"header":{...},"element":{...}})，
 * 应答 200，正文为 Base64({"message":{"header":{...},"body":{"oelement":{...},"elements":{"element":[...]}}}})。
 * 登录（10008）时下发 Cookie SID，之后的请求凭 Cookie 认人。
 * 同时替代短信网关（sendSms/lastSms：验证码“发”到手机后留在这里，测试可以读到）
 * 与支付（充值订单一直未支付，只有测试自己调用 markPaid 才变成已支付）。
 * 用户、余额（单位：分）、交易记录都在这里，全部以本对象加锁。
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

	/** 一般错误 */
	public static final int E_FAIL = 9999;
	/** 需要登录而没有会话 */
	public static final int E_NO_LOGIN = 9998;
	/** 余额不足（NetConstant.M_ON_MONEY） */
	public static final int E_NO_MONEY = 10010;
	/** 抽奖号不存在 */
	public static final int E_NO_CODE = 16027;

	/** 交易类型（11010 的 optype） */
	public static final int T_BONUS = 1003;
	public static final int T_RECHARGE_ONLINE = 1005;
	public static final int T_RECHARGE_PHONE_CARD = 1006;
	public static final int T_RECHARGE_CARD = 1007;
	public static final int T_BET = 1009;
	public static final int T_WITHDRAW = 1010;

	/** 没有会话时由 requireUser 抛出，分发处转成 E_NO_LOGIN */
	public static class NoSession extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public NoSession() {
			super("请先登录");
		}
	}

	/** 交易被规则拒绝（如超过购彩限额）时抛出，分发处转成 E_FAIL 与这条信息 */
	public static class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public Refused(String message) {
			super(message);
		}
	}

	/** GET 可取的静态内容：name 为前缀之后的部分，返回 null 表示没有 */
	public interface Pages {
		byte[] get(String name) throws Exception;
	}

	/** 用户 */
	static class User {
		String phone; // 登录名
		String password; // 登录密码
		String safePassword; // 资金密码
		String uid;
		String isagent = "0";
		String mobile = ""; // 绑定的手机
		String realname = "";
		String cardid = "";
		String bankname = "";
		String bankaddress = "";
		String bankid = "";
		long balance;
		long bonus; // 累计奖金
		long gift; // 累计彩金（抽奖所得）
		long limit; // 责任购彩限额，0 = 不限
		Date addtime = new Date();
		Date lastupdate = new Date();
	}

	/** 交易记录 */
	static class Trade {
		String serialid;
		String user;
		Date time;
		int type;
		long value; // 正数，方向见 in
		boolean in;
		long after;
		String memo;
		String status;
	}

	/** 充值订单 */
	static class Order {
		String id;
		String user;
		long fen;
		int tradeType;
		String payname;
		boolean paid;
	}

	private final HttpServer server;
	private final Map<String, Tx> txs = new HashMap<String, Tx>();
	private final Map<String, Pages> pages = new LinkedHashMap<String, Pages>();
	private final JSONObject seed;

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<Trade> trades = new ArrayList<Trade>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	final Map<String, Long> cards = new HashMap<String, Long>(); // 有效的充值卡 → 面值
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String> sms = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int serial;
	private int uidSeq = 100000;

	private Backend(int port) throws IOException {
		String seedPath = System.getProperty("server.seed", "stubs/server/seed.json");
		Path p = Paths.get(seedPath);
		if (!Files.exists(p)) {
			throw new IOException("seed file not found: " + p.toAbsolutePath());
		}
		try {
			seed = new JSONObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
		} catch (org.json.JSONException e) {
			throw new IOException("bad seed file " + p + ": " + e.getMessage());
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::exchange);
		Accounts.install(this);
		Money.install(this);
		Info.install(this);
		Lottery.install(this);
	}

	/** 在 127.0.0.1 上启动；port 为 0 时取一个空闲端口 */
	public static Backend start(int port) throws IOException {
		Backend b = new Backend(port);
		b.server.start();
		return b;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** 静态内容的地址前缀，如 http://127.0.0.1:PORT */
	public String base() {
		return "http://127.0.0.1:" + port();
	}

	/** 应用的接口地址 */
	public String url() {
		return base() + "/mobile.php";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Backend b = start(port);
		System.out.println(b.url());
	}

	public JSONObject seed() {
		return seed;
	}

	public void register(String type, Tx tx) {
		txs.put(type, tx);
	}

	/** GET base()+prefix+name 由 p 应答 */
	public void pages(String prefix, Pages p) {
		pages.put(prefix, p);
	}

	// ---------------------------------------------------------------- 传输

	private void exchange(HttpExchange ex) throws IOException {
		try {
			if ("POST".equals(ex.getRequestMethod()) && "/mobile.php".equals(ex.getRequestURI().getPath())) {
				post(ex);
			} else if ("GET".equals(ex.getRequestMethod())) {
				get(ex);
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		} finally {
			ex.close();
		}
	}

	private void post(HttpExchange ex) throws Exception {
		String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		String json = null;
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0 && "json".equals(URLDecoder.decode(pair.substring(0, i), "UTF-8"))) {
				json = URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			}
		}
		if (json == null) {
			send(ex, 400, "text/plain", new byte[0]);
			return;
		}
		JSONObject request = new JSONObject(new String(Base64.getMimeDecoder().decode(json),
				StandardCharsets.UTF_8));
		Req q = new Req();
		q.header = request.optJSONObject("header");
		if (q.header == null) {
			q.header = new JSONObject();
		}
		q.element = request.optJSONObject("element");
		if (q.element == null) {
			q.element = new JSONObject();
		}
		q.type = q.header.optString("transactiontype");
		Reply r;
		synchronized (this) {
			q.user = sessionUser(ex.getRequestHeaders().get("Cookie"));
			Tx tx = txs.get(q.type);
			if (tx == null) {
				r = Reply.error(E_FAIL, "不支持的交易类型");
			} else {
				try {
					r = tx.handle(q);
				} catch (NoSession e) {
					r = Reply.error(E_NO_LOGIN, "请先登录");
				} catch (Refused e) {
					r = Reply.error(E_FAIL, e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					r = Reply.error(E_FAIL, "系统繁忙，请稍后再试");
				}
			}
		}
		if (r.cookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", "SID=" + r.cookie + "; Path=/");
		}
		byte[] out = Base64.getEncoder().encode(envelope(q.type, r).toString().getBytes(StandardCharsets.UTF_8));
		send(ex, 200, "text/plain", out);
	}

	private JSONObject envelope(String type, Reply r) throws Exception {
		JSONObject header = new JSONObject();
		header.put("transactiontype", type);
		header.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		for (java.util.Iterator<String> it = r.header.keys(); it.hasNext();) {
			String k = it.next();
			header.put(k, r.header.get(k));
		}
		header.put("errorcode", r.errorcode);
		header.put("errormsg", r.errormsg);
		r.oelement.put("errorcode", r.errorcode);
		r.oelement.put("errormsg", r.errormsg);
		JSONObject elements = new JSONObject();
		if (r.element != null) {
			elements.put("element", r.element);
		} else {
			elements.put("element", r.elements);
		}
		JSONObject body = new JSONObject();
		body.put("oelement", r.oelement);
		body.put("elements", elements);
		JSONObject message = new JSONObject();
		message.put("header", header);
		message.put("body", body);
		return new JSONObject().put("message", message);
	}

	private void get(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		for (Map.Entry<String, Pages> e : pages.entrySet()) {
			if (path.startsWith(e.getKey())) {
				byte[] bytes;
				synchronized (this) {
					bytes = e.getValue().get(path.substring(e.getKey().length()));
				}
				if (bytes != null) {
					send(ex, 200, contentType(path), bytes);
					return;
				}
			}
		}
		send(ex, 404, "text/plain", new byte[0]);
	}

	private static String contentType(String path) {
		if (path.endsWith(".png")) {
			return "image/png";
		} else if (path.endsWith(".html")) {
			return "text/html; charset=utf-8";
		} else if (path.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	// ---------------------------------------------------------------- 会话

	private String sessionUser(List<String> cookies) {
		if (cookies == null) {
			return null;
		}
		for (String line : cookies) {
			for (String c : line.split(";")) {
				c = c.trim();
				if (c.startsWith("SID=")) {
					String user = sessions.get(c.substring(4));
					if (user != null && users.containsKey(user)) {
						return user;
					}
				}
			}
		}
		return null;
	}

	/** 为 user 开一个会话，返回 SID */
	synchronized String openSession(String user) {
		String sid = token();
		sessions.put(sid, user);
		return sid;
	}

	/** 会话中的用户；没有登录时抛出 NoSession（应答“请先登录”） */
	public String requireUser(Req q) {
		if (q.user == null) {
			throw new NoSession();
		}
		return q.user;
	}

	synchronized String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- 用户

	public synchronized boolean hasUser(String phone) {
		return phone != null && users.containsKey(phone);
	}

	synchronized User user(String phone) {
		User u = phone == null ? null : users.get(phone);
		if (u == null) {
			throw new IllegalArgumentException("no such user: " + phone);
		}
		return u;
	}

	/** 新建用户；资金密码初始与登录密码相同 */
	synchronized User newUser(String phone, String password) {
		User u = new User();
		u.phone = phone;
		u.password = password;
		u.safePassword = password;
		u.uid = String.valueOf(++uidSeq);
		users.put(phone, u);
		return u;
	}

	// ---------------------------------------------------------------- 短信网关替身

	/** “发送”短信验证码：留在这里，测试用 lastSms 读取 */
	public synchronized void sendSms(String phone, String code) {
		// sendSms only stores the code in a map keyed by phone, replacing any earlier code for
		// that phone, and nothing leaves the process, unlike a real SMS gateway, which delivers a
		// text to the handset; tests read the code back with lastSms.
		sms.put(phone, code);
	}

	public synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	/** 生成一个 6 位验证码并发给 phone */
	public synchronized String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		sendSms(phone, code);
		return code;
	}

	/** 核对发给 phone 的验证码；对上了就作废并返回 true */
	public synchronized boolean checkSms(String phone, String code) {
		String sent = sms.get(phone);
		if (sent != null && code != null && sent.equals(code.trim())) {
			sms.remove(phone);
			return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- 资金（分）

	public synchronized long balance(String user) {
		return user(user).balance;
	}

	/** 扣款；余额不够时返回 false，什么也不改；购彩超过每日限额时抛出 Refused */
	public synchronized boolean debit(String user, long fen, int tradeType, String memo) {
		User u = user(user);
		if (tradeType == T_BET && u.limit > 0 && boughtToday(user) + fen > u.limit) {
			throw new Refused("超过每日购彩限额" + u.limit / 100 + "元");
		}
		if (fen < 0 || u.balance < fen) {
			return false;
		}
		u.balance -= fen;
		trade(u, fen, false, tradeType, memo, "成功");
		return true;
	}

	public synchronized void credit(String user, long fen, int tradeType, String memo) {
		User u = user(user);
		u.balance += fen;
		if (tradeType == T_BONUS) {
			u.bonus += fen;
		}
		trade(u, fen, true, tradeType, memo, "成功");
	}

	/** 今日已购（分）：今天的投注扣款减去投注退款 */
	synchronized long boughtToday(String user) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long invest = 0;
		for (Trade t : trades) {
			if (t.user.equals(user) && t.type == T_BET && !t.time.before(c.getTime())) {
				invest += t.in ? -t.value : t.value;
			}
		}
		return Math.max(0, invest);
	}

	synchronized Trade trade(User u, long fen, boolean in, int type, String memo, String status) {
		Trade t = new Trade();
		t.serialid = serial();
		t.user = u.phone;
		t.time = new Date();
		t.type = type;
		t.value = fen;
		t.in = in;
		t.after = u.balance;
		t.memo = memo == null ? "" : memo;
		t.status = status;
		trades.add(t);
		return t;
	}

	/** 流水号：时间 + 序号 */
	public synchronized String serial() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++serial % 10000);
	}

	synchronized Order newOrder(String user, long fen, int tradeType, String payname) {
		Order o = new Order();
		o.id = serial();
		o.user = user;
		o.fen = fen;
		o.tradeType = tradeType;
		o.payname = payname;
		orders.put(o.id, o);
		return o;
	}

	// ---------------------------------------------------------------- 测试钩子（只在进程内调用）

	/** 支付替身：把一笔充值订单标为已支付，入账并写交易记录 */
	public synchronized void markPaid(String orderId) {
		Order o = orders.get(orderId);
		if (o == null) {
			throw new IllegalArgumentException("no such order: " + orderId);
		}
		if (!o.paid) {
			o.paid = true;
			credit(o.user, o.fen, o.tradeType, o.payname);
		}
	}

	/** user 最近一笔充值订单号，没有则 null */
	public synchronized String lastOrder(String user) {
		String id = null;
		for (Order o : orders.values()) {
			if (o.user.equals(user)) {
				id = o.id;
			}
		}
		return id;
	}

	/** 让一张充值卡（15002 cardkey）有效，面值 fen */
	public synchronized void makeCardValid(String cardKey, long fen) {
		cards.put(cardKey, fen);
	}

	public synchronized void setBalance(String user, long fen) {
		user(user).balance = fen;
	}

	/** 加一个（别处注册的）用户：未绑定手机，资金密码同登录密码 */
	public synchronized void addUser(String phone, String password) {
		newUser(phone, password);
	}

	// ---------------------------------------------------------------- 工具

	public static String time(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
}
