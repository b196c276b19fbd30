/*
 * Stand-in for the EM server (a server that commands lighting hardware, not rebuilt here), so that
 * WebServiceClient.MAIN_JAVA can log in and upload its XML files on this machine. It answers the
 * login and the four upload services over HTTPS on 127.0.0.1, with a self-signed certificate made
 * at start with the JDK's keytool, and saves each upload in its working directory.
 *
 *   java stubs/em-server/EmServer.java [port] [user] [password]   (defaults 8443 admin admin)
 */

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Keeps logged-in sessions only in memory, so a restart forgets them; each upload path writes its
 * body to one fixed file name, replacing the upload before it, and only the JSESSIONID cookie is
 * checked.
 */
public class EmServer {

	private static final Map<String, String> UPLOADS = Map.of(
			"/ems/services/org/fixture/send/placementinfo", "placementinfo.xml",
			"/ems/services/org/ballastservice/upload", "ballastservice.xml",
			"/ems/services/org/bulbservice/upload", "bulbservice.xml",
			"/ems/services/org/fixtureclassservice/upload", "fixtureclassservice.xml");

	private static final Set<String> sessions = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		String user = args.length > 1 ? args[1] : "admin";
		String password = args.length > 2 ? args[2] : "admin";

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
		server.createContext("/ems/j_spring_security_check", exchange -> {
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (user.equals(form.get("j_username")) && password.equals(form.get("j_password"))) {
				String session = UUID.randomUUID().toString();
				sessions.add(session);
				exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/ems");
				answer(exchange, 200, "logged in as " + user);
			} else {
				answer(exchange, 401, "error: bad user or password");
			}
		});
		for (Map.Entry<String, String> upload : UPLOADS.entrySet()) {
			server.createContext(upload.getKey(), exchange -> {
				if (!sessions.contains(session(exchange))) {
					answer(exchange, 401, "error: not logged in");
					return;
				}
				byte[] body = exchange.getRequestBody().readAllBytes();
				Path file = Path.of(upload.getValue()).toAbsolutePath();
				Files.write(file, body);
				answer(exchange, 200, "saved " + file + " (" + body.length + " bytes)");
			});
		}
		server.start();
		System.out.println("EM server stand-in on https://127.0.0.1:" + port);
	}

	private static SSLContext selfSignedContext() throws Exception {
		char[] pass = "changeit".toCharArray();
		File store = File.createTempFile("em-server", ".p12");
		store.delete();
		store.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "em", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365", "-dname", "CN=127.0.0.1",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
				.inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, pass);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String session(HttpExchange exchange) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String cookie : header.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
					return pair[1];
				}
			}
		}
		return "";
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
