/*
 * Static bridge that Unity calls to read install, advertising, device and locale details from the
 * current Unity activity, Android Build fields and platform helpers. The install referrer arrives
 * through setInstallReferrer, which stores it for getInstallReferrer and pushes it to the Unity
 * object CalmelixSdk. Google Play advertising values only appear after requestAdvertisingId has
 * filled the GooglePlay fields. Init only logs and sets a flag.
 */
package com.calmelix.unityplugin;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.calmelix.unityplugin.platforms.Amazon;
import com.calmelix.unityplugin.platforms.GooglePlay;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

@SuppressWarnings("unused")
public class CalmelixSdk {

    private static final CalmelixSdk instance = new CalmelixSdk();
    private static boolean isInit = false;
    /**
     * Starts empty, so getInstallReferrer returns "" until setInstallReferrer runs.
     */
    private static String installReferrer = "";

    // <editor-fold desc="Structure">
    public static CalmelixSdk getInstance() {
        return instance;
    }
    // </editor-fold>

    // <editor-fold desc="Install Referrer">
    static void setInstallReferrer(String rawInstallReferrer) {
        // Stored before the Unity message goes out, so a handler that calls back into
        // getInstallReferrer already sees the new value.
        installReferrer = rawInstallReferrer;
        // Notify Unity
        UnityPlayer.UnitySendMessage("CalmelixSdk", "InstallReferrerReceived", rawInstallReferrer);
    }
    // </editor-fold>

    // <editor-fold desc="Init">
    public static void init() {
        // Repeat calls return here, so the log line appears only once while the class stays
        // loaded.
        if (isInit) {
            return;
        }
        Log.d("CalmelixSDK", "Initializing...");
        isInit = true;
    }

    public static void fetchInstallReferrer() {
        InstallReferrerReceiver.ourInstance.fetch();
    }

    public static String getInstallReferrer() {
        return installReferrer;
    }

    public static String getInstallerPackageName() {
        String packageName = UnityPlayer.currentActivity.getPackageName();
        if (packageName != null) {
            String installerPackage = UnityPlayer.currentActivity.getPackageManager()
                    .getInstallerPackageName(packageName);
            // Returns "" instead of null when no installer is recorded, so Unity always gets a
            // string.
            return installerPackage != null ? installerPackage : "";
        }
        return "";
    }
    // </editor-fold>

    // <editor-fold desc="Advertising Id">
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public static void requestAdvertisingId() {
        GooglePlay.requestAdvertisingId();
    }

    public static String getAdvertisingId() {
        // Empty until requestAdvertisingId succeeds.
        return GooglePlay.advertisingId;
    }

    public static boolean getAdvertisingIdLimited() {
        return GooglePlay.isLimitedTrackingEnabled;
    }

    public static String getAmazonAdvertisingId() {
        return Amazon.getAdvertisingId();
    }

    public static boolean getAmazonAdvertisingIdLimited() {
        return Amazon.getAdvertisingIdLimited();
    }
    // </editor-fold>

    // <editor-fold desc="Device">
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOperatingSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenDensity() {
        final DisplayMetrics metrics = new DisplayMetrics();
        UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Thresholds run from highest down and the first match wins. A density of 2.625 fails 4.0
        // and 3.0 and returns xhdpi, while anything below 1.0 falls through to ldpi.
        if(metrics.density >= 4.0) {
            return "xxxhdpi";
        }
        if(metrics.density >= 3.0) {
            return "xxhdpi";
        }
        if(metrics.density >= 2.0) {
            return "xhdpi";
        }
        if(metrics.density >= 1.5) {
            return "hdpi";
        }
        if(metrics.density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }

    public static String getScreenSize() {
        // The mask keeps only the size bits of screenLayout, dropping the other layout flags
        // packed into the same int.
        switch (UnityPlayer.currentActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            // UNDEFINED and any unknown size.
            default:
                return "";
        }
    }
    // </editor-fold>

    // <editor-fold desc="Misc">
    public static String getLocale() {
        Locale locale = Locale.getDefault();
        // Joins language and country, so en and US give en_US. An empty country still leaves the
        // trailing underscore, as in en_.
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static long getFirstInstallTime() {
        try {
            // firstInstallTime is in milliseconds since the epoch. Any failure, such as a null
            // activity or a failed package lookup, yields 0.
            return UnityPlayer.currentActivity.getPackageManager()
                    .getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0)
                    .firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLastUpdateTime() {
        try {
            // Same lookup as getFirstInstallTime, but it reads lastUpdateTime and also returns 0
            // on any exception.
            return UnityPlayer.currentActivity.getPackageManager()
                    .getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0)
                    .lastUpdateTime;
        } catch (Exception e) {
            return 0;
        }
    }
    // </editor-fold>

}
