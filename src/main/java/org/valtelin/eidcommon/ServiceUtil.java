/*
 * Sends form fields in one HTTP POST and gives back the whole reply as UTF-8 text, or null on any
 * failure. Nothing is thrown, so callers must check for null.
 */
package org.valtelin.eidcommon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * http请求工具类
 */
public class ServiceUtil {

	private static final Logger log = Logger.getLogger(ServiceUtil.class);

	private static final String CHARSET = "UTF-8";

	/**
	 * Posts params as an application/x-www-form-urlencoded form and returns the reply body read as
	 * UTF-8. A failed connection or a status other than 2xx is logged and gives null.
	 */
	public static String doRequest(Map<String, String> params, String url) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Fields are joined with & in the map's iteration order. A null params map throws
			// inside the try and so gives null.
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append("&");
				}
				// Name and value are both URL-encoded in UTF-8, and a null value is sent as an
				// empty field, e.g. "name=".
				form.append(URLEncoder.encode(param.getKey(), CHARSET)).append("=")
						.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), CHARSET));
			}
			byte[] body = form.toString().getBytes(CHARSET);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// For any status outside 200 to 299 the body is never read.
			int status = conn.getResponseCode();
			if (status < 200 || status > 299) {
				log.error("http request to " + url + " answered status " + status);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads in 4096-byte chunks until end of stream and buffers the whole body before
			// decoding, so a UTF-8 character split across two chunks still decodes whole.
			for (int n = in.read(buf); n != -1; n = in.read(buf)) {
				res.write(buf, 0, n);
			}
			in.close();
			return new String(res.toByteArray(), CHARSET);
		} catch (Exception e) {
			log.error("http request to " + url + " failed", e);
			return null;
		} finally {
			// Runs on every path, including the early null returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
