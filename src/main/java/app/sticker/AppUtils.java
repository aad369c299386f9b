/*
 * Static helpers used across the screens: debug logging, a check for whether a package is
 * installed, and applying the theme that the theme dialog stored in the default shared
 * preferences.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import ralnodor.socialz.stickersforwhatsapp.R;

/** Logging, installed-package and theme helpers shared by the screens. */
public class AppUtils {
    /** The themes of the theme dialog, in the order of their stored "Theme" values 1 to 5. */
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Blue, R.style.AppTheme_Red,
            R.style.AppTheme_Purple, R.style.AppTheme_Dark};

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Logs a number as its decimal text, so callers need not convert it first.
     */
    public static void log(String tag, int value) {
        Log.d(tag, String.valueOf(value));
    }

    /** Whether the package is installed. */
    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // Only whether the lookup succeeds matters here. Flag 0 asks for no extra package
            // details, and a package that is not installed surfaces as NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Applies the stored theme; call it before the content view is set. */
    public static void applyTheme(Activity activity) {
        // The stored value counts from 1. The default 1 picks AppTheme, and 3 picks index 2, which
        // is AppTheme_Red. Any value outside 1 to 5 gives an index outside THEMES.
        activity.setTheme(THEMES[PreferenceManager.getDefaultSharedPreferences(activity).getInt("Theme", 1) - 1]);
    }
}
