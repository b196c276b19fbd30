/*
 * Logs in to a server over HTTPS, then posts four XML files from a local folder to upload
 * endpoints on that host and prints each response. The host comes from the em.host system
 * property, with a built-in fallback. Login runs on a worker thread with a five-second limit and
 * reports through the static loginSuccess flag. The uploads run only if the login returned true.
 */
package WebServiceClient;

import javax.swing.JOptionPane;

public class MAIN_JAVA extends RestRequest {

	private static final String IP = System.getProperty("em.host", "192.168.4.200");
	private static final String USR = "admin";
	private static final String PASS = "admin";
	private static final String sensor_url = "https://" + IP
			+ "/ems/services/org/fixture/send/placementinfo";

	private static final String ballast_url = "https://" + IP
			+ "/ems/services/org/ballastservice/upload";

	private static final String bulb_url = "https://" + IP
			+ "/ems/services/org/bulbservice/upload";

	private static final String ft_url = "https://" + IP
			+ "/ems/services/org/fixtureclassservice/upload";

	private static final String upload_folder = "C:\\Users\\admin\\Downloads\\BallastUploadProblem\\";

	private static boolean loginSuccess = false;

	public static void main(String[] arg) {
		try {
			// Returning here skips every upload; the login method has already shown a dialog
			// saying why.
			if (!loginToServer(IP, USR, PASS)) {
				return;
			}

			// Uploads run in this order, and an exception from any of them skips the rest and is
			// printed by the catch below.
			uploadAnyXmlToEM(upload_folder + "BulbXML.xml", bulb_url);
			
			uploadAnyXmlToEM(upload_folder + "BallastXML.xml", ballast_url);

			uploadAnyXmlToEM(upload_folder + "fixture.xml", ft_url);

			uploadAnyXmlToEM(upload_folder + "sensor.xml", sensor_url);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static boolean loginToServer(String ip, String user, String pass) {
		return doEmServerLogin(ip, user, pass);
	}

	/**
	 * Sends the whole file content as the request body with content type application/xml.
	 */
	private static void uploadAnyXmlToEM(String fileName, String url)
			throws Exception {
		String xml = ReadFile.readFile(fileName);
		String resp = null;
		resp = doPostCall(url, xml, "application/xml");
		System.out.println(resp);
	}

	public static boolean doEmServerLogin(final String ipAddress,
			String userId, String password) {

		// Reset first so a result left over from an earlier call cannot count as success.
		loginSuccess = false;

		final GemServiceTest oTest = new GemServiceTest(userId, password);

		int timeout = 5000;
		long endTime = System.currentTimeMillis() + timeout;

		// The worker only ever sets loginSuccess to true, and only when the response text contains
		// no "error"; it never sets it to false.
		Thread thread = new Thread(new Runnable() {
			public void run() {

				String httpBegin = new StringBuilder().append("https://")
						.append(ipAddress).toString();
				String httpSubmit = "/ems/j_spring_security_check";

				String response = oTest
						.submit(new StringBuilder().append(httpBegin)
								.append(httpSubmit).toString());
				System.out.println(new StringBuilder()
						.append("Login response:").append(response).toString());
				if (response.indexOf("error") == -1) {
					loginSuccess = true;
				}
			}
		});
		thread.start();

		boolean timedOut = false;
		// Polls every 50 ms; after 5000 ms it stops waiting, but the worker thread is not stopped
		// and keeps running.
		while (thread.isAlive()) {
			if (System.currentTimeMillis() > endTime) {
				timedOut = true;
				break;
			} else {

				try {
					Thread.sleep(50);
				} catch (InterruptedException ie) {
				}
			}
		}
		if (!timedOut && loginSuccess) {
			loginSuccess = true;
			// endTime - timeout is the start time, so starting at 1000 ms and finishing at 1800 ms
			// prints 800ms.
			System.out
					.println(new StringBuilder()
							.append("EmServer: Constructor: Authentication successful. Duration: ")
							.append(System.currentTimeMillis()
									- (endTime - timeout)).append("ms")
							.toString());
			return true;
		} else if (timedOut) {
			System.out
					.println(new StringBuilder()
							.append("EmServer: Constructor: Authentication NOT successful. Duration: ")
							.append(System.currentTimeMillis()
									- (endTime - timeout)).append("ms")
							.toString());
			JOptionPane.showMessageDialog(null,
					"Unable to authenticate against server",
					"Authentication Timeout", JOptionPane.PLAIN_MESSAGE);
		} else if (!loginSuccess) {
			System.out
					.println(new StringBuilder()
							.append("EmServer: Constructor: Authentication NOT successful. Duration: ")
							.append(System.currentTimeMillis()
									- (endTime - timeout)).append("ms")
							.toString());
			JOptionPane.showMessageDialog(null,
					"Server refused connection. Please check User ID and Password",
					"Authentication Failure", JOptionPane.PLAIN_MESSAGE);
		}
		return false;
	}

}
