/*
 * Tests the Return helpers: the country lookup over HTTP with a stored fallback, the channel and
 * id setters that persist values through Tool and notify native code, network change broadcasts,
 * and the raw HTTP helpers. A local HttpServer on a free port serves the lookup answers and counts
 * requests, so tests can check both the chosen country and whether the network was used at all.
 * setUp resets Return's statics and clears native calls, because both persist across tests in one
 * process.
 */
package com.belvalix.returned;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvalix.AppActivity;
import com.belvalix.TestSupport;
import com.redsdk.tool.Tool;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.cpp.NativeCalls;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReturnTest {

    /**
     * Lookups against this address fail, which makes the lookup move on to the next configured
     * server. getInputStreamFromUrl returns null for it.
     */
    private static final String DOWN = "http://127.0.0.1:9/json";

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    /** A lookup server on this machine: /good answers a country, /bad answers broken JSON, /echo returns the body. */
    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            // Any path other than /good and /echo gets truncated JSON, so a lookup there fails to
            // parse.
            byte[] body = path.equals("/good") ? "{\"countryCode\":\"DE\"}".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/echo") ? exchange.getRequestBody().readAllBytes() : "{countryCode".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Tool's key-value store must be initialised before Return reads or writes stored values.
        Tool.init(RuntimeEnvironment.getApplication());
        Return.mChannel = "";
        Return.mSubChannel = "";
        Return.mGoogleId = "";
        // mRandomUUID has no public reset here, so it is cleared by reflection.
        TestSupport.setStatic(Return.class, "mRandomUUID", "");
        NativeCalls.clear();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void countryComesFromTheFirstServerThatAnswersAndIsKept() {
        // Each config pair is a URL and the JSON key that holds the country. The unreachable
        // address and the broken JSON are skipped, /good answers DE, and DE is stored under
        // returnCountry.
        Return.setUrlCfg(new String[][] { { DOWN, "countryCode" }, { url("/bad"), "countryCode" }, { url("/good"), "countryCode" } });
        assertEquals("DE", Return.getCountryCodeForServer());
        assertEquals("DE", Return.getCountryCode());
        assertEquals("DE", Tool.getStringForKey("returnCountry"));
    }

    @Test
    public void noServerAnsweringFallsBackToTheLocale() {
        // /good is asked for a key it doesn't return, so every server fails.
        // getCountryCodeForServer then gives countryDef, and getCountryCode gives the locale's
        // country.
        Return.setUrlCfg(new String[][] { { DOWN, "countryCode" }, { url("/bad"), "countryCode" }, { url("/good"), "country" } });
        assertEquals(Return.countryDef, Return.getCountryCodeForServer());
        assertEquals(Locale.getDefault().getCountry(), Return.getCountryCode());
    }

    @Test
    public void cachedCountryIsReusedWithoutAsking() {
        // A stored country is returned without any request, so the server's hit counter stays at
        // zero.
        Tool.putStringForKey("returnCountry", "FR");
        Return.setUrlCfg(new String[][] { { url("/good"), "countryCode" } });
        assertEquals("FR", Return.getCountryCodeForServer());
        assertEquals(0, hits.get());
    }

    @Test
    public void changedIdsAreKeptAndResetTheSendDayUnchangedOnesDoNot() {
        Return.setChannel("store");
        Return.setSubChannel("sub");
        Return.setGoogleId("g-1");
        Return.setRandomUUID("r-1");
        // The four setters together produce three native calls, the third of which is
        // resetSendDay.
        assertEquals(3, NativeCalls.all().size());
        assertEquals("platform.nativeSendMessage2Cpp(resetSendDay, )", NativeCalls.all().get(2));

        // Only the in-memory values are cleared, not the stored ones. Setting the same values
        // again adds no native call, so the setters compare against the stored values.
        Return.mChannel = "";
        Return.mSubChannel = "";
        Return.mGoogleId = "";
        Return.setChannel("store");
        Return.setSubChannel("sub");
        Return.setGoogleId("g-1");
        assertEquals(3, NativeCalls.all().size());
        assertEquals("store", Return.getChannel());
        assertEquals("sub", Return.getSubChannel());
        assertEquals("g-1", Tool.getStringForKey("return_googleId"));
        assertEquals("r-1", Tool.getStringForKey("RandomUUID"));

        // handSendRequest passes straight through to native code and becomes the fourth recorded
        // call.
        Return.handSendRequest();
        assertEquals("platform.nativeSendMessage2Cpp(handSendRequest, )", NativeCalls.all().get(3));
    }

    @Test
    public void networkChangesReachNativeCode() throws Exception {
        AppActivity activity = TestSupport.startApp();
        // The broadcast is handled asynchronously, so awaitNative waits for 1 while a network is
        // active and for 0 once there is none.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.awaitNative("platform.nativeSendMessage2Cpp(NetworkOnChange, 1)");

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.awaitNative("platform.nativeSendMessage2Cpp(NetworkOnChange, 0)");
    }

    @Test
    public void postHelperSendsTheBodyAndReturnsTheAnswer() throws Exception {
        // The echo path returns the POST body unchanged. The non-ASCII character shows that
        // sending and reading agree on the encoding.
        try (InputStream in = Return.getInputStreamFromUrlWithPostMethod(url("/echo"), "a=ü")) {
            assertEquals("a=ü", Tool.getStringForInputStream(in));
        }
        assertEquals(null, Return.getInputStreamFromUrl(DOWN));
    }
}
