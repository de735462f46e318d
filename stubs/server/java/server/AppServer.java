// Stand-in for the app's server (/startup-web/...), which can't be had: in-memory state loaded from
// seed.json beside it, answers computed from that state and the requests so far, as the shared PROTOCOL.md says.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class AppServer {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}

		Fail(String msg) {
			this("500", msg);
		}
	}

	static class User {
		int id, daysAgo, coins, usedCoin, score, forwardNo, yestodayRead, thirtyRead, time_balance;
		Integer supportid;
		String tel, upass, mail, nikename, sex, registertime, truename, useraddr;
		double hasshare, hascapital;
		float money_balance;
	}

	static class Article {
		int id, forwardNum;
		String type, title, des, createtime, body;
	}

	static class Task {
		int id, type;
		String name, content, performance, outdate, picurl;
	}

	static class Rec {
		int id, uid, tid, progress;
		String createtime, remark, pics;
	}

	static class Checkin {
		int uid, score;
		String createtime;
	}

	static class Feedback {
		int uid;
		String content, reply, createtime;
	}

	static class Reward {
		int id, uid, prize, isget, ranking;
		String typename;
	}

	static class Call {
		int uid, type, used_time;
		double used_money;
		String created_time, called_no;
	}

	static class Ad {
		String picurl;
		List<String> picarr;
	}

	static class Faq {
		String question, answer;
	}

	static class Seed {
		int qdScore;
		List<Integer> prizes;
		List<User> users;
		List<Article> articles;
		List<Task> tasks;
		List<Rec> records;
		List<Checkin> checkins;
		List<Feedback> feedback;
		List<Reward> rewards;
		List<Call> calls;
		List<Ad> ads, banner;
		List<String> jyImages;
		List<Faq> faq;
		Map<String, String[]> pages;
	}

	record Page(List<?> rows, int total) {
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Seed s;
	private final HttpServer http;
	private final Map<String, Integer> sessions = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int uploadNo;

	private AppServer(int port) throws IOException {
		try (Reader r = new InputStreamReader(AppServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			s = gson.fromJson(r, Seed.class);
		}
		for (User u : s.users) {
			if (u.registertime == null) {
				u.registertime = LocalDateTime.now().minusDays(u.daysAgo).format(TIME);
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static AppServer start() throws IOException {
		return new AppServer(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.port());
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("/startup-web/app")) {
				send(ex, 200, "application/json;charset=utf-8", gson.toJson(api(q, new String(body, StandardCharsets.ISO_8859_1))));
			} else if (path.startsWith("/startup-web/pics/") && !path.contains("..")) {
				try (InputStream in = AppServer.class.getResourceAsStream("pics/" + path.substring(18))) {
					if (in == null) {
						send(ex, 404, "text/plain", "not found");
					} else {
						send(ex, 200, "image/png", in.readAllBytes());
					}
				}
			} else if (uploads.containsKey(path)) {
				send(ex, 200, "image/jpeg", uploads.get(path));
			} else if (path.equals("/startup-web/conn") && s.pages.containsKey(q.get("type"))) {
				String[] p = s.pages.get(q.get("type"));
				send(ex, 200, "text/html;charset=utf-8", html(p[0], p[1]));
			} else if (path.equals("/startup-web/callSupport") && user(q.get("sid")) != null) {
				User u = user(q.get("sid"));
				send(ex, 200, "text/html;charset=utf-8", html("号召支持者", u.nikename + " 邀请你成为TA的支持者: 注册时填写支持ID " + u.id));
			} else if (path.equals("/startup-web/article") && article(q.get("id")) != null) {
				Article a = article(q.get("id"));
				send(ex, 200, "text/html;charset=utf-8", html(a.title, a.createtime + " " + a.body));
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}

	private static String html(String title, String text) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1><p>" + esc(text) + "</p></body></html>";
	}

	private static String esc(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (!kv.isEmpty()) {
					m.put(dec(i < 0 ? kv : kv.substring(0, i)), dec(i < 0 ? "" : kv.substring(i + 1)));
				}
			}
		}
		return m;
	}

	static String dec(String t) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			int h = c == '%' && i + 2 < t.length() ? hex(t, i + 1) : -1;
			if (h >= 0) {
				b.write(h);
				i += 2;
			} else if (c == '+') {
				b.write(' ');
			} else if (c < 256) {
				b.write(c);
			} else {
				b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
			}
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	private static int hex(String t, int i) {
		int a = Character.digit(t.charAt(i), 16), b = Character.digit(t.charAt(i + 1), 16);
		return a < 0 || b < 0 ? -1 : a * 16 + b;
	}

	private Map<String, Object> api(Map<String, String> q, String body) {
		Map<String, Object> out = new LinkedHashMap<>();
		try {
			int a = num(q, "action");
			Integer uid = sessions.get(q.getOrDefault("sessionId", ""));
			if (a != 0 && a != 1 && a != 7 && uid == null) {
				throw new Fail("499", "登录已失效,请重新登录");
			}
			Object r = act(a, q, body, uid == null ? null : user(String.valueOf(uid)));
			out.put("status", "200");
			out.put("msg", "成功");
			if (r instanceof Page p) {
				out.put("rows", p.rows());
				out.put("total", p.total());
			} else {
				out.put("data", r);
			}
		} catch (Fail f) {
			out.put("status", f.code);
			out.put("msg", f.getMessage());
		} catch (RuntimeException e) {
			out.put("status", "500");
			out.put("msg", "服务器错误: " + e);
		}
		return out;
	}

	private Object act(int a, Map<String, String> q, String body, User me) {
		switch (a) {
		case 0:
			return register(q);
		case 1: {
			User u = find(s.users, x -> x.tel.equals(q.get("uname")));
			if (u == null || !u.upass.equals(q.get("upass"))) {
				throw new Fail("手机号码或密码错误");
			}
			String sid = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sid, u.id);
			return m("sessionId", sid, "uid", String.valueOf(u.id));
		}
		case 2:
			return s.ads;
		case 3: {
			List<Article> l = filter(s.articles, x -> x.type.equals(q.get("type")));
			Comparator<Article> c = Comparator.comparing(x -> x.createtime);
			if ("hot".equals(q.get("order"))) {
				c = Comparator.<Article>comparingInt(x -> x.forwardNum).thenComparing(c);
			}
			l.sort(c.reversed());
			return page(map(l, x -> m("id", x.id, "title", x.title, "des", x.des, "content", "/article?id=" + x.id,
					"createtime", x.createtime, "forwardNum", x.forwardNum)), q, 10);
		}
		case 4:
			return checkedToday(me);
		case 5: {
			if (checkedToday(me)) {
				throw new Fail("今天已经签到过了");
			}
			Checkin c = new Checkin();
			c.uid = me.id;
			c.score = s.qdScore;
			c.createtime = now();
			s.checkins.add(c);
			me.score += c.score;
			return c.score;
		}
		case 6:
			return page(map(newest(filter(s.checkins, x -> x.uid == me.id), x -> x.createtime),
					x -> m("createtime", x.createtime, "score", x.score)), q, 20);
		case 7: {
			User u = find(s.users, x -> x.tel.equals(q.get("uname")));
			if (u == null || !u.mail.equalsIgnoreCase(q.getOrDefault("mail", ""))) {
				throw new Fail("手机号码与邮箱不匹配");
			}
			return m();
		}
		case 8: {
			Article x = article(q.get("cid"));
			if (x == null) {
				throw new Fail("文章不存在");
			}
			x.forwardNum++;
			me.forwardNo++;
			return m();
		}
		case 9:
			return info(me);
		case 10: {
			int rest = me.coins - me.usedCoin;
			return m("share", n(rest / 100.0), "hasshare", n(me.hasshare), "capital", n(rest / 10.0), "hascapital",
					n(me.hascapital), "sumCoin", me.coins, "usedCoin", me.usedCoin, "restCoin", rest);
		}
		case 11: {
			int n = supporters(me.id).size(), level = Math.min(8, n / 10), count = n - 10 * level;
			return m("level", level, "need", Math.max(0, 10 - count), "count", count);
		}
		case 12:
			return page(s.faq, q, 10);
		case 13: {
			String name = need(q, "truename", "请填写真实姓名"), addr = need(q, "useraddr", "请填写支付宝账号");
			int rest = me.coins - me.usedCoin;
			if (rest <= 0) {
				throw new Fail("没有可兑换的创业币");
			}
			me.usedCoin += rest;
			me.hasshare += rest / 100.0;
			me.hascapital += rest / 10.0;
			me.truename = name;
			me.useraddr = addr;
			return m();
		}
		case 14: {
			List<Rec> l = filter(s.records, x -> x.uid == me.id);
			return m("todayNum", count(l, x -> x.createtime.startsWith(LocalDate.now().toString())), "sumNum", l.size(),
					"goingNum", count(l, x -> x.progress == 0), "auditNum", count(l, x -> x.progress == 1),
					"finishNum", count(l, x -> x.progress == 2), "outNum", count(l, x -> x.progress == 9));
		}
		case 15: {
			int type = num(q, "type");
			return page(filter(s.tasks, t -> t.type == type && t.outdate.compareTo(LocalDate.now().toString()) >= 0
					&& find(s.records, x -> x.uid == me.id && x.tid == t.id) == null), q, 10);
		}
		case 16: {
			int tid = num(q, "taskId");
			if (find(s.tasks, t -> t.id == tid) == null) {
				throw new Fail("任务不存在");
			}
			if (find(s.records, x -> x.uid == me.id && x.tid == tid) != null) {
				throw new Fail("已经申请过该任务");
			}
			Rec r = new Rec();
			r.id = s.records.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
			r.uid = me.id;
			r.tid = tid;
			r.createtime = now();
			s.records.add(r);
			return m();
		}
		case 17: {
			int p = num(q, "progress");
			return map(newest(filter(s.records, x -> x.uid == me.id && x.progress == p), x -> x.createtime), x -> {
				Task t = find(s.tasks, y -> y.id == x.tid);
				return m("id", x.id, "tid", x.tid, "name", t.name, "performance", t.performance, "createtime", x.createtime,
						"picurl", t.picurl);
			});
		}
		case 18: {
			int id = num(q, "id");
			Rec r = find(s.records, x -> x.uid == me.id && x.id == id);
			if (r == null || r.progress != 0) {
				throw new Fail("该任务不在进行中");
			}
			r.remark = need(q, "remark", "请填写心得");
			r.pics = q.get("picArray");
			r.progress = 1;
			return m();
		}
		case 19: {
			String b64 = body.contains("%") ? dec(body) : body;
			byte[] img = Base64.getMimeDecoder().decode(b64);
			if (img.length == 0) {
				throw new Fail("图片为空");
			}
			String path = "/startup-web/upload/" + (++uploadNo) + "_" + System.currentTimeMillis() + ".jpg";
			uploads.put(path, img);
			return path;
		}
		case 20:
			return update(q, me);
		case 21:
			return s.banner;
		case 22:
		case 23:
		case 24:
		case 25:
			return rank(a, me);
		case 26:
			return map(s.jyImages, x -> m("picurl", x));
		case 27:
			return m("text", s.articles.stream().max(Comparator.comparing((Article x) -> x.createtime)
					.thenComparingInt(x -> x.id)).map(x -> x.title).orElse(""));
		case 28: {
			User u = q.containsKey("uid") ? user(q.get("uid")) : me;
			int level = num(q, "level");
			if (u == null || level < 1 || level > 9) {
				throw new Fail("参数错误");
			}
			List<User> l = supporters(u.id);
			l = l.subList(Math.min(l.size(), 10 * (level - 1)), level == 9 ? l.size() : Math.min(l.size(), 10 * level));
			return page(map(l, x -> m("nikename", x.nikename, "tel", x.tel, "registertime", x.registertime)), q, 10);
		}
		case 29: {
			Feedback f = new Feedback();
			f.uid = me.id;
			f.content = need(q, "content", "请填写意见");
			f.reply = "";
			f.createtime = now();
			s.feedback.add(f);
			return m();
		}
		case 30:
			return page(map(newest(filter(s.feedback, x -> x.uid == me.id), x -> x.createtime),
					x -> m("content", x.content, "reply", x.reply, "createtime", x.createtime)), q, 10);
		case 31:
			return page(map(filter(s.rewards, x -> x.uid == me.id), x -> m("id", x.id, "typename", x.typename, "prize",
					x.prize, "isget", x.isget, "ranking", x.ranking)), q, 10);
		case 32: {
			int rid = num(q, "rid");
			Reward r = find(s.rewards, x -> x.uid == me.id && x.id == rid);
			if (r == null || r.isget == 1) {
				throw new Fail(r == null ? "奖励不存在" : "该奖励已领取");
			}
			r.isget = 1;
			me.coins += r.prize;
			return m();
		}
		case 33: {
			int tid = num(q, "taskId");
			Rec r = find(s.records, x -> x.uid == me.id && x.tid == tid && (x.progress == 0 || x.progress == 1));
			if (r == null) {
				throw new Fail("没有可放弃的任务");
			}
			r.progress = 9;
			return m();
		}
		case 35:
			return m("money_balance", me.money_balance, "time_balance", me.time_balance);
		case 37: {
			int type = num(q, "type");
			return page(map(newest(filter(s.calls, x -> x.uid == me.id && x.type == type), x -> x.created_time),
					x -> m("created_time", x.created_time, "used_money", n(x.used_money), "used_time",
							String.valueOf(x.used_time), "called_no", x.called_no)), q, 10);
		}
		case 38: {
			List<Call> c = filter(s.calls, x -> x.uid == me.id && x.type == 1), t = filter(s.calls, x -> x.uid == me.id && x.type == 2);
			return m("totalCostumeTime", String.valueOf(c.stream().mapToInt(x -> x.used_time).sum()), "totalCostumeMoney",
					n(c.stream().mapToDouble(x -> x.used_money).sum()), "totalRechargeTime",
					String.valueOf(t.stream().mapToInt(x -> x.used_time).sum()), "totalRechargeMoney",
					n(t.stream().mapToDouble(x -> x.used_money).sum()), "userInfo", info(me));
		}
		default:
			throw new Fail("未知的请求");
		}
	}

	private Object register(Map<String, String> q) {
		String tel = need(q, "uname", "请输入手机号码");
		need(q, "upass", "请输入密码");
		String mail = need(q, "mail", "请输入邮箱"), code = need(q, "code", "请输入邀请码");
		if (find(s.users, x -> x.tel.equals(tel)) != null) {
			throw new Fail("该手机号码已注册");
		}
		if (user(code) == null) {
			throw new Fail("邀请码不存在");
		}
		User sup = q.containsKey("supportid") ? user(q.get("supportid")) : null;
		if (q.containsKey("supportid") && sup == null) {
			throw new Fail("支持ID不存在");
		}
		User u = new User();
		u.id = s.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
		u.tel = tel;
		u.upass = q.get("upass");
		u.mail = mail;
		u.nikename = "创友" + u.id;
		u.sex = "";
		u.supportid = sup == null ? null : sup.id;
		u.registertime = now();
		s.users.add(u);
		return m();
	}

	private Object update(Map<String, String> q, User me) {
		String tel = q.getOrDefault("tel", "");
		if (!tel.isEmpty() && find(s.users, x -> x.tel.equals(tel) && x != me) != null) {
			throw new Fail("该手机号码已注册");
		}
		User sup = user(q.getOrDefault("supportid", ""));
		if (!q.getOrDefault("supportid", "").isEmpty() && (sup == null || sup == me)) {
			throw new Fail("支持ID不存在");
		}
		me.supportid = sup == null ? me.supportid : sup.id;
		me.nikename = q.getOrDefault("nikename", me.nikename);
		me.sex = q.getOrDefault("sex", me.sex);
		me.tel = tel.isEmpty() ? me.tel : tel;
		me.mail = q.getOrDefault("mail", me.mail);
		me.upass = q.getOrDefault("upass", "").isEmpty() ? me.upass : q.get("upass");
		return m();
	}

	private Object rank(int a, User me) {
		ToIntFunction<User> key = a == 22 ? u -> supporters(u.id).size() : a == 23 ? u -> u.score : a == 24 ? u -> u.forwardNo
				: u -> count(supporters(u.id), x -> x.registertime.compareTo(LocalDateTime.now().minusDays(7).format(TIME)) >= 0);
		List<User> us = new ArrayList<>(s.users);
		us.sort(Comparator.comparingInt(key).reversed().thenComparingInt(u -> u.id));
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < us.size() && i < 20; i++) {
			User u = us.get(i);
			Map<String, Object> m = m("nikename", u.nikename, "prize", prize(i + 1));
			if (a == 22 || a == 25) {
				m.putAll(m("level", stage(u), "supportnum", key.applyAsInt(u), "cheat", 0));
			} else if (a == 23) {
				int[] d = days(u.id);
				m.putAll(m("score", u.score, "days", d[0], "maxdays", d[1]));
			} else {
				m.putAll(m("forwardNum", u.forwardNo, "coin", u.coins));
			}
			list.add(m);
		}
		int place = us.indexOf(me) + 1;
		return m("level", place, "prize", prize(place), "rankingList", list);
	}

	private int prize(int place) {
		return place >= 1 && place <= s.prizes.size() ? s.prizes.get(place - 1) : 0;
	}

	private int[] days(int uid) {
		TreeSet<LocalDate> ds = new TreeSet<>();
		for (Checkin c : filter(s.checkins, x -> x.uid == uid)) {
			ds.add(LocalDate.parse(c.createtime.substring(0, 10)));
		}
		int max = 0, run = 0;
		LocalDate prev = null;
		for (LocalDate d : ds) {
			run = prev != null && prev.plusDays(1).equals(d) ? run + 1 : 1;
			max = Math.max(max, run);
			prev = d;
		}
		return new int[] { ds.size(), max };
	}

	private Map<String, Object> info(User u) {
		return m("nikename", u.nikename, "sex", u.sex, "tel", u.tel, "mail", u.mail, "supportid", u.supportid, "coinNum",
				u.coins - u.usedCoin, "level", stage(u), "beanNum", u.score, "supportNum", supporters(u.id).size(),
				"forwardNo", u.forwardNo, "yestodayRead", u.yestodayRead, "thirtyRead", u.thirtyRead, "registertime",
				u.registertime);
	}

	private int stage(User u) {
		return Math.min(8, supporters(u.id).size() / 10) + 1;
	}

	private List<User> supporters(int id) {
		return filter(s.users, x -> x.supportid != null && x.supportid == id);
	}

	private boolean checkedToday(User me) {
		return find(s.checkins, x -> x.uid == me.id && x.createtime.startsWith(LocalDate.now().toString())) != null;
	}

	private User user(String id) {
		return find(s.users, x -> String.valueOf(x.id).equals(id));
	}

	private Article article(String id) {
		return find(s.articles, x -> String.valueOf(x.id).equals(id));
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static String n(double d) {
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static int num(Map<String, String> q, String k) {
		try {
			return Integer.parseInt(q.getOrDefault(k, "").trim());
		} catch (NumberFormatException e) {
			throw new Fail("参数错误: " + k);
		}
	}

	private static String need(Map<String, String> q, String k, String msg) {
		String v = q.getOrDefault(k, "").trim();
		if (v.isEmpty()) {
			throw new Fail(msg);
		}
		return v;
	}

	private static Page page(List<?> l, Map<String, String> q, int size) {
		int p = q.containsKey("page") ? num(q, "page") : 1;
		int from = Math.min(l.size(), Math.max(0, (p - 1) * size));
		return new Page(new ArrayList<>(l.subList(from, Math.min(l.size(), from + size))), l.size());
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static <T> T find(List<T> l, Predicate<T> p) {
		return l.stream().filter(p).findFirst().orElse(null);
	}

	private static <T> List<T> filter(List<T> l, Predicate<T> p) {
		return new ArrayList<>(l.stream().filter(p).toList());
	}

	private static <T> int count(List<T> l, Predicate<T> p) {
		return (int) l.stream().filter(p).count();
	}

	private static <T, R> List<R> map(List<T> l, Function<T, R> f) {
		return new ArrayList<>(l.stream().map(f).toList());
	}

	private static <T> List<T> newest(List<T> l, Function<T, String> time) {
		Collections.reverse(l);
		l.sort(Comparator.comparing(time).reversed());
		return l;
	}
}
