/*
 * Robolectric tests that start a loopback HTTP server serving two small HTML pages, store one
 * page's address under "parse_url1", open ActivityHtml, and then wait until that preference's
 * summary shows the address with the fetched page title on a second line. Setting a new address
 * fetches again and updates the summary. A path the server does not know leaves the summary as the
 * address alone and shows a toast that mentions 404.
 */
package net.raltatia.talking_alarm.ui;

import static net.raltatia.talking_alarm.TestSupport.idle;
import static net.raltatia.talking_alarm.TestSupport.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import net.raltatia.talking_alarm.R;

/**
 * The web-scrape settings screen: page titles fetched from a local server and shown under their
 * addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityHtmlTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;
    private ActivityHtml activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the base address is
        // built; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String name : new String[]{"a", "b"}) {
            // Only "/a" and "/b" get a handler, so the server answers any other path, such as
            // "/missing", with a 404.
            server.createContext("/" + name, exchange -> {
                byte[] body = ("<html><head><title>Page " + name + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
                // The exact body length is sent as a fixed Content-Length before the body is
                // written and the stream is closed.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Committed before the activity is built, so the screen finds this address when it first
        // loads.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("parse_url1", base + "/a").commit();
        activity = Robolectric.buildActivity(ActivityHtml.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private EditTextPreference slot(String key) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.setting);
        return fragment.findPreference(key);
    }

    /**
     * The summary can be null or stale while a fetch is in flight, so this polls until it equals
     * the expected text.
     */
    private void waitForSummary(String expected) throws InterruptedException {
        EditTextPreference url = slot("parse_url1");
        await(() -> url.getSummary() != null && expected.equals(url.getSummary().toString()));
    }

    @Test
    public void openingAndAddressChangeShowPageTitle() throws InterruptedException {
        waitForSummary(base + "/a\nPage a");
        slot("parse_url1").setText(base + "/b");
        waitForSummary(base + "/b\nPage b");
    }

    @Test
    public void badAddressShowsError() throws InterruptedException {
        waitForSummary(base + "/a\nPage a");
        slot("parse_url1").setText(base + "/missing");
        // On failure the summary shows only the address, with no title line.
        waitForSummary(base + "/missing");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
    }
}
