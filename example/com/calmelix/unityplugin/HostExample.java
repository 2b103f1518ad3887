/*
 * Drives the plugin end to end on one Robolectric device: -D properties shape the device, then the
 * CalmelixSdk jobs are called in the order a Unity script would call them, then
 * SavesRestoringPortable.DoSmth runs as the game's activity would run it, and each result is
 * printed as "call = result". UnityPlayer.currentActivity is set first because
 * InstallReferrerReceiver and Amazon read the activity from it.
 */
package com.calmelix.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.sellerel.SavesRestoringPortable;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The start: plays the host, Unity and the game's activity, on a Robolectric device set up from
 * -D properties (see the README), calls each job as they would, and prints what it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // The device
        if (System.getProperty("qualifiers") != null) {
            // Qualifiers such as "xxhdpi" or "large" set the configuration that the density and
            // size calls report; any property left unset keeps Robolectric's default.
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        if (System.getProperty("brand") != null) {
            ShadowBuild.setBrand(System.getProperty("brand"));
        }
        if (System.getProperty("model") != null) {
            ShadowBuild.setModel(System.getProperty("model"));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        String packageName = activity.getPackageName();
        if (System.getProperty("installer") != null) {
            // Without -Dinstaller no installer is recorded, and the tests expect
            // getInstallerPackageName to give "" then.
            activity.getPackageManager().setInstallerPackageName(packageName, System.getProperty("installer"));
        }
        PackageInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(packageName);
        // Long.getLong keeps the value Robolectric gave when the property is absent or not a
        // number.
        app.firstInstallTime = Long.getLong("firstInstallTime", app.firstInstallTime);
        app.lastUpdateTime = Long.getLong("lastUpdateTime", app.lastUpdateTime);
        ContentResolver resolver = activity.getContentResolver();
        if (System.getProperty("amazonAdvertisingId") != null) {
            Settings.Secure.putString(resolver, "advertising_id", System.getProperty("amazonAdvertisingId"));
        }
        if (System.getProperty("amazonLimitAdTracking") != null) {
            // The property must parse as an int because its value is unboxed for putInt; any
            // non-zero value makes getAmazonAdvertisingIdLimited true, since Amazon compares the
            // setting with 0.
            Settings.Secure.putInt(resolver, "limit_ad_tracking", Integer.getInteger("amazonLimitAdTracking"));
        }
        if (System.getProperty("referrer") != null) {
            // Without -Dreferrer no Play Store answers the bind, so the fetch never reaches OK and
            // getInstallReferrer stays "".
            PlayStoreOnDevice.install(activity.getApplication(), System.getProperty("referrer"));
        }

        // Unity's script
        CalmelixSdk.init();
        CalmelixSdk.init();
        print("init() twice, logs", ShadowLog.getLogsForTag("CalmelixSDK").size());
        CalmelixSdk.fetchInstallReferrer();
        // The referrer client answers through the main looper, so the referrer is stored only once
        // the queued callbacks have run here.
        shadowOf(Looper.getMainLooper()).idle();
        print("getInstallReferrer()", CalmelixSdk.getInstallReferrer());
        print("getInstallerPackageName()", CalmelixSdk.getInstallerPackageName());
        // The advertising-id client throws on the main thread, so the request runs on its own
        // thread; join makes sure the id is stored before it is read.
        Thread unityThread = new Thread(CalmelixSdk::requestAdvertisingId);
        unityThread.start();
        unityThread.join();
        print("getAdvertisingId()", CalmelixSdk.getAdvertisingId());
        print("getAdvertisingIdLimited()", CalmelixSdk.getAdvertisingIdLimited());
        print("getAmazonAdvertisingId()", CalmelixSdk.getAmazonAdvertisingId());
        print("getAmazonAdvertisingIdLimited()", CalmelixSdk.getAmazonAdvertisingIdLimited());
        print("getUserAgent()", CalmelixSdk.getUserAgent());
        print("getDeviceBrand()", CalmelixSdk.getDeviceBrand());
        print("getDeviceModel()", CalmelixSdk.getDeviceModel());
        print("getApiVersion()", CalmelixSdk.getApiVersion());
        print("getOperatingSystemVersion()", CalmelixSdk.getOperatingSystemVersion());
        print("getScreenDensity()", CalmelixSdk.getScreenDensity());
        print("getScreenSize()", CalmelixSdk.getScreenSize());
        print("getLocale()", CalmelixSdk.getLocale());
        print("getFirstInstallTime()", CalmelixSdk.getFirstInstallTime());
        print("getLastUpdateTime()", CalmelixSdk.getLastUpdateTime());
        // UnitySendMessage is logged under the UnityPlayer tag, so this prints each message the
        // SDK sent to the game, such as the referrer.
        for (ShadowLog.LogItem message : ShadowLog.getLogsForTag("UnityPlayer")) {
            print("UnitySendMessage", message.msg);
        }

        // The game's activity, with the archives of -Dsaves as its assets
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("external");
        SavesRestoringPortable.DoSmth(activity);
        print("toasts shown", ShadowToast.shownToastCount());
        print("latest toast", ShadowToast.getTextOfLatestToast());
        Path internal = Path.of(activity.getApplicationInfo().dataDir);
        // Lists every regular file under the three places the restore writes to: internal data,
        // the OBB folder and the app's folder on external storage.
        for (Path target : new Path[] {internal, activity.getObbDir().toPath(),
                Environment.getExternalStorageDirectory().toPath().resolve("Android/data/" + packageName)}) {
            if (Files.isDirectory(target)) {
                try (Stream<Path> files = Files.walk(target)) {
                    // The cast lets a for-each loop run over the stream, and try-with-resources
                    // closes the directory walk.
                    for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        print("file " + file, Files.size(file) + " bytes");
                    }
                }
            }
        }
    }

    private static void print(String call, Object result) {
        System.out.println(call + " = " + result);
    }
}
