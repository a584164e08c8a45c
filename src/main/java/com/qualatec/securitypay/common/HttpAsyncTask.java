/*
 * Runs one POST on a background thread and hands the reply to whichever of three callback styles
 * the constructor received. execute takes an operation number, and doInBackground appends that
 * operation's path to the configured base URL. It sends either a form built from the map or the
 * raw body, and keeps any exception in error. onPostExecute then parses the reply as JSON and
 * delivers it on the main thread. One instance serves one request, because the callback and body
 * are fixed at construction.
 */
package com.qualatec.securitypay.common;

import android.os.AsyncTask;
import android.util.Log;

import com.qualatec.securitypay.PaySettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 向配置中的同步地址发 POST 请求，execute 的参数为操作号(见 getPath)。
 * 服务端的应答都是 JSON {"code":"0000"|其他,"content":"..."}，按调用方的回调形式交付。
 */
public class HttpAsyncTask extends AsyncTask<Integer, Void, String> {
	public static final int OP_SYNC = 3;
	public static final int OP_CONFIG = 8;
	public static final int OP_REGISTER = 10;
	public static final int OP_STORAGE_SET = 11;
	public static final int OP_STORAGE_GET = 12;
	public static final int OP_SESSION = 13;
	public static final int OP_REDEEM = 14;
	private static final int TIMEOUT = 5000;

	public interface HttpResultCallback {
		void onReceive(String result);

		void onReceivePosicy(String result);
	}

	public interface Callback {
		void onTaskFinished(int state, JSONObject result);
	}

	private TwCallback twCallback;
	private HttpResultCallback resultCallback;
	private Callback callback;
	private HashMap<String, String> map;
	private String body;
	private int op;
	private Exception error;

	/**
	 * With this constructor the request goes out as a URL-encoded form, and the reply goes to the
	 * TwCallback.
	 */
	public HttpAsyncTask(TwCallback twCallback, HashMap<String, String> map) {
		this.twCallback = twCallback;
		this.map = map;
	}

	public HttpAsyncTask(HttpResultCallback resultCallback, String body) {
		this.resultCallback = resultCallback;
		this.body = body;
	}

	public HttpAsyncTask(Callback callback, String body) {
		this.callback = callback;
		this.body = body;
	}

	private static String getPath(int op) {
		switch (op) {
		case OP_SYNC:
			return "/sync";
		case OP_CONFIG:
			return "/config";
		case OP_REGISTER:
			return "/register";
		case OP_STORAGE_SET:
			return "/storage/set";
		case OP_STORAGE_GET:
			return "/storage/get";
		case OP_SESSION:
			return "/session";
		case OP_REDEEM:
			return "/redeem";
		default:
			throw new IllegalArgumentException("unknown op " + op);
		}
	}

	@Override
	protected String doInBackground(Integer... params) {
		// Kept in a field because onPostExecute passes it to the Callback style.
		op = params[0];
		try {
			// Any failure from here on, including a missing configuration or an unknown op
			// rejected by getPath, is caught below and reported as a null result.
			String url = PaySettings.getInstance().getTwPayConfig().getUrl() + getPath(op);
			String contentType;
			String text;
			if (map != null) {
				contentType = "application/x-www-form-urlencoded; charset=UTF-8";
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> entry : map.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					// Keys and values are both encoded, and a null value is sent as empty. For
					// example, {a:"1 2", b:null} gives a=1+2&b=, in HashMap iteration order.
					form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
				text = form.toString();
			} else {
				contentType = "text/plain; charset=UTF-8";
				text = body == null ? "" : body;
			}
			return post(url, contentType, text);
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	private static String post(String url, String contentType, String text) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(text.getBytes("UTF-8"));
			out.close();
			// Only status 200 counts; any other status, including another 2xx code, becomes an
			// IOException and therefore a null result.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buffer.write(b, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		JSONObject json = null;
		if (result != null) {
			try {
				json = new JSONObject(result);
			} catch (Exception e) {
				Log.w("HttpAsyncTask", "应答不是JSON: " + result);
			}
		}
		if (twCallback != null) {
			// In this branch responseData always runs first: with null on failure, or with the raw
			// text before the success or failure call.
			if (result == null) {
				twCallback.responseData(null);
				twCallback.onFailed(error, String.valueOf(error));
			} else {
				twCallback.responseData(result);
				// Success requires a JSON reply whose code is exactly "0000"; a non-JSON reply or
				// any other code goes to onFailed with a null exception.
				if (json != null && "0000".equals(json.optString("code"))) {
					twCallback.onSucceed(result);
				} else {
					twCallback.onFailed(null, result);
				}
			}
		} else if (resultCallback != null) {
			if (json == null) {
				resultCallback.onReceive(null);
			} else {
				String content = json.optString("content");
				// Uses content and falls back to code when content is empty, so
				// {"code":"0000","content":""} delivers "0000".
				resultCallback.onReceive(content.length() > 0 ? content : json.optString("code"));
			}
		} else if (callback != null) {
			// The first argument is the op number, and json is null when the request failed or the
			// reply was not JSON.
			callback.onTaskFinished(op, json);
		}
	}
}
