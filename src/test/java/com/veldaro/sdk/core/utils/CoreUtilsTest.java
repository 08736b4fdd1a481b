/*
 * Robolectric tests of the core utilities: saving and reading configs through ConfigManager,
 * CoreConfig queries, gzip, log files, map zipping and package lookups. Each test builds its own
 * inputs, and b64 Base64-encodes text without line wraps, the form in which CoreConfig takes
 * routes and hosts.
 */
package com.veldaro.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Base64;

import com.veldaro.sdk.core.APCore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void configManagerReadsASavedConfigBackAfterClearCache() throws Exception {
        APCore.init(app, "app1", "ch1");
        ConfigManager.saveConfig(app, "ad", new JSONObject("{\"a\":1}"), "m1");
        // A config saved with an empty MD5 reads back with a null object, as asserted below.
        ConfigManager.saveConfig(app, "none", new JSONObject("{\"a\":2}"), "");
        // clearCache drops what is held in memory, so getConfig must read back what saveConfig
        // stored.
        ConfigManager.clearCache();

        APConfig config = ConfigManager.getConfig(app, "ad");
        assertEquals(1, config.getConfigObject().getInt("a"));
        assertEquals("m1", config.getConfigMD5());
        assertNull(ConfigManager.getConfig(app, "none").getConfigObject());
    }

    @Test
    public void coreConfigAnswersItsQueries() throws Exception {
        // The route and host are stored Base64-encoded and come back decoded, and the debug device
        // " dev1 " matches "dev1" despite its spaces.
        JSONObject json = new JSONObject().put("core_apis", new JSONObject().put("api_101",
                        new JSONObject().put("host", "cfg").put("route", b64("/config")).put("proxy", 1)))
                .put("core_hosts", new JSONObject().put("cfg", new org.json.JSONArray().put(b64("http://h"))))
                .put("debug_mode", 1).put("debug_devices", new org.json.JSONArray().put(" dev1 "))
                .put("core_auth_api", "auth");
        CoreConfig config = new CoreConfig(json, "m");
        assertEquals("http://h", config.getApiHost("api_101"));
        assertEquals("/config", config.getApiRoute("api_101"));
        assertTrue(config.isProxyEnabled("api_101"));
        // An unknown API type gives a null host and proxy off.
        assertNull(config.getApiHost("api_999"));
        assertFalse(config.isProxyEnabled("api_999"));
        assertTrue(config.isDebugDevice("dev1"));
        assertFalse(config.isDebugDevice("dev2"));
        assertFalse(config.hasNoDebugDevices());
        assertEquals("auth", config.getAuthApi());

        // Without debug_mode the device list has no effect, so dev1 is not a debug device.
        CoreConfig noDebug = new CoreConfig(new JSONObject().put("debug_devices", new org.json.JSONArray().put("dev1")), "m");
        assertFalse(noDebug.isDebugDevice("dev1"));
        assertNull(noDebug.getAuthApi());
    }

    @Test
    public void gzipUtilsDecompresses() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer before the bytes are read below.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("hello gzip".getBytes("utf-8"));
        }
        assertEquals("hello gzip", new String(GzipUtils.decompress(bytes.toByteArray()), "utf-8"));
    }

    @Test
    public void logFileUtilsWritesOnlyWhenMounted() throws Exception {
        // Logs go under external storage, in veldaro_sdk/ followed by today's yyyy-MM-dd.
        File dir = new File(Environment.getExternalStorageDirectory(), "veldaro_sdk/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        LogFileUtils.writeLog("sdk.log", "lost");
        // With storage removed, writeLog creates nothing, not even the folder.
        assertFalse(dir.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogFileUtils.writeLog("sdk.log", "first");
        LogFileUtils.writeLog("sdk.log", "second");
        String text = new String(Files.readAllBytes(new File(dir, "sdk.log").toPath()), "utf-8");
        // Each line is a bracketed triple of two-digit numbers, then " - ", the message and a
        // newline, and the second write appends rather than replaces.
        assertTrue(text, text.matches("<\\d\\d-\\d\\d-\\d\\d> - first\n<\\d\\d-\\d\\d-\\d\\d> - second\n"));
    }

    @Test
    public void mapUtilsZipsKeysAndValues() {
        // A null value still makes an entry for its key.
        Map<String, Object> map = MapUtils.toMap(new String[]{"a", "b"}, new Object[]{1, null});
        assertEquals(1, map.get("a"));
        assertTrue(map.containsKey("b"));
        // Arrays of different lengths throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> MapUtils.toMap(new String[]{"a"}, new Object[0]));
    }

    @Test
    public void packageUtilsReadsAnInstalledApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.host";
        info.versionName = "2.1";
        info.versionCode = 21;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Host";
        // Registers this package with Robolectric's PackageManager so the lookups below find it.
        shadowOf(app.getPackageManager()).installPackage(info);

        // The app name comes from the label, "Host".
        assertEquals("Host", PackageUtils.getAppName(app, "com.example.host"));
        assertEquals("2.1", PackageUtils.getVersionName(app, "com.example.host"));
        assertEquals(21, PackageUtils.getVersionCode(app, "com.example.host"));
        assertNotNull(PackageUtils.getAppIcon(app, "com.example.host"));

        assertNull(PackageUtils.getAppName(app, "com.example.none"));
        assertNull(PackageUtils.getVersionName(app, "com.example.none"));
        // An unknown package gives null for the name, version name and icon, and -1 for the
        // version code.
        assertEquals(-1, PackageUtils.getVersionCode(app, "com.example.none"));
        assertNull(PackageUtils.getAppIcon(app, "com.example.none"));
    }
}
