/*
 * Runs on a background thread started by MjExchangeView. It posts a gzip-compressed JSON request
 * to the proxy URL, parses the "exchange" object of the reply into a new ExchangeAd on the view,
 * downloads the ad picture into the view's bitmap, and then posts a result message to the view's
 * handler. Message 0 means an ad was parsed and 1 means none; 2 is sent earlier on a non-200
 * status or an IO or JSON error, so a failure before adData is assigned produces 2 followed by 1.
 * The handler applies adData and adBitmap, which this thread wrote, on its own thread.
 */
package com.mj.ad;

import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.mj.config.AdSettings;
import com.mj.config2.Constants;
import com.mj.config2.DexUpdater;
import com.mj.util.CommonUtil;

public final class ExchangeFetcher implements Runnable {

	final MjExchangeView exchangeView;
	
	public ExchangeFetcher(MjExchangeView exchangeView) {
		this.exchangeView = exchangeView;
	}
	
	@Override
	public final void run() {
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			HttpClient httpclient = CommonUtil.createHttpClient();

			try {
				List<NameValuePair> formParams = new ArrayList<NameValuePair>();

				// zdata build..
				JSONObject zdataJson = new JSONObject();
				JSONObject webJson = new JSONObject();
				// The "web" object carries the app key, exchange id and test mode; the view sends
				// test mode 0 when its testMode flag is true and 1 otherwise.
				webJson.put("k", exchangeView.request.getAppKey());
				webJson.put("exchangeid", exchangeView.request.getExchangeId());
				webJson.put("testmode", exchangeView.request.getTestMode());
				
				zdataJson.put("web", webJson);
				zdataJson.put("status", Constants.twoCode);
				
				// The compressed JSON is sent as the form field zdata, and its
				// DexUpdater.shortHash value as the field t.
				String zdata = CommonUtil.gzipCompress(zdataJson.toString());

				// bhash build..
				String bhash = DexUpdater.shortHash(zdata);

				formParams.add(new BasicNameValuePair("zdata", zdata));
				formParams.add(new BasicNameValuePair("t", bhash));

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						formParams);

				HttpPost httpPost = new HttpPost(Constants.proxyUrl);
				// The reply may come back gzipped, and the content-encoding check below decides
				// whether to gunzip it.
				httpPost.addHeader("Accept-Encoding", "gzip");
				httpPost.setEntity(entity);

				HttpResponse response = httpclient.execute(httpPost);

				int code = response.getStatusLine().getStatusCode();
				if (code == 200) {
					// parse json
					HttpEntity httpEntity = response.getEntity();

					String jsonUnFormat = "";
					// Only a Content-Encoding header containing "gzip" triggers gunzip; a missing
					// header or any other encoding is read as plain text.
					boolean zipped = httpEntity.getContentEncoding() != null
							&& httpEntity.getContentEncoding().getValue() != null
							&& httpEntity.getContentEncoding().getValue()
									.contains("gzip");
					if (zipped) {
						jsonUnFormat = CommonUtil.gunzip(httpEntity
								.getContent());
					} else {
						jsonUnFormat = EntityUtils.toString(httpEntity);
					}

					JSONObject json = new JSONObject(jsonUnFormat);
					JSONObject exchangecontent = json.getJSONObject("exchange");

					// The ad is assigned before any field is read. If getString throws for a
					// missing key, adData stays non-null with the earlier fields set, so the code
					// below still fetches the picture and sends 0 after the 2.
					exchangeView.adData = new ExchangeAd();

					// json parser
					exchangeView.adData.setShowText(URLDecoder.decode(
							exchangecontent.getString("adshowtext"), "utf-8"));
					exchangeView.adData.setShowPic(URLDecoder.decode(
							exchangecontent.getString("adshowpic"), "utf-8"));
					exchangeView.adData.setAdLink(URLDecoder.decode(
							exchangecontent.getString("adlink"), "utf-8"));
					exchangeView.adData.setLogoUrl(URLDecoder.decode(
							exchangecontent.getString("mjlogo"), "utf-8"));
					// The consume ids are stored as sent, without URL decoding.
					exchangeView.adData.setConsumeAppId(exchangecontent
							.getString("consumeAppid"));
					exchangeView.adData.setConsumeUserId(exchangecontent
							.getString("consumeUserid"));

				} else {
					Message message = new Message();
					message.what = 2;
					exchangeView.handler.sendMessage(message);
				}
				
			} catch (IOException e) {
				Message message = new Message();
				message.what = 2;
				exchangeView.handler.sendMessage(message);
				Log.w(Constants.sdkVersionName, "请求服务器异常，请求Examplead互推资源失败");
			} catch (JSONException e) {
				Message message = new Message();
				message.what = 2;
				exchangeView.handler.sendMessage(message);
				e.printStackTrace();
			}

			// An unchecked exception from the request skips this shutdown and reaches the outer
			// catch, which turns on caching in AdSettings.
			httpclient.getConnectionManager().shutdown();
			
		} catch (Exception ex) {
			AdSettings.getInstance().setCacheEnabled(true);
			ex.printStackTrace();
		}
		
		// The bitmap is decoded here, off the UI thread, so the handler only has to attach it.
		// decodeStream yields null for data it cannot decode, and the handler checks for that.
		if(exchangeView.adData != null) {
			
			String picurl = exchangeView.adData.getShowPic();
			
			// A malformed picture URL is an IOException too: it is only logged, and the result
			// message below still goes out.
			try {
				URL myUrl = new URL(picurl);
				conn = (HttpURLConnection) myUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				
				exchangeView.adBitmap = BitmapFactory.decodeStream(is);

			} catch (IOException e) {
				Log.e(Constants.sdkVersionName, "Examplead互推获取资源文件失败");
			} finally {
				// The stream is closed before the connection is dropped. A close failure is only
				// logged, so the result message still follows.
				try {
					if (is != null)
						is.close();
					if (conn != null)
						conn.disconnect();
				} catch (IOException e) {
					Log.e(Constants.sdkVersionName, "IOException:"
							+ CommonUtil.stackTraceToString(e));
				}
			}
		}
		
        // The result message is sent after both the request and picture steps, whatever their
        // outcome.
        Message message = new Message();
        if(exchangeView.adData != null)
        	message.what = 0;
        else
        	message.what = 1;
        exchangeView.handler.sendMessage(message);		
	}

}
