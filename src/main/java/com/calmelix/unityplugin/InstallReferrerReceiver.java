/*
 * Fetches the install referrer from the Play Store: fetch opens a connection with this shared
 * instance as its listener, and on an OK setup the callback stores the referrer through
 * CalmelixSdk.setInstallReferrer and closes the connection.
 */
package com.calmelix.unityplugin;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.unity3d.player.UnityPlayer;

public class InstallReferrerReceiver implements InstallReferrerStateListener {

    static final InstallReferrerReceiver ourInstance = new InstallReferrerReceiver();
    /**
     * Set by fetch and read in the callback; a newer fetch replaces it.
     */
    private InstallReferrerClient referrerClient;

    void fetch() {
        referrerClient = InstallReferrerClient.newBuilder(UnityPlayer.currentActivity).build();
        referrerClient.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any response but OK (no Play Store, not supported, ...) leaves the stored referrer as it is.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            return;
        }
        try {
            CalmelixSdk.setInstallReferrer(referrerClient.getInstallReferrer().getInstallReferrer());
        } catch (RemoteException e) {
            // Ignored
        }
        // Reached after a RemoteException as well, so an OK answer always closes the connection.
        referrerClient.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

}
