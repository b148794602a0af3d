/*
 * Checks that WebinarLoader's asyncRequest sends a GET to a local MockWebServer with JSON and
 * version headers and an HMAC-SHA256 Authorization header, and passes the server's body to the
 * callback. The callback fills a CompletableFuture, which the test thread waits on. The test then
 * recomputes the signature from the header's own timestamp and compares it.
 */
package com.zenmebex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WebinarLoaderTest {
    @Test
    public void sendsASignedGetAndHandsOnTheResponse() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"webinars\":[]}"));
            // Port 0 lets the system pick any free port on the loopback address.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            // The callback runs on an OkHttp thread, so the future carries the body or the
            // IOException back to the test thread.
            CompletableFuture<String> body = new CompletableFuture<>();

            WebinarLoader.getInstance(RuntimeEnvironment.getApplication()).asyncRequest(server.url("/webinars/5?page=2").toString(), "secret", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    body.completeExceptionally(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    body.complete(response.body().string());
                }
            });

            // The ten-second limit turns a request that never completes into a test failure
            // instead of a hang.
            assertEquals("{\"webinars\":[]}", body.get(10, TimeUnit.SECONDS));
            RecordedRequest request = server.takeRequest();
            assertEquals("GET", request.getMethod());
            assertEquals("v1.0", request.getHeader("Accept-Version"));
            assertEquals("application/json", request.getHeader("Accept"));
            assertEquals("application/json", request.getHeader("Content-Type"));
            Matcher authorization = Pattern.compile("HMAC-SHA256 Signature=(\\S+), Timestamp=(\\S+)").matcher(request.getHeader("Authorization"));
            assertTrue(authorization.matches());
            // The timestamp is chosen when the request is sent, so it is read back from the header
            // rather than predicted.
            String timestamp = authorization.group(2);
            assertTrue(timestamp.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The signed text is the method, the path without its "?page=2" query, the timestamp
            // and two newlines.
            byte[] signature = mac.doFinal(("GET /webinars/5 " + timestamp + "\n\n").getBytes(StandardCharsets.UTF_8));
            assertEquals(Base64.getEncoder().encodeToString(signature), authorization.group(1));
        }
    }
}
