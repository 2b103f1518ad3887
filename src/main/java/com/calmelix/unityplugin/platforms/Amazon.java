package com.calmelix.unityplugin.platforms;

import android.content.ContentResolver;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

public class Amazon {

    public static String getAdvertisingId() {
        // Fire OS keeps the id in its secure settings; other devices have none and get "".
        ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();
        String advertisingId = Settings.Secure.getString(resolver, "advertising_id");
        return advertisingId != null ? advertisingId : "";
    }

    public static boolean getAdvertisingIdLimited() {
        ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();
        return Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0;
    }

}
