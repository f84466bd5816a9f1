/*
 * Serves a config file from a local HTTP server and checks what Splash does with it, along with
 * the network check and the launch path. Each test reads stubs/config.json anew and may change
 * config or status before Splash requests the file. The handler reads both fields on every
 * request, so such changes take effect at once.
 */
package com.dorsalio.chat.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Each test but the first begins behind the package check, which ends the process for this package. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    HttpServer server;
    String config;
    /**
     * HTTP status sent with the body; set it to 500 to take Splash's error path.
     */
    int status = 200;

    @Before
    public void serveConfig() throws Exception {
        config = new String(Files.readAllBytes(Paths.get("stubs/config.json")), UTF_8);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config.json", exchange -> {
            byte[] body = config.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // config.url names this server's file for the length of one test and is cleared after it.
        System.setProperty("config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json");
    }

    @After
    public void stopConfig() {
        server.stop(0);
        System.clearProperty("config.url");
    }

    static Splash splash() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /** Idles the main looper, where Volley answers, until Splash starts an activity or the time is up. */
    static Intent startedWithin(Splash splash, long millis) throws InterruptedException {
        // Real time must pass for the HTTP answer, so the loop sleeps 20 ms between idles and
        // gives up after millis; peek leaves the intent in place for the caller.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(splash).peekNextStartedActivity() != null) {
                return shadowOf(splash).peekNextStartedActivity();
            }
        }
        return null;
    }

    @Test
    public void launcherOpensSplashWhosePackageCheckEndsTheProcess() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("com.dorsalio.chat.app", app.getPackageName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(Splash.class, launch).setup();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void checknetworkNeedsAnActiveConnectedNetwork() {
        Splash splash = splash();
        // Robolectric starts with an active connected network; removing it makes checknetwork
        // return false.
        assertTrue(splash.checknetwork());
        shadowOf(splash.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(splash.checknetwork());
    }

    @Test
    public void configSetsAdIdsInitialisesAdsAndStartsHome() throws Exception {
        Splash splash = splash();
        splash.GetData();
        // If nothing starts in time, startedWithin gives null and getComponent throws, so a failed
        // fetch shows up as an exception.
        assertEquals(Home.class.getName(), startedWithin(splash, 10000).getComponent().getClassName());
        // These IDs come from the served stubs/config.json.
        assertEquals("ca-app-pub-0000000000000000/1111111111", Virables.banner);
        assertEquals("ca-app-pub-0000000000000000/2222222222", Virables.Interstitial);
        assertEquals("initialized: ca-app-pub-0000000000000000~0000000000", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void aMissingKeyOrAnHttpErrorStartsNothing() throws Exception {
        // Renaming banner_admob makes the key missing, so Splash starts nothing.
        config = config.replace("\"banner_admob\"", "\"banner\"");
        Splash splash = splash();
        splash.GetData();
        assertNull(startedWithin(splash, 2000));

        // The same handler now answers 500, which also starts nothing and logs under the tag "
        // General MB", leading space included.
        status = 500;
        splash.GetData();
        assertNull(startedWithin(splash, 2000));
        assertFalse(ShadowLog.getLogsForTag(" General MB").isEmpty());
        // No Ads log means MobileAds.initialize never ran in either case.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }
}
