/*
 * Runs a local HttpServer with a login that sets a session cookie only for the right password and
 * an upload that echoes its body, then drives it through GemServiceTest.submit and
 * RestRequest.doPostCall. The received list records, in call order, each login's content type and
 * form and then the upload's Cookie header.
 */
package WebServiceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RestRequestTest {

	private final List<String> received = new ArrayList<String>();

	private void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Test
	public void submitPostsTheFormAndTheSessionCookieGoesWithTheNextCall() throws IOException {
		// Port 0 lets the system choose a free port, which getAddress then reports.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/login", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " " + form);
			if (form.endsWith("j_password=s%26cret")) {
				exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=abc; Path=/");
				answer(exchange, 200, "welcome");
			} else {
				answer(exchange, 401, "error: refused");
			}
		});
		server.createContext("/upload", exchange -> {
			received.add(exchange.getRequestHeaders().getFirst("Cookie"));
			answer(exchange, 200, "got " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		});
		server.start();
		String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
		try {
			assertEquals("welcome", new GemServiceTest("ad min", "s&cret").submit(url + "/login"));
			// The space in the user name must arrive as + and the ampersand in the password as
			// %26, or the ampersand would split the form.
			assertEquals("application/x-www-form-urlencoded j_username=ad+min&j_password=s%26cret", received.get(0));
			assertEquals("error: refused", new GemServiceTest("ad min", "wrong").submit(url + "/login"));
			assertEquals("got <bulb>é</bulb>", RestRequest.doPostCall(url + "/upload", "<bulb>é</bulb>", "application/xml"));
			// Index 2 is the upload's Cookie header: the session from the successful login is sent
			// back, and the refused login set none.
			assertEquals("JSESSIONID=abc", received.get(2));
		} finally {
			server.stop(0);
		}
		// Once the server has stopped the connection fails, and doPostCall returns null instead of
		// throwing.
		assertNull(RestRequest.doPostCall(url + "/upload", "<bulb/>", "application/xml"));
	}
}
