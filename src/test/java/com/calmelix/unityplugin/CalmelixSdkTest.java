/*
 * Checks each CalmelixSdk job against a fresh Robolectric activity that setUp installs as
 * UnityPlayer.currentActivity. The device is shaped through Robolectric shadows (build values,
 * qualifiers, secure settings, package info, default locale), and the tests assert on the returned
 * values and on the messages that UnityPlayer logs. Where a value can be missing, the tests pin
 * the fallback: "", false or 0.
 */
package com.calmelix.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalmelixSdkTest {

    private Activity activity;
    /**
     * Shadow of the activity's package manager, used to edit or remove the app's own package info.
     */
    private ShadowPackageManager packageManager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        packageManager = shadowOf(activity.getPackageManager());
    }

    @Test
    public void initLogsOnlyOnce() {
        CalmelixSdk.init();
        CalmelixSdk.init();
        // init logs under CalmelixSDK only on its first call; Robolectric clears ShadowLog between
        // tests, so the count starts at zero.
        assertEquals(1, ShadowLog.getLogsForTag("CalmelixSDK").size());
    }

    @Test
    public void installReferrerIsStoredAndSentOnlyWhenThePlayStoreAnswers() {
        // With no Play Store installed the connection never answers OK, so nothing is stored and
        // nothing is sent to Unity.
        CalmelixSdk.fetchInstallReferrer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", CalmelixSdk.getInstallReferrer());
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());

        PlayStoreOnDevice.install(activity.getApplication(), "utm_source=store&utm_campaign=winter");
        CalmelixSdk.fetchInstallReferrer();
        // The listener's answer is queued on the main looper, so the looper must run before the
        // referrer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=store&utm_campaign=winter", CalmelixSdk.getInstallReferrer());
        assertEquals(1, ShadowLog.getLogsForTag("UnityPlayer").size());
        assertEquals("CalmelixSdk / InstallReferrerReceived / utm_source=store&utm_campaign=winter",
                ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
    }

    @Test
    public void installerPackageNameIsEmptyWhenNoneIsRecorded() {
        // A Robolectric app has no installer recorded by default, and the SDK gives "" for it
        // rather than null.
        assertEquals("", CalmelixSdk.getInstallerPackageName());
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", CalmelixSdk.getInstallerPackageName());
    }

    @Test
    public void advertisingIdIsOnlyFetchedOffTheMainThread() throws InterruptedException {
        // On the main thread the advertising-id client throws, and the SDK is expected to leave
        // the id "" and not limited rather than fail.
        CalmelixSdk.requestAdvertisingId();
        assertEquals("", CalmelixSdk.getAdvertisingId());
        assertFalse(CalmelixSdk.getAdvertisingIdLimited());

        Thread unityThread = new Thread(CalmelixSdk::requestAdvertisingId);
        unityThread.start();
        unityThread.join();
        // Any non-empty id passes, because the client answers a random id kept per process.
        assertNotEquals("", CalmelixSdk.getAdvertisingId());
        assertFalse(CalmelixSdk.getAdvertisingIdLimited());
    }

    @Test
    public void amazonAdvertisingIdComesFromFireOsSettings() {
        // With neither secure setting present the Amazon id is "", and limited is false because a
        // missing limit_ad_tracking reads as 0.
        assertEquals("", CalmelixSdk.getAmazonAdvertisingId());
        assertFalse(CalmelixSdk.getAmazonAdvertisingIdLimited());

        Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "df07c7dc-cea7-4a89-b328-810ff5acb15d");
        Settings.Secure.putInt(activity.getContentResolver(), "limit_ad_tracking", 1);
        assertEquals("df07c7dc-cea7-4a89-b328-810ff5acb15d", CalmelixSdk.getAmazonAdvertisingId());
        assertTrue(CalmelixSdk.getAmazonAdvertisingIdLimited());
    }

    @Test
    public void userAgentIsTheHttpAgentProperty() {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", CalmelixSdk.getUserAgent());
    }

    @Test
    public void deviceIsWhatTheDeviceReports() {
        ShadowBuild.setBrand("Amazon");
        ShadowBuild.setModel("KFTRWI");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Amazon", CalmelixSdk.getDeviceBrand());
        assertEquals("KFTRWI", CalmelixSdk.getDeviceModel());
        // setVersionRelease changes only the release string, so the API level is the SDK level
        // Robolectric runs at, 35.
        assertEquals(35, CalmelixSdk.getApiVersion());
        assertEquals("15", CalmelixSdk.getOperatingSystemVersion());
    }

    @Test
    public void screenDensityFallsInTheFirstBucketItReaches() {
        // 420dpi is below xxhdpi's 480 but at least xhdpi's 320, so it is expected in the xhdpi
        // bucket: the largest bucket whose density the screen reaches.
        String[][] cases = {{"xxxhdpi", "xxxhdpi"}, {"xxhdpi", "xxhdpi"}, {"420dpi", "xhdpi"},
                {"hdpi", "hdpi"}, {"mdpi", "mdpi"}, {"ldpi", "ldpi"}};
        for (String[] qualifierAndBucket : cases) {
            RuntimeEnvironment.setQualifiers(qualifierAndBucket[0]);
            assertEquals(qualifierAndBucket[0], qualifierAndBucket[1], CalmelixSdk.getScreenDensity());
        }
    }

    @Test
    public void screenSizeIsTheSizeClassOrEmpty() {
        for (String size : new String[] {"small", "normal", "large", "xlarge"}) {
            RuntimeEnvironment.setQualifiers(size);
            assertEquals(size, CalmelixSdk.getScreenSize());
        }
        // Clearing the size bits leaves SCREENLAYOUT_SIZE_UNDEFINED, which maps to "".
        activity.getResources().getConfiguration().screenLayout &= ~Configuration.SCREENLAYOUT_SIZE_MASK;
        assertEquals("", CalmelixSdk.getScreenSize());
    }

    @Test
    public void localeJoinsLanguageAndCountry() {
        Locale.setDefault(Locale.CANADA_FRENCH);
        assertEquals("fr_CA", CalmelixSdk.getLocale());
        Locale.setDefault(new Locale("en"));
        // A locale with no country still gets the underscore, so Locale("en") gives "en_".
        assertEquals("en_", CalmelixSdk.getLocale());
    }

    @Test
    public void installTimesAreTheAppsOrZero() {
        packageManager.getInternalMutablePackageInfo(activity.getPackageName()).firstInstallTime = 1700000000000L;
        packageManager.getInternalMutablePackageInfo(activity.getPackageName()).lastUpdateTime = 1760000000000L;
        assertEquals(1700000000000L, CalmelixSdk.getFirstInstallTime());
        assertEquals(1760000000000L, CalmelixSdk.getLastUpdateTime());

        // Once the app's package is gone, both times fall back to 0 rather than failing.
        packageManager.removePackage(activity.getPackageName());
        assertEquals(0, CalmelixSdk.getFirstInstallTime());
        assertEquals(0, CalmelixSdk.getLastUpdateTime());
    }
}
