/*
 * Sends signed GET requests through one OkHttpClient with a 10-second connect timeout and a
 * 30-second read timeout. getInstance lazily creates a single shared instance. asyncRequest builds
 * the Authorization header from the path and token, adds JSON and version headers, then enqueues
 * the call and returns it so the caller can cancel it. The caller's Callback receives the result.
 */
package com.zenmebex.android.widget;

import android.content.Context;
import android.net.Uri;

import com.zenmebex.android.util.CryptoUtils;
import com.zenmebex.android.util.DateFormats;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WebinarLoader {

	public static final String LOG_TAG = "com.example.eventapp.WebinarLoader";

	private static WebinarLoader instance = null;

	private OkHttpClient client;

	public WebinarLoader(Context context) {
		client = new OkHttpClient().newBuilder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
	}

	/**
	 * Only the first caller's context reaches the constructor; contexts passed later are ignored.
	 */
	public static WebinarLoader getInstance(Context ctx) {
		if (instance == null) {
			instance = new WebinarLoader(ctx);
		}

		return instance;
	}

	public Call asyncRequest(
			String path,
			String authToken ,
			Callback callback) {
		String authorization = authorizationHeader(path, authToken);

		Request request = new Request.Builder()
				.header("Accept-Version", "v1.0")
				.header("Accept", "application/json")
				.header("Content-Type", "application/json")
				.header("Authorization", authorization)
				.url(path).build();

		Call call = client.newCall(request);
		call.enqueue(callback);

		return call;
	}

	// Signs "GET <path> <timestamp>" with HMAC-SHA256 using the given key
	String authorizationHeader(String path, String authToken) {
		// Only the path component is signed; scheme, host and query string are not part of the
		// signed text.
		String encodedPath = Uri.parse(path).getPath();
		String dateHeader = DateFormats
				.getServerFormat()
				.format(new Date());
		String resourceAuth = String.format("GET %s %s\n\n", encodedPath, dateHeader);

		String base64 = "";
		try {
			base64 = CryptoUtils.hmacSha256(resourceAuth, authToken);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}

		// The same dateHeader value goes into both the signed text and the header, so the two
		// always match.
		return String.format("HMAC-SHA256 Signature=%s, Timestamp=%s", base64, dateHeader);
	}
}
