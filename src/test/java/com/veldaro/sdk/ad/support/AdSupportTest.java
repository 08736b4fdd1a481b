/*
 * Robolectric tests of the ad support helpers: ApkInfoReader, ReflectUtils, SdkDetector,
 * TimeFormatter, ToastHelper and WeightedPicker. Most cases pair a found result with the null,
 * false or zero result for a missing target. The time-zone test restores the default zone it
 * changes.
 */
package com.veldaro.sdk.ad.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.veldaro.sdk.ad.R;
import com.veldaro.sdk.ad.support.widget.CustomToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AdSupportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void apkInfoReaderReadsTheBuiltApkAndGivesNullForOtherFiles() {
        // A file under target opens as an archive that yields its package name and its own path as
        // sourceDir, while pom.xml is no archive and gives null.
        PackageInfo info = ApkInfoReader.loadPackageArchiveInfo(app, "target/resources.ap_");
        assertEquals("com.veldaro.sdk.ad", info.packageName);
        assertEquals("target/resources.ap_", info.applicationInfo.sourceDir);
        assertNull(ApkInfoReader.loadPackageArchiveInfo(app, "pom.xml"));
    }

    @Test
    public void reflectUtilsLoadsFindsCallsAndCreates() throws Exception {
        assertEquals(String.class, ReflectUtils.loadClass("java.lang.String"));
        // A missing class gives null instead of throwing.
        assertNull(ReflectUtils.loadClass("no.such.Clazz"));

        Method concat = ReflectUtils.findMethod(String.class, "concat", String.class);
        // invokeMethod takes the receiver first and then the arguments: "a".concat("b") gives
        // "ab".
        assertEquals("ab", ReflectUtils.invokeMethod("a", concat, "b"));
        assertNull(ReflectUtils.findMethod(String.class, "noSuchMethod"));

        Constructor constructor = ReflectUtils.findConstructor(StringBuilder.class, String.class);
        assertEquals("x", ReflectUtils.newInstance(constructor, "x").toString());
        // StringBuilder has no constructor taking a Thread, so the lookup gives null.
        assertNull(ReflectUtils.findConstructor(StringBuilder.class, Thread.class));

        // The handler answers 42 for compareTo and null for anything else, so compareTo returns 42
        // whatever the argument.
        Comparable proxy = (Comparable) ReflectUtils.createProxy(Comparable.class,
                (p, method, args) -> method.getName().equals("compareTo") ? 42 : null);
        assertEquals(42, proxy.compareTo("x"));

        assertEquals(Integer.MAX_VALUE, ReflectUtils.getStaticFieldValue(Integer.class, "MAX_VALUE"));
        assertNull(ReflectUtils.getStaticFieldValue(Integer.class, "NO_FIELD"));
        assertEquals(Integer.MIN_VALUE, ReflectUtils.getStaticIntField(Integer.class, "MIN_VALUE"));
        // A missing int field reads as 0, unlike getStaticFieldValue's null, so 0 can't tell a
        // missing field from a real zero.
        assertEquals(0, ReflectUtils.getStaticIntField(Integer.class, "NO_FIELD"));

        Object[] args = {"a", 1, "abc"};
        // The named method runs on args[index]: args[2] is "abc", giving "ABC", and index 3 is
        // past the end, giving null.
        assertEquals("ABC", ReflectUtils.callStringMethod(args, 2, "toUpperCase"));
        assertNull(ReflectUtils.callStringMethod(args, 3, "toUpperCase"));
    }

    @Test
    public void sdkDetectorChecksClassesAndPermissions() {
        assertTrue(SdkDetector.isClassPresent("java.lang.String"));
        assertFalse(SdkDetector.isClassPresent("no.such.Clazz"));
        assertFalse(SdkDetector.isSdkAPresent());

        assertFalse(SdkDetector.hasPermissions(app, Manifest.permission.READ_PHONE_STATE));
        // Each permission counts only after it is granted; with CAMERA still missing, the
        // two-permission check below is false.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(SdkDetector.hasPermissions(app, Manifest.permission.READ_PHONE_STATE));
        assertFalse(SdkDetector.hasPermissions(app, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA));
        // Still false even though READ_PHONE_STATE is now granted.
        assertFalse(SdkDetector.checkSdkKPermissions(app));
    }

    @Test
    public void timeFormatterUsesTheDefaultZone() {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // Under GMT+08:00, 1000 ms after the epoch is 08:00:01 on 1970-01-01, which shows the
            // default zone is used.
            assertEquals("1970-01-01 08:00:01", TimeFormatter.formatTime(1000L));
        } finally {
            // Restoring the zone keeps later tests in the same JVM unaffected.
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void toastHelperShowsTheTextInItsLayout() {
        // A null context shows no toast and doesn't throw.
        ToastHelper.showToast(null, "nothing");
        assertEquals(0, ShadowToast.shownToastCount());

        ToastHelper.showToast(app, "hello");
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(toast instanceof CustomToast);
        // The text ends up in the TextView with this id inside ToastHelper's own layout, not in
        // CustomToast's plain view.
        TextView tips = toast.getView().findViewById(R.id.appic_ad_toast_tipsView);
        assertEquals("hello", tips.getText().toString());
    }

    @Test
    public void weightedPickerSkipsDisabledAndZeroWeightItems() {
        WeightedItem disabled = new WeightedItem("disabled", 5);
        // enabled is a field set directly.
        disabled.enabled = false;
        for (int i = 0; i < 50; i++) {
            // Fifty draws that all return c show that disabled and zero-weight items are never
            // picked.
            assertEquals("c", WeightedPicker.pick(disabled, new WeightedItem("zero", 0), new WeightedItem("c", 1)));
        }
        // With no eligible item the pick is null.
        assertNull(WeightedPicker.pick(disabled));
    }

    @Test
    public void weightedPickerFollowsTheWeights() {
        int first = 0;
        for (int i = 0; i < 8000; i++) {
            if ("a".equals(WeightedPicker.pick(new WeightedItem("a", 1), new WeightedItem("b", 3)))) first++;
        }
        double share = first / 8000.0;
        // Weights 1 and 3 give a an expected share of 1/4 = 0.25, and over 8000 draws one standard
        // deviation is sqrt(0.25·0.75/8000) ≈ 0.0048, so the ±0.04 band spans about eight
        // deviations.
        assertTrue("share of weight 1 in [1,3]: " + share, share > 0.21 && share < 0.29);
    }
}
