package com.mj.util;

import com.mj.config2.Base64;
import com.mj.config2.Constants;
import com.mj.config2.DexUpdater;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for the ad library's requests to the proxy.
 */
public final class CommonUtil {

	public static String stackTraceToString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/** Gzips the text's UTF-8 bytes and gives them as Base64, so they travel as a form field. */
	public static String gzipCompress(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bytes);
		gzip.write(text.getBytes("UTF-8"));
		gzip.close();
		return Base64.encode(bytes.toByteArray());
	}

	/** Reads a gzipped stream to the end as UTF-8 text. */
	public static String gunzip(InputStream in) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(in);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = gzip.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		gzip.close();
		return bytes.toString("UTF-8");
	}

	@SuppressWarnings("deprecation")
	public static HttpClient createHttpClient() {
		return new DefaultHttpClient();
	}

	public static int scaledWidth(int width, double density) {
		return (int) (width * density);
	}

	/**
	 * Sends a request to the proxy in the exchange's envelope (a form of the gzipped JSON and its
	 * hash) and gives the JSON answer; anything but 200 throws.
	 */
	@SuppressWarnings("deprecation")
	public static JSONObject post(JSONObject request) throws IOException, JSONException {
		String zdata = gzipCompress(request.toString());
		HttpPost post = new HttpPost(Constants.proxyUrl);
		post.setEntity(new UrlEncodedFormEntity(Arrays.<NameValuePair>asList(new BasicNameValuePair("zdata", zdata),
				new BasicNameValuePair("t", DexUpdater.shortHash(zdata)))));
		HttpClient client = createHttpClient();
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException(response.getStatusLine().toString());
			}
			return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
