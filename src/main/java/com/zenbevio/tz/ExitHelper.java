package com.zenbevio.tz;

import android.content.Context;

public class ExitHelper {
    public static void check(Context context) {}
}
