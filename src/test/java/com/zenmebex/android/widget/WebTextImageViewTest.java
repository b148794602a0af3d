/*
 * Drives WebTextImageView against a local MockWebServer. Images it downloads become the view's
 * first compound drawable at their own size or a given one, while failed, outdated and cancelled
 * downloads leave the view as it was. As responses arrive on OkHttp threads, each test polls while
 * idling the main looper before asserting.
 */
package com.zenmebex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class WebTextImageViewTest {
    private final MockWebServer server = new MockWebServer();
    private final WebTextImageView view = new WebTextImageView(RuntimeEnvironment.getApplication());
    /**
     * Counts calls of the view's load-finished callback.
     */
    private int loadsFinished = 0;

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private String serve(MockResponse response) throws IOException {
        // Queues the response and gives the URL of /image.png; each request takes the next queued
        // response whatever its path.
        server.enqueue(response);
        if (server.getPort() == -1) server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.url("/image.png").toString();
    }

    private static MockResponse png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a black image of the given size as PNG for the response body.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
    }

    // The response is handled on an OkHttp thread, which posts its result to the main looper.
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Drawable start() {
        // Index 0 of getCompoundDrawables is the left drawable.
        return view.getCompoundDrawables()[0];
    }

    @Test
    public void showsTheImageAsStartDrawableAtItsOwnOrTheGivenSize() throws Exception {
        view.setOnLoadFinished(() -> loadsFinished++);
        view.setImageURL(serve(png(120, 80)));
        await(() -> loadsFinished == 1);
        // Without a size the drawable keeps the image's own 120 by 80 pixels.
        assertEquals(new Rect(0, 0, 120, 80), start().getBounds());

        view.setImageURL(serve(png(120, 80)), 40, 30);
        await(() -> loadsFinished == 2);
        // With 40 and 30 the bounds are 30 wide and 40 high, so the first number is taken as
        // height and the second as width.
        assertEquals(new Rect(0, 0, 30, 40), start().getBounds());

        Drawable shown = start();
        String refused = server.url("/gone.png").toString();
        // With the server shut down the request fails: the failure is logged, the earlier drawable
        // stays and the count stays at 2.
        server.shutdown();
        view.setImageURL(refused);
        await(() -> !ShadowLog.getLogsForTag(WebTextImageView.LOG_TAG).isEmpty());
        assertSame(shown, start());
        assertEquals(2, loadsFinished);
    }

    @Test
    public void dropsAResponseForAUrlThatIsNoLongerTheTag() throws Exception {
        view.setOnLoadFinished(() -> loadsFinished++);
        // Drains pending main-looper work, so the loop below waits only for what the response
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        view.setImageURL(serve(png(120, 80)));
        // Changing the tag after the request makes the response out of date on arrival.
        view.setTag("https://example.invalid/newer.png");
        // Waits until something is posted to the main looper, then runs it.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();

        // The stale response sets no drawable and fires no callback.
        assertNull(start());
        assertEquals(0, loadsFinished);
    }

    @Test
    public void leavingTheWindowCancelsTheDownload() throws Exception {
        // The headers are held back five seconds, so the download is still running when the view
        // detaches.
        view.setImageURL(serve(png(120, 80).setHeadersDelay(5, TimeUnit.SECONDS)));
        view.onDetachedFromWindow();
        await(() -> !ShadowLog.getLogsForTag(WebTextImageView.LOG_TAG).isEmpty());

        // The cancelled call is logged with OkHttp's Canceled message.
        assertEquals("Unexpected response Canceled", ShadowLog.getLogsForTag(WebTextImageView.LOG_TAG).get(0).msg);
    }
}
