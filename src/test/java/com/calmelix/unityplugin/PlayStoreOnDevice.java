/*
 * Makes the install-referrer client find a Play Store: it installs a com.android.vending package,
 * registers a resolver entry for the referrer service's bind intent, and maps that component to a
 * binder that answers with the given referrer.
 */
package com.calmelix.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.google.android.finsky.externalreferrer.PlayStoreReferrerService;

/** The host's part: puts a Play Store that holds the given referrer on the Robolectric device. */
public final class PlayStoreOnDevice {

    public static void install(Application application, String referrer) {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.setLongVersionCode(80837300);
        shadowOf(application.getPackageManager()).installPackage(playStore);

        ComponentName service = new ComponentName(playStore.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = service.getPackageName();
        resolveInfo.serviceInfo.name = service.getClassName();
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(bind, resolveInfo);
        // Robolectric answers bindService for this component with this binder, and the resolve
        // entry above is what lets the bind intent match that component.
        shadowOf(application).setComponentNameAndServiceForBindService(service, new PlayStoreReferrerService(referrer));
    }
}
