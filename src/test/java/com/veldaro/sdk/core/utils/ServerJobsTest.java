package com.veldaro.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.veldaro.sdk.ad.support.TrackRequest;
import com.veldaro.sdk.core.APCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.ConfigServer;

/** Runs the network jobs against the stand-in server of stubs/ on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    /** Records the callbacks of both listener kinds, in order. */
    private static class Events implements VolleyListener<String>, ConfigLoadListener {
        final List<String> list = new ArrayList<>();
        public void before() { list.add("before"); }
        public void success(String response) { list.add("success:" + response); }
        public void error(String error) { list.add("error"); }
        public void cancel() { list.add("cancel"); }
        public void after() { list.add("after"); }
        public void loadConfigSuccess(String content) { list.add("loaded:" + content); }
        public void localConfigUpToDate() { list.add("upToDate"); }
        public void loadConfigFail(String error) { list.add("fail"); }

        List<String> await(int count) throws InterruptedException {
            // Idles up to 1000 times with 10 ms sleeps, about 10 s in all, and returns the list
            // even when it is short, so a failed assertion shows what did arrive.
            for (int i = 0; i < 1000 && list.size() < count; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return list;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port, and the config JSON files come from stubs/config.
        server = ConfigServer.start(0, new File("stubs/config"));
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        APCore.init(app, "app1", "ch1");
        // Drops configs cached by an earlier test before this setup saves its own core config.
        ConfigManager.clearCache();
        JSONObject core = new JSONObject()
                .put("core_apis", new JSONObject().put("api_101", new JSONObject().put("host", "cfg")
                        .put("route", Base64.encodeToString("/config".getBytes(), Base64.NO_WRAP))))
                .put("core_hosts", new JSONObject().put("cfg", new JSONArray().put(Base64.encodeToString(base.getBytes(), Base64.NO_WRAP))));
        // The host list holds the Base64 of base, matching how CoreConfig decodes hosts.
        ConfigManager.saveConfig(app, "core", core, "core-md5");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void trackRequestSendsTheUserAgentAndReportsEachOutcome() throws Exception {
        Events ok = new Events();
        VolleyManager.addRequest(app, new TrackRequest(base + "/track?ad=1", ok));
        // The server echoes the path, query and User-Agent, so the match shows the request carries
        // the device UA.
        assertEquals(List.of("before", "success:track path=/track query=ad=1 ua=" + CoreUtils.getUA(app), "after"), ok.await(3));

        Events failed = new Events();
        // config_type=none makes the server look for none.json, which is absent, so it answers 404
        // and the request reports error.
        VolleyManager.addRequest(app, new TrackRequest(base + "/track?config_type=none", failed));
        assertEquals(List.of("before", "error", "after"), failed.await(3));

        Events canceled = new Events();
        // before is already recorded although the request was never queued, and cancel calls the
        // listener synchronously, so the list is checked without await.
        new TrackRequest(base + "/track", canceled).cancel();
        assertEquals(List.of("before", "cancel", "after"), canceled.list);
    }

    @Test
    public void loadConfigSavesANewConfigThenFindsItUpToDate() throws Exception {
        Events loaded = new Events();
        ConfigManager.loadConfig(app, "ad", loaded);
        // Nothing has been saved for ad yet, so the server sends the full config.
        assertTrue(loaded.await(1).get(0).startsWith("loaded:"));
        ConfigManager.clearCache();
        JSONObject file = new JSONObject(new String(Files.readAllBytes(new File("stubs/config/ad.json").toPath()), "utf-8"));
        // After clearCache the stored config, read back, equals ad.json's content.
        assertEquals(file.toString(), ConfigManager.getConfig(app, "ad").getConfigObject().toString());

        Events again = new Events();
        // The server answers with only the MD5 when the request carries the file's current MD5, so
        // this second load hears upToDate.
        ConfigManager.loadConfig(app, "ad", again);
        assertEquals(List.of("upToDate"), again.await(1));
    }

    @Test
    public void loadConfigFailsForAnUnknownTypeOrNoServer() throws Exception {
        Events unknown = new Events();
        // An unknown type gets a 404, and the listener hears fail.
        ConfigManager.loadConfig(app, "none", unknown);
        assertEquals(List.of("fail"), unknown.await(1));

        // With the server stopped the connection itself fails, which also ends in fail.
        server.stop(0);
        Events down = new Events();
        ConfigManager.loadConfig(app, "ad", down);
        assertEquals(List.of("fail"), down.await(1));
    }
}
