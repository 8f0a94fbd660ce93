/*
 * Stand-in for the thinkive SDK's network RequestManager (outside code that no registry serves):
 * upload sends the text fields and the files as one multipart request to the url on a worker
 * thread and hands the JSON answer, or the error, to the listener on the UI thread.
 */
package com.android.thinkive.framework.network.request;

import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.network.ResponseListener;
import com.android.volley.VolleyError;

import org.apache.http.entity.mime.content.ContentBody;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RequestManager {

	/** Volley's method numbers: 0 GET, 1 POST, 2 PUT. */
	private static final String[] METHODS = { "GET", "POST", "PUT" };
	private static final RequestManager INSTANCE = new RequestManager();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static RequestManager getInstance() {
		return INSTANCE;
	}

	public void upload(final String url, final Map<String, Object> files, final Map<String, String> params,
			final int timeout, final int method, final ResponseListener<JSONObject> listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject json = new JSONObject(post(url, files, params, timeout, METHODS[method]));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(json);
						}
					});
				} catch (Exception e) {
					final Exception error = e instanceof IOException ? new VolleyError(e) : e;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onErrorResponse(error);
						}
					});
				}
			}
		}).start();
	}

	private static String post(String url, Map<String, Object> files, Map<String, String> params, int timeout,
			String method) throws IOException {
		String boundary = "----tk" + System.nanoTime();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setRequestMethod(method);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = connection.getOutputStream();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() != null) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + param.getValue() + "\r\n");
			}
		}
		for (Map.Entry<String, Object> file : files.entrySet()) {
			ContentBody body = (ContentBody) file.getValue();
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + body.getFilename() + "\"\r\nContent-Type: " + body.getMimeType() + "\r\n\r\n");
			body.writeTo(out);
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
		out.close();
		int status = connection.getResponseCode();
		if (status >= 400) {
			connection.disconnect();
			throw new IOException("HTTP " + status);
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			answer.write(buffer, 0, n);
		}
		in.close();
		return answer.toString("UTF-8");
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
