/*
 * Fetches the Google Play advertising id and limit-tracking flag into static fields that callers
 * read afterwards.
 */
package com.calmelix.unityplugin.platforms;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;

public class GooglePlay {

    public static String advertisingId = "";
    public static boolean isLimitedTrackingEnabled;

    public static void requestAdvertisingId() {
        try {
            // Any failure leaves both fields at their previous values, so advertisingId stays
            // empty until a call succeeds.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UnityPlayer.currentActivity);
            advertisingId = adInfo.getId();
            isLimitedTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
        } catch (Exception ex) {
            // Ignored
        }
    }

}
