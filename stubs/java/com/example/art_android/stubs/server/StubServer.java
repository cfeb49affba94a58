/*
 * Stand-in for the app's server. The real server cannot be had, so this small HTTP server (JDK
 * com.sun.net.httpserver, on 127.0.0.1) answers every URL that UrlConstant builds, with the JSON keys
 * that JsonUtil and the screens read: "status" "0" on success, otherwise "1" and an "info" text.
 * Users, profiles, addresses, likes, collections, comments, guest book, artist news and messages,
 * follows, orders, gift cards and feedback are kept in memory; the catalogue (artists, exhibitions,
 * works, ads, news, regions, ...) is read from a JSON data file (default stubs/data/catalogue.json).
 * SMS delivery is stood in for by printing the code on the console; payment never pays.
 * Start it alone: see main(), or the README.
 */
package com.example.art_android.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

public class StubServer {

	/** The info texts of a like/collect toggle; the app compares them with its strings of the same name. */
	public static final String ZAN_SUCCESS = "点赞成功";
	public static final String CANCEL_ZAN_SUCCESS = "取消点赞成功";
	public static final String SC_SUCCESS = "收藏成功";
	public static final String CANCEL_SC_SUCCESS = "取消收藏成功";

	private static final int PAGE_SIZE = 10;
	private static final String API = "/json/api/";

	private final HttpServer http;
	private final String host;
	private final Path dataDir;
	private final Map<String, Object> catalogue;
	/** In-memory state, one list of rows per name (see table). */
	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	private final Set<String> verifiedPhones = new HashSet<String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Random random = new Random();
	private int nextId = 10000;
	private int orderSeq = 0;

	/** Starts the server on 127.0.0.1 (port 0 = any free port); catalogue null = the default data file. */
	public static StubServer start(int port, Path catalogue) {
		try {
			return new StubServer(port, catalogue);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Starts it alone: args = [port (default 8080)] [catalogue file]. */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
		System.out.println("[stub-server] stand-in for the app's server at " + server.baseUrl());
	}

	private StubServer(int port, Path cataloguePath) throws IOException {
		dataDir = Paths.get(System.getProperty("stub.data", "stubs/data"));
		Path file = cataloguePath != null ? cataloguePath : dataDir.resolve("catalogue.json");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		host = "http://127.0.0.1:" + http.getAddress().getPort();
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{host}", host);
		@SuppressWarnings("unchecked")
		Map<String, Object> read = (Map<String, Object>) Json.read(text);
		catalogue = read;
		for (String name : Arrays.asList("artists", "works", "artistnews", "exhibitions", "systemnotes")) {
			table(name).addAll(list(catalogue.get(name)));
		}
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "stub-server");
			thread.setDaemon(true);
			return thread;
		}));
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT/json/api/", the value for UrlConstant.BASE_URL. */
	public String baseUrl() {
		return host + API;
	}

	public void stop() {
		http.stop(0);
	}

	/** Each API request as its method and address ("POST /json/api/login?userid="), in arrival order. */
	public List<String> requests() {
		return requests;
	}

	/** The last SMS code generated for this phone (also printed on the console), or null. */
	public synchronized String lastSmsCode(String phone) {
		return lastCodes.get(phone);
	}

	/**
	 * The live rows of one part of the state: users, addresses, collections, zans, follows, comments,
	 * guestbook, artists, works, exhibitions, systemnotes, artistnews (with "comments"), messages (with "replies"), orders,
	 * vouchers, feedbacks. Values are Strings (lists for nested rows). Hold the server's lock
	 * (synchronized (server)) while changing them.
	 */
	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The stored feedback rows (userid, mail, content, platform, addtime). */
	public List<Map<String, Object>> feedbacks() {
		return table("feedbacks");
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			if (path.startsWith(API)) {
				api(exchange, path.substring(API.length()));
			} else if (path.startsWith("/img/")) {
				sendFile(exchange, dataDir.resolve("img"), path.substring(5));
			} else if (path.startsWith("/files/")) {
				sendFile(exchange, dataDir.resolve("files"), path.substring(7));
			} else if (path.startsWith("/upload/")) {
				byte[] bytes;
				synchronized (this) {
					bytes = uploads.get(path.substring(8));
				}
				send(exchange, bytes == null ? 404 : 200, "image/png", bytes == null ? new byte[0] : bytes);
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private void api(HttpExchange exchange, String action) throws IOException {
		requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			if (type.contains("json") || body.trim().startsWith("{")) {
				Object json = Json.read(body);
				if (json instanceof Map) {
					for (Map.Entry<?, ?> entry : ((Map<?, ?>) json).entrySet()) {
						params.putIfAbsent(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
					}
				}
			} else {
				params.putAll(parseForm(body));
			}
		}
		Map<String, Object> answer;
		int code = 200;
		synchronized (this) {
			try {
				answer = dispatch(action, params);
				if (answer == null) {
					code = 404;
					answer = refusal("未知接口: " + action);
				}
			} catch (Refused r) {
				answer = refusal(r.getMessage());
			}
		}
		System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + action + " -> " + answer.get("status")
				+ ("0".equals(answer.get("status")) ? "" : " " + answer.get("info")));
		send(exchange, code, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
	}

	private void sendFile(HttpExchange exchange, Path dir, String name) throws IOException {
		Path file = dir.resolve(name);
		if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = name.endsWith(".png") ? "image/png"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(exchange, 200, type, Files.readAllBytes(file));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
	}

	private static Map<String, String> parseForm(String raw) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return params;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	// ------------------------------------------------------------------ actions

	/** The answer to one API call, or null for an unknown action. Runs under the server's lock. */
	private Map<String, Object> dispatch(String action, Map<String, String> p) {
		switch (action) {
		// users
		case "code":
			return sendCode(p, false);
		case "findpwdcode":
			return sendCode(p, true);
		case "register":
			return register(p);
		case "login": {
			Map<String, Object> user = find("users", "phone", p(p, "phone"));
			if (user == null) {
				throw new Refused("该手机号未注册");
			}
			if (!s(user, "pwd").equals(p(p, "pwd"))) {
				throw new Refused("密码错误");
			}
			return ok("登录成功", "userid", user.get("id"), "isartist", user.get("isartist"), "artistid", user.get("artistid"));
		}
		case "findpwdcheck": {
			String phone = p(p, "phone");
			if (find("users", "phone", phone) == null) {
				throw new Refused("该手机号未注册");
			}
			checkCode(phone, p(p, "code"));
			verifiedPhones.add(phone);
			return ok("验证成功");
		}
		case "changepwd": {
			String phone = p(p, "phone");
			Map<String, Object> user = find("users", "phone", phone);
			if (user == null) {
				throw new Refused("该手机号未注册");
			}
			if (p(p, "pwd").isEmpty()) {
				throw new Refused("密码不能为空");
			}
			if (user != user(p) && !verifiedPhones.remove(phone)) {
				throw new Refused("请先验证手机号");
			}
			user.put("pwd", p(p, "pwd"));
			return ok("密码修改成功");
		}
		case "userinfo":
			return ok("", "infoaction", one(pick(needUser(p), "id", "phone", "zname", "face", "sex", "email", "birthday",
					"nname", "sheng", "shi", "area", "occupation", "qq", "sums", "card")));
		case "edituserinfo": {
			Map<String, Object> user = needUser(p);
			if (p(p, "nname").trim().isEmpty()) {
				throw new Refused("昵称不能为空");
			}
			for (String key : Arrays.asList("sex", "zname", "card", "email", "nname", "birthday", "sums", "occupation",
					"qq", "sheng", "shi", "area")) {
				user.put(key, p(p, key));
			}
			Map<String, Object> artist = find("artists", "id", s(user, "artistid"));
			if (artist != null) {
				artist.put("name", p(p, "nname"));
			}
			return ok("保存成功");
		}
		case "editinforation.php":
			return uploadFace(p);
		// addresses and regions
		case "arealist":
			return ok("", "arealist", pickAll(regionChildren(list(catalogue.get("regions")), p(p, "parentid")), "id", "area_name"));
		case "addresslist":
			return ok("", "addressinfo", pickAll(addresses(needUser(p)), ADDRESS_KEYS));
		case "addressdetail":
			return ok("", "addresslist", one(pick(ownAddress(needUser(p), p(p, "id")), ADDRESS_KEYS)));
		case "deladdress": {
			Map<String, Object> user = needUser(p);
			Map<String, Object> address = ownAddress(user, p(p, "id"));
			table("addresses").remove(address);
			List<Map<String, Object>> rest = addresses(user);
			if ("1".equals(address.get("isdefault")) && !rest.isEmpty()) {
				rest.get(0).put("isdefault", "1");
			}
			return ok("删除成功");
		}
		case "setdefaultaddress": {
			Map<String, Object> user = needUser(p);
			Map<String, Object> address = ownAddress(user, p(p, "id"));
			for (Map<String, Object> row : addresses(user)) {
				row.put("isdefault", row == address ? "1" : "0");
			}
			return ok("设置成功");
		}
		case "newaddress":
			return saveAddress(p);
		// texts, feedback, version, notes
		case "contactus":
			return ok("", "contactus", catalogue.get("contactus"));
		case "zizhi":
			return ok("", "contactus", catalogue.get("zizhi"));
		case "feedback": {
			if (p(p, "content").trim().isEmpty()) {
				throw new Refused("反馈内容不能为空");
			}
			table("feedbacks").add(row("userid", p(p, "userid"), "mail", p(p, "mail"), "content", p(p, "content"),
					"platform", p(p, "platform"), "addtime", now()));
			return ok("提交成功");
		}
		case "version": {
			Map<String, Object> app = map(catalogue.get("app"));
			if (s(app, "version").equals(p(p, "version"))) {
				throw new Refused("您的版本已是最新版本");
			}
			return ok("发现新版本", "appupdate", one(row("appurl", host + "/files/" + s(app, "file"),
					"updatecontent", app.get("updatecontent"), "version", app.get("version"))));
		}
		case "systemnotes":
			return ok("", "notes", pickAll(table("systemnotes"), "id", "title", "content", "addtime"));
		// collections, gift cards, verification
		case "collectionlist": {
			List<Map<String, Object>> works = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : newestFirst(rowsOf("collections", "userid", s(needUser(p), "id")))) {
				Map<String, Object> work = find("works", "id", s(c, "workid"));
				if (work != null) {
					works.add(row("id", work.get("id"), "title", work.get("title"), "author", artistName(work),
							"summary", work.get("summary"), "smallpath", work.get("imageurl"), "worksimgid", work.get("id")));
				}
			}
			return ok("", "collection", page(works, p));
		}
		case "delcollection": {
			Map<String, Object> user = needUser(p);
			if (p(p, "ids").trim().isEmpty()) {
				throw new Refused("请选择要删除的收藏");
			}
			for (String id : p(p, "ids").split(",")) {
				Map<String, Object> c = findRow(rowsOf("collections", "userid", s(user, "id")), "workid", id.trim());
				if (c != null) {
					table("collections").remove(c);
					count(find("works", "id", id.trim()), "collection", -1);
				}
			}
			return ok("删除成功");
		}
		case "voucherlist":
			return ok("", "voucherlist", page(pickAll(rowsOf("vouchers", "userid", s(needUser(p), "id")), VOUCHER_KEYS), p));
		case "usablevoucher": {
			Map<String, Object> user = find("users", "id", p(p, "uid").isEmpty() ? p(p, "userid") : p(p, "uid"));
			if (user == null) {
				throw new Refused("请先登录");
			}
			double money = number(p(p, "money"));
			long now = Long.parseLong(now());
			List<Map<String, Object>> usable = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : rowsOf("vouchers", "userid", s(user, "id"))) {
				if ("0".equals(v.get("used")) && number(s(v, "limitmoney")) <= money
						&& number(s(v, "starttime")) <= now && now <= number(s(v, "endtime"))) {
					usable.add(pick(v, VOUCHER_KEYS));
				}
			}
			return ok("", "voucherlist", usable);
		}
		case "verity": {
			Map<String, Object> known = findRow(list(catalogue.get("verity")), "code", p(p, "code").trim());
			if (known == null) {
				throw new Refused("未查询到该作品，请核对防伪码");
			}
			int queried = (int) number(s(known, "queried"));
			known.put("queried", String.valueOf(queried + 1));
			Map<String, Object> user = user(p);
			return ok("查询成功", "queryinfo", one(row("title", known.get("title"), "auther", known.get("auther"),
					"ip", known.get("ip"), "isquery", String.valueOf(queried), "phone", user == null ? "" : user.get("phone"),
					"platform", "android", "querydate", now())));
		}
		// artists, follows, news, messages
		case "artistlist": {
			// A-Z by initial letter, "#" last, as the list's side bar runs
			List<Map<String, Object>> artists = new ArrayList<Map<String, Object>>(table("artists"));
			artists.sort(Comparator.comparing((Map<String, Object> a) -> s(a, "initials").replace("#", "~")));
			return ok("", "artist", pickAll(artists, "id", "name", "imageurl", "initials", "summary"));
		}
		case "attentionartist": {
			List<Map<String, Object>> artists = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : rowsOf("follows", "userid", s(needUser(p), "id"))) {
				Map<String, Object> artist = find("artists", "id", s(f, "artistid"));
				if (artist != null) {
					artists.add(pick(artist, "artistid=id", "name", "imageurl", "initials", "summary"));
				}
			}
			return ok("", "attentionlist", artists);
		}
		case "artistinfo": {
			Map<String, Object> artist = artist(p(p, "artistid"));
			Map<String, Object> user = user(p);
			int following = user != null && follow(user, artist) != null ? 1 : 0;
			return ok("", "artistinfoation", one(pick(artist, "birth", "goodat", "graduatedfrom", "hail", "imgpath=imageurl",
					"title=name", "content=summary", "sex", "master", "worktitle", "education", "sect")), "isattention", following);
		}
		case "attention": {
			Map<String, Object> user = needUser(p);
			Map<String, Object> artist = artist(p(p, "artistid"));
			Map<String, Object> follow = follow(user, artist);
			if (follow != null) {
				table("follows").remove(follow);
				return ok("取消关注成功");
			}
			table("follows").add(row("userid", user.get("id"), "artistid", artist.get("id"), "addtime", now()));
			return ok("关注成功");
		}
		case "artistnews": {
			List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : page(newestFirst(rowsOf("artistnews", "artistid", s(artist(p(p, "artistid")), "id"))), p)) {
				Map<String, Object> item = pick(n, "id", "content", "addtime");
				item.put("commentlist", pickAll(list(n.get("comments")), "id", "addtime", "username", "content", "imgpath"));
				numbered(item, "imgpath", n.get("imgs"));
				news.add(item);
			}
			return ok("", "ask", news);
		}
		case "artistmessages": {
			List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : page(newestFirst(rowsOf("messages", "artistid", s(artist(p(p, "artistid")), "id"))), p)) {
				Map<String, Object> item = pick(m, "id", "username", "content", "addtime", "userface");
				item.put("replylist", pickAll(list(m.get("replies")), "id", "addtime", "username", "content", "userface"));
				numbered(item, "img", m.get("imgs"));
				messages.add(item);
			}
			return ok("", "list", messages);
		}
		case "newscomment": {
			Map<String, Object> user = needUser(p);
			String content = content(p, "评论内容不能为空");
			Map<String, Object> news = find("artistnews", "id", p(p, "id"));
			if (news == null) {
				throw new Refused("动态不存在");
			}
			list(news.get("comments")).add(row("id", newId(), "userid", user.get("id"), "username", displayName(user),
					"content", content, "addtime", now(), "imgpath", user.get("face")));
			return ok("评论成功");
		}
		case "messagereply": {
			Map<String, Object> user = needUser(p);
			String content = content(p, "回复内容不能为空");
			Map<String, Object> message = find("messages", "id", p(p, "id"));
			if (message == null) {
				throw new Refused("留言不存在");
			}
			list(message.get("replies")).add(row("id", newId(), "userid", user.get("id"), "username", displayName(user),
					"content", content, "addtime", now(), "userface", user.get("face")));
			return ok("回复成功");
		}
		case "delnews": {
			Map<String, Object> user = needUser(p);
			Map<String, Object> news = find("artistnews", "id", p(p, "id"));
			if (news == null) {
				throw new Refused("动态不存在");
			}
			if (!isOwnArtist(user, s(news, "artistid"))) {
				throw new Refused("只能删除自己的动态");
			}
			table("artistnews").remove(news);
			return ok("删除成功");
		}
		case "delnewscomment":
			return deleteNested(needUser(p), "artistnews", "comments", p(p, "id"), "评论不存在");
		case "delmessagereply":
			return deleteNested(needUser(p), "messages", "replies", p(p, "id"), "回复不存在");
		// works
		case "artistworks":
			return ok("", "artlist", page(pickAll(rowsOf("works", "artistid", s(artist(p(p, "artistid")), "id")),
					"id", "imageurl", "title", "price"), p));
		case "onlineworks": {
			List<Map<String, Object>> works = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : rowsOf("works", "artistid", s(artist(p(p, "artistid")), "id"))) {
				if ("1".equals(w.get("isbuy"))) {
					works.add(pick(w, "id", "imageurl", "title", "price"));
				}
			}
			return ok("", "artlist", page(works, p));
		}
		case "marketlist":
			return ok("", "marketlist", page(pickAll(market(p), "id", "imageurl", "title", "price"), p));
		case "marketad":
			return ok("", "images", catalogue.get("images"));
		case "pricelist":
			return ok("", "sectionlist", pickAll(list(catalogue.get("pricelist")), "id", "title"));
		case "workshow": {
			Map<String, Object> work = work(p(p, "id"));
			count(work, "browseint", 1);
			return ok("", "workinfo", one(workInfo(work)), "comments",
					pickAll(page(newestFirst(rowsOf("comments", "workid", s(work, "id"))), p), "id", "addtime", "name", "content"));
		}
		case "commentwork": {
			Map<String, Object> user = needUser(p);
			String content = content(p, "评论内容不能为空");
			Map<String, Object> work = work(p(p, "id"));
			table("comments").add(row("id", newId(), "workid", work.get("id"), "userid", user.get("id"),
					"name", displayName(user), "content", content, "addtime", now()));
			return ok("评论成功");
		}
		case "zan":
			return toggle(needUser(p), work(p(p, "id")), "zans", "good", ZAN_SUCCESS, CANCEL_ZAN_SUCCESS);
		case "collection":
			return toggle(needUser(p), work(p(p, "id")), "collections", "collection", SC_SUCCESS, CANCEL_SC_SUCCESS);
		// exhibitions
		case "artad":
			return ok("", "images", catalogue.get("images"), "images_mj", catalogue.get("images_mj"));
		case "displaylist": {
			String kind = p(p, "type");
			if (!kind.equals("art") && !kind.equals("painter")) {
				throw new Refused("未知展览类型");
			}
			return ok("", kind, page(pickAll(findAll(table("exhibitions"), "kind", kind),
					"id", "imageurl", "artname", "address", "city", "startdate", "enddate"), p));
		}
		case "artdisplay":
		case "painterdisplay":
			return exhibition(p);
		case "painter": {
			Map<String, Object> artist = find("artists", "name", p(p, "name"));
			if (artist == null) {
				throw new Refused("画家不存在");
			}
			return ok("", "artistinfo", one(pick(artist, "birth", "goodat", "graduatedfrom", "hail", "imgpath=imageurl", "name", "summary")),
					"newlist", pickAll(page(newestFirst(rowsOf("artistnews", "artistid", s(artist, "id"))), p), "id", "title"));
		}
		case "liuyanlist":
			return ok("", "list", pickAll(page(newestFirst(rowsOf("guestbook", "exhibitionid", s(exhibitionById(p(p, "id")), "id"))), p),
					"id", "addtime", "name", "content"));
		case "liuyan": {
			Map<String, Object> user = needUser(p);
			String content = content(p, "留言内容不能为空");
			Map<String, Object> exhibition = exhibitionById(p(p, "id"));
			table("guestbook").add(row("id", newId(), "exhibitionid", exhibition.get("id"), "userid", user.get("id"),
					"name", displayName(user), "content", content, "addtime", now()));
			return ok("留言成功");
		}
		// buying
		case "buyinfo": {
			Map<String, Object> user = needUser(p);
			Map<String, Object> work = buyable(p(p, "id"));
			return ok("", "addresslist", pickAll(addresses(user), ADDRESS_KEYS), "goodlist", one(row("id", work.get("id"),
					"title", work.get("title"), "summary", work.get("summary"), "discount", work.get("discount"),
					"price", work.get("price"), "imgpath", work.get("imageurl"))));
		}
		case "packing":
			work(p(p, "id"));
			return ok("", "lists", pickAll(list(catalogue.get("packing")), "id", "classname", "imgpath", "price"));
		case "writeorder":
			return writeOrder(p);
		case "paynotify": {
			// The payment stand-in's notice that an order was paid (it pays only when a test sets it so).
			Map<String, Object> order = find("orders", "dnum", p(p, "dnum"));
			if (order == null) {
				throw new Refused("订单不存在");
			}
			if ("0".equals(order.get("status"))) {
				order.put("status", "1");
			}
			return ok("支付成功");
		}
		case "checkpay": {
			// An order counts as paid only when its row says so (status > 0: set by paynotify, or by a
			// test through table("orders")).
			Map<String, Object> order = ownOrder(needUser(p), "dnum", p(p, "dnum"));
			if (number(s(order, "status")) <= 0) {
				throw new Refused("订单未支付");
			}
			return ok("支付成功");
		}
		case "orderlist": {
			List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : page(newestFirst(findAll(rowsOf("orders", "userid", s(needUser(p), "id")), "isdel", "0")), p)) {
				Map<String, Object> work = find("works", "id", s(o, "workid"));
				Map<String, Object> item = pick(o, "id", "address", "addressid", "addtime", "allprice", "dnum", "isdel", "status",
						"receiver");
				item.put("shoplist", one(row("shopid", o.get("workid"), "imgpath", s(work, "imageurl"), "price", s(work, "discount"),
						"title", s(work, "title"))));
				orders.add(item);
			}
			return ok("", "orderlist", orders);
		}
		case "confirmorder": {
			Map<String, Object> order = ownOrder(needUser(p), "id", p(p, "id"));
			if (!"1".equals(order.get("status"))) {
				throw new Refused("订单不能确认收货");
			}
			order.put("status", "2");
			return ok("确认收货成功");
		}
		case "wuliu": {
			Map<String, Object> order = ownOrder(needUser(p), "id", p(p, "id"));
			String state = "0".equals(order.get("status")) ? "订单尚未支付，暂未发货"
					: "1".equals(order.get("status")) ? "已发货，运输途中" : "已签收";
			return ok("", "wlinfo", "<p>" + s(order, "peisongwuliu") + "</p><p>订单号：" + s(order, "dnum") + "</p><p>收货人："
					+ s(order, "receiver") + " " + s(order, "address") + "</p><p>" + state + "</p>");
		}
		// posts and messages
		case "publishnews": {
			Map<String, Object> user = needUser(p);
			if (!isOwnArtist(user, p(p, "artistid"))) {
				throw new Refused("只有艺术家本人可以发布动态");
			}
			String content = content(p, "内容不能为空");
			table("artistnews").add(row("id", newId(), "artistid", p(p, "artistid"), "title", content, "content", content,
					"addtime", now(), "imgs", new ArrayList<Object>(), "comments", new ArrayList<Object>()));
			return ok("发布成功");
		}
		case "publishmessage": {
			Map<String, Object> user = needUser(p);
			Map<String, Object> artist = artist(p(p, "artistid"));
			String content = content(p, "留言内容不能为空");
			table("messages").add(row("id", newId(), "artistid", artist.get("id"), "userid", user.get("id"),
					"username", displayName(user), "userface", user.get("face"), "content", content, "addtime", now(),
					"imgs", new ArrayList<Object>(), "replies", new ArrayList<Object>()));
			return ok("留言成功");
		}
		case "messagereplylist": {
			Map<String, Object> message = find("messages", "id", p(p, "id"));
			if (message == null) {
				throw new Refused("留言不存在");
			}
			return ok("", "replylist", page(pickAll(list(message.get("replies")), "id", "addtime", "username", "content", "userface"), p));
		}
		// news centre
		case "newslist": {
			int type = Arrays.asList("1", "2", "3").indexOf(p(p, "type"));
			if (type < 0) {
				throw new Refused("未知资讯类型");
			}
			String key = Arrays.asList("interviews", "attention", "exhibitioninformation").get(type);
			return ok("", key, page(pickAll(findAll(list(catalogue.get("news")), "type", p(p, "type")),
					"id", "title", "summary", "imageurl", "addtime"), p));
		}
		case "newsdetail": {
			Map<String, Object> news = findRow(list(catalogue.get("news")), "id", p(p, "id"));
			if (news == null) {
				throw new Refused("资讯不存在");
			}
			return ok("", "newinfo", one(pick(news, "id", "title", "content", "addtime", "source")));
		}
		case "attentionworks": {
			Set<Object> followed = new HashSet<Object>();
			for (Map<String, Object> f : rowsOf("follows", "userid", s(needUser(p), "id"))) {
				followed.add(f.get("artistid"));
			}
			List<Map<String, Object>> works = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : byTime(table("works"), true)) {
				if (followed.contains(w.get("artistid"))) {
					works.add(pick(w, "id", "title", "summary", "smallpath=imageurl", "addtime", "praise=good", "browseint"));
				}
			}
			return ok("", "goodlist", page(works, p));
		}
		default:
			return null;
		}
	}

	private static final String[] ADDRESS_KEYS = { "id", "name", "phone", "zipcode", "province", "city", "district",
			"street", "isdefault" };
	private static final String[] VOUCHER_KEYS = { "id", "title", "money", "starttime", "endtime", "limitmoney", "code",
			"used" };

	private Map<String, Object> sendCode(Map<String, String> p, boolean forReset) {
		String phone = p(p, "phone").trim();
		if (phone.isEmpty()) {
			throw new Refused("手机号不能为空");
		}
		boolean known = find("users", "phone", phone) != null;
		if (forReset && !known) {
			throw new Refused("该手机号未注册");
		}
		if (!forReset && known) {
			throw new Refused("该手机号已注册");
		}
		String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		lastCodes.put(phone, code);
		System.out.println("[stub-server] SMS code for " + phone + ": " + code + " (stand-in for SMS delivery)");
		return ok("验证码已发送");
	}

	private void checkCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
			throw new Refused("验证码错误");
		}
		smsCodes.remove(phone);
	}

	private Map<String, Object> register(Map<String, String> p) {
		String phone = p(p, "phone").trim();
		if (phone.isEmpty()) {
			throw new Refused("手机号不能为空");
		}
		if (p(p, "pwd").isEmpty()) {
			throw new Refused("密码不能为空");
		}
		if (find("users", "phone", phone) != null) {
			throw new Refused("该手机号已注册");
		}
		checkCode(phone, p(p, "code").trim());
		String id = newId();
		String artistId = "0";
		if ("1".equals(p(p, "isartist"))) {
			artistId = newId();
			table("artists").add(row("id", artistId, "name", phone, "initials", "#", "imageurl", host + "/img/avatar.png",
					"summary", "", "birth", "", "goodat", "", "graduatedfrom", "", "hail", "", "sex", "0", "master", "",
					"worktitle", "", "education", "", "sect", ""));
		}
		table("users").add(row("id", id, "phone", phone, "pwd", p(p, "pwd"), "isartist", "0".equals(artistId) ? "0" : "1",
				"artistid", artistId, "zname", "", "face", "", "sex", "0", "email", "", "birthday", "", "nname", "",
				"sheng", "", "shi", "", "area", "", "occupation", "", "qq", "", "sums", "", "card", ""));
		for (Map<String, Object> card : list(catalogue.get("giftcards"))) {
			Map<String, Object> voucher = new LinkedHashMap<String, Object>(card);
			voucher.put("id", newId());
			voucher.put("userid", id);
			voucher.put("code", s(card, "code") + voucher.get("id"));
			voucher.put("used", "0");
			table("vouchers").add(voucher);
		}
		return ok("注册成功");
	}

	private Map<String, Object> uploadFace(Map<String, String> p) {
		Map<String, Object> user = find("users", "phone", p(p, "phone"));
		if (user == null) {
			throw new Refused("用户不存在");
		}
		byte[] image;
		try {
			image = java.util.Base64.getMimeDecoder().decode(p(p, "face"));
		} catch (IllegalArgumentException e) {
			throw new Refused("图片格式错误");
		}
		if (image.length == 0) {
			throw new Refused("头像不能为空");
		}
		String name = "face_" + user.get("id") + "_" + newId() + ".png";
		uploads.put(name, image);
		String url = host + "/upload/" + name;
		user.put("face", url);
		Map<String, Object> artist = find("artists", "id", s(user, "artistid"));
		if (artist != null) {
			artist.put("imageurl", url);
		}
		return ok("头像上传成功", "face", url);
	}

	private Map<String, Object> saveAddress(Map<String, String> p) {
		Map<String, Object> user = needUser(p);
		if (p(p, "name").trim().isEmpty() || p(p, "phone").trim().isEmpty() || p(p, "street").trim().isEmpty()) {
			throw new Refused("收货人、电话和详细地址不能为空");
		}
		Map<String, Object> address;
		if (p(p, "id").isEmpty()) {
			address = row("id", newId(), "userid", user.get("id"), "isdefault", addresses(user).isEmpty() ? "1" : "0");
			table("addresses").add(address);
		} else {
			address = ownAddress(user, p(p, "id"));
		}
		for (String key : Arrays.asList("name", "phone", "zipcode", "province", "city", "district", "street", "addtime")) {
			address.put(key, p(p, key));
		}
		return ok("保存成功", "id", address.get("id"));
	}

	private Map<String, Object> exhibition(Map<String, String> p) {
		Map<String, Object> exhibition = exhibitionById(p(p, "id"));
		List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
		for (Object url : listOf(exhibition.get("images"))) {
			images.add(row("imgpath", url));
		}
		List<Map<String, Object>> works = new ArrayList<Map<String, Object>>();
		for (Object id : listOf(exhibition.get("works"))) {
			Map<String, Object> work = find("works", "id", String.valueOf(id));
			if (work != null) {
				Map<String, Object> item = pick(work, "id", "imageurl", "bigimageurl", "summary", "title");
				item.put("name", artistName(work));
				works.add(item);
			}
		}
		return ok("", "images", images, "exhibitioninfo", one(pick(exhibition, "title", "content", "startdate", "enddate",
				"name", "address", "city", "organizers", "suborganizers", "plan", "shiping")), "artlist", page(works, p));
	}

	private Map<String, Object> writeOrder(Map<String, String> p) {
		Map<String, Object> user = needUser(p);
		Map<String, Object> work = buyable(p(p, "id"));
		List<Map<String, Object>> addresses = addresses(user);
		Map<String, Object> address;
		if (!p(p, "addressid").isEmpty()) {
			address = ownAddress(user, p(p, "addressid"));
		} else if (!addresses.isEmpty()) {
			address = addresses.get(0);
		} else {
			throw new Refused("请先添加收货地址");
		}
		double total = number(s(work, "discount"));
		Map<String, Object> pack = null;
		if (!p(p, "packid").isEmpty()) {
			pack = findRow(list(catalogue.get("packing")), "id", p(p, "packid"));
			if (pack == null) {
				throw new Refused("包装方式不存在");
			}
			total += number(s(pack, "price"));
		}
		Map<String, Object> voucher = null;
		if (!p(p, "voucherid").isEmpty()) {
			voucher = findRow(rowsOf("vouchers", "userid", s(user, "id")), "id", p(p, "voucherid"));
			if (voucher == null || !"0".equals(voucher.get("used"))
					|| number(s(voucher, "limitmoney")) > number(s(work, "price"))) {
				throw new Refused("代金券不可用");
			}
			voucher.put("used", "1");
			total = Math.max(0, total - number(s(voucher, "money")));
		}
		String dnum = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
				+ String.format(Locale.ROOT, "%04d", ++orderSeq);
		Map<String, Object> order = row("id", newId(), "userid", user.get("id"), "dnum", dnum, "workid", work.get("id"),
				"addressid", address.get("id"), "address", s(address, "province") + s(address, "city") + s(address, "district")
						+ s(address, "street"), "receiver", address.get("name"), "phone", address.get("phone"),
				"packid", pack == null ? "" : pack.get("id"), "voucherid", voucher == null ? "" : voucher.get("id"),
				"remark", p(p, "remark"), "allprice", money(total), "freight", "0", "peisongwuliu", catalogue.get("delivery"),
				"status", "0", "isdel", "0", "addtime", now());
		table("orders").add(order);
		return ok("下单成功", "peisongwuliu", order.get("peisongwuliu"), "dnum", dnum, "message", order.get("allprice"),
				"address", one(pick(address, ADDRESS_KEYS)), "workinfo", one(row("id", work.get("id"), "title", work.get("title"),
						"summary", work.get("summary"), "discount", work.get("discount"), "price", work.get("price"),
						"imgpath", work.get("imageurl"))));
	}

	private Map<String, Object> toggle(Map<String, Object> user, Map<String, Object> work, String table, String counter,
			String on, String off) {
		Map<String, Object> mark = findRow(rowsOf(table, "userid", s(user, "id")), "workid", s(work, "id"));
		if (mark != null) {
			table(table).remove(mark);
			count(work, counter, -1);
			return ok(off);
		}
		table(table).add(row("userid", user.get("id"), "workid", work.get("id"), "addtime", now()));
		count(work, counter, 1);
		return ok(on);
	}

	/** Deletes a comment/reply (nested list `child` in rows of `table`): its author or the artist it belongs to. */
	private Map<String, Object> deleteNested(Map<String, Object> user, String table, String child, String id, String missing) {
		for (Map<String, Object> parent : table(table)) {
			List<Map<String, Object>> children = list(parent.get(child));
			Map<String, Object> item = findRow(children, "id", id);
			if (item != null) {
				if (!s(item, "userid").equals(s(user, "id")) && !isOwnArtist(user, s(parent, "artistid"))) {
					throw new Refused("只能删除自己的内容");
				}
				children.remove(item);
				return ok("删除成功");
			}
		}
		throw new Refused(missing);
	}

	private List<Map<String, Object>> market(Map<String, String> p) {
		String keyword = p(p, "keyword").trim();
		Map<String, Object> range = findRow(list(catalogue.get("pricelist")), "id", p(p, "price"));
		List<Map<String, Object>> works = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : table("works")) {
			double price = number(s(w, "price"));
			if ("1".equals(w.get("isbuy"))
					&& (keyword.isEmpty() || s(w, "title").contains(keyword) || s(w, "summary").contains(keyword)
							|| artistName(w).contains(keyword))
					&& (range == null || (number(s(range, "min")) <= price && price < number(s(range, "max"))))) {
				works.add(w);
			}
		}
		String time = p(p, "time");
		return time.equals("1") ? byTime(works, true) : time.equals("0") ? byTime(works, false) : works;
	}

	private Map<String, Object> workInfo(Map<String, Object> work) {
		Map<String, Object> info = pick(work, "id", "title", "price", "content", "good", "collection", "isbuy", "metarial",
				"frametype", "size", "beianma", "year", "imgpath=bigimageurl");
		info.put("comments", String.valueOf(rowsOf("comments", "workid", s(work, "id")).size()));
		info.put("author", artistName(work));
		return info;
	}

	// ------------------------------------------------------------------ lookups

	private Map<String, Object> user(Map<String, String> p) {
		String id = p(p, "userid");
		return id.isEmpty() ? null : find("users", "id", id);
	}

	private Map<String, Object> needUser(Map<String, String> p) {
		Map<String, Object> user = user(p);
		if (user == null) {
			throw new Refused("请先登录");
		}
		return user;
	}

	private Map<String, Object> artist(String id) {
		Map<String, Object> artist = find("artists", "id", id);
		if (artist == null) {
			throw new Refused("艺术家不存在");
		}
		return artist;
	}

	private Map<String, Object> work(String id) {
		Map<String, Object> work = find("works", "id", id);
		if (work == null) {
			throw new Refused("作品不存在");
		}
		return work;
	}

	private Map<String, Object> buyable(String id) {
		Map<String, Object> work = work(id);
		if (!"1".equals(work.get("isbuy"))) {
			throw new Refused("该作品暂不出售");
		}
		return work;
	}

	private Map<String, Object> exhibitionById(String id) {
		Map<String, Object> exhibition = find("exhibitions", "id", id);
		if (exhibition == null) {
			throw new Refused("展览不存在");
		}
		return exhibition;
	}

	private String artistName(Map<String, Object> work) {
		Map<String, Object> artist = find("artists", "id", s(work, "artistid"));
		return artist == null ? "" : s(artist, "name");
	}

	private Map<String, Object> follow(Map<String, Object> user, Map<String, Object> artist) {
		return findRow(rowsOf("follows", "userid", s(user, "id")), "artistid", s(artist, "id"));
	}

	private static boolean isOwnArtist(Map<String, Object> user, String artistId) {
		return !"0".equals(s(user, "artistid")) && s(user, "artistid").equals(artistId);
	}

	/** The user's addresses, the default one first. */
	private List<Map<String, Object>> addresses(Map<String, Object> user) {
		List<Map<String, Object>> rows = rowsOf("addresses", "userid", s(user, "id"));
		rows.sort(Comparator.comparing((Map<String, Object> a) -> !"1".equals(a.get("isdefault"))));
		return rows;
	}

	private Map<String, Object> ownAddress(Map<String, Object> user, String id) {
		Map<String, Object> address = findRow(addresses(user), "id", id);
		if (address == null) {
			throw new Refused("地址不存在");
		}
		return address;
	}

	private Map<String, Object> ownOrder(Map<String, Object> user, String key, String value) {
		Map<String, Object> order = findRow(rowsOf("orders", "userid", s(user, "id")), key, value);
		if (order == null || "1".equals(order.get("isdel"))) {
			throw new Refused("订单不存在");
		}
		return order;
	}

	private static List<Map<String, Object>> regionChildren(List<Map<String, Object>> nodes, String parentId) {
		if (parentId.isEmpty() || parentId.equals("0")) {
			return nodes;
		}
		for (Map<String, Object> node : nodes) {
			List<Map<String, Object>> children = list(node.get("children"));
			if (parentId.equals(node.get("id"))) {
				return children;
			}
			List<Map<String, Object>> found = regionChildren(children, parentId);
			if (!found.isEmpty()) {
				return found;
			}
		}
		return new ArrayList<Map<String, Object>>();
	}

	private Map<String, Object> find(String table, String key, String value) {
		return findRow(table(table), key, value);
	}

	private List<Map<String, Object>> rowsOf(String table, String key, String value) {
		return findAll(table(table), key, value);
	}

	private static Map<String, Object> findRow(List<Map<String, Object>> rows, String key, String value) {
		for (Map<String, Object> row : rows) {
			if (value != null && value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> findAll(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			if (value != null && value.equals(row.get(key))) {
				found.add(row);
			}
		}
		return found;
	}

	// ------------------------------------------------------------------ small helpers

	/** Thrown to refuse a call: status "1" with this info text. */
	private static final class Refused extends RuntimeException {
		Refused(String info) {
			super(info);
		}
	}

	private static Map<String, Object> ok(String info, Object... namesAndValues) {
		Map<String, Object> answer = row("status", "0", "info", info);
		answer.putAll(row(namesAndValues));
		return answer;
	}

	private static Map<String, Object> refusal(String info) {
		return row("status", "1", "info", info);
	}

	private static Map<String, Object> row(Object... namesAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Object value = namesAndValues[i + 1];
			row.put((String) namesAndValues[i], value == null ? "" : value);
		}
		return row;
	}

	/** The given keys of a row ("out=in" renames), missing ones as "". */
	private static Map<String, Object> pick(Map<String, Object> source, String... keys) {
		Map<String, Object> picked = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			int eq = key.indexOf('=');
			Object value = source.get(eq < 0 ? key : key.substring(eq + 1));
			picked.put(eq < 0 ? key : key.substring(0, eq), value == null ? "" : value);
		}
		return picked;
	}

	private static List<Map<String, Object>> pickAll(List<Map<String, Object>> rows, String... keys) {
		List<Map<String, Object>> picked = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			picked.add(pick(row, keys));
		}
		return picked;
	}

	private static List<Map<String, Object>> one(Map<String, Object> row) {
		return new ArrayList<Map<String, Object>>(Collections.singletonList(row));
	}

	/** Puts the images as prefix1, prefix2, ... (the app reads up to nine). */
	private static void numbered(Map<String, Object> item, String prefix, Object images) {
		List<Object> urls = listOf(images);
		for (int i = 0; i < urls.size() && i < 9; i++) {
			item.put(prefix + (i + 1), urls.get(i));
		}
	}

	/** Page n (param "page", from 1) of 10 rows. */
	private static <T> List<T> page(List<T> rows, Map<String, String> p) {
		int page = Math.max(1, (int) number(p(p, "page")));
		int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
	}

	/** Newest first by addtime, the later-added first among equal times. */
	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows);
		Collections.reverse(sorted);
		return byTime(sorted, true);
	}

	private static List<Map<String, Object>> byTime(List<Map<String, Object>> rows, boolean newestFirst) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows);
		Comparator<Map<String, Object>> byTime = Comparator.comparingDouble(r -> number(s(r, "addtime")));
		sorted.sort(newestFirst ? byTime.reversed() : byTime);
		return sorted;
	}

	private static void count(Map<String, Object> row, String key, int delta) {
		if (row != null) {
			row.put(key, String.valueOf(Math.max(0, (long) number(s(row, key)) + delta)));
		}
	}

	private String content(Map<String, String> p, String refusal) {
		String content = p(p, "content");
		if (content.trim().isEmpty()) {
			throw new Refused(refusal);
		}
		return content;
	}

	private static String displayName(Map<String, Object> user) {
		return s(user, "nname").isEmpty() ? s(user, "phone") : s(user, "nname");
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	private static String money(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String p(Map<String, String> p, String name) {
		String value = p.get(name);
		return value == null ? "" : value;
	}

	private static String s(Map<String, Object> row, String key) {
		Object value = row == null ? null : row.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object value) {
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
	}

	/** A nested list of rows; a missing one is created empty (but not stored). */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Object value) {
		return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
	}

	@SuppressWarnings("unchecked")
	private static List<Object> listOf(Object value) {
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}
}
