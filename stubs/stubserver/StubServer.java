// Stand-in for the TW pay server that common.HttpAsyncTask talks to (base path /twpay): record sync, config sync,
// one-key register, storage set/get, session check and redeem. It decodes what the client sends with the project's
// own Des, DesUtil and MD5, checks its signatures, and keeps its state in memory. Plain JVM, no Android classes.
// Run from the project root: java -cp <compile class path> stubserver.StubServer [port]   (default 8765)
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.util.DesUtil;
import com.qualatec.securitypay.util.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class StubServer {
	/** The 3DES key that MobilePayerImpl's storage calls use. */
	private static final String KEY_3DES = "REPLACE_WITH_3DES_KEY_24";
	private static final String SETTINGS = "src/main/assets/tw_offline_setting.json";
	private static final String REDEEM_CODES = "stubs/redeem-codes.properties";

	private static HttpServer server;
	private static final JsonArray records = new JsonArray();
	private static final Map<String, String> tokens = new HashMap<String, String>(); // userId -> token
	private static final Map<String, String> storage = new HashMap<String, String>();
	private static final Set<String> redeemed = new HashSet<String>();
	private static int nextUserId = 100001;

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
	}

	/** Starts the server once; does nothing when it runs already or another process holds the port. */
	public static synchronized void start(int port) {
		if (server != null) {
			return;
		}
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.createContext("/twpay", StubServer::handle);
			s.start();
			server = s;
			System.out.println("StubServer: http://127.0.0.1:" + port + "/twpay");
		} catch (BindException e) {
			System.out.println("StubServer: port " + port + " is in use, not started");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/twpay".length());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String[] answer;
		try {
			answer = answer(path, body);
		} catch (Exception e) {
			answer = new String[] { "1002", "请求无法解析: " + e };
		}
		JsonObject json = new JsonObject();
		json.addProperty("code", answer[0]);
		json.addProperty("content", answer[1]);
		byte[] out = json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
		System.out.println("StubServer: " + path + " -> " + answer[0]);
	}

	private static synchronized String[] answer(String path, String body) throws Exception {
		Map<String, String> form = path.equals("/sync") ? new HashMap<String, String>() : form(body);
		switch (path) {
		case "/sync": {
			JsonArray sent = JsonParser.parseString(Des.decrypt(body.trim())).getAsJsonObject().getAsJsonArray("records");
			if (sent == null) {
				return new String[] { "1002", "没有记录" };
			}
			records.addAll(sent);
			return ok("");
		}
		case "/config":
			return new String[] { "1001", "" }; // nothing newer than the client's config
		case "/register": {
			String info = Des.decrypt(form.get("registerInfo"));
			if (!MD5.getMD5(info + setting("appKey")).equals(form.get("md5"))) {
				return new String[] { "1003", "签名错误" };
			}
			JsonObject user = new JsonObject();
			user.addProperty("userId", String.valueOf(nextUserId++));
			user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
			tokens.put(user.get("userId").getAsString(), user.get("token").getAsString());
			return ok(user.toString());
		}
		case "/storage/set": {
			JsonObject item = JsonParser.parseString(DesUtil.decrypt3des(form.get("data"), KEY_3DES)).getAsJsonObject();
			String key = item.get("key").getAsString();
			String value = item.get("data").getAsString();
			String stored = storage.putIfAbsent(key, value);
			return ok(stored == null || stored.equals(value) ? "" : DesUtil.encrypt3des(stored, KEY_3DES));
		}
		case "/storage/get": {
			String value = storage.get(form.get("key"));
			return value == null ? new String[] { "1001", "没有该键的值" } : ok(DesUtil.encrypt3des(value, KEY_3DES));
		}
		case "/session": {
			String userId = form.get("userId");
			String token = form.get("sessionCheckId");
			String sign = MD5.getMD5(form.get("appId") + userId + token + setting("verifyCode"));
			if (!sign.equals(form.get("verifyCode"))) {
				return new String[] { "1003", "校验码错误" };
			}
			return token != null && token.equals(tokens.get(userId)) ? ok("true") : new String[] { "1001", "会话无效" };
		}
		case "/redeem": {
			String code = form.get("code") == null ? "" : form.get("code").trim();
			String grant = redeemCodes().getProperty(code);
			if (grant == null) {
				return new String[] { "1001", "兑换码无效" };
			}
			if (!redeemed.add(code)) {
				return new String[] { "1001", "兑换码已使用" };
			}
			return ok(grant);
		}
		default:
			return new String[] { "1004", "未知请求: " + path };
		}
	}

	private static String[] ok(String content) {
		return new String[] { "0000", content };
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** A value of the settings asset (appKey, verifyCode), as the client reads it. */
	private static String setting(String name) throws IOException {
		String json = new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8);
		return JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
	}

	private static Properties redeemCodes() throws IOException {
		Properties codes = new Properties();
		try (Reader reader = Files.newBufferedReader(Paths.get(REDEEM_CODES), StandardCharsets.UTF_8)) {
			codes.load(reader);
		}
		return codes;
	}
}
