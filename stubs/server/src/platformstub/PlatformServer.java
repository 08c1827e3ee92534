/*
 * Stand-in for the platform's servers, which can't be had: one small HTTPS server on
 * 127.0.0.1:443 for the three host names the app calls (platform.example, api.example,
 * update-server.example; the JVM's hosts file points them here). It issues access tokens, answers
 * goods and banknote queries from the files in its data folder, counting each code's queries and
 * keeping each serial's check history, and serves any other file of that folder by its path.
 */
package platformstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlatformServer {

	/** The folder shipped beside this file; the build passes its place as stub.data. */
	public static final Path DEFAULT_DATA = Paths.get(System.getProperty("stub.data"));

	private static HttpsServer server;
	private static volatile Path data = DEFAULT_DATA;

	private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private static final Map<String, Integer> goodsQueryCounts = new ConcurrentHashMap<>();
	private static final Map<String, JSONArray> moneyCheckHistory = new ConcurrentHashMap<>();

	/** Starts the server once, and serves from dataFolder from now on. */
	public static synchronized void start(Path dataFolder) throws Exception {
		data = dataFolder;
		if (server != null) return;
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", PlatformServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if ("GET".equals(exchange.getRequestMethod())) {
				Path file = data.resolve(path.substring(1));
				if (Files.isRegularFile(file)) {
					send(exchange, 200, Files.readAllBytes(file));
				} else {
					send(exchange, 404, new byte[0]);
				}
			} else if ("/client/login".equals(path)) {
				send(exchange, 200, login(exchange.getRequestHeaders().getFirst("Authorization")));
			} else if ("/client/goods/query".equals(path)) {
				send(exchange, 200, query(exchange, true));
			} else if ("/client/money/query".equals(path)) {
				send(exchange, 200, query(exchange, false));
			} else {
				send(exchange, 404, new byte[0]);
			}
		} catch (Exception ex) {
			send(exchange, 500, String.valueOf(ex).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static JSONObject envelope(String status, String message) throws Exception {
		return new JSONObject().put("status", status).put("message", message);
	}

	/** Any Basic credentials of the form name:secret get a new token; anything else gets none. */
	private static byte[] login(String authorization) throws Exception {
		String credentials = "";
		if (authorization != null && authorization.startsWith("Basic ")) {
			try {
				credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException ex) {
				credentials = "";
			}
		}
		JSONObject response;
		JSONObject loginData = new JSONObject();
		if (credentials.indexOf(':') > 0) {
			String acTokenId = UUID.randomUUID().toString();
			tokens.add(acTokenId);
			loginData.put("acTokenId", acTokenId);
			response = envelope("200", "登录成功");
		} else {
			response = envelope("401", "缺少凭证");
		}
		return response.put("data", loginData).toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] query(HttpExchange exchange, boolean goods) throws Exception {
		String acTokenId = exchange.getRequestHeaders().getFirst("Ac-Token-Id");
		if (acTokenId == null || !tokens.contains(acTokenId)) {
			return envelope("401", "访问凭证无效").toString().getBytes(StandardCharsets.UTF_8);
		}
		JSONObject request;
		try (InputStream in = exchange.getRequestBody()) {
			request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		JSONObject response = goods ? goodsQuery(request.optString("goodsCode"))
				: moneyQuery(request.optString("moneyCode"), exchange);
		return response.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static JSONObject readData(String name) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
	}

	/** The catalogue's record of the code with its query count, or no record at all. */
	private static JSONObject goodsQuery(String goodsCode) throws Exception {
		JSONArray queryResponses = new JSONArray();
		JSONObject product = readData("catalogue.json").optJSONObject(goodsCode);
		if (product != null) {
			JSONObject queryResponse = new JSONObject(product.toString());
			queryResponse.put("goodsCode", goodsCode);
			queryResponse.put("queryCount", goodsQueryCounts.merge(goodsCode, 1, Integer::sum));
			queryResponse.put("orderUuid", UUID.randomUUID().toString());
			queryResponses.put(queryResponse);
		}
		return envelope("200", "查询成功").put("data", new JSONObject().put("queryResponses", queryResponses));
	}

	/** The banknote with its earlier checks; this check is recorded for the next. */
	private static JSONObject moneyQuery(String moneyCode, HttpExchange exchange) throws Exception {
		JSONObject banknote = readData("banknotes.json").optJSONObject(moneyCode);
		if (banknote == null) {
			return envelope("200", "未找到该冠字号");
		}
		JSONArray history = moneyCheckHistory.computeIfAbsent(moneyCode, code -> new JSONArray());
		JSONObject moneyData = new JSONObject();
		synchronized (history) {
			moneyData.put("orderUuid", UUID.randomUUID().toString())
					.put("moneyCode", moneyCode)
					.put("moneyValue", banknote.optString("moneyValue"))
					.put("publishDate", banknote.optString("publishDate"))
					.put("moneyCheckHistory", new JSONArray(history.toString()));
			history.put(new JSONObject()
					.put("checkDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("checkDevice", String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")))
					.put("checkDeviceLocation", exchange.getRemoteAddress().getAddress().getHostAddress()));
		}
		return envelope("200", "查询成功").put("data", moneyData);
	}
}
