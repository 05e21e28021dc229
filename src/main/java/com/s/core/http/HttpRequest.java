/*
 * Sends form-encoded POSTs to the SDK server off the main thread. post joins the server root, a
 * path picked by kind and the endpoint name, adds app, sdkver and os to the caller's fields and
 * encodes them on the calling thread. A new thread then writes the body and reads the answer
 * through read, and hands the result to a main-looper Handler, so both callback methods run on the
 * main thread.
 */
package com.s.core.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.s.core.common.ParamMap;
import com.s.core.common.SdkConfig;
import com.s.core.common.SdkConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts to the SDK server on a background thread and answers on the main thread. Request kinds:
 * 1 user, 2 event, 3 pay.
 */
public final class HttpRequest {
	/**
	 * Indexed by kind, so 1 gives "user/", 2 "event/" and 3 "pay/"; a kind above 3 or below 0
	 * throws ArrayIndexOutOfBoundsException before any thread starts.
	 */
	private static final String[] PATHS = { "", "user/", "event/", "pay/" };

	public static void post(Context context, int kind, String name,
			Map<String, String> params, final HttpCallback callback) {
		final String url = SdkConstants.getServerUrl() + PATHS[kind] + name;
		ParamMap<String, String> body = new ParamMap<String, String>(params);
		body.put("app", SdkConfig.getInstance().getAppInfo().shortName);
		body.put("sdkver", SdkConstants.getSDKVersion());
		body.put("os", SdkConstants.getPlatform());
		final String query = body.toQueryString();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				// status stays 0 when the connection throws, so onFailure then gets code 0 with
				// the exception's message.
				int status = 0;
				String answer;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(query.getBytes("UTF-8"));
					out.close();
					status = conn.getResponseCode();
					// Any status other than 200, other 2xx codes included, counts as a failure and
					// carries the reason text of the status line instead of the body.
					if (status == HttpURLConnection.HTTP_OK) {
						answer = read(conn.getInputStream());
					} else {
						answer = conn.getResponseMessage();
					}
					conn.disconnect();
				} catch (IOException e) {
					answer = e.getMessage();
				}
				final int code = status;
				final String text = answer;
				handler.post(new Runnable() {
					public void run() {
						if (code == HttpURLConnection.HTTP_OK) {
							callback.onSuccess(text);
						} else {
							callback.onFailure(code, text);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
