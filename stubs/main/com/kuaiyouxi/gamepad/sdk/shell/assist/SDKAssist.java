// Stand-in for the shell SDK's ads; it shows none and only logs which ad was asked for.
package com.kuaiyouxi.gamepad.sdk.shell.assist;

import android.util.Log;

public class SDKAssist {
    public static void showVideoAd() {
        Log.i("SDKAssist", "showVideoAd");
    }

    public static void showLog() {
        Log.i("SDKAssist", "showLog");
    }
}
