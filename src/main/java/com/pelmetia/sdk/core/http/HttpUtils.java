/*
 * Sends form-encoded POST requests on a new thread and hands each outcome back through a handler
 * on the main looper. getRequestParamString copies the caller's fields and adds an action entry.
 * doPost encodes and sends them. Through postResult it then calls doSucess with the body for
 * status 200, doFailure with the status message and code for any other status, or doFailure with
 * -1 when an exception is thrown.
 */
package com.pelmetia.sdk.core.http;

import android.os.Handler;
import android.os.Looper;

import com.pelmetia.sdk.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 */
public class HttpUtils {

	private static final String TAG = "HttpUtils";

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static Map<String, String> getRequestParamString(Map<String, String> map, String action) {
		// Copies the map, so the caller's map is left unchanged; an existing action key is
		// overwritten.
		Map<String, String> params = new HashMap<String, String>(map);
		params.put("action", action);
		return params;
	}

	/**
	 * 在后台线程以表单方式POST，结果回调到主线程
	 */
	public static void doPost(final String url, final Map<String, String> map, final HttpCallBack callBack,
			final String tag) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						// Joins the pairs with &, e.g. {a: "x y", b: "1"} encodes as a=x+y&b=1 in
						// whatever order the map iterates.
						if (body.length() > 0) {
							body.append('&');
						}
						// A null value is sent as an empty field, e.g. token=null becomes token=.
						String value = entry.getValue() == null ? "" : entry.getValue();
						body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(value, "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					// A connect or read that takes longer than 10 seconds throws, which ends in
					// the catch branch with code -1.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					int code = connection.getResponseCode();
					// Only 200 counts as success; any other status, even another 2xx, goes to
					// doFailure with the response message.
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream result = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1;) {
							result.write(buffer, 0, n);
						}
						in.close();
						postResult(callBack, result.toString("UTF-8"), null, code);
					} else {
						postResult(callBack, null, connection.getResponseMessage(), code);
					}
					connection.disconnect();
				} catch (Exception e) {
					LogUtils.e(TAG, tag + "请求出错", e);
					// Any exception, such as a bad URL or a timeout, reaches the callback as code
					// -1 with the exception's message, which may be null.
					postResult(callBack, null, e.getMessage(), -1);
				}
			}
		}).start();
	}

	private static void postResult(final HttpCallBack callBack, final String result, final String message,
			final int code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null result selects doFailure. The success path always passes a non-null
				// string, possibly empty.
				if (result != null) {
					callBack.doSucess(result);
				} else {
					callBack.doFailure(message, code);
				}
			}
		});
	}
}
