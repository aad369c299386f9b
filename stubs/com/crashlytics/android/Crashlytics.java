/*
 * Stand-in for the Crashlytics kit, which no registry serves: only the members this app calls.
 * Its log lines go to the device log instead of a crash report.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void log(String message) {
        // Each message goes to logcat at info level under the fixed tag Crashlytics.
        Log.i("Crashlytics", message);
    }
}
