// Stand-in for the Unity plug-in that passes ad results to the game; it only logs what it is handed.
package com.applovin.mediation.unity;

import android.util.Log;

public class MaxUnityPlugin {
    public static void doReward(String data) {
        Log.i("MaxUnityPlugin", "doReward " + data);
    }

    public static void doFailed(String data) {
        Log.i("MaxUnityPlugin", "doFailed " + data);
    }
}
