/*
 * Stand-in for Fabric, which no registry serves: only the member this app calls. There is no
 * crash-reporting service behind it, so starting the kits only logs them.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    /**
     * Accepts any objects as kits and only calls getClass on each, so a null kit throws
     * NullPointerException; real Fabric.with takes Kit instances and starts them.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName());
        }
    }
}
