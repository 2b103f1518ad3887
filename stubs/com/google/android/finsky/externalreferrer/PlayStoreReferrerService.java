// Stand-in for the Play Store's install-referrer service: the binder that the install-referrer
// library binds to, answering with the referrer that the app was installed with.
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class PlayStoreReferrerService extends IGetInstallReferrerService.Stub {

    private final String referrer;

    public PlayStoreReferrerService(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        return details;
    }
}
