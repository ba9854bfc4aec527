/*
 * Checks the speed test from end to end. With no connection, the start button only shows a toast.
 * Once connected but without storage permissions, it requests them. With the permissions granted,
 * it downloads from a local server that streams 8000 bytes per request, in four chunks of 2000
 * bytes 40 ms apart. A finished run must show ten downloads, a delay of zero or more, an average
 * no larger than the maximum, and a gauge that matches the average.
 */
package com.talvebex.wifirub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SetFragment's speed test, J10, from MainActivity, against an HTTP server of the test's on
 * 127.0.0.1 port 80, where the test JVM's hosts file points www.baidu.com.
 */
public class SetFragmentTest extends AppTest {

    @Test
    public void speedTestShowsDelayAverageAndMaximum() throws Exception {
        start();
        // MainActivity adds the set tab's screen only on its first visit, so its button does not
        // exist until this click.
        click(R.id.main_set_tv);
        click(R.id.speed_start_btn);
        assertEquals("请先连接WiFi再测速", ShadowToast.getTextOfLatestToast());

        connect("Home", 1f);
        click(R.id.speed_start_btn);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        AtomicInteger downloads = new AtomicInteger();
        // Port 80 is the default HTTP port, so requests to the mapped host that give no port land
        // on this server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            // Each request is counted, so the test can check how many downloads one run makes.
            downloads.incrementAndGet();
            // A response length of 0 makes HttpServer send the body chunked, with no length known
            // in advance.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 4; i++) {
                    out.write(new byte[2000]);
                    out.flush();
                    // The four 40 ms pauses stretch each response over at least 160 ms.
                    Thread.sleep(40);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        try {
            grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(R.id.speed_start_btn);
            // While the test runs, the button shows the running label and is disabled, so waiting
            // for it to be enabled again marks the end of the run.
            assertEquals("正在测速", text(R.id.speed_start_btn));
            assertFalse(view(R.id.speed_start_btn).isEnabled());
            waitFor(() -> view(R.id.speed_start_btn).isEnabled(), 60000);
            // One full run makes exactly ten requests.
            assertEquals(10, downloads.get());
            assertTrue(Long.parseLong(text(R.id.speed_ms_tv)) >= 0);
            double average = Double.parseDouble(text(R.id.speed_average_tv));
            double max = Double.parseDouble(text(R.id.speed_max_tv));
            assertTrue(average > 0 && average <= max);
            // The gauge ends on the same average in its own format, so the KB/s shown keep their fraction.
            assertEquals(String.format(Locale.US, "%.1f KB/s", average), text(R.id.speed_panView));
            assertEquals("开始测速", text(R.id.speed_start_btn));
            assertEquals("测速完成", ShadowToast.getTextOfLatestToast());

            // Leaving the app during a test: its end finds no screen to report on.
            click(R.id.speed_start_btn);
            controller.pause().stop().destroy();
            // The run started just before destroy must still make its ten downloads, reaching 20
            // in total. The sleep and idle that follow let its end post to the destroyed screen.
            waitFor(() -> downloads.get() == 20, 60000);
            Thread.sleep(1000);
            idle();
        } finally {
            // A delay of 0 stops the server at once and frees the port even when an assert has
            // failed.
            server.stop(0);
        }
    }
}
