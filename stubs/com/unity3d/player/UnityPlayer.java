// Stand-in for Unity's com.unity3d.player.UnityPlayer, which the Unity player brings at run time:
// the activity it runs in, and a UnitySendMessage that logs the message it is given.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + " / " + methodName + " / " + message);
    }
}
