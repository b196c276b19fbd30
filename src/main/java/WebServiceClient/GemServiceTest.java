/*
 * Logs in to an HTTPS service by posting the stored user name and password as a form-encoded body
 * through the inherited doPostCall. It also has helpers that walk XML text one tag at a time.
 * Loading the class replaces the JVM-wide default HTTPS socket factory and host name verifier, so
 * every HttpsURLConnection opened afterwards in the process uses them. The tag helpers share two
 * static cursors, so getNextTag and getNextTagData are meant to be called alternately on the same
 * string.
 */
package WebServiceClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.cert.CertificateException;

/**
 * This class is used to test em server authentication and other web
 * service APIs without any UI. This class extends RestRequest, which
 * makes the http web service calls.
 */

public class GemServiceTest extends RestRequest {

    static {
        // Runs once when the class is first loaded, before any constructor; any exception is
        // discarded.
        try {
            validateSelfSignedHttpsCertificates();
        } catch (Exception e) {

        }
    }

    /**
     * Either field may be null; the getters report null as an empty string.
     */
    private String j_username;
    private String j_password;

    public GemServiceTest() {
    }

    public GemServiceTest(String username) {
        j_username = username;
    }

    public GemServiceTest(String username, String password) {
        j_username = username;
        j_password = password;
    }

    public String getJ_username() {
        // Appending null to a StringBuilder yields the text "null", so a null field returns ""; a
        // name that literally is "null" also returns "".
        if (new StringBuilder().append(j_username).toString().equals("null"))
            return "";
        return j_username;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * GemServiceTest().setJ_username(u).setJ_password(p).
     */
    public GemServiceTest setJ_username(String j_username) {
        this.j_username = j_username;
        return this;
    }

    public String getJ_password() {
        if (new StringBuilder().append(j_password).toString().equals("null"))
            return "";
        return j_password;
    }

    public GemServiceTest setJ_password(String j_password) {
        this.j_password = j_password;
        return this;
    }

    /**
     * Each non-empty field becomes "&name=value" with the value URL-encoded as UTF-8, then the
     * leading '&' is removed; user "a b" and password "x" give "j_username=a+b&j_password=x", and
     * both empty give "".
     */
    private String prepareParams() {
        String params = "";
        try {
            params += !getJ_username().equals("") ? "&j_username="
                    + URLEncoder.encode(getJ_username(), "UTF-8") : "";
            params += !getJ_password().equals("") ? "&j_password="
                    + URLEncoder.encode(getJ_password(), "UTF-8") : "";
        } catch (UnsupportedEncodingException e) {
            System.err.println(e.toString());
        }
        if (params.length() > 0) {
            params = params.substring(1);
        }

        System.out.println(new StringBuilder()
                .append("param string -- ").append(params).toString());
        return params;
    }

    /**
     * Posts the prepared body to the given URI as application/x-www-form-urlencoded and returns
     * whatever doPostCall returns.
     */
    public String submit(String requestUri) {
        String apiPath = requestUri; // api's path
        String paramString = prepareParams(); // prepare parameter string...
        return doPostCall(apiPath, paramString,
                "application/x-www-form-urlencoded");
    }

    public static void validateSelfSignedHttpsCertificates() throws Exception {
        TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return null;
            }

            public void checkClientTrusted(
                    javax.security.cert.X509Certificate[] certs, String authType)
                    throws CertificateException {
            }

            public void checkServerTrusted(
                    javax.security.cert.X509Certificate[] certs, String authType)
                    throws CertificateException {
            }

            @Override
            public void checkClientTrusted(
                    java.security.cert.X509Certificate[] certs, String authType)
                    throws java.security.cert.CertificateException {
            }

            @Override
            public void checkServerTrusted(
                    java.security.cert.X509Certificate[] certs, String authType)
                    throws java.security.cert.CertificateException {
            }
        } };

        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, new java.security.SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        // Create all-trusting host name verifier
        HostnameVerifier hv = new HostnameVerifier() {
            public boolean verify(String urlHostName, SSLSession session) {
                if (!urlHostName.equalsIgnoreCase(session.getPeerHost())) {
                    System.out.println(new StringBuilder()
                            .append("URL host '").append(urlHostName)
                            .append("' => SSLSession host '")
                            .append(session.getPeerHost()).append("'.")
                            .toString());
                }
                return true;
            }
        };

        // All hosts will be valid
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }

    /**
     * Cursor positions into the scanned string; they persist across calls and across strings, so a
     * new string is scanned from where the last one stopped.
     */
    static int begTag = 0;
    static int endTag = 0;

    /**
     * Reads the text between the '>' that getNextTag left in endTag and the next '<', then decodes
     * entities; with endTag on index 2 of "<a>hi</a>" it returns "hi".
     */
    private static String getNextTagData(String s) {
        begTag = endTag + 1;

        for (int j = begTag; j < s.length(); j++) {
            if (s.charAt(j) == '<') {
                endTag = j;
                break;
            }
        }
        String tempString = s.substring(begTag, endTag);
        // Steps back one so the next getNextTag, which starts at endTag + 1, lands on the '<' just
        // found (index 5 in the example).
        endTag--;
        return xmlUnSafe(tempString);
    }

    private static String xmlUnSafe(String s) {
        String t = s;
        t = t.replaceAll("&amp;", "&");
        t = t.replaceAll("&gt;", ">");
        t = t.replaceAll("&lt;", "<");
        t = t.replaceAll("&#37;", "%");
        return t;
    }

    /**
     * Finds the next '<' after endTag and returns the text up to the following '>', leaving endTag
     * on that '>'; continuing the example from endTag 4, it returns "/a" with endTag 8.
     */
    private static String getNextTag(String s) {
        begTag = endTag + 1;
        int tempMarker = 0;
        for (int i = begTag; i < s.length(); i++) {
            if (s.charAt(i) == '<') {
                tempMarker = i;
                break;
            }
        }
        // A marker still at 0 means no '<' was found, so an empty string signals the end of input.
        if (tempMarker == 0) {
            return "";
        }
        begTag = tempMarker;
        for (int j = begTag + 1; j < s.length(); j++) {
            if (s.charAt(j) == '>') {
                endTag = j;
                break;
            }
        }
        return s.substring(begTag + 1, endTag);
    }

    /**
     * Wraps a name as an opening tag, e.g. "a" becomes "<a>"; xmlEndTag gives "</a>".
     */
    private static String xmlStartTag(String s) {
        return new StringBuilder().append("<").append(s).append(">").toString();
    }

    private static String xmlEndTag(String s) {
        return new StringBuilder().append("</").append(s).append(">")
                .toString();
    }

}
