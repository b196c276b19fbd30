/*
 * Sends one POST with a string body and returns the reply text. The static block sets a JVM-wide
 * default cookie handler when the class is first used, so every later HttpURLConnection in the
 * process stores and replays cookies.
 */
package WebServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Makes the http web service calls. The session cookie that the login sets goes with every call
 * after it, through the CookieManager installed here.
 */
public class RestRequest {

	static {
		CookieHandler.setDefault(new CookieManager());
	}

	/**
	 * POSTs the body as UTF-8 and returns the response body, also for an error status. Returns
	 * null when the call fails, after printing the exception.
	 */
	public static String doPostCall(String url, String body, String contentType) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			// HttpURLConnection throws from getInputStream for 4xx and 5xx codes, so those bodies
			// are read from the error stream instead.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			// The error stream is null when there is no body to read; that case gives an empty
			// string, which leaves null meaning only a failed call.
			if (in == null) {
				return "";
			}
			try (in) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
